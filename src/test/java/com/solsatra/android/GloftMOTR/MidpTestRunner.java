package com.solsatra.android.GloftMOTR;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.MethodRef;

/**
 * Robolectric leaves every "javax." class to the JVM's class loader, so the app's own
 * javax.microedition classes (the MIDlet base, its activity, the lcdui display) would see the
 * plain Android jar instead of the sandbox's Android. This runner loads them in the sandbox.
 * Native graphics load into one sandbox per JVM only, so every Robolectric test of the project
 * runs with this runner.
 */
public class MidpTestRunner extends RobolectricTestRunner {
    public MidpTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        InstrumentationConfiguration base = super.createClassLoaderConfig(method);
        try {
            return new Midp(base);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object field(InstrumentationConfiguration config, String name) throws ReflectiveOperationException {
        Field f = InstrumentationConfiguration.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(config);
    }

    @SuppressWarnings("unchecked")
    private static final class Midp extends InstrumentationConfiguration {
        Midp(InstrumentationConfiguration c) throws ReflectiveOperationException {
            super((Map<String, String>) field(c, "classNameTranslations"),
                    (Collection<MethodRef>) field(c, "interceptedMethods"),
                    (Collection<String>) field(c, "instrumentedPackages"),
                    (Collection<String>) field(c, "instrumentedClasses"),
                    (Collection<String>) field(c, "classesToNotAcquire"),
                    (Collection<String>) field(c, "packagesToNotAcquire"),
                    (Collection<String>) field(c, "classesToNotInstrument"),
                    (Collection<String>) field(c, "packagesToNotInstrument"),
                    (String) field(c, "classesToNotInstrumentRegex"));
        }

        /** Unlike the plain configuration, so that no sandbox is shared with a plain runner. */
        @Override
        public boolean equals(Object other) {
            return other instanceof Midp && super.equals(other);
        }

        @Override
        public int hashCode() {
            return super.hashCode() + 1;
        }

        @Override
        public boolean shouldAcquire(String name) {
            return name.startsWith("javax.microedition.") && !name.startsWith("javax.microedition.khronos.")
                    || super.shouldAcquire(name);
        }
    }
}

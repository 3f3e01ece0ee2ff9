package com.solsatra.glads;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric never loads javax.* classes in its sandbox, so the app's javax.microedition classes
 * would see other Android classes than the code that calls them. This runner loads them there too.
 */
public class AdsTestRunner extends RobolectricTestRunner {
    public AdsTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        InstrumentationConfiguration config = super.createClassLoaderConfig(method);
        return new InstrumentationConfiguration((Map<String, String>) field(config, "classNameTranslations"),
                (Collection) field(config, "interceptedMethods"), (Collection<String>) field(config, "instrumentedPackages"),
                (Collection<String>) field(config, "instrumentedClasses"), (Collection<String>) field(config, "classesToNotAcquire"),
                (Collection<String>) field(config, "packagesToNotAcquire"), (Collection<String>) field(config, "classesToNotInstrument"),
                (Collection<String>) field(config, "packagesToNotInstrument"), (String) field(config, "classesToNotInstrumentRegex")) {
            @Override
            public boolean shouldAcquire(String name) {
                return name.startsWith("javax.microedition.") || super.shouldAcquire(name);
            }
        };
    }

    private static Object field(InstrumentationConfiguration config, String name) {
        try {
            Field field = InstrumentationConfiguration.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(config);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

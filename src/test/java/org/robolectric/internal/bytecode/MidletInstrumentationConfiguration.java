package org.robolectric.internal.bytecode;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;

/**
 * Robolectric's class-loading rules, except that the app's own javax.microedition classes (the
 * MIDlet framework, whose activities extend Android's) are loaded inside the sandbox too. By
 * default Robolectric leaves every javax.* class to the system class loader.
 */
public final class MidletInstrumentationConfiguration extends InstrumentationConfiguration {
    public MidletInstrumentationConfiguration(InstrumentationConfiguration base) {
        super(base.classNameTranslations(), base.methodsToIntercept(),
                field(base, "instrumentedPackages"), field(base, "instrumentedClasses"),
                field(base, "classesToNotAcquire"), field(base, "packagesToNotAcquire"),
                field(base, "classesToNotInstrument"), field(base, "packagesToNotInstrument"),
                (String) value(base, "classesToNotInstrumentRegex"));
    }

    @SuppressWarnings("unchecked")
    private static Collection<String> field(InstrumentationConfiguration base, String name) {
        return (Collection<String>) value(base, name);
    }

    private static Object value(InstrumentationConfiguration base, String name) {
        try {
            Field field = InstrumentationConfiguration.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(base);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean shouldAcquire(String name) {
        return name.startsWith("javax.microedition.") || super.shouldAcquire(name);
    }
}

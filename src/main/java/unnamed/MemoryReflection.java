/*
 * Keeps a reference to the platform's internal libcore Memory class object.
 */
package unnamed;

import libcore.io.Memory;

public final class MemoryReflection {

    public static final Class<?> memoryClass = Memory.class;
}

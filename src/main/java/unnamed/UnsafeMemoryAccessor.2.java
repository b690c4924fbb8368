/*
 * Probes, by reflection on the held sun.misc.Unsafe object, whether the methods needed for typed
 * field access and for raw memory copying exist on this runtime. Each check looks methods up by
 * exact signature. A missing method throws, and the exception is logged through ReflectionLog and
 * turns the answer into false.
 */
package unnamed;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor extends MemoryAccessor {

    public UnsafeMemoryAccessor(Object obj) {
        super(obj);
    }

    @Override
    public final boolean isPrimitiveAccessAvailable() {
        // The base class check must pass first; this check only adds the byte, boolean, float and
        // double accessors that take an object and an offset.
        if (!super.isPrimitiveAccessAvailable()) {
            return false;
        }
        try {
            Class<?> cls = ((Unsafe) unsafe).getClass();
            cls.getMethod("getByte", Object.class, long.class);
            cls.getMethod("putByte", Object.class, long.class, byte.class);
            cls.getMethod("getBoolean", Object.class, long.class);
            cls.getMethod("putBoolean", Object.class, long.class, boolean.class);
            cls.getMethod("getFloat", Object.class, long.class);
            cls.getMethod("putFloat", Object.class, long.class, float.class);
            cls.getMethod("getDouble", Object.class, long.class);
            cls.getMethod("putDouble", Object.class, long.class, double.class);
            return true;
        } catch (Throwable e) {
            ReflectionLog.logError(e);
            return false;
        }
    }

    @Override
    public final boolean isMemoryCopyAvailable() {
        // Without an Unsafe instance there is nothing to probe.
        if (unsafe == null) {
            return false;
        }
        try {
            Class<?> cls = ((Unsafe) unsafe).getClass();
            cls.getMethod("objectFieldOffset", Field.class);
            cls.getMethod("getLong", Object.class, long.class);
            // A copy method found by ReflectionLog is also required, and its absence returns false
            // without logging.
            if (ReflectionLog.findCopyMethod() == null) {
                return false;
            }
            // These overloads take raw addresses instead of an object plus offset, and both
            // copyMemory forms must be present.
            Class<?> cls2 = ((Unsafe) unsafe).getClass();
            cls2.getMethod("getByte", Long.TYPE);
            cls2.getMethod("putByte", Long.TYPE, Byte.TYPE);
            cls2.getMethod("getInt", Long.TYPE);
            cls2.getMethod("putInt", Long.TYPE, Integer.TYPE);
            cls2.getMethod("getLong", Long.TYPE);
            cls2.getMethod("putLong", Long.TYPE, Long.TYPE);
            cls2.getMethod("copyMemory", Long.TYPE, Long.TYPE, Long.TYPE);
            cls2.getMethod("copyMemory", Object.class, Long.TYPE, Object.class, Long.TYPE, Long.TYPE);
            return true;
        } catch (Throwable th) {
            ReflectionLog.logError(th);
            return false;
        }
    }
}

/*
 * Property reference usable as a two-argument function; computeReflected returns this same
 * instance, and invoke ignores both arguments and hands off to invokeReflected on the reflected
 * object.
 */
package unnamed;

public final class AdaptedPropertyReference extends AdaptedPropertyBase implements Reflective, BinaryFunction {
    @Override // unnamed.BinaryFunction
    public final Object invoke(Object obj, Object obj2) {
        invokeReflected();
        throw null;
    }

    public AdaptedPropertyReference(Object obj, Class cls, String str, String str2, int i) {
        super(obj, cls, str, str2, i);
    }

    public final void invokeReflected() {
        ((AdaptedPropertyReference) getReflected()).invokeReflected();
    }

    @Override
    public final ReflectedCallable computeReflected() {
        // Dereferencing the factory fails fast with NullPointerException if it is null.
        ReflectionSupport.factory.getClass();
        return this;
    }
}

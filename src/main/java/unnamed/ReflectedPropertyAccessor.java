/*
 * Property reference usable as a one-argument function: invoke reads the value from a receiver
 * through the abstract get, computeReflected yields the object itself, and getDelegate forwards to
 * the accessor returned by getReflected.
 */
package unnamed;

public abstract class ReflectedPropertyAccessor extends PropertyReferenceBase implements Invokable {

    @Override
    public Object invoke(Object receiver) {
        // Calling the reference, as in ref.invoke(obj), gives the same result as ref.get(obj).
        return get(receiver);
    }

    public abstract Object get(Object receiver);

    @Override
    public ReflectedCallable computeReflected() {
        return this;
    }

    public BaseGetter getBaseGetter() {
        this.getGetter();
        return null;
    }

    public PropertyGetter getGetter() {
        ((ReflectedPropertyAccessor) this.getReflected()).getGetter();
        return null;
    }

    public ReflectedPropertyAccessor(Object boundReference, Class owner, String name,
                                     String signature, int flags) {
        super(boundReference, owner, name, signature, flags);
    }

    public Object getDelegate(Object receiver) {
        return ((ReflectedPropertyAccessor) this.getReflected()).getDelegate(receiver);
    }
}

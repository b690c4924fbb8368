/*
 * Dispatches calls made on a proxy object. Methods declared by Object run on this handler, and
 * interface default methods go to the shared invoker. All other methods run a MethodHandler that
 * is built once per Method and kept in the cache's map; concurrent first calls are coordinated
 * through a lock placeholder.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class ProxyInvocationHandler implements InvocationHandler
{
    public final ej1 cache;
    public final Class serviceClass;
    public final Object[] emptyArgs;

    public ProxyInvocationHandler(ej1 cache, Class serviceClass) {
        this.cache = cache;
        this.serviceClass = serviceClass;
        this.emptyArgs = new Object[0];
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Class serviceClass = this.serviceClass;
        if (method.getDeclaringClass() == Object.class) {
            // equals, hashCode and toString therefore answer for the handler, not for the proxy.
            return method.invoke(this, args);
        }
        // Reflection passes null for methods without arguments, so one shared empty array is used
        // instead.
        Object[] arguments = args == null ? this.emptyArgs : args;
        DefaultMethodInvoker invoker = ProxyDefaults.invoker;
        if (invoker.isDefaultMethod(method)) {
            return invoker.invokeDefaultMethod(method, serviceClass, proxy, arguments);
        }
        ej1 cache = this.cache;
        while (true) {
            Object cached = cache.a.get(method);
            MethodHandler handler;
            resolve: {
                if (cached instanceof MethodHandler) {
                    handler = (MethodHandler) cached;
                } else {
                    if (cached == null) {
                        // A lock object is published first so other threads wait for the handler being built
                        Object lock = new Object();
                        synchronized (lock) {
                            // Only the thread whose placeholder is stored builds the handler.
                            // Others get back the lock, or a finished handler.
                            cached = cache.a.putIfAbsent(method, lock);
                            if (cached == null) {
                                try {
                                    handler = MethodHandler.create(cache, serviceClass, method);
                                } catch (Throwable e) {
                                    // The placeholder is removed before rethrowing, so waiting
                                    // threads read null and no lookup is left stuck on a lock.
                                    cache.a.remove(method);
                                    throw e;
                                }
                                // The handler replaces the lock while the builder still holds the
                                // lock's monitor. Waiters entering it afterwards read the handler.
                                cache.a.put(method, handler);
                                break resolve;
                            }
                        }
                    }
                    // cached may already be a finished handler returned by putIfAbsent; locking it
                    // briefly still leads to the get below returning it.
                    synchronized (cached) {
                        Object resolved = cache.a.get(method);
                        if (resolved == null) {
                            // Creation failed in another thread, try again
                            continue;
                        }
                        handler = (MethodHandler) resolved;
                    }
                }
            }
            // Each call gets a fresh InvocationContext from the handler's request factory, call
            // factory and response converter.
            return handler.invoke(new InvocationContext(handler.requestFactory, proxy, arguments, handler.callFactory, handler.responseConverter), arguments);
        }
    }
}

/*
 * Resolves fragment classes by name through a two-level cache. The first level is keyed by class
 * loader and the second by class name. Fragments themselves are created with Fragment.instantiate,
 * using a context reached through the fragment manager.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public final class FragmentInstantiator {
    public static final ClassCache classCache = new ClassCache(0);
    public final FragmentManager fragmentManager;

    public FragmentInstantiator(FragmentManager fm) {
        this.fragmentManager = fm;
    }

    public static Class<?> loadFragmentClass(String name, ClassLoader classLoader) throws ClassNotFoundException {
        ClassCache cache = classCache;
        // Each class loader gets its own inner cache, so the same name loaded through different
        // loaders does not collide.
        ClassCache classes = (ClassCache) cache.get(classLoader);
        if (classes == null) {
            classes = new ClassCache(0);
            cache.put(classLoader, classes);
        }
        Class<?> cls = (Class<?>) classes.get(name);
        if (cls == null) {
            // The class is loaded without being initialized. On a miss, ClassNotFoundException
            // propagates and nothing is stored in the cache.
            cls = Class.forName(name, false, classLoader);
            classes.put(name, cls);
        }
        return cls;
    }

    /**
     * Lookup failures are rethrown as FragmentInstantiationException with a message that names the
     * class and the likely cause.
     */
    public static Class<?> loadFragmentClassSafely(String name, ClassLoader classLoader) {
        try {
            return loadFragmentClass(name, classLoader);
        } catch (ClassNotFoundException e) {
            throw new FragmentInstantiationException(Lerp.concat("Unable to instantiate fragment ", name, ": make sure class name exists"), e);
        } catch (ClassCastException e) {
            throw new FragmentInstantiationException(Lerp.concat("Unable to instantiate fragment ", name, ": make sure class is a valid subclass of Fragment"), e);
        }
    }

    public final Fragment instantiateFragment(String fname) {
        return Fragment.instantiate(fragmentManager.u.d, fname, null);
    }
}

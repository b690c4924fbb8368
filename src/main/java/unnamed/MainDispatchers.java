/*
 * Picks main once at class load: the MainHandlerHolder instance if kotlinx.coroutines.main.delay
 * parses as true and that instance is non-null, else DefaultDelayHolder's.
 */
package unnamed;

public abstract class MainDispatchers {

    public static final TimeEventListener main;

    static {
        String prop;
        try {
            prop = System.getProperty("kotlinx.coroutines.main.delay");
        } catch (SecurityException unused) {
            prop = null;
        }
        TimeEventListener delay;
        if (prop == null || !Boolean.parseBoolean(prop)) {
            delay = DefaultDelayHolder.instance;
        } else {
            MainHandler mainHandler = MainHandlerHolder.instance;
            delay = mainHandler;
            MainHandler immediate = mainHandler != null ? mainHandler.immediate : null;
            if (delay == null) {
                delay = DefaultDelayHolder.instance;
            }
        }
        main = delay;
    }
}

/*
 * Holds one shared instance and the default ServiceFactory, both set once when the class is
 * initialized.
 */
package unnamed;

public final class ServiceRegistry {
    public static final ServiceRegistry INSTANCE;
    public static final ServiceFactory defaultSettings;

    static {
        ServiceRegistry serviceRegistry = new ServiceRegistry();
        INSTANCE = serviceRegistry;
        ClassInfo.of(ServiceDefaults.class).getName();
        defaultSettings = ServiceFactory.DEFAULT;
    }
}

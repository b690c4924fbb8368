/*
 * Holds a vendor client id and an application key, both private and with no accessors.
 */
package unnamed;

public class VendorCredentials {

    private final String vendorClientId;
    private final String applicationKey;

    public VendorCredentials(String vendorClientId, String applicationKey) {
        this.vendorClientId = vendorClientId;
        this.applicationKey = applicationKey;
    }

}

/*
 * Exposes the service's session details to other processes through a Binder registered under its
 * interface descriptor. onTransact maps call codes 1 to 6 onto the getters, a has-session check,
 * disconnect and the deprecation flag, writing a no-exception header before each reply. Each
 * getter reads service.exchangeClient at call time and falls back to an empty string or the
 * default jurisdiction when it is null.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.selvevia.service.BODService;

public final class ServiceBinder extends Binder implements RemoteService {
    public static final int DEFAULT_VALUE;
    public final BODService service;

    static {
        DEFAULT_VALUE = 0;
    }

    public ServiceBinder(BODService bODService) {
        super();
        this.service = bODService;
        // attachInterface makes queryLocalInterface return this object to callers in the same
        // process, so they call it directly without parcels.
        attachInterface(this, "com.selvevia.service.IBODService");
    }

    /**
     * Clears the token, drops the session and callback, cancels pending dispatcher messages and
     * stops polling. service.appVersionDeprecated, which isThisAppVersionDeprecated reports, is not changed here.
     */
    @Override
    public final void disconnect() {
        ApiClient apiClient = this.service.exchangeClient;
        if (apiClient != null) {
            apiClient.setSessionToken("");
        }
        this.service.sessionHolder.client = null;
        ConfigDispatcher configDispatcher = this.service.dispatcher;
        configDispatcher.client = null;
        configDispatcher.handler.removeCallbacksAndMessages(null);
        this.service.pollScheduler.stop();
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final String getAppKey() {
        ApiClient apiClient = this.service.exchangeClient;
        return apiClient != null ? apiClient.getAppKey() : "";
    }

    @Override
    public final int getJurisdiction() {
        ApiClient apiClient = this.service.exchangeClient;
        // The jurisdiction crosses the binder as an enum ordinal, so the client side must share
        // the same constant order.
        return apiClient != null ? apiClient.getJurisdiction().ordinal() : ExchangeClient.EXCHANGE_JURISDICTION_DEFAULT.ordinal();
    }

    @Override
    public final String getSessionToken() {
        ApiClient apiClient = this.service.exchangeClient;
        return apiClient != null ? apiClient.getSessionToken() : "";
    }

    @Override
    public final boolean isThisAppVersionDeprecated() {
        return this.service.appVersionDeprecated;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Codes 1 through 16777215 span IBinder's first to last call transaction codes, so only
        // these check that the caller sent the matching interface token. enforceInterface throws
        // on a mismatch.
        if (i >= 1 && i <= 16777215) {
            parcel.enforceInterface("com.selvevia.service.IBODService");
        }
        // 1598968902 is IBinder.INTERFACE_TRANSACTION, a descriptor query that is answered with
        // the interface name and no exception header.
        if (i == 1598968902) {
            parcel2.writeString("com.selvevia.service.IBODService");
            return true;
        }
        switch (i) {
            case 1:
                String sessionToken = getSessionToken();
                parcel2.writeNoException();
                parcel2.writeString(sessionToken);
                return true;
            case 2:
                String appKey = getAppKey();
                parcel2.writeNoException();
                parcel2.writeString(appKey);
                return true;
            case 3:
                int jurisdiction = getJurisdiction();
                parcel2.writeNoException();
                parcel2.writeInt(jurisdiction);
                return true;
            case 4:
                ApiClient apiClient = this.service.exchangeClient;
                String sessionToken2 = apiClient != null ? apiClient.getSessionToken() : null;
                // Code 4 reports 1 only when a client exists and its token is non-null and
                // non-empty, and 0 otherwise. Unlike getSessionToken, it treats a missing client
                // as a null token rather than an empty one.
                boolean hasSession = (sessionToken2 == null || "".equals(sessionToken2)) ? false : true;
                parcel2.writeNoException();
                parcel2.writeInt(hasSession ? 1 : 0);
                return true;
            case 5:
                disconnect();
                parcel2.writeNoException();
                return true;
            case 6:
                boolean deprecated = isThisAppVersionDeprecated();
                parcel2.writeNoException();
                parcel2.writeInt(deprecated ? 1 : 0);
                return true;
            default:
                // Unknown codes fall through to Binder's default handling.
                return super.onTransact(i, parcel, parcel2, i2);
        }
    }
}

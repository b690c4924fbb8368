/*
 * Loads account information on a background thread and caches the outcome so it can be delivered
 * again without reloading. loadInBackground chooses the result from the remote session state. With
 * no client, it yields either a "Not logged in" error or an empty result. Otherwise it fetches the
 * account and tries wallet sections on their own, so a wallet failure only drops those sections.
 * It then builds list items, and the result's error is copied into the exception field.
 * onStartLoading re-delivers the cached result and forces a load when content changed or nothing
 * is cached, and onReset cancels the load and drops the cache.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class AccountInfoLoader extends BaseAsyncLoader {

    /**
     * Cached outcome: set by deliverResult while not reset, reused by onStartLoading and cleared
     * by onReset.
     */
    public AccountInfoResult result;

    public AccountInfoLoader(Context context) {
        super(context);
    }

    @Override 
    public final void deliverResult(Object obj) {
        AccountInfoResult newResult = (AccountInfoResult) obj;
        // After a reset, incoming results are dropped, so a load that finishes late cannot refill
        // the cache.
        if (!reset) {
            result = newResult;
            if (started) {
                super.deliverResult(newResult);
            }
        }
    }

    @Override 
    public final Object loadInBackground() {
        // Cleared first so an earlier failure does not linger if this load ends differently.
        this.exception = null;
        AccountInfoRequest accountInfoRequest = new AccountInfoRequest(appContext, (byte) 0);
        Context context = accountInfoRequest.context;
        ExchangeClient exchangeClient = AppSession.getRemoteClient();
        AccountInfoResult loaded;
        if (exchangeClient == null) {
            // No client while still connected counts as an error; no client and not connected
            // gives null items and a null error, an empty result with nothing to report.
            if (AppSession.isRemoteConnected()) {
                loaded = new AccountInfoResult(null, new IllegalStateException("Not logged in"));
            } else {
                loaded = new AccountInfoResult(null, (Exception) null);
            }
        } else {
            try {
                AccountDetails account = AccountInfoBuilder.fetchAccount(context, exchangeClient);
                WalletSummary walletSummary = null;
                WalletSections walletSections;
                // Wallet sections get their own try, so their failure leaves walletSections null
                // and the account items are still built.
                try {
                    List services = WalletServiceRegistry.services();
                    walletSummary = accountInfoRequest.fetchWalletSummary(services);
                    List filtered = WalletFilter.filter(services, WalletFilter.DEFAULT);
                    if (!filtered.isEmpty()) {
                        walletSections = new WalletSections(context, filtered);
                        // Empty filter output, or WalletSections yielding no sections, both become
                        // null, so buildItems never receives an empty sections object.
                        if (walletSections.sections.isEmpty()) {
                            walletSections = null;
                        }
                    } else {
                        walletSections = null;
                    }
                } catch (Exception e) {
                    Log.w("h2", "Wallet-service sections unavailable", e);
                    walletSections = null;
                }
                ArrayList items = AccountInfoBuilder.buildItems(context, account, walletSummary, walletSections);
                loaded = new AccountInfoResult(items, null);
            } catch (Exception e) {
                Log.e("h2", "Failed to load Betfair account info", e);
                loaded = new AccountInfoResult(null, e);
            }
        }
        // Mirrors the result's error for callers reading the loader; null whenever items were
        // built.
        this.exception = loaded.error;
        return loaded;
    }

    @Override 
    public final void onReset() {
        cancelLoad();
        if (this.result != null) {
            this.result = null;
        }
    }

    @Override 
    public final void onStartLoading() {
        AccountInfoResult current = this.result;
        if (current != null && !reset) {
            this.result = current;
            if (started) {
                super.deliverResult(current);
            }
        }
        // contentChanged is consumed here, and processingChange accumulates it until something
        // else clears it.
        boolean changed = this.contentChanged;
        this.contentChanged = false;
        this.processingChange |= changed;
        // Reloads on a pending change or when nothing is cached, e.g. the first start; a cached
        // result with no change is only re-delivered.
        if (changed || this.result == null) {
            forceLoad();
        }
    }

    public Exception exception;
}

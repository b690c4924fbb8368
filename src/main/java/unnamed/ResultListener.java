/*
 * Callbacks that receive a LayoutCallback when an operation fails or succeeds.
 */
package unnamed;

public interface ResultListener {
    void onFailure(LayoutCallback layoutCallback);

    void onSuccess(LayoutCallback layoutCallback);
}

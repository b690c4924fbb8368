/*
 * Describes a call run synchronously by execute or asynchronously by enqueue with a callback.
 */
package unnamed;

public interface ApiCall<T> extends Cloneable {
    ComponentNameHolder request();

    ApiResponse execute();

    void enqueue(ApiCallback callback);

    void cancel();

    boolean isExecuted();

    ApiCall clone();
}

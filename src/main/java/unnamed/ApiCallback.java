/*
 * Bridges callback-style results into a TaskQueue continuation. As a Call callback it turns
 * responses and failures into resumeWith values, and as a Play services OnCompleteListener it does
 * the same for a Task. The kind byte, fixed at construction, decides how onResponse treats a
 * response, while failures are wrapped in a Failure whatever the kind. A Failure passed to
 * resumeWith carries the Throwable that Result.exceptionOrNull later pulls back out.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.lang.reflect.Method;

public final class ApiCallback implements Callback, OnCompleteListener {
    public final byte kind;
    public final TaskQueue continuation;

    public ApiCallback(TaskQueue taskQueue, byte b) {
        this.kind = b;
        this.continuation = taskQueue;
    }

    @Override
    public void onFailure(Call call, Throwable error) {
        // Every kind takes the same path: the error is wrapped in a Failure and passed on, never
        // thrown.
        switch (this.kind) {
            case 0:
                this.continuation.resumeWith(new Failure(error));
                return;
            case 1:
                this.continuation.resumeWith(new Failure(error));
                return;
            default:
                this.continuation.resumeWith(new Failure(error));
                return;
        }
    }

    @Override
    public void onResponse(Call call, DataStoreUpdate dataStoreUpdate) {
        switch (this.kind) {
            // Kind 0 requires a non-null body on success; a null body becomes a Failure naming the
            // service class and method behind the call.
            case 0:
                if (dataStoreUpdate.meta.successful) {
                    Object body = dataStoreUpdate.body;
                    if (body == null) {
                        // The request's map is queried with the ServiceMethodInfo type token to
                        // recover the class and method that issued this call, used only to build
                        // the error message.
                        ComponentNameHolder request = call.request();
                        request.getClass();
                        TypeToken2 typeOf = TypeReferences.typeOf(ServiceMethodInfo.class);
                        Object tag = ChartUtil.wrapperClass(typeOf).cast(((PersistentMapBase) request.map).lookup(typeOf));
                        tag.getClass();
                        ServiceMethodInfo info = (ServiceMethodInfo) tag;
                        Class serviceClass = info.serviceClass;
                        Method method = info.method;
                        this.continuation.resumeWith(new Failure(new SettledBetsLoader("Response from " + serviceClass.getName() + "." + method.getName() + " was null but response body type was declared as non-null")));
                        return;
                    }
                    this.continuation.resumeWith(body);
                    return;
                }
                // An unsuccessful meta status is reported as an InvalidStateException built from
                // the whole update.
                this.continuation.resumeWith(new Failure(new InvalidStateException(dataStoreUpdate)));
                return;
            case 1:
                // Kind 1 passes the body through on success even when it is null.
                if (dataStoreUpdate.meta.successful) {
                    this.continuation.resumeWith(dataStoreUpdate.body);
                    return;
                } else {
                    this.continuation.resumeWith(new Failure(new InvalidStateException(dataStoreUpdate)));
                    return;
                }
            default:
                // Any other kind hands over the whole DataStoreUpdate unchanged, so success checks
                // are left to the receiver.
                this.continuation.resumeWith(dataStoreUpdate);
                return;
        }
    }

    @Override
    public void onComplete(Task task) {
        // The exception is checked before cancellation, so a task reporting both resumes with a
        // Failure; only a task with neither yields getResult.
        Exception exception = task.getException();
        if (exception != null) {
            this.continuation.resumeWith(new Failure(exception));
        } else if (task.isCanceled()) {
            this.continuation.cancel(null);
        } else {
            this.continuation.resumeWith(task.getResult());
        }
    }
}

/*
 * Picks a response adapter for a CompletableFuture return type and returns null for any other raw
 * type.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.CompletableFuture;

public abstract class CallAdapterFactory {

    public ValueConverter createAdapter(
            Type type, Annotation[] annotations) {
        if (ChartUtil.rawType(type) != CompletableFuture.class) {
            return null;
        }

        final Type parameterized = type;
        if (parameterized instanceof ParameterizedType) {
            Type innerType = ChartUtil.typeArgument(0, (ParameterizedType) parameterized);
            // If the future's type argument is not ApiResponse, the adapter gets that argument
            // with flag 0. For CompletableFuture<ApiResponse<Foo>>, it gets Foo with flag 1.
            if (ChartUtil.rawType(innerType) != ApiResponse.class) {
                return new ResponseAdapter(innerType, (byte) 0);
            }
            if (innerType instanceof ParameterizedType) {
                Type resultType = ChartUtil.typeArgument(0, (ParameterizedType) innerType);
                return new ResponseAdapter(resultType, (byte) 1);
            }

            // A raw ApiResponse inside the future, or a raw CompletableFuture, is logged and gives
            // null instead of throwing.
            ErrorLogger.logError("Response must be parameterized" + " as "
                    + "Response<Foo> or Response<? extends Foo>");
            return null;
        }

        ErrorLogger.logError("CompletableFuture return type must be parameterized"
                + " as CompletableFuture<Foo> or CompletableFuture<? extends Foo>");
        return null;
    }

}

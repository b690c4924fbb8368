/*
 * Sets a request's body from one method argument: the converter turns the value into a
 * RequestPayload, which is stored on the builder. A null value or an IOException from conversion
 * is reported through ChartUtil with the method and parameter index, so the error names the
 * parameter.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Method;

public final class BodyParameterHandler extends BetfairSession {
    public final Method method;
    public final int index;

    public final ValueConverter converter;

    public BodyParameterHandler(Method method, int index, ValueConverter converter) {
        this.method = method;
        this.index = index;
        this.converter = converter;
    }

    @Override
    public final void setBody(RequestSpec builder, Object value) {
        if (value == null) {
            throw ChartUtil.parameterError(method, index, "Body parameter value must not be null.");
        } else {
            try {
                RequestPayload body = (RequestPayload) converter.convert(value);
                builder.body = body;
            } catch (IOException e) {
                throw ChartUtil.parameterErrorWithCause(method, e, index, "Unable to convert " + value + " to RequestBody");
            }
        }
    }
}

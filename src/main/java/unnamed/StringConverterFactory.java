/*
 * Retrofit converter factory that claims only String response bodies and hands them to the shared
 * StringResponseConverter. create always returns the same instance.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public class StringConverterFactory extends Converter.Factory {

    public static final StringConverterFactory INSTANCE = new StringConverterFactory();

    /**
     * Create an instance of {@link StringConverterFactory}.
     */
    public static StringConverterFactory create() {
        return INSTANCE;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, final Annotation[] annotations, final Retrofit restClient) {
        // Returning null for other types lets Retrofit ask the next registered factory.
        if (type == String.class)
            return StringResponseConverter.INSTANCE;

        return null;
    }

}

/*
 * Plugs into Retrofit as a converter factory that returns one shared converter for response bodies
 * declared as ApiResponse and declines every other type.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public class ApiConverterFactory extends Converter.Factory {
    public static final ApiConverterFactory INSTANCE = new ApiConverterFactory();

    public static ApiConverterFactory create() {
        return INSTANCE;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Matches the exact ApiResponse class only, so a generic or subclass type falls through to
        // null.
        if (type == ApiResponse.class) return ApiResponseBodyConverter.INSTANCE;

        // Any other type is left to the next converter factory
        return null;
    }
}

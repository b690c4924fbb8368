package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Maps only the exact ApiResponse type to its body converter; one shared instance serves every
 * request since it holds no state.
 */
public class ApiConverterFactory extends ConverterFactory {
    public static final ApiConverterFactory INSTANCE = new ApiConverterFactory();

    public static ApiConverterFactory create() {
        return INSTANCE;
    }

    @Override
    public ResponseBodyConverter responseBodyConverter(Type type, Annotation[] annotations, ej1 retrofit) {
        // Identity comparison, so parameterized or subclass types fall through to null.
        if (type == ApiResponse.class) return ApiResponseBodyConverter.INSTANCE;

        // Any other type is left to the next converter factory
        return null;
    }
}

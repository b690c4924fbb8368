package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * A single shared instance serves every caller.
 */
public class StringConverterFactory extends ConverterFactory {

    public static final StringConverterFactory INSTANCE = new StringConverterFactory();

    /**
     * Create an instance of {@link StringConverterFactory}.
     */
    public static StringConverterFactory create() {
        return INSTANCE;
    }

    @Override
    public ResponseBodyConverter responseBodyConverter(final Type type, final Annotation[] annotations, final RestClient restClient) {
        // Only String response types are handled. Returning null lets other factories handle the
        // rest.
        if (type == String.class)
            return StringResponseConverter.INSTANCE;

        return null;
    }

}

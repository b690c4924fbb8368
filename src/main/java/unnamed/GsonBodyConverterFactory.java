/*
 * Both methods look up Gson's TypeAdapter for the requested type and wrap it together with the
 * same Gson instance. Annotations and the client argument are not consulted.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * A converter factory which uses Gson for JSON. It hands out a converter for every type.
 */
public final class GsonBodyConverterFactory extends ConverterFactory {
    public final Gson gson;

    public GsonBodyConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public final ResponseBodyConverter requestBodyConverter(Type type,
                                                      Annotation[] parameterAnnotations, Annotation[] methodAnnotations, RetrofitClient retrofit) {
        // Gson's getAdapter throws IllegalArgumentException for a type it cannot handle.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestConverter(gson, adapter);
    }

    @Override
    public final ResponseBodyConverter responseBodyConverter(Type type,
                                                       Annotation[] annotations, RetrofitClient retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // The response side uses CustomTabsBuilder with fixed byte and flag arguments rather than
        // GsonRequestConverter.
        return new CustomTabsBuilder(gson, adapter,(byte) 0x1a,false);
    }
}

/*
 * A Retrofit converter for String answers. It reads the whole body as text, tries Gson's parser on
 * it, and unwraps only a JSON string primitive; objects, arrays, numbers and text that will not
 * parse come back as the raw text. The body is closed in finally, both after a successful
 * conversion and when reading fails.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

/**
 * Reads a String answer: the exchange sends it as a JSON string ("abc"), which gives its plain
 * value; a body that is no JSON string is returned as its text. One shared instance serves every
 * call.
 */
public final class StringResponseConverter implements Converter<ResponseBody, String> {
    public static final StringResponseConverter INSTANCE = new StringResponseConverter();

    @Override
    public String convert(ResponseBody value) throws IOException {
        try {
            final String text = value.string();
            try {
                final JsonElement json = JsonParser.parseString(text);
                // Example: the body "abc" in quotes returns abc, while the body 42 is a primitive
                // but not a string, so the text 42 is returned unchanged.
                if (json.isJsonPrimitive() && json.getAsJsonPrimitive().isString()) {
                    return json.getAsString();
                }
            } catch (JsonParseException notJson) {
                // plain text, returned below
            }
            return text;
        } finally {
            // Closing here releases the body on every path, including a failed read.
            value.close();
        }
    }
}

/*
 * Parses answer text with Gson and builds a GenericApiException from its error object, or returns
 * null for anything else, so callers can test for an error answer without catching.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Reads a JSON-RPC error answer, as the scores endpoint sends, into a GenericApiException.
 */
public final class GenericErrorConverter {
    public static final GenericErrorConverter INSTANCE = new GenericErrorConverter();

    /**
     * Returns null when the text is no JSON object with an "error" object.
     */
    public GenericApiException convert(String text) {
        try {
            JsonElement root = JsonParser.parseString(text);
            if (!root.isJsonObject() || !root.getAsJsonObject().has("error") || !root.getAsJsonObject().get("error").isJsonObject()) {
                return null;
            }
            JsonObject error = root.getAsJsonObject().getAsJsonObject("error");
            // A missing code becomes 0, and a missing message becomes the whole text.
            int code = error.has("code") ? error.get("code").getAsInt() : 0;
            String message = error.has("message") ? error.get("message").getAsString() : text;
            return new GenericApiException(code, message, text);
        } catch (RuntimeException notAnError) {
            return null;
        }
    }
}

/*
 * Turns a response body into an ApiResponse fault when the body holds one. The body is read whole
 * as text and handed to the string overload, which other callers can also use directly.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

/**
 * Reads the exchange's fault JSON through SoapFaultAdapter; one shared instance serves every call.
 */
public final class ApiResponseBodyConverter implements Converter<ResponseBody, ApiResponse> {
    public static final ApiResponseBodyConverter INSTANCE = new ApiResponseBodyConverter();

    /**
     * Gson with SoapFaultAdapter reading ApiResponse. It is built once, and Gson instances can be
     * shared across threads.
     */
    private final Gson gson = new GsonBuilder().registerTypeAdapter(ApiResponse.class, new SoapFaultAdapter()).create();

    @Override
    public ApiResponse convert(ResponseBody value) throws IOException {
        try {
            return convert(value.string());
        } finally {
            // The close is in finally, so the body is released even when reading it as a string
            // throws.
            value.close();
        }
    }

    /**
     * Returns null when the text is no fault object, so the caller can try the next reading; the
     * raw text is kept as the fault's json unless the fault carries its own.
     */
    public ApiResponse convert(String text) {
        ApiResponse fault;
        try {
            // Malformed JSON makes Gson throw a runtime exception, which is caught below and read
            // as "not a fault".
            fault = gson.fromJson(text, ApiResponse.class);
        } catch (RuntimeException notAFault) {
            return null;
        }
        // Gson returns null for empty text. An object with neither faultcode nor faultstring, such
        // as an ordinary result body, also counts as no fault.
        if (fault == null || (fault.getFaultcode() == null && fault.getFaultstring() == null)) {
            return null;
        }
        if (fault.getJson() == null) {
            fault.setJson(text);
        }
        return fault;
    }
}

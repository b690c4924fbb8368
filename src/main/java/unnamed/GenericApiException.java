/*
 * An IOException that holds a JSON-RPC error's code and message together with the raw answer text.
 */
package unnamed;

import java.io.IOException;

/**
 * A JSON-RPC error answer ({"error":{"code":..,"message":..,"data":..}}) carried as an IOException.
 */
public class GenericApiException extends IOException {
    private static final long serialVersionUID = 20251008L;

    /**
     * Zero when the answer gave no code, as GenericErrorConverter fills it.
     */
    private final int code;
    private final String json;

    public GenericApiException(int code, String message, String json) {
        super(message);
        this.code = code;
        this.json = json;
    }

    public int getCode() {
        return code;
    }

    public String getJson() {
        return json;
    }
}

/*
 * Each constant carries a fixed code from 1 to 5, set independently of its ordinal, which starts
 * at 0.
 */
package unnamed;

/**
 * Why the live score panel has no live data to show. The code is the one the livescore views
 * take (showStatusCode): 1 no live data, 2 the service is unavailable, 3 an unexpected error, 4
 * live data is unavailable for the moment, 5 a network error.
 */
public enum ErrorType {
    NO_LIVEDATA_AVAILABLE(1),
    SERVICE_UNAVAILABLE(2),
    UNEXPECTED_ERROR(3),
    LIVEDATA_TEMPORARILY_UNAVAILABLE(4),
    NETWORK_ERROR(5);

    /**
     * The code is one higher than ordinal(), so views must be given this field.
     */
    public final int code;

    ErrorType(int code) {
        this.code = code;
    }
}

/*
 * A Function from RetrofitKey to Retrofit that captures four settings and forwards them, with the
 * key, to NetworkService.createRetrofit.
 */
package unnamed;

import java.util.function.Function;

import retrofit2.Retrofit;

/**
 * Builds the Retrofit for a cache key that NetworkService has not seen yet.
 */
public final class RetrofitFactory implements Function<RetrofitKey, Retrofit> {
    private final String url;
    private final long timeout;
    private final boolean compress;
    private final boolean isDebug;

    public RetrofitFactory(String url, long timeout, boolean compress, boolean isDebug) {
        this.url = url;
        this.timeout = timeout;
        this.compress = compress;
        this.isDebug = isDebug;
    }

    @Override
    public Retrofit apply(RetrofitKey key) {
        // The key is passed along too, but the captured fields, not the key's, supply the url,
        // timeout, compression and debug flag.
        return NetworkService.createRetrofit(timeout, compress, isDebug, url, key);
    }
}

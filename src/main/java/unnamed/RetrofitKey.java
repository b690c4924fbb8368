/*
 * Value object whose equals and hashCode both use all four fields, so it works as a hash map key.
 */
package unnamed;

import java.util.Objects;

/**
 * Cache key of NetworkService's Retrofit instances: url, timeout, compression and debug flag.
 */
public final class RetrofitKey {
    public final String url;
    public final long timeout;
    public final boolean compress;
    public final boolean isDebug;

    public RetrofitKey(String url, long timeout, boolean compress, boolean isDebug) {
        this.url = url;
        this.timeout = timeout;
        this.compress = compress;
        this.isDebug = isDebug;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RetrofitKey)) return false;
        RetrofitKey other = (RetrofitKey) o;
        // Primitives compare with ==, and the url with Objects.equals, so two null urls match;
        // keys that differ only in isDebug are unequal and get separate Retrofit instances.
        return timeout == other.timeout && compress == other.compress && isDebug == other.isDebug
                && Objects.equals(url, other.url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(url, timeout, compress, isDebug);
    }
}

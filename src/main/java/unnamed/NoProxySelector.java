/*
 * Sends every non-null URI direct, with no proxy, and ignores connection failures; one shared
 * instance is exposed.
 */
package unnamed;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

/**
 * NO-OP proxy selector.
 *
 */
public final class NoProxySelector extends ProxySelector {

    public static final NoProxySelector INSTANCE = new NoProxySelector();

    @Override
    public List<Proxy> select(URI uri) {
        // A null URI is reported to ErrorLog and yields null instead of a list.
        if (uri != null) {
            return ChartUtil.singletonList(Proxy.NO_PROXY);
        }

        ErrorLog.report("uri must not be null");

        return null;
    }

    @Override
    public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
        // NO-OP
    }
}

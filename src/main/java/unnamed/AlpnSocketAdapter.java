/*
 * Negotiates ALPN on Android platform TLS sockets through android.net.ssl.SSLSockets and the
 * SSLSocket application-protocol API. isSupported reports whether the device runs API level 29 or
 * later, where these calls exist. configureProtocols turns on session tickets and sets the
 * protocol list the socket offers. getAlpnProtocol reads the negotiated protocol back.
 */
package unnamed;

import android.net.ssl.SSLSockets;
import android.os.Build;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

public final class AlpnSocketAdapter implements SocketAdapterBase {

    @Override
    public final boolean isSupportedSocket(SSLSocket socket) {
         return SSLSockets.isSupportedSocket(socket);
    }

    @Override
    public final String getAlpnProtocol(SSLSocket socket) {
        String protocol;
        // A socket that does not implement the call reports no protocol instead of failing. An
        // empty string, meaning nothing was agreed, is also turned into null.
        try {
            protocol = socket.getApplicationProtocol();
        } catch (UnsupportedOperationException e) {
            return null;
        }
        if (protocol != null && !protocol.equals("")) {
            return protocol;
        }
        return null;
    }

    @Override
    public final void configureProtocols(SSLSocket sslSocket, String hostname, List list) throws IOException {
        try {
            SSLSockets.setUseSessionTickets(sslSocket, true);
            SSLParameters sslParameters = sslSocket.getSSLParameters();
            String[] emptyArray = new String[0];
            sslParameters.setApplicationProtocols((String[]) DefaultMethodInvoker.toProtocolNames(list).toArray(emptyArray));
            sslSocket.setSSLParameters(sslParameters);
        } catch (IllegalArgumentException e) {
            // IllegalArgumentException from the platform calls is rethrown as IOException, so
            // callers handle one checked type.
            throw new IOException("Android internal error", e);
        }
    }

    @Override
    public final boolean isSupported() {
        return Build.VERSION.SDK_INT >= 29;
    }
}

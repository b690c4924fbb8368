/*
 * An OkHttp interceptor that rewrites each outgoing request so it asks for a kept-alive connection
 * and a JSON response. When compression is turned off, it also asks the server for an uncompressed
 * body.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CompressionHeaderInterceptor implements Interceptor {

	/**
	 * Starts as true. The setter changes it, and the new value applies to requests intercepted
	 * after the change.
	 */
	private boolean mAcceptGzip;
	private final String mHeader_Connection;
	private final String mHeader_Accept;

	public CompressionHeaderInterceptor() {
		mHeader_Connection = "keep-alive";
		mHeader_Accept = "application/json";
		mAcceptGzip = true;
	}

	@Override
	public Response intercept(Interceptor.Chain chain) throws IOException {
		Request originalRequest = chain.request();
		Request.Builder requestBuilder = originalRequest.newBuilder();

		if (!mAcceptGzip) {
			// "identity" asks for an uncompressed body. When compression is on, the header is left
			// alone, so OkHttp's own transparent gzip handling can add it.
			requestBuilder.header("Accept-Encoding", "identity");
		}
		
		// header() replaces any existing values with the same name, so whatever the caller set for
		// Connection or Accept is overwritten.
		requestBuilder.header("Connection", mHeader_Connection);
		requestBuilder.header("Accept", mHeader_Accept);
		// Reapplies the original method and body, so the rebuilt request sends the same payload.
		requestBuilder.method(originalRequest.method(), originalRequest.body());
		
		Request newRequest = requestBuilder.build();
		return chain.proceed(newRequest);
	}
	
	   public void setUseCompression(boolean useCompression) {
		      mAcceptGzip = useCompression;
		   }
}

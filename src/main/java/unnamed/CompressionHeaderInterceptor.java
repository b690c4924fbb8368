package unnamed;

/**
 * Sets Connection and Accept headers on every request and turns off compression when told to.
 */
public class CompressionHeaderInterceptor implements ContinuationInterceptorLink {

	private boolean mAcceptGzip;
	private final String mHeader_Connection;
	private final String mHeader_Accept;

	public CompressionHeaderInterceptor() {
		mHeader_Connection = "keep-alive";
		mHeader_Accept = "application/json";
		mAcceptGzip = true;
	}

	@Override
	public HttpResponse intercept(InterceptorChain chain) {
		ComponentNameHolder originalRequest = ((ChainImpl)chain).request;
		RequestBuilder requestBuilder = originalRequest.newBuilder();

		// With compression off, Accept-Encoding is set to identity; when on, the header is left
		// unchanged.
		if (!mAcceptGzip) {
			((HeadersBuilder)requestBuilder.headers).set("Accept-Encoding", "identity");
		}
		
		requestBuilder.header("Connection", mHeader_Connection);
		requestBuilder.header("Accept", mHeader_Accept);
		// Method and body are copied so the rebuilt request still sends the original payload.
		requestBuilder.method((String)originalRequest.method, (HttpBody)originalRequest.body);
		
		ComponentNameHolder newRequest = new ComponentNameHolder(requestBuilder);
		return ((ChainImpl)chain).proceed(newRequest);
	}
	
	   /**
	    * Takes effect for requests intercepted after the call.
	    */
	   public void setUseCompression(boolean useCompression) {
		      mAcceptGzip = useCompression;
		   }
}

/*
 * Builds Retrofit instances over one shared OkHttp client, each with its own timeouts, a
 * compression-header interceptor, optional full body logging, a lenient Gson and three converter
 * factories. getRetrofit caches instances in a static concurrent map keyed by URL, timeout,
 * compression and debug flag, while the two-way authentication path builds a fresh client with a
 * PKCS12 client certificate on every call. Both paths funnel into createRetrofitWithConverter. The
 * instance methods then turn a Retrofit response into its body or throw an exception chosen from
 * the error text.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.Strictness;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.Map;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public abstract class NetworkService {

    /**
     * Set once at construction and only read back through getOperationName.
     */
    private final String mOperationName;
    /**
     * Static, so every NetworkService subclass instance shares the same cached Retrofits;
     * ConcurrentHashMap lets concurrent getRetrofit calls read and fill it.
     */
    private static final Map<RetrofitKey, Retrofit> retrofitCache = new ConcurrentHashMap<>();
    /**
     * Every client is derived from this one through newBuilder, so they share its connection pool
     * and dispatcher and differ only in the settings applied afterwards.
     */
    private static final OkHttpClient mOkHttpClient = new OkHttpClient();

    public NetworkService(String operationName) {
        this.mOperationName = operationName;
    }

    /**
     * Builds a new Retrofit each time without touching the cache; getRetrofit is the cached route.
     */
    public static Retrofit createRetrofit(long timeout, boolean compress, boolean isDebug, String url, RetrofitKey retrofitKey) {
        return buildRetrofit(timeout, compress, isDebug, url, retrofitKey);
    }

    private static SSLContext createTLSContext(final InputStream inputStream, final String password) throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException {
        SSLContext sc = SSLContext.getInstance("TLS");
        // Passing null trust managers keeps the platform's default server trust, while the key
        // managers present the client certificate to the server.
        sc.init(getPKCS12KeyManagers(inputStream, password), null, new SecureRandom());
        return sc;
    }

    private static KeyManager[] getPKCS12KeyManagers(final InputStream inputStream, final String key) throws IOException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException {
        final String initManagerAlg = KeyManagerFactory.getDefaultAlgorithm();
        final String ksFormat =      "pkcs12";
        final KeyStore keyStore =    KeyStore.getInstance(ksFormat);
        // The same password opens the store and recovers the private key, so both must have been
        // protected with it; a null key throws a NullPointerException, which initSSL catches.
        keyStore.load(inputStream, key.toCharArray());
        final KeyManagerFactory  kmf = KeyManagerFactory.getInstance(initManagerAlg);
        kmf.init(keyStore, key.toCharArray());
        return kmf.getKeyManagers();
    }

    private static void initSSL(final OkHttpClient.Builder okHttpClient, final InputStream inputStream, final String key) {
        SSLContext finalSslContext;
        try {
            finalSslContext = createTLSContext(inputStream, key);
        } catch (final Exception e) {
            Logger.getInstance().println("Cant set TLS config - " + e.getLocalizedMessage());
            finalSslContext = null;
        }
        if (finalSslContext != null) {
            final SSLSocketFactory socketFactory = finalSslContext.getSocketFactory();
            // This call sits outside the try above, so an IllegalStateException from it reaches
            // the caller of the two-way builder.
            final X509TrustManager trustManager = systemDefaultTrustManager();
            // A changed TLS setup invalidates the remembered routes, and the chain cleaner is rebuilt
            // from the same trust manager, keeping certificate pinning checks consistent with the
            // trust manager in use; the builder does both.
            okHttpClient.sslSocketFactory(socketFactory, trustManager);
        }
    }

    private static Retrofit buildRetrofit(final long timeout, final boolean compress, final boolean isDebug, final String url, final RetrofitKey retrofitKey) {
        final OkHttpClient.Builder okHttpClient0 = mOkHttpClient.newBuilder();
        // One value, in milliseconds, sets read, write and connect timeouts alike; for example
        // 30000 gives 30 seconds each, and 0 means no timeout in OkHttp.
        okHttpClient0.readTimeout(timeout, TimeUnit.MILLISECONDS);
        okHttpClient0.writeTimeout(timeout, TimeUnit.MILLISECONDS);
        okHttpClient0.connectTimeout(timeout, TimeUnit.MILLISECONDS);
        final CompressionHeaderInterceptor compressionHeaderInterceptor = new CompressionHeaderInterceptor();
        compressionHeaderInterceptor.setUseCompression(compress);
        // Application interceptors run in the order they are added, so the logging interceptor
        // below sees the request after the compression interceptor has changed it.
        okHttpClient0.interceptors().add(compressionHeaderInterceptor);
        if (isDebug) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            okHttpClient0.interceptors().add(loggingInterceptor);
        }
        // The Gson writes NaN and Infinity instead of rejecting them, and the lenient setting lets
        // it parse JSON outside the strict grammar.
        final Gson gson = new GsonBuilder()
                .serializeSpecialFloatingPointValues()
                .setStrictness(Strictness.LENIENT)
                .create();
        return createRetrofitWithConverter(url, gson, okHttpClient0);
    }

    private static X509TrustManager systemDefaultTrustManager() {
        try {
            final TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore initialises the factory from the system's default trusted
            // certificates.
            trustManagerFactory.init((KeyStore) null);
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // Exactly one X509TrustManager is accepted; anything else throws instead of guessing
            // which manager to use.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
            }
            return (X509TrustManager) trustManagers[0];
        } catch (final GeneralSecurityException e) {
            // After the failure is reported, null goes back to initSSL in place of a trust
            // manager.
            ErrorLog.reportSecurityFailure();
            return null;
        }
    }

    private static Retrofit createRetrofitWithConverter(String url, Gson gson, OkHttpClient.Builder okHttpClient0) {
        Retrofit retrofit = null;
        final Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // With the base URL setting present its scheme and host stand in for the url's own.
        retrofitBuilder.baseUrl(Jurisdiction.withBaseUrl(url));
        // Retrofit asks converter factories in the order they were added and uses the first that
        // supplies a converter, so this factory, then the string factory, each get a type before
        // Gson.
        retrofitBuilder.addConverterFactory(ApiConverterFactory.create());
        // Unit and Void bodies Retrofit converts itself, ahead of every added factory.
        retrofitBuilder.addConverterFactory(StringConverterFactory.create());
        // Both callers create the Gson just before the call, so the null branch, which reports the
        // failure and returns null, is not reached from them.
        if (gson != null) {
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson));
            // The client is built here, giving each Retrofit its own OkHttpClient over the shared
            // pool.
            retrofitBuilder.client(okHttpClient0.build());
            retrofit = retrofitBuilder.build();
        } else {
            ErrorLog.reportFailure("gson == null");
        }
        return retrofit;
    }

    /**
     * Repeats the buildRetrofit setup and adds the client certificate; KeyStore.load reads the
     * stream, so a repeat call needs a fresh stream.
     */
    private static Retrofit buildRetrofitWithTwoWayAuthentication(InputStream clientCertificate, String clientCertPassword, final long timeout, final boolean compress, final boolean isDebug, final String url) {
        final OkHttpClient.Builder okHttpClient0 = mOkHttpClient.newBuilder();
        okHttpClient0.readTimeout(timeout, TimeUnit.MILLISECONDS);
        okHttpClient0.writeTimeout(timeout, TimeUnit.MILLISECONDS);
        okHttpClient0.connectTimeout(timeout, TimeUnit.MILLISECONDS);
        final CompressionHeaderInterceptor compressionHeaderInterceptor = new CompressionHeaderInterceptor();
        compressionHeaderInterceptor.setUseCompression(compress);
        okHttpClient0.interceptors().add(compressionHeaderInterceptor);
        if (isDebug) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            okHttpClient0.interceptors().add(loggingInterceptor);
        }
        final Gson gson = new GsonBuilder()
                .serializeSpecialFloatingPointValues()
                .setStrictness(Strictness.LENIENT)
                .create();
        initSSL(okHttpClient0, clientCertificate, clientCertPassword);
        return createRetrofitWithConverter(url, gson, okHttpClient0);
    }

    public String getOperationName() {
        return mOperationName;
    }

    /**
     * A 2xx status returns the body as Retrofit converted it. Otherwise the error text is tried,
     * in order, as an ApiResponse, then as a GenericApiException, then checked for HTML, and
     * finally wrapped in an IOException carrying the status code. For example, a 502 served as
     * text/html throws HttpFaultException.
     */
    public <T> T getResponseBodyOrThrowException(Response<T> response) {
        try {
            final okhttp3.Response rawResponse = response.raw();
            final int code = rawResponse.code();
            if (rawResponse.isSuccessful()) {
                return response.body();
            }
            final ResponseBody errorBody = response.errorBody();
            if (errorBody != null) {
                // The error body can be read only once, so the text is kept and reused for every
                // check below.
                String errorText = errorBody.string();
                MediaType type = errorBody.contentType();
                ApiResponse apiException = ApiResponseBodyConverter.INSTANCE.convert(errorText);
                if (apiException != null) {
                    throw apiException;
                }
                GenericApiException genericException = GenericErrorConverter.INSTANCE.convert(errorText);
                if (genericException != null) {
                    throw genericException;
                }
                // Either an html content subtype or a DOCTYPE HTML marker anywhere in the
                // upper-cased text counts as an HTML page.
                if ((type != null && "html".equalsIgnoreCase(type.subtype())) || errorText.toUpperCase().contains("DOCTYPE HTML")) {
                    throw new HttpFaultException(code, type, "JSON is expected by text/html is received", errorText);
                }
                throw new IOException("Error code " + code + " was returned: " + errorText);
            } else {
                // The null return is reached only if this call returns normally.
                DismissAction.failIoMessage("Unknown network error occurred");
                return null;
            }
        } catch (Throwable thrown) {
            // Checked and unchecked throwables alike leave unchanged and undeclared, so callers
            // see the exact exception type thrown above.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Runs the call on the calling thread and hands its response to the method above; an
     * IOException of the call reaches the caller undeclared, like the exceptions thrown there.
     */
    public <T> T getResponseBodyOrThrowException(Call<T> call) {
        final Response<T> response;
        try {
            response = call.execute();
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
        return getResponseBodyOrThrowException(response);
    }

    public Retrofit getRetrofit(final String url, final long timeoutMillis, final boolean compress, final boolean isDebug) {
        // computeIfAbsent builds a Retrofit only when the key is new; a later call with an equal
        // key returns the stored instance and never rebuilds it with changed settings.
        return retrofitCache.computeIfAbsent(new RetrofitKey(url, timeoutMillis, compress, isDebug),
                new RetrofitFactory(url, timeoutMillis, compress, isDebug));
    }

    public Retrofit getRetrofitWithTwoWayAuthentication(final InputStream cleartSert,
                                                        final String keyPass,
                                                        final String url,
                                                        final long timeoutMillis,
                                                        final boolean compress,
                                                        final boolean isDebug) {
        // Never cached: every call builds a new client and reads the certificate stream again.
        return buildRetrofitWithTwoWayAuthentication(cleartSert, keyPass, timeoutMillis,
                compress, isDebug, url);
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

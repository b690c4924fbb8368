/*
 * Fetches cleared orders through a Retrofit client built for the given endpoint and connection
 * options. A static fair semaphore shared by every instance lets at most three calls run at once
 * and queues later callers in arrival order. Failures surface as IOException, including an
 * interrupt while waiting for a permit.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.Semaphore;

public class ListClearedOrdersService extends NetworkService {
    // At most three listClearedOrders requests run at the same time
    private static final Semaphore IN_FLIGHT = new Semaphore(3, true);

    public ListClearedOrdersService() { super("listClearedOrders"); }

    public ClearedOrdersResponse listClearedOrders(String appKey,
                                                   String session,
                                                   ClearedOrdersRequestWrapper requestWrapper,
                                                   String betfairServerEndpoint,
                                                   long keepAliveMS,
                                                   boolean debugMode,
                                                   boolean singleTransaction) throws IOException{
        try {
            // Blocks until a permit is free, so a fourth concurrent caller waits here.
            IN_FLIGHT.acquire();
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers can still see it. No permit was taken on this
            // path, so nothing is released.
            Thread.currentThread().interrupt();
            throw new IOException("Interrupted while waiting for concurrency permit in listClearedOrders()", e);
        }
        try {
            ClearedOrdersApi listClearedOrdersApi = getRetrofit(betfairServerEndpoint, keepAliveMS, debugMode, singleTransaction).create(ClearedOrdersApi.class);
            ClearedOrdersResponse r_out = getResponseBodyOrThrowException(listClearedOrdersApi.listClearedOrders(appKey, session, requestWrapper));
            return r_out;
        } finally {
            // Runs even when the request throws. Without it each failure would keep a permit, and
            // after three failures every later call would block for good.
            IN_FLIGHT.release();
        }
    }

}

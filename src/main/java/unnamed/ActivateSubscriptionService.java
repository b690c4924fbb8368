/*
 * Activates an application subscription: a client built from getRetrofit for productUrl calls the
 * activation endpoint with appKey and the wrapped subscriptionId, and returns the body as a
 * String.
 */
package unnamed;

public class ActivateSubscriptionService extends NetworkService
{
	public ActivateSubscriptionService()
	{
		super("activateApplicationSubscription");
	}

	public String activate(String appKey, String subscriptionId, String productUrl, long timeout, boolean useHttps, boolean enableLogging)
	{
		return (String) getResponseBodyOrThrowException(((ActivationEndpoint) getRetrofit(productUrl, timeout, useHttps, enableLogging).create(ActivationEndpoint.class))
				.activate(appKey, new SubscriptionHandle(subscriptionId)));
	}
}

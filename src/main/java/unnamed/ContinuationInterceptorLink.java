/*
 * Defines a single interception step: given an InterceptChain, produce the resulting
 * InterceptResponse.
 */
package unnamed;

public interface ContinuationInterceptorLink {
    InterceptResponse intercept(InterceptChain chain);
}

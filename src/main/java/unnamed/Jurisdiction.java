/*
 * Holds seven endpoint URLs for each supported regional site: interactive desktop and non-desktop
 * login, login redirect, non-interactive login, keep-alive, logout and the exchange API. Every
 * getter passes its stored URL through withBaseUrl. Setting the selvevia.exchange.url system
 * property therefore sends all of them to one host while keeping their paths. The property is read
 * on each call, so a change applies to the next URL fetched.
 */
package unnamed;

public enum Jurisdiction {
    /**
     * The last two arguments, logout and exchange API, are the same in all four entries; only the
     * first five vary by site.
     */
    INTERNATIONAL("https://identitysso.betfair.com",
            "https://identitysso.betfair.com/view/login",
            "https://www.betfair.com",
            "https://identitysso-cert.betfair.com",
            "https://identitysso.betfair.com",
            "https://identitysso.betfair.com",
            "https://api.betfair.com/"),
    ROMANIAN("https://identitysso.betfair.ro",
            "https://identitysso.betfair.ro/view/login",
            "https://www.betfair.ro",
            "https://identitysso-cert.betfair.ro",
            "https://identitysso.betfair.ro",
            "https://identitysso.betfair.com",
            "https://api.betfair.com/"),
    AUSTRALIAN("https://identitysso.betfair.com.au",
            "https://identitysso.betfair.com.au/view/login",
            "https://www.betfair.com.au",
            "https://identitysso-cert.betfair.com",
            "https://identitysso.betfair.com.au",
            "https://identitysso.betfair.com",
            "https://api.betfair.com/"),
    SPANISH("https://identitysso.betfair.es",
            "https://identitysso.betfair.es/view/login",
            "https://www.betfair.es",
            "https://identitysso-cert.betfair.es",
            "https://identitysso.betfair.es",
            "https://identitysso.betfair.com",
            "https://api.betfair.com/");

    private final String mInteractiveDesktopLoginEndPoint;
    private final String mInteractiveDesktopLoginRedirectEndPoint;
    private final String mInteractiveNonDesktopLoginEndPoint;
    private final String mNonInteractiveEndPoint;
    private final String mExchangeAPIEndPoint;
    private final String mKeepAliveEndPoint;
    private final String mLogoutEndPoint;

    /**
     * Arguments arrive in a different order from the fields: non-desktop login first, then desktop
     * login, redirect, non-interactive, keep-alive, logout, and exchange API last; the entries
     * above follow this order.
     */
    Jurisdiction(final String interactiveNonDesktopLoginEndPoint,
                 final String interactiveDesktopLoginEndPoint,
                 final String interactiveDesktopLoginRedirectEndPoint,
                 final String nonInteractiveEndPoint,
                 final String keepAliveEndPoint,
                 final String logoutEndPoint,
                 final String exchangeAPIEndPoint) {
        mInteractiveNonDesktopLoginEndPoint = interactiveNonDesktopLoginEndPoint;
        mInteractiveDesktopLoginEndPoint = interactiveDesktopLoginEndPoint;
        mInteractiveDesktopLoginRedirectEndPoint = interactiveDesktopLoginRedirectEndPoint;
        mNonInteractiveEndPoint = nonInteractiveEndPoint;
        mExchangeAPIEndPoint = exchangeAPIEndPoint;
        mKeepAliveEndPoint = keepAliveEndPoint;
        mLogoutEndPoint = logoutEndPoint;
    }

    public String getExchangeAPIEndPoint() {
        return withBaseUrl(mExchangeAPIEndPoint);
    }

    public String getInteractiveDesktopLoginEndPoint() {
        return withBaseUrl(mInteractiveDesktopLoginEndPoint);
    }

    public String getInteractiveDesktopLoginRedirectEndPoint() {
        return withBaseUrl(mInteractiveDesktopLoginRedirectEndPoint);
    }

    public String getInteractiveNonDesktopLoginEndPoint() {
        return withBaseUrl(mInteractiveNonDesktopLoginEndPoint);
    }

    public String getKeepAliveEndPoint() {
        return withBaseUrl(mKeepAliveEndPoint);
    }

    public String getLogoutEndPoint() {
        return withBaseUrl(mLogoutEndPoint);
    }

    public String getNonInteractiveLoginEndPoint() {
        return withBaseUrl(mNonInteractiveEndPoint);
    }

    /**
     * With the JVM system property selvevia.exchange.url set (for example
     * http://127.0.0.1:8080), the scheme and host of the given URL are replaced by it and the path
     * and query stay; unset, the URL is returned as it is.
     */
    public static String withBaseUrl(final String url) {
        String base = System.getProperty("selvevia.exchange.url");
        // No property, an empty property, a null URL or a URL without a scheme separator all
        // return the input unchanged.
        if (base == null || base.isEmpty() || url == null || !url.contains("://")) {
            return url;
        }
        // Trailing slashes are stripped because the kept path starts with its own slash.
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        final int hostStart = url.indexOf("://") + 3;
        // When a URL has no path, query or fragment, pathStart stays at the URL's length and only
        // the base is returned.
        int pathStart = url.length();
        for (final char c : new char[] {'/', '?', '#'}) {
            final int at = url.indexOf(c, hostStart);
            if (at >= 0 && at < pathStart) {
                pathStart = at;
            }
        }
        return base + url.substring(Math.min(pathStart, url.length()));
    }
}

package unnamed

import java.security.cert.Certificate
import java.security.cert.CertificateParsingException
import java.security.cert.X509Certificate
import java.util.Locale

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLException
import javax.net.ssl.SSLSession

import okio.utf8Size

object OkHostnameVerifier : HostnameVerifier {

    private val ipv4Pattern = Regex("([0-9]{1,3}\\.){3}[0-9]{1,3}")

    /**
     * Returns all subject alternative names of this certificate whose type is [type].
     */
    @JvmStatic
    fun getSubjectAltNames(certificate: X509Certificate, type: Int): List<String> {
        try {
            val altNames = certificate.subjectAlternativeNames
            if (altNames != null) {
                val result = ArrayList<String>()
                for (altName in altNames) {
                    // Each entry holds the type at index 0 and the value at index 1; shorter
                    // entries and null values are skipped.
                    if (altName != null && altName.size >= 2 && altName[0] == type) {
                        val name = altName[1] ?: continue
                        result.add(name as String)
                    }
                }
                return result
            }
        } catch (e: CertificateParsingException) {
            // Unreadable names are treated as no names.
        }
        return emptyList()
    }

    /**
     * Returns true if [certificate] matches [host].
     */
    @JvmStatic
    fun matchesHostname(host: String, certificate: X509Certificate): Boolean {
        var host = host
        // IPv4 and IPv6 literals are matched only against IP-address names, and both sides go
        // through the same canonicalize.
        if (IpAddressUtil.ipv6Pattern.matches(host) || ipv4Pattern.matches(host)) {
            val canonicalHost = IpAddressUtil.canonicalize(host)
            val altNames = getSubjectAltNames(certificate, 7 /* GeneralName.IP_ADDRESS */)
            if (altNames.isEmpty()) {
                return false
            }
            for (altName in altNames) {
                if (canonicalHost == IpAddressUtil.canonicalize(altName)) {
                    return true
                }
            }
            return false
        }

        if (host.isAscii()) {
            // Only ASCII hosts are lowercased; other hosts are compared as given.
            host = host.lowercase(Locale.US)
        }

        val altNames = getSubjectAltNames(certificate, 2 /* GeneralName.DNS_NAME */)
        if (altNames.isEmpty()) {
            return false
        }
        for (altName in altNames) {
            if (verifyHostname(host, altName)) {
                return true
            }
        }
        return false
    }

    private fun verifyHostname(host: String, pattern: String?): Boolean {
        // Basic sanity checks
        if (host.isEmpty() ||
            host.startsWith(".") ||
            host.endsWith("..") ||
            pattern == null ||
            pattern.isEmpty() ||
            pattern.startsWith(".") ||
            pattern.endsWith("..")
        ) {
            // Invalid domain name
            return false
        }
        // Normalize hostname and pattern by turning them into absolute (hostname) and
        // wildcard (pattern) form.
        val normalizedHost = if (host.endsWith(".")) host else "$host."
        // Adding a trailing dot makes "a.com" and "a.com." compare equal.
        var normalizedPattern = if (pattern.endsWith(".")) pattern else "$pattern."
        if (normalizedPattern.isAscii()) {
            normalizedPattern = normalizedPattern.lowercase(Locale.US)
        }
        if (!normalizedPattern.contains("*")) {
            // Not a wildcard pattern: literal matching.
            return normalizedHost == normalizedPattern
        }

        // Wildcard pattern: the asterisk may only appear once, as the whole first label,
        // and the host must be at least as long as the pattern.
        if (!normalizedPattern.startsWith("*.") ||
            normalizedPattern.indexOf('*', 1) != -1 ||
            normalizedHost.length < normalizedPattern.length ||
            "*." == normalizedPattern
        ) {
            // For example, "*.b.com." rejects "b.com.", because 6 chars is shorter than 8.
            return false
        }

        // Check the wildcard pattern (match suffix).
        val suffix = normalizedPattern.substring(1)
        // For the pattern "*.b.com.", the suffix is ".b.com.".
        if (!normalizedHost.endsWith(suffix)) {
            return false // Suffix doesn't match.
        }
        // Make sure the remaining prefix is a single label without a dot.
        val prefixLength = normalizedHost.length - suffix.length
        // The prefix before the suffix must hold no dot: "a.b.com." has the prefix "a" and
        // matches, while "x.a.b.com." has the prefix "x.a" and fails.
        return prefixLength <= 0 ||
                normalizedHost.lastIndexOf('.', prefixLength - 1) == -1
    }

    /**
     * Check that the [String] only consists of ascii characters.
     */
    private fun String.isAscii(): Boolean {
        // The UTF-8 byte count equals the char count only when every char encodes to one byte.
        return this.length == this.utf8Size().toInt()
    }

    override fun verify(host: String, session: SSLSession): Boolean {
        // Non-ASCII hosts are always rejected.
        if (host.isAscii()) {
            return try {
                // Only the first peer certificate is checked; an unverified peer raises an
                // SSLException, which yields false.
                val certificate: Certificate = session.peerCertificates[0]
                matchesHostname(host, certificate as X509Certificate)
            } catch (e: SSLException) {
                false
            }
        }
        return false
    }

}

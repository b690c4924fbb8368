/*
 * One-method contract for anything that can express itself as a java.time.Instant.
 */
package unnamed;

import java.time.Instant;

public interface InstantProvider {
    Instant toInstant();
}

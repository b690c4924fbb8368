/*
 * Single-method interface that returns an untyped Set of keys.
 */
package unnamed;

import java.util.Set;

public interface KeyProvider
{
    Set keys();

}

/*
 * Declares an enum type whose one and only constant is UNKNOWN.
 */
package unnamed;

public enum ItemClass
{
    UNKNOWN
}

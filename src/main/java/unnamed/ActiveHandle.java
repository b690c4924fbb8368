/*
 * Contract for objects that report their Scope and whether they remain active.
 */
package unnamed;

public interface ActiveHandle
{
    Scope getScope();

    boolean isActive();
}

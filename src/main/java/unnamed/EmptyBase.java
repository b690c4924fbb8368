/*
 * Abstract class with no members; subclasses share only its type.
 */
package unnamed;

public abstract class EmptyBase
{
}

/*
 * Abstract subtype of BaseAbstractState that declares no members of its own.
 */
package unnamed;

public abstract class BaseStateHolder extends BaseAbstractState {
}

/*
 * Abstract subclass of CurveUtil with no members of its own, shared as a base by request types.
 */
package unnamed;

public abstract class AbstractRequestBase extends CurveUtil {

    public AbstractRequestBase() {
    }

}

/*
 * Abstract base that adds nothing to BaseAdapter2, giving event records a common type.
 */
package unnamed;

public abstract class AbstractEventRecord extends BaseAdapter2 {

    public AbstractEventRecord() {
    }

}

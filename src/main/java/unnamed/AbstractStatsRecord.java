/*
 * Abstract base that adds nothing to BaseAdapter2, giving stats records a common type.
 */
package unnamed;

public abstract class AbstractStatsRecord extends BaseAdapter2 {

    public AbstractStatsRecord() {
    }

}

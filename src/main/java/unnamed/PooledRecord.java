/*
 * Recyclable holder of two snapshots and a count. obtain takes an instance from a shared pool
 * built with 20, or creates one when the pool yields null, without resetting any fields.
 */
package unnamed;

public final class PooledRecord {
    public static final BoundedObjectPool pool;

    static {
        pool = new BoundedObjectPool(20);
    }

    public ViewPositionSnapshot first;
    public int count;
    public ViewPositionSnapshot second;

    public static PooledRecord obtain() {
        Object result = pool.getResult();
        PooledRecord record;
        if (result == null) {
            record = new PooledRecord();
        } else {
            record = (PooledRecord) result;
        }
        return record;
    }
}

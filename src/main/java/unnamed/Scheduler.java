/*
 * Contract to enqueue WorkSource items, complete one with an exception object, and return the
 * current one.
 */
package unnamed;

public interface Scheduler {

    void enqueue(WorkSource workSource);

    void complete(WorkSource workSource, Object exception);

    WorkSource current();

}

/*
 * A single-method callback that receives a long time value and the TaskQueue it concerns.
 */
package unnamed;

public interface TimeEventListener {
	void onEvent(long now, TaskQueue q);
}

/*
 * Four swipe phases, declared in the order UNDEFINED, SETUP, MOVING, FINISHED.
 */
package unnamed;

public enum SwipeState {
   UNDEFINED,
   SETUP,
   MOVING,
   FINISHED;
}

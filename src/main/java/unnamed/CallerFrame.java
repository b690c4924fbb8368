/*
 * A frame that can return the frame that called it, so frames form a chain of callers.
 */
package unnamed;

public interface CallerFrame {
    public abstract CallerFrame getCallerFrame();
}

/*
 * Combines the completion-handler and one-argument function contracts without adding members.
 */
package unnamed;

public interface CancelHandler extends CompletionHandlerBase, UnaryFunction {
}

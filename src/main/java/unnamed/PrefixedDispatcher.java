/*
 * Adds nothing to DispatcherBase; it only forwards a source and a ViewModelKey to its constructor.
 */
package unnamed;

public final class PrefixedDispatcher extends DispatcherBase {
    public PrefixedDispatcher(DispatcherSource source, ViewModelKey name) {
        super(source, name);
    }
}

/*
 * Thin subclass of StateHolderBase that can start empty or from a given WindowInsetsState.
 */
package unnamed;

public final class CompatStateHolder extends StateHolderBase {
    public CompatStateHolder() {
    }

    public CompatStateHolder(WindowInsetsState windowInsetsState) {
        super(windowInsetsState);
    }
}

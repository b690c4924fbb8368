package unnamed;

/**
 * Gives subclasses a shared field for the action menu presenter that hears sub-menu visibility.
 */
public abstract class ToolbarHost {
    public androidx.core.view.ActionProvider.SubUiVisibilityListener toolbar;
}

package unnamed;

/**
 * Gives subclasses a shared toolbar field.
 */
public abstract class ToolbarHost {
    public androidx.appcompat.widget.b toolbar;
}

/*
 * Hooks notified as a support action mode starts or finishes, or supplying one.
 */
package unnamed;

public interface ActionModeCallbacks {
    void onSupportActionModeFinished(ActionMode actionMode);

    void onSupportActionModeStarted(ActionMode actionMode);

    ActionMode onWindowStartingSupportActionMode(ActionModeCallback callback);
}

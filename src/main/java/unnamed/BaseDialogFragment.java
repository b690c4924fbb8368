/*
 * Adds nothing to BaseDialogHost; it only gives that host class this type name.
 */
package unnamed;

public class BaseDialogFragment extends BaseDialogHost {
}

/*
 * Declares nothing of its own; all behaviour comes from BaseDialogHost.
 */
package unnamed;

public class BaseCoroutineScope extends BaseDialogHost {

}

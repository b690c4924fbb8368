/*
 * Abstract adapter base that adds nothing to BaseAdapter2.
 */
package unnamed;

public abstract class ListAdapterBase extends BaseAdapter2 {
}

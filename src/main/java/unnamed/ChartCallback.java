/*
 * Callback interface told which int index was selected or deselected.
 */
package unnamed;

public interface ChartCallback {
    void onDeselected(int i);

    void onSelected(int i);
}

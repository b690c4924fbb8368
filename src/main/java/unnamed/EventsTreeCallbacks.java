/*
 * Lets a tree level tell the screen which sort choices to offer, as a set of bits, and ask it to
 * go back one level.
 */
package unnamed;

/**
 * What the events tree screen offers the levels it shows: which sort choices the shown level has
 * (bits: 1 name, 2 start time, 4 amount matched, 8 number of markets), and going back one level.
 */
public interface EventsTreeCallbacks {
    void onSortOrderChanged(int sort);

    void onBackNavigation();
}

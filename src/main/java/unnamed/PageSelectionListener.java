/*
 * The page number's range and meaning are set by each caller.
 */
package unnamed;

/**
 * A screen told which page (or list) its content now shows, by number.
 */
public interface PageSelectionListener {
    void onPageSelected(int page);
}

/*
 * Callback for changes in a pager's scroll state, given as an int code.
 */
package unnamed;

public interface PageScrollListener {

    void onPageScrollStateChanged(int state);

}

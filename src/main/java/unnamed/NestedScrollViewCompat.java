/*
 * Sets a NestedScrollView's frame content velocity and silently skips the call when the library
 * version in use lacks that method.
 */
package unnamed;

import androidx.core.widget.NestedScrollView;

public abstract class NestedScrollViewCompat {
    public static void setFrameContentVelocityCompat(NestedScrollView scrollView, float velocity)
    {
        try
        {
            scrollView.setFrameContentVelocity(velocity);
        }
        catch (LinkageError e)
        {
            // Nothing to do if method is missing
        }
    }

}

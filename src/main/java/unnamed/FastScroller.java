/*
 * Draws a fading vertical and horizontal scrollbar over a RecyclerView by registering itself as an
 * item decoration and touch listener, together with a scroll listener and a delayed hide runnable.
 * setState moves between hidden, visible and dragging, starts the fade-in animator through
 * showScrollbar and posts the hide runnable. onDrawOver then paints tracks and thumbs from the
 * cached view size and the thumb centre and length fields. Nothing is drawn while animationState
 * is 0, and a change in the RecyclerView's size resets the scrollbar to hidden for that frame.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Scrollbar for a {@link androidx.recyclerview.widget.RecyclerView}, drawn over its content as an
 * item decoration, with a vertical and a horizontal thumb and track.
 */
public final class FastScroller extends RecyclerView.ItemDecoration
    implements RecyclerView.OnItemTouchListener {

  public final StateListDrawable verticalThumb;
  public final Drawable verticalTrack;

  public final StateListDrawable horizontalThumb;
  public final Drawable horizontalTrack;

  public final int verticalThumbWidth;
  public final int verticalTrackWidth;
  public final int horizontalThumbHeight;
  public final int horizontalTrackHeight;

  public final int marginStart;
  public final int marginEnd;

  // Width and height to use in calculations
  public int viewWidth = 0;
  public int viewHeight = 0;

  public boolean hasVerticalThumb = false;
  public boolean hasHorizontalThumb = false;

  /**
   * Current STATE_* value. setState reads it before overwriting it, so during those checks it
   * still holds the previous state.
   */
  public byte state = STATE_HIDDEN;
  public byte previousState = STATE_HIDDEN;

  public float verticalDragOffset;
  /**
   * Thumb centre and length in pixels, used both to place the drawn thumb and to hit-test touches.
   */
  public int verticalThumbCenterY;
  public int verticalThumbHeight;

  public float horizontalDragOffset;
  public int horizontalThumbCenterX;
  public int horizontalThumbWidth;

  private static final int STATE_HIDDEN = 0;
  private static final int STATE_VISIBLE = 1;
  private static final int STATE_DRAGGING = 2;
  /** Scroll ranges on the scrollbar, each as [minimum, maximum]. */
  public final int[] horizontalRange;

  public final int[] verticalRange;

  /**
   * Animates from 0 to 1 to fade the scrollbar; both listeners receive this scroller.
   */
  public final ValueAnimator animator;
  public final ScrollbarHideRunnable hideRunnable;

  public RecyclerView recyclerView;
  /** Current animator state; 0 while the scrollbar is hidden. */
  public byte animationState;
  static final int ANIMATION_STATE_FADING_IN = 1;

  public FastScroller(
      RecyclerView recyclerView,
      StateListDrawable verticalThumb,
      Drawable verticalTrack,
      StateListDrawable horizontalThumb,
      Drawable horizontalTrack,
      int defaultWidth,
      int marginStart,
      int marginEnd) {

    horizontalRange = new int[]{0, 0};
    verticalRange = new int[]{0, 0};
    animationState = 0;
    // Posted with a delay by setState, and removed whenever dragging starts or the hide timeout
    // restarts.
    hideRunnable = new ScrollbarHideRunnable(this, (byte) 10);
    ScrollbarScrollListener scrollListener = new ScrollbarScrollListener(this);

    this.verticalThumb = verticalThumb;
    this.verticalTrack = verticalTrack;

    this.horizontalThumb = horizontalThumb;
    this.horizontalTrack = horizontalTrack;

    // Taking the max with defaultWidth keeps a usable size for drawables whose intrinsic width is
    // -1 (none) or smaller than the default.
    this.verticalThumbWidth = Math.max(defaultWidth, verticalThumb.getIntrinsicWidth());
    this.verticalTrackWidth = Math.max(defaultWidth, verticalTrack.getIntrinsicWidth());

    this.horizontalThumbHeight = Math.max(defaultWidth, horizontalThumb.getIntrinsicWidth());
    this.horizontalTrackHeight = Math.max(defaultWidth, horizontalTrack.getIntrinsicWidth());

    this.marginStart = marginStart;
    this.marginEnd = marginEnd;

    verticalThumb.setAlpha(255 /* totally shown */);
    verticalTrack.setAlpha(255 /* totally shown */);

    // Add animator to fade scrollbar thumb out by changing its transparency
    animator = ValueAnimator.ofFloat(0, 1);
    animator.addListener(new ScrollbarAnimatorListener(this));
    animator.addUpdateListener(new ScrollbarAnimatorUpdateListener(this, (byte) 1));

    // Attach to recyclerview
    if (this.recyclerView != recyclerView) {
      if (this.recyclerView != null) {
        this.recyclerView.removeItemDecoration(this);
        this.recyclerView.removeOnItemTouchListener(this);
        this.recyclerView.removeOnScrollListener(scrollListener);
        this.recyclerView.removeCallbacks(hideRunnable);
      }
      this.recyclerView = recyclerView;
      recyclerView.addItemDecoration(this);
      this.recyclerView.addOnItemTouchListener(this);
      this.recyclerView.addOnScrollListener(scrollListener);
    }
  }

  @Override
  public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
    // A changed size refreshes the cache and hides the scrollbar, and drawing is skipped for this
    // frame.
    if (this.viewWidth != recyclerView.getWidth() || this.viewHeight != recyclerView.getHeight()) {
      this.viewWidth = recyclerView.getWidth();
      this.viewHeight = recyclerView.getHeight();
      setState(STATE_HIDDEN);
      return;
    }

    // Nothing is drawn while the scrollbar is hidden.
    if (animationState == 0) return;

    if (this.hasVerticalThumb) {
      final int viewWidth = this.viewWidth;
      final int viewHeight = this.viewHeight;
      final int verticalThumbWidth = this.verticalThumbWidth;
      final int x = viewWidth - verticalThumbWidth;
      final int y = this.verticalThumbCenterY - verticalThumbHeight / 2;
      final Drawable verticalThumb = this.verticalThumb;
      final Drawable verticalTrack = this.verticalTrack;

      // Draws correctly when RTL is auto or manually set.
      verticalThumb.setBounds(0, 0, verticalThumbWidth, verticalThumbHeight);
      verticalTrack.setBounds(0, 0, verticalTrackWidth, viewHeight);
      // In RTL the track stays at the left edge and the thumb is drawn mirrored. Translating by
      // the thumb width and scaling x by -1 maps bounds 0..width onto width..0, and both
      // transforms are then undone in reverse order.
      if (recyclerView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
        verticalTrack.draw(canvas);
        canvas.translate(verticalThumbWidth, y);
        canvas.scale(-1, 1);
        verticalThumb.draw(canvas);
        canvas.scale(-1, 1);
        canvas.translate(-verticalThumbWidth, -y);
      } else {
        // In LTR the track starts at x = viewWidth - thumbWidth, for example 1080 - 24 = 1056, and
        // the thumb is drawn y pixels lower. The final translate restores the canvas for later
        // drawing.
        canvas.translate(x, 0);
        verticalTrack.draw(canvas);
        canvas.translate(0, y);
        verticalThumb.draw(canvas);
        canvas.translate(-x, -y);
      }
    }
    if (this.hasHorizontalThumb) {
      final int viewWidth = this.viewWidth;
      final int viewHeight = this.viewHeight;
      final int horizontalThumbHeight = this.horizontalThumbHeight;
      // The horizontal bar lies along the bottom edge, with its thumb centred on
      // horizontalThumbCenterX.
      final int y = viewHeight - horizontalThumbHeight;
      final int x = this.horizontalThumbCenterX - horizontalThumbWidth / 2;
      final Drawable horizontalThumb = this.horizontalThumb;
      final Drawable horizontalTrack = this.horizontalTrack;
      horizontalThumb.setBounds(0, 0, horizontalThumbWidth, horizontalThumbHeight);
      horizontalTrack.setBounds(0, 0, viewWidth, horizontalTrackHeight);
      canvas.translate(0, y);
      horizontalTrack.draw(canvas);
      canvas.translate(x, 0);
      horizontalThumb.draw(canvas);
      canvas.translate(-x, -y);
    }
  }

  /**
   * Hit-tests only the bottom strip. With centre 300 and width 100, x values from 250 to 350 count
   * as on the thumb.
   */
  public final boolean isPointOnHorizontalThumb(float x, float y) {
    return y >= viewHeight - horizontalThumbHeight &&
            x >= horizontalThumbCenterX - horizontalThumbWidth / 2 &&
            x <= horizontalThumbCenterX + horizontalThumbWidth / 2;
  }

  public final boolean isPointOnVerticalThumb(float x, float y) {
    // The vertical thumb sits on the left edge in RTL layouts, on the right edge otherwise
    boolean onThumbSide = recyclerView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL
            ? x <= verticalThumbWidth
            : x >= viewWidth - verticalThumbWidth;
    return onThumbSide &&
            y >= verticalThumbCenterY - verticalThumbHeight / 2 &&
            y <= verticalThumbCenterY + verticalThumbHeight / 2;
  }

  public final void setState(int state) {
    // Entering dragging switches the thumb to its pressed drawable state and cancels any pending
    // hide, so the bar stays while it is being dragged.
    if (state == STATE_DRAGGING && this.state != STATE_DRAGGING) {
      verticalThumb.setState(PRESSED_STATE_SET);
      recyclerView.removeCallbacks(hideRunnable);
    }

    if (state == STATE_HIDDEN) {
      recyclerView.invalidate();
    } else {
      showScrollbar();
    }

    // Leaving dragging hides the bar after 1200 ms, and a plain switch to visible hides it after
    // 1500 ms. Going from dragging to visible takes the first branch, so the delay is 1200 ms.
    if (this.state == STATE_DRAGGING && state != STATE_DRAGGING) {
      verticalThumb.setState(EMPTY_STATE_SET);
      recyclerView.removeCallbacks(hideRunnable);
      recyclerView.postDelayed(hideRunnable, 1200);
    } else if (state == STATE_VISIBLE) {
      // Schedule a runnable to hide the scrollbar after a delay.
      recyclerView.removeCallbacks(hideRunnable);
      recyclerView.postDelayed(hideRunnable, 1500);
    }
    // Assigned last because the checks above compare against the old state.
    this.state = (byte) state;
  }

  public final void showScrollbar() {
    // Start fading in only when hidden or in animation state 3
    if (animationState != 0) {
      if (animationState != 3) {
        return;
      }
      animator.cancel();
    }
    animationState = ANIMATION_STATE_FADING_IN;
    // Starting from the current animated value lets a partly faded bar continue towards 1 over 500
    // ms instead of jumping back to 0.
    animator.setFloatValues((float) animator.getAnimatedValue(), 1f);
    animator.setDuration(500);
    animator.setStartDelay(0);
    animator.start();
  }

  @Override
  public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent ev) {
    // Returning false leaves every touch with the RecyclerView, so this listener never takes over
    // a gesture.
    return false;
  }

  @Override
  public void onTouchEvent(RecyclerView rv, MotionEvent ev) {
  }

  /** Computes and returns scroll offset, or 0 when the new position would leave the scroll range */
  public static int computeScrollOffset(float pos, float newPos, int[] range, int scrollLen, int thumbLen, int thumbPos) {
    // Worked example: range {0, 100}, pos 10, newPos 30, scrollLen 1000 and thumbPos 200 give
    // maxOffset 800 and dragOffset 0.2 × 800 = 160. With thumbLen 50 the new position is 210,
    // which lies in [0, 800), so 160 is returned.
    int scrollingLength = range[1] - range[0];
    // An empty range returns 0 before the float ratio could become infinite or NaN.
    if (scrollingLength == 0) return 0;

    int maxOffset = scrollLen - thumbPos;
    int dragOffset = (int) (((newPos - pos) / scrollingLength) * maxOffset);
    int newPosition = thumbLen + dragOffset;
    if (newPosition >= maxOffset || newPosition < 0) return 0;

    return dragOffset;
  }

  @Override
  public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    // do nothing
  }

  /**
   * Drawable state arrays applied to the vertical thumb when dragging starts and ends.
   */
  public static final int[] PRESSED_STATE_SET = new int[] {android.R.attr.state_pressed};
  public static final int[] EMPTY_STATE_SET = new int[] {};
}

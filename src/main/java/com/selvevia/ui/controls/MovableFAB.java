/*
 * Floating action button the user can drag within the root view, carrying two companion views
 * along, while a short tap still acts as a click. onTouch records the finger offset on down, then
 * clamps and applies each new position on move. It saves that position so onLayout can restore it
 * after a relayout, and on up it tells a tap from a drag by the distance travelled.
 */
package com.selvevia.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import unnamed.DragListener;
import unnamed.RefreshCallback;

public class MovableFAB extends FloatingActionButton implements View.OnTouchListener
{
	/**
	 * Screen coordinates of the last ACTION_DOWN, used on up to measure how far the finger
	 * travelled.
	 */
	public float downRawX;

	public float downRawY;
	public float offsetX;
	public float offsetY;
	public float lastX;
	public float lastY;
	/**
	 * Set on the first move; until then onLayout leaves the laid-out position alone.
	 */
	public boolean positioned = false;

	public DragListener dragListener;

	public MovableFAB(Context context) {
		super(context);
		setOnTouchListener(this);
	}

	public MovableFAB(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnTouchListener(this);
	}

	public MovableFAB(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOnTouchListener(this);
	}

	@Override
	public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Reapplies the dragged position, because a layout pass can change left and top and so
		// shift the position that setX produced.
		if (positioned) {
			setX(lastX);
			setY(lastY);
		}
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			this.downRawX = event.getRawX();
			this.downRawY = event.getRawY();
			// The offset between the view and the finger keeps the grab point under the finger
			// instead of snapping the corner to it.
			this.offsetX = view.getX() - this.downRawX;
			this.offsetY = view.getY() - this.downRawY;
			return true;
		} else if (action == MotionEvent.ACTION_MOVE) {
			int viewWidth = view.getWidth();
			int viewHeight = view.getHeight();
			View viewParent = (View) view.getParent();
			int[] viewParentLocation = new int[2];
			viewParent.getLocationOnScreen(viewParentLocation);
			View rootView = view.getRootView();
			int parentWidth = rootView.getWidth();
			int parentHeight = rootView.getHeight();
			int left = viewParentLocation[0];
			int top = viewParentLocation[1];

			float nextX = event.getRawX() + this.offsetX;
			float nextY = event.getRawY() + this.offsetY;

			// Clamps to the root view's area in parent coordinates. Example: with the parent at
			// screen top 200, root height 2000 and button height 150, nextY stays within [-200,
			// 1650].
			nextX = Math.max(-left, Math.min(parentWidth - left - viewWidth, nextX));
			nextY = Math.max(-top, Math.min(parentHeight - top - viewHeight, nextY));
			this.lastX = nextX;
			this.lastY = nextY;
			this.positioned = true;
			view.setX(nextX);
			view.setY(nextY);

			DragListener listener = this.dragListener;
			if (listener != null) {
				// Translation rather than x/y is copied, so each companion moves by the same
				// amount as the button, from its own laid-out position.
				float translationX = view.getTranslationX();
				float translationY = view.getTranslationY();
				// move the companion views along with the button
				RefreshCallback callback = (RefreshCallback) listener;
				View first = (View) callback.first;
				View second = (View) callback.second;
				first.setTranslationX(translationX);
				first.setTranslationY(translationY);
				second.setTranslationX(translationX);
				second.setTranslationY(translationY);
			}
			return true;
		} else if (action == MotionEvent.ACTION_UP) {
			float upRawX = event.getRawX();
			float upRawY = event.getRawY();
			float upDX = upRawX - this.downRawX;
			float upDY = upRawY - this.downRawY;
			// Movement under 10 px on both axes counts as a tap and triggers performClick; a
			// longer drag is consumed without a click.
			if (Math.abs(upDX) < 10 && Math.abs(upDY) < 10) {
				return this.performClick();
			} else {
				return true; // consume
			}
		} else {
			// Other actions, such as cancel, go to the button's own touch handling.
			return super.onTouchEvent(event);
		}
	}

	public void setOnDragListener(DragListener dragListener) {
		this.dragListener = dragListener;
	}
}

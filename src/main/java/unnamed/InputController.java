/*
 * Abstract contract for an input control. Subclasses must supply its context, key handling, text,
 * visibility, enabled state, title, hint and mode, while the focus and lifecycle hooks default to
 * doing nothing or returning false.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;

public abstract class InputController {
	
	public abstract Context getContext();
	public abstract boolean handleKey(int keyCode, KeyEvent event);
	public abstract void setText(CharSequence text);
	public abstract boolean isActive();
	public abstract void setVisible(boolean visible);
	public abstract void clearInput();
	public abstract void resetState();
	public abstract void setTitle(String title);
	public abstract void setHint(String hint);
	public abstract void setEnabled(boolean enabled);
	public abstract int getMode();
	
	public boolean onKeyEvent(KeyEvent event) {return false;}
	public void onWindowFocus(boolean hasFocus) {}
	public boolean onBack() {return false;}
	public void onFocusChanged(boolean focused) {}
	/**
	 * Returns null unless a subclass overrides it.
	 */
	public ActionSession createSession(CustomTabsBuilder state) {return null;}
	public boolean isReady() {return false;}
	public boolean onFocusLost() {return false;}	
	public void onStart() {}
	public void onStop() {}
	public void onResume() {}

}

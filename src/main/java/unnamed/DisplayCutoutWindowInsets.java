/*
 * Insets implementation that adds display cutout access on top of WindowInsetsApi21Impl, reading
 * the cutout from the wrapped platformInsets.
 */
package unnamed;

import android.view.DisplayCutout;
import android.view.WindowInsets;

import java.util.Objects;

public class DisplayCutoutWindowInsets extends WindowInsetsApi21Impl {

	public DisplayCutoutWindowInsets(WindowInsetsState windowInsetsCompat, WindowInsets windowInsets) {
		super(windowInsetsCompat, windowInsets);
	}

	@Override
	public WindowInsetsState consumeDisplayCutout() {
		// The platform returns new insets with the cutout consumed, and they are wrapped into a
		// fresh WindowInsetsState with null as the second argument.
		WindowInsets result = platformInsets.consumeDisplayCutout();
		return WindowInsetsState.create(result, null);
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof DisplayCutoutWindowInsets)) {
			return false;
		}
		DisplayCutoutWindowInsets that = (DisplayCutoutWindowInsets) other;
		// Also compares displayCutoutCompat and typeInsets. Two objects that are equal always
		// share equal platformInsets, which is all hashCode hashes, so the two methods stay
		// consistent.
		return Objects.equals(platformInsets, that.platformInsets)
				&& Objects.equals(displayCutoutCompat, that.displayCutoutCompat)
				&& WindowInsetsBaseImpl.equalsTypeInsets(typeInsets, that.typeInsets);
	}

	@Override
	public DisplayCutoutCompat getDisplayCutout() {
		// A new DisplayCutoutCompat is built on each call. The result is null when the platform
		// insets have no cutout.
		DisplayCutout cutout = platformInsets.getDisplayCutout();
		if (cutout == null) {
			return null;
		} else {
			DisplayCutoutCompat compat = new DisplayCutoutCompat(cutout);
			return compat;
		}
	}

	@Override
	public int hashCode() {
		return platformInsets.hashCode();
	}
}

/*
 * Dialog fragment that shows a market's rules as HTML in a WebView built in code. The argument key
 * names an entry in MarketDescriptionCache; onCreateView loads that HTML with the text colour set
 * to the theme's on_surface colour, and onDestroy removes the entry and tears the WebView down.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import com.selvevia.R;

import java.util.Objects;

public class MarketRulesFragment extends DialogFragment {

    public final String tag = this.getClass().getSimpleName();
	public LinearLayout infoLayout;
	public WebView webView;

	@Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		var view = inflater.inflate(R.layout.about_market, null);

		var args = getArguments();
		// Stays empty without arguments; a missing key or an uncached key also ends as an empty
		// string.
		String rulesAk = "";
		if (args != null) {
			rulesAk = args.getString("mMarketDescription_key");
			String rules = null;
			if (rulesAk != null) {
				rules = (String) MarketDescriptionCache.descriptions.get(rulesAk);
			}
			rulesAk = rules != null ? rules : "";
		}
		this.infoLayout = view.findViewById(R.id.market_info_outer_layout);

		try { 
			// Creating a WebView can throw; the fragment then logs, shows a snackbar and dismisses
			// itself, returning the layout without web content.
			this.webView = new WebView(requireActivity());
		} catch (Exception e) {
			Log.e(this.tag, "WebView unavailable while creating MarketRulesFragment", e);
			SnackbarHelper.showColoredResource(R.string.WebViewUnavailable, requireActivity().findViewById(android.R.id.content));
			dismissAllowingStateLoss();
			return view;
		}

		// Masking with 0xFFFFFF drops the alpha byte so the CSS colour is #RRGGBB, e.g. 0x80123456
		// becomes 0x123456 and formats as #123456.
		final var onSurface = 0xFFFFFF & requireActivity().getColor(R.color.on_surface);
		final String onSurfaceString = String.format("#%06X", onSurface);

		String description = "<style>" + "body{color:" + onSurfaceString + ";}" + "</style>" + rulesAk.replace("http://", "https://");

		if (this.getShowsDialog()) {
			Dialog dialog = getDialog();
			// Throws if the fragment is set to show as a dialog but has no dialog.
			Objects.requireNonNull(dialog);
			dialog.setTitle(R.string.MarketInfoMenu);
		}

		this.webView.setBackgroundColor(Color.TRANSPARENT);
		this.webView.loadDataWithBaseURL(null, description, "text/html", "UTF-8", null);
		this.infoLayout.addView(this.webView);
		return view;
	}

	@Override public final void onDestroy() {
		super.onDestroy();

		var args = getArguments();
		String rulesAk = args != null ? args.getString("mMarketDescription_key") : null;

		if (rulesAk != null && (getActivity() == null || !getActivity().isChangingConfigurations())) {
			// The cached description is removed once the fragment is gone for good, so it is not
			// kept; a configuration change keeps it for the recreated fragment.
			MarketDescriptionCache.descriptions.remove(rulesAk);
		}

		// Null when WebView creation failed or teardown already ran.
		if (this.webView != null) {
			this.webView.removeAllViewsInLayout();
			this.webView.destroy();
			this.webView = null;
		}

		if (this.infoLayout != null) {
			this.infoLayout.removeAllViews();
		}
	}
}

/*
 * Wraps a transparent WebView that shows a match-statistics page for one event, signed in through
 * a session cookie. The owner calls loadStream with an event id and session id. It reloads the
 * page when the view is not marked loaded or either id has changed; otherwise it only resumes the
 * WebView. The page client, touch listener and updater built in the constructor all receive this
 * view, so they can reach its public fields such as loaded, loadPending and handler. This class
 * never sets loaded to true itself.
 */
package com.selvevia.ui.marketview.view.bottomsheet;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import unnamed.PageUpdater;
import unnamed.MediaHolder;
import unnamed.TouchDispatcher;
import unnamed.WebPageClient;

public class BottomSheetStatsView extends WebView {
   public String ssoId;
   public long eventId;
   public final String logTag = this.getClass().getSimpleName();
   public final Handler handler = new Handler();
   public final PageUpdater refreshTask;
   public boolean loaded = false;
   public boolean loadPending = false;
   public final MediaHolder presenter;

   public BottomSheetStatsView(Context context, MediaHolder presenter) {
      super(context);
      this.refreshTask = new PageUpdater(this, (byte) 3);
      // Colour 0 is fully transparent, so whatever is behind the sheet shows through until the
      // page paints.
      this.setBackgroundColor(0);
      this.presenter = presenter;
      this.setWebViewClient(new WebPageClient(this, (byte) 0));
      this.setOnTouchListener(new TouchDispatcher(this, (byte) 0));
   }

   /**
    * Stores the session id as the ssoid cookie for the site root and flushes it, so the request
    * made right after in loadStream carries the session.
    */
   private void setupCookies(String ssoId) {
      CookieManager manager = CookieManager.getInstance();
      manager.setAcceptCookie(true);
      manager.setCookie("https://www.betfair.com", "ssoid=" + ssoId);
      manager.flush();
   }

   public final void pause() {
      super.onPause();
   }

   public final void loadStream(long eventId, String ssoId) {
      // Reloads when the view is not marked loaded, or when the event id or session id differs
      // from the last load; ssoId must not be null. With the same ids and loaded true, the call
      // only resumes the view.
      if (!this.loaded || eventId != this.eventId || !ssoId.equals(this.ssoId)) {
         WebSettings settings = this.getSettings();
         settings.setJavaScriptEnabled(true);
         settings.setDomStorageEnabled(true);
         settings.setDatabaseEnabled(true);
         settings.setCacheMode(WebSettings.LOAD_DEFAULT);
         settings.setUserAgentString("SelveVia v.5.1.4");
         settings.setUseWideViewPort(false);
         settings.setMediaPlaybackRequiresUserGesture(false);
         this.setupCookies(ssoId);
         this.loadUrl("https://www.betfair.com/exchange/plus/pop-out-live-stream/" + eventId + "?feedType=matchStats");
         // The ids are recorded only after the load is issued; they are compared on the next call.
         this.eventId = eventId;
         this.ssoId = ssoId;
      } else {
         super.onResume();
      }

   }

   public final void resume() {
      super.onResume();
   }

   @Override
   public final void destroy() {
      // Any exception in these steps is logged and the remaining steps, including super.destroy,
      // are skipped.
      try {
         this.stopLoading();
         // The blank page replaces the current one, so its scripts and media stop before history,
         // cache and form data are cleared.
         this.loadUrl("about:blank");
         this.clearHistory();
         this.clearCache(true);
         this.clearFormData();
         this.setWebViewClient(null);
         this.setWebChromeClient(null);
         // The view is taken out of its parent before super.destroy, since a WebView should be
         // destroyed only after leaving the view hierarchy.
         if (this.getParent() instanceof ViewGroup) {
            ((ViewGroup)this.getParent()).removeView(this);
         }

         this.removeAllViewsInLayout();
         super.destroy();
      } catch (Exception e) {
         Log.w(this.logTag, "Error while destroying Stats WebView", e);
      }

   }

}

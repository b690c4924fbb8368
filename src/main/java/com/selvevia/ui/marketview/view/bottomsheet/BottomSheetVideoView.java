/*
 * Wraps a transparent WebView that plays one event's live video in a bottom sheet, signed in
 * through a session cookie scoped to the whole site domain. loadStream takes one of three paths.
 * It resumes the player and restarts its media, or it does nothing while a load is neither
 * finished nor pending, or it configures the settings and a desktop browser user agent and loads
 * the player page. pause stops page media, pauses the WebView and sets mVolumeKeyConsumed on a
 * hosting MVCViewActivity; the resume path of loadStream clears that flag. destroy clears the page
 * and detaches the view.
 */
package com.selvevia.ui.marketview.view.bottomsheet;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.selvevia.ui.marketview.view.MVCViewActivity;

import java.util.Random;

import unnamed.PageUpdater;
import unnamed.TouchDispatcher;
import unnamed.MediaHolder;
import unnamed.WebPageClient;

public class BottomSheetVideoView extends WebView {
   public String ssoId;
   public long eventId;
   public final String logTag = this.getClass().getSimpleName();
   public final Handler handler = new Handler();
   public final PageUpdater refreshTask;
   public boolean loaded = false;
   public boolean loadPending = false;
   public final MediaHolder presenter;

   public BottomSheetVideoView(Context context, MediaHolder presenter) {
      super(context);
      this.refreshTask = new PageUpdater(this, (byte) 4);
      this.setBackgroundColor(0);
      this.presenter = presenter;
      // Unlike the stats view, a default WebChromeClient is installed here; destroy later sets it
      // back to null.
      this.setWebChromeClient(new WebChromeClient());
      this.setWebViewClient(new WebPageClient(this, (byte) 1));
      this.setOnTouchListener(new TouchDispatcher(this, (byte) 1));
   }

   private void setupCookies(String ssoId) {
      CookieManager manager = CookieManager.getInstance();
      manager.setAcceptCookie(true);
      // Third-party cookies are enabled for this WebView, and the cookie is scoped to the parent
      // domain with SameSite=None. Requests from subdomains and embedded frames therefore also
      // carry the session.
      manager.setAcceptThirdPartyCookies(this, true);
      manager.setCookie("https://videoplayer.betfair.com", "ssoid=" + ssoId + "; Domain=.betfair.com; Path=/; Secure; HttpOnly; SameSite=None");
      manager.flush();
   }

   public final void pause() {
      // The script pauses every video and audio element and ignores errors from each one, then the
      // WebView itself is paused.
      this.evaluateJavascript("(function(){var m=document.querySelectorAll('video,audio');for(var i=0;i<m.length;i++){try{m[i].pause();}catch(e){}}})();", null);
      super.onPause();
      Context ctx = this.getContext();
      if (ctx instanceof MVCViewActivity) {
         ((MVCViewActivity)ctx).mVolumeKeyConsumed = true;
      }

   }

   public final void loadStream(long eventId, String ssoId) {
      // Same ids: if loaded, resume and replay media; if not loaded and no load is pending,
      // return; if not loaded but a load is pending, fall through and reload. Different ids always
      // reload. On the first call the ssoId field is null, so equals is false and the page loads.
      // The ssoId argument must not be null.
      if (eventId == this.eventId && ssoId.equals(this.ssoId)) {
         if (!this.loaded) {
            if (!this.loadPending) {
               return;
            }
         } else {
            super.onResume();
            // Restarts every video and audio element that pause() stopped.
            this.evaluateJavascript("(function(){var m=document.querySelectorAll('video,audio');for(var i=0;i<m.length;i++){try{m[i].play();}catch(e){}}})();", null);
            Context ctx = this.getContext();
            if (ctx instanceof MVCViewActivity) {
               ((MVCViewActivity)ctx).mVolumeKeyConsumed = false;
               return;
            }

            return;
         }
      }

      WebSettings settings = this.getSettings();
      settings.setJavaScriptEnabled(true);
      settings.setDomStorageEnabled(true);
      settings.setDatabaseEnabled(true);
      settings.setCacheMode(WebSettings.LOAD_DEFAULT);
      // Replaces one "0" component of the Chrome version with a random number
      String chromeVersion = "142.0.0.0";
      String[] parts = chromeVersion.split("\\.");
      Random random = new Random();
      int i = random.nextInt(4);
      int j = random.nextInt(100);
      if ("0".equals(parts[i])) {
         parts[i] = String.valueOf(j);
      }

      // Rejoins the components with dots, so [142, 0, 57, 0] becomes 142.0.57.0.
      StringBuilder b = new StringBuilder();
      if (parts.length > 0) {
         b.append(parts[0]);

         for(int k = 1; k < parts.length; ++k) {
            b.append(".");
            b.append(parts[k]);
         }
      }

      // The possibly altered version is swapped into a fixed desktop Windows Chrome user agent, so
      // each load may report a slightly different Chrome version.
      String userAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/142.0.0.0 Safari/537.36".replace(chromeVersion, b.toString());
      settings.setUserAgentString(userAgent);
      settings.setUseWideViewPort(false);
      settings.setMediaPlaybackRequiresUserGesture(false);
      this.setupCookies(ssoId);
      this.loadUrl("https://videoplayer.betfair.com/GetPlayer.do?popup=true&allowPopup=false&mID=1." + eventId);
      // Only the ids are stored here; loaded is not set by this method.
      this.eventId = eventId;
      this.ssoId = ssoId;
   }

   @Override
   public final void destroy() {
      // Same teardown order as the stats view: blank the page, clear state, drop the clients,
      // detach, then destroy. A failure at any step is logged and skips the rest.
      try {
         this.stopLoading();
         this.loadUrl("about:blank");
         this.clearHistory();
         this.clearCache(true);
         this.clearFormData();
         this.setWebViewClient(null);
         this.setWebChromeClient(null);
         if (this.getParent() instanceof ViewGroup) {
            ((ViewGroup)this.getParent()).removeView(this);
         }

         this.removeAllViewsInLayout();
         super.destroy();
      } catch (Exception e) {
         Log.w(this.logTag, "Error while destroying WebView", e);
      }

   }

}

/*
 * Handles taps on the first screen's navigation drawer and toolbar items, choosing the behaviour
 * from the action code fixed at construction. Most actions close the drawer first. They then open
 * a web page in a Custom Tab or an in-app page, open another screen, show a theme chooser or share
 * the app. One action toggles the drawer instead. Several actions also log a select-item analytics
 * event, but only when the activity's analytics instance is set. Each instance serves a single
 * action, so every menu item gets its own listener.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.drawerlayout.widget.DrawerLayout;

import com.selvevia.R;
import com.selvevia.ui.FirstScreenActivity;
import com.selvevia.ui.WebPageActivity;
import com.selvevia.ui.alerts.ChangeLogActivity;
import com.selvevia.ui.preferences.AppSettingsActivity;
import com.selvevia.ui.subscription.SubscriptionActivity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class DrawerMenuClickListener implements View.OnClickListener {
    /**
     * Codes 0 to 11 have their own cases; any other value runs the subscription branch.
     */
    public final byte action;
    public final FirstScreenActivity activity;


    public DrawerMenuClickListener(FirstScreenActivity activity, byte action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final FirstScreenActivity activity = this.activity;
        switch (this.action) {
            case 0: {
                // The drawer is shut before the page is launched, so it is already closed when the
                // user returns to this screen.
                activity.drawerLayout.closeDrawers();
                // Analytics is optional: with no analytics instance the event is skipped, but the
                // page still opens.
                if(activity.mFirebaseAnalytics != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(
                            FirebaseAnalytics.Param.ITEM_ID,
                            "nav_menu_betfair_mobile");
                    activity.mFirebaseAnalytics.logEvent(
                            FirebaseAnalytics.Event.SELECT_ITEM, bundle);
                }
                CustomTabsIntent.Builder pagesIntent = new CustomTabsIntent.Builder();
                // The same two options are repeated in actions 1 and 2. Changing one means changing
                // all three.
                pagesIntent.setShowTitle(true);
                // Building the intent each time keeps the tab options local to this case.
                pagesIntent.setUrlBarHidingEnabled(true);
                CustomTabsIntent builtTabs = pagesIntent.build();
                // The affiliate id travels in the query string, as it does in the deposit and
                // withdrawal links.
                Uri uri = Uri.parse("https://www.betfair.com?AFF_ID=AFFILIATE_ID");
                // The intent built for the Custom Tab is used directly. Its start animation bundle
                // is passed to startActivity so the tab's transitions apply.
                Intent viewIntent = builtTabs.intent;
                viewIntent.setData(uri);
                activity.startActivity(viewIntent, builtTabs.startAnimationBundle);
                return;
            }
            case 1: {
                activity.drawerLayout.closeDrawers();
                if(activity.mFirebaseAnalytics != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(
                            FirebaseAnalytics.Param.ITEM_ID,
                            "nav_menu_deposit");
                    activity.mFirebaseAnalytics.logEvent(
                            FirebaseAnalytics.Event.SELECT_ITEM, bundle);
                }
                CustomTabsIntent.Builder pagesIntent = new CustomTabsIntent.Builder();
                pagesIntent.setShowTitle(true);
                pagesIntent.setUrlBarHidingEnabled(true);
                CustomTabsIntent builtTabs = pagesIntent.build();
                // Same flow as action 0, pointed at the deposit page and logged with its own item
                // id.
                Uri uri = Uri.parse("https://myfunds.betfair.com/deposit?AFF_ID=AFFILIATE_ID");
                Intent viewIntent = builtTabs.intent;
                viewIntent.setData(uri);
                activity.startActivity(viewIntent, builtTabs.startAnimationBundle);
                return;
            }
            case 2: {
                activity.drawerLayout.closeDrawers();
                if(activity.mFirebaseAnalytics != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(
                            FirebaseAnalytics.Param.ITEM_ID,
                            "nav_menu_withdraw");
                    activity.mFirebaseAnalytics.logEvent(
                            FirebaseAnalytics.Event.SELECT_ITEM, bundle);
                }
                CustomTabsIntent.Builder pagesIntent = new CustomTabsIntent.Builder();
                pagesIntent.setShowTitle(true);
                pagesIntent.setUrlBarHidingEnabled(true);
                CustomTabsIntent builtTabs = pagesIntent.build();
                // Same flow again, for the withdrawal page.
                Uri uri = Uri.parse("https://myfunds.betfair.com/withdrawal?AFF_ID=AFFILIATE_ID");
                Intent viewIntent = builtTabs.intent;
                viewIntent.setData(uri);
                activity.startActivity(viewIntent, builtTabs.startAnimationBundle);
                return;
            }
            case 3: {
                activity.drawerLayout.closeDrawers();
                // keys holds the stored preference values and entries the labels shown for them.
                // Both must keep the same order, because the dialog reports a position, not a
                // value.
                final String[] keys = new String[]{"light", "dark", "system"};
                String[] entries = new String[]{
                        activity.getString(R.string.theme_light),
                        activity.getString(R.string.theme_dark),
                        activity.getString(R.string.theme_system)
                };
                // A theme preference that was never set counts as system.
                String current = SelveViaSettings.getStringValue("pref_theme_mode", "system");
                int checkedItem = 0; // Default to first item if never found
                // Example: a stored value of dark matches at index 1, so the second option is
                // preselected. An unknown value leaves index 0, which is light.
                for (int i = 0; i < 3; i++) {
                    if (keys[i].equals(current)) {
                        checkedItem = i;
                        break;
                    }
                }
                // The same keys array is handed to ThemeChoiceListener together with mode 1.
                new MaterialAlertDialogBuilder(activity)
                        .setTitle(R.string.theme_dialog_title)
                        .setSingleChoiceItems(entries, checkedItem, new ThemeChoiceListener(keys, (byte) 1))
                        .show();
                return;
            }
            case 4: {
                activity.drawerLayout.closeDrawers();
                final android.content.Intent intent;
                // Opens the settings screen in the app, with no analytics event.
                intent = new android.content.Intent((android.content.Context) activity, (Class) AppSettingsActivity.class);
                activity.startActivity(intent);
                return;
            }
            case 5: {
                // Actions 5 and 6 open an in-app page through WebPageActivity with a title
                // resource, rather than a Custom Tab.
                final String url = "https://status.developer.betfair.com";
                final int headerResId = R.string.Server_health;
                activity.drawerLayout.closeDrawers();
                if(activity.mFirebaseAnalytics != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(
                            FirebaseAnalytics.Param.ITEM_ID,
                            "check_betfair_status_menu_item");
                    activity.mFirebaseAnalytics.logEvent(
                            FirebaseAnalytics.Event.SELECT_ITEM, bundle);
                }
                final android.content.Intent intent1;
                intent1 = WebPageActivity.buildIntent((android.content.Context) activity, url, headerResId);
                activity.startActivity(intent1);

                return;
            }
            case 6: {
                // Same as action 5, but for the outage page with its own title and analytics item
                // id.
                final String url = "https://www.vendor.example/betfair-api-outages/index.html";
                final int headerResId = R.string.Server_outages;
                activity.drawerLayout.closeDrawers();
                if(activity.mFirebaseAnalytics != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(
                            FirebaseAnalytics.Param.ITEM_ID,
                            "check_server_outages_menu_item");
                    activity.mFirebaseAnalytics.logEvent(
                            FirebaseAnalytics.Event.SELECT_ITEM, bundle);
                }
                final android.content.Intent intent1;
                intent1 = WebPageActivity.buildIntent((android.content.Context) activity, url, headerResId);
                activity.startActivity(intent1);

                return;
            }
            case 7: {
                activity.drawerLayout.closeDrawers();
                // Actions 7 and 11 close the drawer and then hand off to methods on the activity.
                activity.openAccount();
                return;
            }
            case 8: {
                final String share_app = "Share app";
                // The chooser is started for a result, so the reply comes back to the activity
                // tagged with 1002.
                final int REQUEST_CODE = 1002;
                final android.content.Intent sharingIntent;
                activity.drawerLayout.closeDrawers();
                sharingIntent = new android.content.Intent("android.intent.action.SEND");

                sharingIntent.setType("text/plain");
                // The chooser opens as its own document.
                sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                sharingIntent.putExtra("android.intent.extra.SUBJECT", activity.getResources().getString(R.string.ShareActionSubject));
                sharingIntent.putExtra("android.intent.extra.TEXT", activity.getResources().getString(R.string.ShareActionBody));
                final android.content.Intent chooseIntent;
                // The chooser title is the fixed text in share_app, not a string resource.
                chooseIntent = android.content.Intent.createChooser(sharingIntent, (CharSequence) share_app);
                activity.startActivityForResult(chooseIntent, REQUEST_CODE);
                // Here the analytics event is logged after the chooser is launched, while the
                // other actions log before they launch anything.
                if(activity.mFirebaseAnalytics != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(
                            FirebaseAnalytics.Param.ITEM_ID,
                            "share_selvevia_menu_item");
                    activity.mFirebaseAnalytics.logEvent(
                            FirebaseAnalytics.Event.SELECT_ITEM, bundle);
                }
                return;
            }
            case 9: {
                activity.drawerLayout.closeDrawers();
                final android.content.Intent intent4 = new android.content.Intent((android.content.Context)activity, (Class)ChangeLogActivity.class);
                activity.startActivity(intent4);
                return;
            }
            case 10: {
                // Action 10 toggles the drawer instead of always closing it. The open state is
                // read on the START edge, then the drawer is closed or opened to match.
                final boolean isOpen = activity.drawerLayout.isDrawerOpen(Gravity.START);
                DrawerLayout toolbarNavigationClickListener = activity.drawerLayout;
                if (isOpen) {
                    toolbarNavigationClickListener.closeDrawers();
                } else {
                    toolbarNavigationClickListener.open();
                }
                return;
            }
            case 11: {
                activity.drawerLayout.closeDrawers();
                activity.openMyBets();
                return;
            }
            default:
                activity.drawerLayout.closeDrawers();
                // Subscriptions need a session. Without a stored token a no-session dialog is
                // shown, and the subscription screen is not opened.
                if (!SelveViaSettings.hasSessionToken()) {
                    // Only the title and message resources are given here; the other arguments are
                    // null, zero or true. The dialog is shown under the fragment tag "dialog".
                    DialogFactory.newDialog(null,
                            0,
                            0,
                            R.string.NoSessionTitle,
                            R.string.NoSession,
                            null,
                            true,
                            null
                    ).show(activity.getSupportFragmentManager(), "dialog");
                } else {
                  activity.startActivity(new android.content.Intent((android.content.Context) activity, (Class) SubscriptionActivity.class));
                }
        }
    }


}

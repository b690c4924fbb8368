/*
 * Wraps newer Android platform calls (from Android 11 on) in static helpers for SDK extension
 * checks, window bounds, accessibility state text, edge-to-edge layout, editor surrounding text
 * and adaptive icons. It also builds a dialog of the app's recent process exits. Only
 * showExitHistory carries real logic: it reads exit records from ActivityManager, formats each one
 * through reasonToString and importanceToString, and shows the text in an AlertDialog whose
 * dismissal notifies the caller's PageUpdater.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ApplicationExitInfo;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.ext.SdkExtensions;
import android.view.View;
import android.view.Window;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public abstract class AndroidCompatKt
{
  /**
   * Asks the platform for the given SDK extension's version; SdkExtensions exists only from API
   * 30, so this must not run on older releases.
   */
  public static void checkSdkExtension (int extension)
  {
    SdkExtensions.getExtensionVersion(extension);
  }

  public static Rect windowBounds (Activity activity)
  {
    // The bounds come from WindowMetrics and cover the whole window, including areas behind system
    // bars, not just the content view.
    Rect bounds = activity.getWindowManager().getCurrentWindowMetrics().getBounds();
    return bounds;
  }

  public static void setStateDescription (AccessibilityNodeInfo info, CharSequence sb)
  {
    info.setStateDescription(sb);
  }

  public static CharSequence stateDescription (AccessibilityNodeInfo info)
  {
    return info.getStateDescription();
  }

  public static void setDecorFitsWindows (Window window, boolean decorFits)
  {
    window.setDecorFitsSystemWindows(decorFits);
  }

  /**
   * Updates both the legacy flags and the newer setting: decorFits true clears
   * SYSTEM_UI_FLAG_LAYOUT_STABLE and false sets it. The current flags are read and masked, so
   * every other visibility bit on the decor view is kept.
   */
  public static void setEdgeToEdge (Window window, boolean decorFits)
  {
    // Keep the legacy system UI flags in step with setDecorFitsSystemWindows
    @SuppressWarnings("deprecation")
    View decorView = window.getDecorView();
    @SuppressWarnings("deprecation")
    int flags = decorView.getSystemUiVisibility();
    
    if (decorFits) {
      flags &= ~View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
    } else {
      flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
    }
    decorView.setSystemUiVisibility(flags);
    window.setDecorFitsSystemWindows(decorFits);
  }

  public static void setSurroundingText (EditorInfo info, CharSequence sb)
  {
    // The 0 is the position in the full editor text where sb starts, so sb is taken to begin at
    // the text's first character.
    info.setInitialSurroundingSubText(sb, 0);
  }

  public static Icon adaptiveIcon (Uri uri)
  {
    return Icon.createWithAdaptiveBitmapContentUri(uri);
  }

  /**
   * Shows the historical process exit reasons for this app in a dialog.
   * 
   * @param context The context used for the service lookup and the dialog
   * @param pageUpdater Notified when the dialog is dismissed
   */
  public static void showExitHistory (Context context, PageUpdater pageUpdater) {
    String errorMsg = null;
    String logText = null;
    
    // A null ActivityManager, like an empty history, becomes the dialog's message rather than an
    // error, so the dialog still appears.
    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    
    if (am == null) {
      errorMsg = "ActivityManager unavailable";
    } else {
      String pkg = context.getPackageName();
      // Passing pid 0 asks for records from every process of this package.
      List<ApplicationExitInfo> exitList = am.getHistoricalProcessExitReasons(pkg, 0, 15); // last 15

      if (exitList.isEmpty()) {
        errorMsg = "No exit records found";
      } else {
        // The fixed US-locale pattern gives month-day and 24-hour time, independent of the device
        // locale.
        DateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.US);
        StringBuilder logs = new StringBuilder();
        for (int i = 0; i < exitList.size(); i++) {
          ApplicationExitInfo info = exitList.get(i);
          
          // Puts a blank line between records but none before the first; records are numbered from
          // 1 in list order.
          if (i > 0) {
            logs.append("\n\n");
          }
          
          logs.append("--- #").append(i + 1).append(" ---");
          logs.append("\nTime:   ").append(sdf.format(new Date(info.getTimestamp())));
          logs.append("\nReason: ").append(reasonToString(info.getReason()));
          logs.append("\nImportance: ").append(importanceToString(info.getImportance()));
          
          String desc = info.getDescription();
          if (desc != null && !desc.isEmpty()) {
            logs.append("\nDesc:   ").append(desc);
          }
            
          logs.append("\nProcess: ").append(info.getProcessName());
          logs.append("\nPID:    ").append(info.getPid());
          logs.append("\nRSS:    ").append(info.getRss()).append(" kB");
          logs.append("\nPSS:    ").append(info.getPss()).append(" kB");
          
          // Append the first lines of the trace, if any
          try {
            InputStream traceStream = info.getTraceInputStream();
            if (traceStream != null) {
              BufferedReader reader = new BufferedReader(new InputStreamReader(traceStream));
              String line;
              logs.append("\nTrace:\n");
              int lines = 0;
              // At most 30 lines are appended, each indented by two spaces; readLine runs before
              // the count test, so one further line is read but not shown once the limit is hit.
              while ((line = reader.readLine()) != null && lines < 30) {
                logs.append("  ").append(line).append("\n");
                lines++;
              }
              if (lines == 30) {
                logs.append("  ... (truncated)");
              }
              reader.close();
            }
          } catch (Exception e) {
            // A failure opening or reading the trace is written into that record's text, and the
            // loop goes on to the next record.
            logs.append("\nTrace error: ").append(e.getMessage());
          }

        }
        logText = logs.toString();
      }
    }

    // Final text to show
    String text = (errorMsg != null) ? errorMsg : logText;
    final String finalText = text;

    // The Copy listener receives finalText, the same string the dialog shows, whether that is the
    // log or an error message.
    Dialog dialog = new AlertDialog.Builder(context)
      .setTitle("Process Exit History")
      .setMessage(finalText)
      .setPositiveButton("OK", null)
      .setNeutralButton("Copy", new CopyClickListener(context, finalText, (byte) 1))
      .create();
    
    // Notify the page when the dialog goes away
    dialog.setOnDismissListener(new DismissListener(pageUpdater, (byte) 0));
    
    // Prevent dismissing by tapping outside or pressing back
    dialog.setCancelable(false);
    // With cancel disabled, the dialog closes only through its buttons, and each such close
    // reaches the dismiss listener.
    dialog.setCanceledOnTouchOutside(false);
    
    dialog.show();
  }

  /**
   * Turns an exit reason code into a short label; codes the switch does not name go to
   * Lerp.withPrefix with the CODE_ prefix.
   */
  private static String reasonToString(int reason) {
    // REASON_FREEZER is matched only when running on API 33 or later; on older releases that value
    // falls through to the switch.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      if (reason == ApplicationExitInfo.REASON_FREEZER) {
        return "FREEZER";
      }
    }
    switch (reason) {
      case ApplicationExitInfo.REASON_ANR: return "ANR";
      case ApplicationExitInfo.REASON_CRASH: return "CRASH";
      case ApplicationExitInfo.REASON_CRASH_NATIVE: return "NATIVE_CRASH";
      case ApplicationExitInfo.REASON_EXCESSIVE_RESOURCE_USAGE: return "EXCESSIVE_RESOURCE";
      case ApplicationExitInfo.REASON_EXIT_SELF: return "EXIT_SELF";
      case ApplicationExitInfo.REASON_INITIALIZATION_FAILURE: return "INIT_FAILURE";
      case ApplicationExitInfo.REASON_LOW_MEMORY: return "LOW_MEMORY";
      case ApplicationExitInfo.REASON_OTHER: return "OTHER";
      case ApplicationExitInfo.REASON_PERMISSION_CHANGE: return "PERMISSION_CHANGE";
      case ApplicationExitInfo.REASON_SIGNALED: return "SIGNALED";
      case ApplicationExitInfo.REASON_UNKNOWN: return "UNKNOWN";
      case ApplicationExitInfo.REASON_USER_REQUESTED: return "USER_REQUESTED";
      case ApplicationExitInfo.REASON_USER_STOPPED: return "USER_STOPPED";
      case 12: return "DEPENDENCY_DIED";
      default: return Lerp.withPrefix(reason, "CODE_");
    }
  }

  /**
   * Each bucket takes values up to its bound. For example, 100 gives FOREGROUND, 125 gives
   * FG_SERVICE, 150 gives VISIBLE, 230 gives SERVICE and 400 gives CACHED, while 500 goes to
   * StringUtils.wrapNumber with GONE( and ).
   */
  private static String importanceToString(int importance) {
    // Buckets follow the process importance levels (100 foreground ... 400 cached)
    if (importance <= 100) return "FOREGROUND";
    if (importance <= 125) return "FG_SERVICE";
    if (importance <= 200) return "VISIBLE";
    if (importance <= 300) return "SERVICE";
    if (importance <= 400) return "CACHED";
    return StringUtils.wrapNumber(importance, "GONE(", ")");
  }
}

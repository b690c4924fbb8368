/*
 * Builds a non-cancellable error dialog from an exception. newInstance stores the exception, or a
 * serializable substitute, with an optional callback message in the fragment arguments, and clears
 * the session token for session errors. onCreateDialog reads them back, takes a title from HTTP
 * fault HTML when there is one, and wires the OK button to the stored message.
 */
package unnamed;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import androidx.appcompat.app.AlertDialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import androidx.fragment.app.DialogFragment;

import com.selvevia.SelveVia;
import com.selvevia.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class ErrorDialogFragment extends DialogFragment {
    public static ErrorDialogFragment newInstance(final Handler handler, final Exception e) {
        final ErrorDialogFragment fragment = new ErrorDialogFragment();
        final Bundle arguments = new Bundle();
        try {
            // Writing to a throwaway stream checks that the exception serializes before it goes
            // into the Bundle; failure goes to the catch branch.
            new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(e);
            arguments.putSerializable("exception", e);
        }
        catch (RuntimeException | IOException ex) {
            // The shared Crashlytics instance is created on first need and kept on SelveVia for
            // later calls.
            FirebaseCrashlytics crashlytics = SelveVia.crashlytics;
            if(crashlytics == null){
                crashlytics = FirebaseCrashlytics.getInstance();
                SelveVia.crashlytics = crashlytics;
            }
            crashlytics.recordException(e);
            // The substitute keeps only the original class name and message, so the stack trace is
            // not shown in the dialog.
            arguments.putSerializable(
                    "exception",
                    new Exception(
                            "Non serializable =>" + e.getClass().getName() + ": " + e.getMessage()));
        }
        arguments.putBoolean("cancellable", false);
        if(handler != null){
            // The handler's message is stored so the OK button can deliver it; with a null handler
            // the button gets a null message.
            arguments.putParcelable("ALERT_RESPONSE_GO_TO_START_SCREEN", handler.obtainMessage(0));
        }
        fragment.setArguments(arguments);
        // The session token is cleared when the dialog is built, before it is ever shown.
        if (FormatUtils.isSessionError(e)) {
            SelveViaSettings.invalidateSessionToken2();
        }
        return fragment;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // These defaults apply only when the fragment has no arguments: a cancellable dialog about
        // a generic fault.
        boolean isCancellable = true;
        Exception ex = new Exception("Fragment fault");
        Message positiveButtonMessage = null;

        final Bundle arguments = getArguments();

        if (arguments != null) {
            ex = (Exception) arguments.getSerializable("exception");
            isCancellable = arguments.getBoolean("cancellable");
            positiveButtonMessage =
                    (Message) arguments.getParcelable("ALERT_RESPONSE_GO_TO_START_SCREEN");
        }

        AlertDialog.Builder messageBox = new MaterialAlertDialogBuilder(getContext());

        String title = null;

        if (ex instanceof HttpFaultException) {
            final String fullDescription =
                    FormatUtils.orDefault(
                            ((HttpFaultException) ex).getHtmlDetails(),
                            "HTTP Error " + ((HttpFaultException) ex).getFaultCode());

            // The title comes from the "title" tag of the fault's HTML, or of the "HTTP Error"
            // fallback text when there is no HTML; it is applied only when not null.
            title = FormatUtils.extractTagContent(fullDescription, "title");
        }

        SpannableString description = new SpannableString(ChartUtil.describe(this.getActivity(), ex));

        messageBox.setPositiveButton(
                R.string.OK, new MessageClickListener(positiveButtonMessage, (byte) 0));
        messageBox.setMessage(description);

        this.setCancelable(isCancellable);
        if(title != null) { messageBox.setTitle(title);}
        return messageBox.create();
    }
}

/*
 * Two unrelated roles share the class. Each instance uses only the fields its own constructor set,
 * and the rest stay null or zero. execute reads jurisdiction, so only instances made with the
 * first constructor can log in. onItemClick reads adapter and list, so only the second
 * constructor's instances serve a list.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.selvevia.ui.login.LoginFragment;

import java.util.List;

/**
 * The login run behind the login screen's progress dialog (LoginViewModel.runWithProgress): an
 * interactive login with the login name and password (the two-factor code already appended) at the
 * jurisdiction's identity service. It runs off the main thread and always returns a LoginResult:
 * status 1 with the new session, or the exception the login ended with.
 * Kind 0 (the (adapter, title, list, kind) constructor) serves a list dialog (AlertDialogFragment)
 * instead: a tapped row is copied, under the dialog's title, through the adapter.
 */
public final class DialogCallback implements IoCallable, AdapterView.OnItemClickListener {
    /** The app key the login is made with; the web login sends the same one. */
    public static final String APP_KEY = "YOUR_APP_KEY";

    public final String login;
    public final String password;
    public final Jurisdiction jurisdiction;
    public EventListAdapter adapter;
    public String title;
    public List list;
    public byte kind;

    /**
     * The fragment parameter is not kept.
     */
    public DialogCallback(LoginFragment fragment, String login, String password, Jurisdiction jurisdiction) {
        this.login = login;
        this.password = password;
        this.jurisdiction = jurisdiction;
    }

    /**
     * kind is stored, but neither method reads it.
     */
    public DialogCallback(EventListAdapter adapter, String title, List list, byte kind) {
        this.login = null;
        this.password = null;
        this.jurisdiction = null;
        this.adapter = adapter;
        this.title = title;
        this.list = list;
        this.kind = kind;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the list given at construction, so that list must match the rows shown.
        // The copied text is the title, a newline and the row's string form.
        this.adapter.copyToClipboard(this.title + "\n" + this.list.get(position));
    }

    @Override
    public Object execute() {
        try {
            ExchangeClient client = ExchangeClient.LoginInteractive(jurisdiction, APP_KEY, login, password,
                    ExchangeClient.LOG_NETWORK_ACTIVITY_DEFAULT);
            // Success carries the client's key and session token and no exception. The
            // jurisdiction is stored as its position in the enum. In the catch, any Exception
            // becomes status 0 with APP_KEY and a null token, so login failures never leave
            // execute as exceptions.
            return new LoginResult(1, jurisdiction.ordinal(), client.getAppKey(), client.getSessionToken(), null);
        } catch (Exception e) {
            // A refused login (LoginFailedException), an exchange fault (ApiResponse) or a network
            // failure: the screen shows it.
            return new LoginResult(0, jurisdiction.ordinal(), APP_KEY, null, e);
        }
    }
}

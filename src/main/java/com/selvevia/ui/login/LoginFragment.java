/*
 * Runs the login screen: two panels, one for direct login and one for web login, are switched by a
 * toggle group. The panels hold a remembered login name, risk-notice checkboxes, an optional code
 * field and jurisdiction spinners, all seeded from SelveViaSettings. Most input handling is
 * delegated to listener objects built with a reference to this fragment. attemptLogin checks the
 * risk-notice setting and the inputs, saves or clears the remembered name, and hands login,
 * password and jurisdiction to the activity-scoped view model. onViewCreated observes that view
 * model's live data, and logLoginEvent sends a login event to Firebase Analytics.
 */
package com.selvevia.ui.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.selvevia.SelveVia;
import com.selvevia.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Objects;

import java.util.Arrays;

import unnamed.SelveViaSettings;
import unnamed.ChildClickListener;
import unnamed.DialogCallback;
import unnamed.LoginEditorActionListener;
import unnamed.EditorDoneListener;
import unnamed.HandlerRunnable;
import unnamed.AlignRunnable;
import unnamed.Jurisdiction;
import unnamed.LoginViewModel;
import unnamed.OptionClickListener;
import unnamed.SnackbarDismisser;
import unnamed.CustomerLangListener;
import unnamed.TouchDispatcher;
import unnamed.UploadTask;
import unnamed.LoadingViewModel;
import unnamed.LoginErrorListener;
import unnamed.ToggleListener;
import unnamed.LoginFragmentClickListener;
import unnamed.ErrorLog;

public class LoginFragment extends Fragment
{
  /**
   * Root container found in onCreateView; attemptLogin searches it for the keep-login checkbox,
   * and onDestroyView empties and clears it.
   */
  public LinearLayout rootLayout;

  public TextInputEditText loginInput, passwordInput, authCodeInput;

  /**
   * Assigned in onCreateView from the direct-login panel.
   */
  public CheckBox keepLoginCheckBox;

  /**
   * Obtained once in onCreate; logLoginEvent does nothing while it is null.
   */
  public FirebaseAnalytics analytics;

  /** Переключает активную панель с плавной анимацией. */
  public static void swapPanels(final View toShow, final View toHide)
  {
    // Only toHide is animated: it fades to transparent over 150 ms, and the end action, which
    // receives both views, runs after the fade finishes.
    toHide
        .animate()
        .alpha(0f)
        .setDuration(150L)
        .withEndAction(new AlignRunnable(toHide, toShow, (byte) 0))
        .start();
  }

  /** Возвращает индекс джурисдикции из настроек для заданной вкладки. */
  public final int getJurisdictionIndex(final int tabIndex)
  {
    // Tab 0 reads customer_lang, and any other tab, not just 1, reads customer_lang2; both default
    // to the international name.
    String jurisdiction;

    if (tabIndex == 0)
    {
      jurisdiction =
          SelveViaSettings.getStringValue(
              "customer_lang",
              requireContext().getResources().getString(R.string.international_jurisdiction));
    }
    else
    {
      jurisdiction =
          SelveViaSettings.getStringValue(
              "customer_lang2",
              requireContext().getResources().getString(R.string.international_jurisdiction));
    }

    final int index =
        Arrays.asList(getResources().getStringArray(R.array.JurisdictionsNames))
            .indexOf(jurisdiction);

    // A saved name missing from JurisdictionsNames gives indexOf -1, which is clamped to 0 so the
    // spinner always gets a valid position.
    return Math.max(index, 0);
  }

  /** Определяет enum-джурисдикцию для выбранной вкладки (0=BOD, 1=Web). */
  public final Jurisdiction getJurisdiction(final int tabIndex)
  {
    // This default is kept for tab values other than 0 and 1, which therefore map to
    // INTERNATIONAL.
    String jurisdiction = getResources().getString(R.string.international_jurisdiction);

    if (tabIndex == 0)
    {
      jurisdiction =
          SelveViaSettings.getStringValue(
              "customer_lang",
              getResources().getString(R.string.international_jurisdiction));
    }
    else if (tabIndex == 1)
    {
      jurisdiction =
          SelveViaSettings.getStringValue(
              "customer_lang2",
              getResources().getString(R.string.international_jurisdiction));
    }

    // Plain string equality against three resource names; any other value, including an unknown
    // saved one, becomes INTERNATIONAL.
    if (getResources().getString(R.string.romanian_jurisdiction).equals(jurisdiction))
    {
      return Jurisdiction.ROMANIAN;
    }
    else if (getResources().getString(R.string.australian_jurisdiction).equals(jurisdiction))
    {
      return Jurisdiction.AUSTRALIAN;
    }
    else if (getResources().getString(R.string.spanish_jurisdiction).equals(jurisdiction))
    {
      return Jurisdiction.SPANISH;
    }
    else
    {
      return Jurisdiction.INTERNATIONAL;
    }
  }

  /** Получает ViewModel из хранилища Activity. */
  public final LoginViewModel getViewModel()
  {
    // Scoped to the activity's ViewModelStore, so the instance outlives this fragment's view and
    // is shared with anything in the same activity that requests LoginViewModel.
    final ComponentActivity activity = requireActivity();
    final ViewModelStore vmStore = activity.getViewModelStore();
    final ViewModelProvider.Factory vmfProvider = activity.getDefaultViewModelProviderFactory();
    final ViewModelProvider provider = new ViewModelProvider(vmStore, vmfProvider);

    final String className = LoginViewModel.class.getCanonicalName();

    // Local and anonymous classes have no canonical name; in that case the error is logged and
    // null is returned.
    if (className == null)
    {
      ErrorLog.report("Local and anonymous classes can not be ViewModels");

      return null;
    }

    // This prefix plus the canonical name is the key ViewModelProvider.get(Class) builds by
    // default, so fetching by this key or by class alone returns the same instance.
    final String internalKey = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + className;
    return provider.get(internalKey, LoginViewModel.class);
  }

  /**
   * Does nothing when the fragment is detached, the service is unavailable or no view has focus,
   * since the window token comes from the focused view.
   */
  public final void hideKeyboard()
  {
    final Activity activity = getActivity(); // Получаем родительскую Activity

    // Проверяем, что Activity не null И что currentFocus не null перед использованием
    if (activity != null)
    {
      final InputMethodManager imm =
          (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
      if (imm != null)
      {
        final View currentFocus = activity.getCurrentFocus(); // Получаем текущий View, имеющий фокус

        // Проверяем, что currentFocus не null, прежде чем получить его WindowToken
        if (currentFocus != null)
        {
          imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
      }
    }
  }

  @Override
  public final void onCreate(final Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Fetched once per fragment instance, before any view exists.
    analytics = SelveVia.getAnalytics();
  }

  @Override
  public final View onCreateView(
      final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
  {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    final View rootView = inflater.inflate(R.layout.login_fragment, container, false);
    rootLayout = rootView.findViewById(R.id.root_ll);

    final MaterialButtonToggleGroup toggleGroup = rootView.findViewById(R.id.loginToggleGroup);
    final LinearLayout panelBod = rootView.findViewById(R.id.panel_bod);
    final LinearLayout panelWeb = rootView.findViewById(R.id.panel_web);

    // Setting i12 selects the starting tab: 0 for the SelveVia panel, anything else for the web
    // panel.
    if (SelveViaSettings.getIntValue(0, "i12") == 0)
    {
      // Each branch passes the panel to show first and checks the matching toggle button, so the
      // group's state agrees with the visible panel.
      swapPanels(panelBod, panelWeb);
      toggleGroup.check(R.id.btn_bod);
    }
    else
    {
      swapPanels(panelWeb, panelBod);
      toggleGroup.check(R.id.btn_betfair_web);
    }

    // Added after the initial check, so the startup selection is not delivered to this listener.
    toggleGroup.addOnButtonCheckedListener(new ToggleListener(this, panelBod, panelWeb));

    final MaterialButton loginViaBodBtn = panelBod.findViewById(R.id.button_login_via_selvevia);
    final MaterialButton loginViaWebBtn =
        panelWeb.findViewById(R.id.button_login_via_betfair_web);

    loginInput = panelBod.findViewById(R.id.edittext_login);
    passwordInput = panelBod.findViewById(R.id.edittext_password);
    authCodeInput = panelBod.findViewById(R.id.auth_code_edit);

    final CheckBox vpCheckBox = panelBod.findViewById(R.id.TwoWayAuth);
    keepLoginCheckBox = panelBod.findViewById(R.id.keepLoginName);
    final TextInputLayout authCodeLayout = panelBod.findViewById(R.id.auth_code_layout);

    // An empty saved name means nothing is remembered: the checkbox starts unchecked and focus
    // goes to the login field. Otherwise the name is filled in and focus moves straight to the
    // password.
    final String savedLogin = SelveViaSettings.getStringValue("NamingConvention", "");
    if (TextUtils.isEmpty(savedLogin))
    {
      keepLoginCheckBox.setChecked(false);
      loginInput.setText("");
      loginInput.requestFocus();
    }
    else
    {
      keepLoginCheckBox.setChecked(true);
      loginInput.setText(savedLogin);

      final View focusTarget = passwordInput;
      final Context appContext = SelveVia.appContext;
      focusTarget.requestFocus();
      // This task is posted on the password view with the application context and runs 200 ms
      // after the focus request.
      focusTarget.postDelayed(
          new HandlerRunnable(appContext, focusTarget, (byte) 7, false),
          200L);
    }

    // Besides the fragment, this editor listener receives the code checkbox and the code field's
    // layout.
    passwordInput.setOnEditorActionListener(
        new LoginEditorActionListener(this, vpCheckBox, authCodeLayout));

    authCodeInput.setOnEditorActionListener(new EditorDoneListener(this, (byte) 1));

    keepLoginCheckBox.setOnClickListener(new LoginFragmentClickListener(this, (byte) 0));

    // Setting i13 records risk-notice acceptance; attemptLogin refuses to proceed while it is
    // false.
    final boolean riskNoticeAccepted = SelveViaSettings.getBooleanValue("i13", false);

    // One listener instance serves both panels' checkboxes, and both start from the same stored
    // value.
    final OptionClickListener riskNoticeClickListener = new OptionClickListener((byte) 1);

    final CheckBox riskNoticeBodPanel = panelBod.findViewById(R.id.RiskNoticeBodPanel);
    // LinkMovementMethod makes links inside the checkbox text respond to taps, and
    // setLinksClickable keeps them enabled.
    riskNoticeBodPanel.setMovementMethod(LinkMovementMethod.getInstance());
    riskNoticeBodPanel.setLinksClickable(true);
    riskNoticeBodPanel.setChecked(riskNoticeAccepted);
    riskNoticeBodPanel.setOnClickListener(riskNoticeClickListener);

    final CheckBox riskNoticeWebPanel = panelWeb.findViewById(R.id.RiskNoticeWebPanel);
    riskNoticeWebPanel.setMovementMethod(LinkMovementMethod.getInstance());
    riskNoticeWebPanel.setLinksClickable(true);
    riskNoticeWebPanel.setChecked(riskNoticeAccepted);
    riskNoticeWebPanel.setOnClickListener(riskNoticeClickListener);

    // When this setting is on, the code field is shown, the password key becomes Next and the code
    // field ends with Done. When it is off, the code field is gone and the password field itself
    // ends with Done.
    final boolean useVirtualPrices = SelveViaSettings.getBooleanValue("useVirtualPrices3", false);

    vpCheckBox.setChecked(useVirtualPrices);
    if (useVirtualPrices)
    {
      passwordInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
      authCodeInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
    }
    else
    {
      passwordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
    }

    if (useVirtualPrices)
    {
      authCodeLayout.setVisibility(View.VISIBLE);
    }
    else
    {
      authCodeLayout.setVisibility(View.GONE);
    }

    vpCheckBox.setOnClickListener(new ChildClickListener(this, authCodeLayout, (byte) 8));

    loginViaBodBtn.setOnTouchListener(new TouchDispatcher(this, (byte) 2));

    loginViaBodBtn.setOnClickListener(new LoginFragmentClickListener(this, (byte) 1));
    loginViaWebBtn.setOnClickListener(new LoginFragmentClickListener(this, (byte) 2));

    final String[] entries = getResources().getStringArray(R.array.JurisdictionsNames);
    final Context dropdownContext = getContext();

    // One adapter over JurisdictionsNames backs both spinners, so their positions index the same
    // list that getJurisdictionIndex searches.
    final ArrayAdapter<String> adapter =
        new ArrayAdapter<String>(
            Objects.requireNonNull(dropdownContext, "Got null instead of Context"),
            R.layout.my_simple_spinner_item,
            entries);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

    Spinner spinnerBod = panelBod.findViewById(R.id.domain_spinner_via_selvevia);
    spinnerBod.setAdapter(adapter);
    // Tab 0 restores customer_lang and tab 1 restores customer_lang2, and each listener gets the
    // matching 0 or 1.
    spinnerBod.setSelection(getJurisdictionIndex(0));
    spinnerBod.setOnItemSelectedListener(new CustomerLangListener((byte) 0));

    Spinner spinnerWeb = panelWeb.findViewById(R.id.domain_spinner_via_web);
    spinnerWeb.setAdapter(adapter);
    spinnerWeb.setSelection(getJurisdictionIndex(1));
    spinnerWeb.setOnItemSelectedListener(new CustomerLangListener((byte) 1));

    return rootView;
  }

  /** Очищаем корневой контейнер при уничтожении представления. */
  @Override
  public final void onDestroyView()
  {
    super.onDestroyView();
    if (rootLayout != null)
    {
      // Detaches the old view tree and drops the reference, so the fragment keeps no views after
      // its view is destroyed.
      rootLayout.removeAllViews();
      rootLayout = null;
    }
  }

  @Override
  public final void onViewCreated(final View view, final Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);

    // Comes from the activity scope, so after the view is recreated the new observers receive the
    // latest value each live data still holds.
    final LoadingViewModel loginViewModel = getViewModel();
    final LoginErrorListener errorHandler = new LoginErrorListener(this);

    // Observers are bound to the view lifecycle, so they stop with the view and are not added
    // twice when the view is recreated. The login's outcome (a LoginResult) goes to errorHandler.
    loginViewModel
        .resultLiveData
        .observe(
            getViewLifecycleOwner(),
            new SnackbarDismisser(errorHandler, (byte) 2));
    // The loading state drives an UploadTask built with the login progress message and the view
    // model.
    loginViewModel
        .loadingLiveData
        .observe(getViewLifecycleOwner(), new UploadTask(R.string.LoginProgressMsg, loginViewModel, this));
    // Messages go to a handler bound to the fragment itself in mode 1, while results and errors
    // share the error listener in mode 2.
    loginViewModel
        .messageLiveData
        .observe(getViewLifecycleOwner(), new SnackbarDismisser(this, (byte) 1));
    loginViewModel
        .errorLiveData
        .observe(
            getViewLifecycleOwner(),
            new SnackbarDismisser(errorHandler, (byte) 2));
  }

  /** Валидация ввода и запуск процесса аутентификации. */
  public final void attemptLogin()
  {
    // Without stored risk-notice acceptance, the method returns before reading any input.
    if (!SelveViaSettings.getBooleanValue("i13", false))
    {
      return;
    }

    // Login and code are trimmed, but the password is kept as typed, so leading or trailing spaces
    // count.
    final String login = Objects.requireNonNull(loginInput.getText()).toString().trim();
    final String password = Objects.requireNonNull(passwordInput.getText()).toString();
    final String authCode = Objects.requireNonNull(authCodeInput.getText()).toString().trim();

    // Always uses tab 0's jurisdiction, read from customer_lang, whichever panel is visible.
    final Jurisdiction jurisdiction = getJurisdiction(0);

    final boolean useVirtualPrices = SelveViaSettings.getBooleanValue("useVirtualPrices3", false);

    // An empty login or password stops the attempt. The code is required only when the code option
    // is on, so with it off an empty code field is accepted.
    if (TextUtils.isEmpty(login)
        || TextUtils.isEmpty(password)
        || (useVirtualPrices && TextUtils.isEmpty(authCode)))
    {
      return;
    }

    // Looked up through rootLayout; a missing view counts as unchecked, which clears the
    // remembered name.
    final CheckBox keepLogin = rootLayout.findViewById(R.id.keepLoginName);
    if (keepLogin != null && keepLogin.isChecked())
    {
      SelveViaSettings.putStringPreference("NamingConvention", login);
    }
    else
    {
      SelveViaSettings.putStringPreference("NamingConvention", "");
    }

    // With the code option on, the code is appended directly, so password "abc" and code "123456"
    // give "abc123456".
    final String passwordWithCode = SelveViaSettings.getBooleanValue("useVirtualPrices3", false)
        ? password + authCode
        : password;
    // The view model runs the DialogCallback, which holds the login, the combined password and the
    // jurisdiction, under the login progress message.
    getViewModel()
        .runWithProgress(R.string.LoginProgressMsg, new DialogCallback(this, login, passwordWithCode, jurisdiction));
  }

  /** Логирует события аутентификации в Firebase. */
  public final void logLoginEvent(
      final Jurisdiction jurisdiction,
      final String faultString,
      final String errorCode,
      final Exception exception)
  {
    if (analytics != null)
    {
      final Bundle params = new Bundle();
      final boolean useVirtualPrices = SelveViaSettings.getBooleanValue("useVirtualPrices3", false);
      // The same i12 setting picks the starting panel in onCreateView.
      final int loginMode =
          SelveViaSettings.getIntValue(0, "i12"); // 0:BOD, 1:Web

      if (jurisdiction == null)
      {
        params.putString("method", "N/A");
        params.putString("jurisdiction", "N/A");
      }
      else
      {
        // Mode 1 reports the jurisdiction's desktop login endpoint; any other mode reports the
        // non-desktop one.
        params.putString(
            "method",
            (loginMode == 1)
                ? jurisdiction.getInteractiveDesktopLoginEndPoint()
                : jurisdiction.getInteractiveNonDesktopLoginEndPoint());
        params.putString("jurisdiction", jurisdiction.toString());
      }

      // The code option is read again here, at logging time.
      params.putString("twoFA", useVirtualPrices ? "2FA" : "No2FA");

      // Each optional key is added only when its argument is non-null, so an absent detail leaves
      // no key rather than an empty one.
      if (faultString != null)
      {
        params.putString("faultString", faultString);
      }
      if (errorCode != null)
      {
        params.putString("errorCode", errorCode);
      }
      if (exception != null)
      {
        // Stores the exception's message under this key.
        params.putString("exceptionName", exception.getMessage());
      }

      analytics.logEvent("login", params);
    }
  }
}

/*
 * Shows settings for one company: a toggle that hides the company from lists or shows it, and a
 * category rebuilt from each emission of the company's integrations, with a fallback entry when
 * there are none. onCreate loads the company by the companyId argument, subscribes to integrations
 * and wires the toggle. At most once, even across recreation, it also starts sign-in for an
 * integrationId argument. Tapping a connected integration asks for confirmation and then signs it
 * out. Tapping any other integration requests sign-in and passes the returned data to the host
 * activity. Rx work is ended in onDestroy.
 */
package com.alviRel.haystack.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Menu;
import android.view.MenuInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.TwoStatePreference;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.alviRel.haystack.HaystackApplication;
import com.alviRel.haystack.R;
import com.alviRel.haystack.analytics.Analytics;
import com.alviRel.haystack.communication.CommunicationConstants;
import com.alviRel.haystack.data.CompanyRepo;
import com.alviRel.haystack.data.UserInfoRepo;
import com.alviRel.haystack.data.UserManager;
import com.alviRel.haystack.fragments.BasePreferenceFragment;
import com.alviRel.haystack.model.Company;
import com.alviRel.haystack.model.Integration;
import com.alviRel.haystack.model.UserInfo;
import com.alviRel.haystack.model.UserToken;
import com.alviRel.haystack.services.UserService;
import com.alviRel.haystack.utils.DialogUtils;
import com.alviRel.haystack.utils.Logger;
import com.alviRel.haystack.utils.ProgressDialogManager;
import com.alviRel.haystack.utils.RxUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class CompanySettingsFragment extends BasePreferenceFragment {

  /**
   * Enables the options menu so onCreateOptionsMenu runs and can put the company name in the
   * action bar.
   */
  public CompanySettingsFragment() {
    setHasOptionsMenu(true);
  }

  /**
   * Implemented by the host activity to take over an integration sign-in; onConnectSuccess calls
   * it with the data returned by the sign-in request and skips it when the activity does not
   * implement it.
   */
  public interface CompanySettingsFragmentListener {
    void onIntegrationSignInRequested(long integrationId, @NonNull String integrationName, @NonNull String callbackData);
  }

  @Inject UserService userService;
  @Inject UserManager userManager;
  @Inject CompanyRepo companyRepo;
  @Inject UserInfoRepo userInfoRepo;
  @Inject Analytics analytics;

  /**
   * Holds a strong reference to each logo Target, because Picasso keeps targets only weakly and an
   * unreferenced one could be collected before its image arrives; cleared on each rebuild and in
   * onDestroy.
   */
  Set<Target> picassoTargets = new HashSet<>();

  private Company company;

  private ProgressDialogManager progressDialogManager;
  /**
   * True once the integrationId argument has started its sign-in; saved in onSaveInstanceState so
   * a recreated fragment does not start it again.
   */
  private boolean hasSetupPendingIntegration;

  PreferenceCategory integrationsCategory;
  Preference noIntegrationsPreference;
  TwoStatePreference showInListPreference;

  /**
   * Kept apart from subscriptions so onCreate can drop an earlier integrations stream before
   * subscribing again.
   */
  private Subscription integrationsSubscription = null;
  /**
   * Collects every other subscription the fragment makes, so onDestroy can end them together.
   */
  private CompositeSubscription subscriptions = new CompositeSubscription();

  /**
   * Builds the empty-integrations summary: picks the admin or non-admin strings, colors and
   * underlines the whole short phrase, then puts it in place of the %s token of the full message.
   */
  private CharSequence buildNoCrmMessage(boolean userIsAdmin) {
    SpannableString underlinedMessage;
    String fullMessage;

    if (userIsAdmin) {
      underlinedMessage = new SpannableString(getString(R.string.settings_company_no_crm_message_underlined_admin));
      fullMessage = getString(R.string.settings_company_no_crm_message_admin);
    } else {
      underlinedMessage = new SpannableString(getString(R.string.settings_company_no_crm_message_underlined));
      fullMessage = getString(R.string.settings_company_no_crm_message);
    }

    underlinedMessage.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.haystack_color)), 0, underlinedMessage.length(), 0);
    underlinedMessage.setSpan(new UnderlineSpan(), 0, underlinedMessage.length(), 0);

    // The full message must contain a literal %s; its two characters are replaced by the styled
    // phrase, which keeps the spans that String.format would drop. For a message "A %s B",
    // startIndex is 2 and characters 2 and 3 are replaced.
    int startIndex = fullMessage.indexOf("%s");
    SpannableStringBuilder spanBuilder = new SpannableStringBuilder(fullMessage);
    spanBuilder.replace(startIndex, startIndex + 2, underlinedMessage);

    return spanBuilder;
  }

  private void bindNoCrmPreference() {
    // Reads the first user info emission synchronously, since both the summary text and the click
    // behavior depend on the admin flag.
    UserInfo userInfo = userInfoRepo.getUserInfo().first().toBlocking().first();
    noIntegrationsPreference.setSummary(buildNoCrmMessage(userInfo.isAdmin()));
    noIntegrationsPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
      @Override
      public boolean onPreferenceClick(Preference preference) {
        return false;
      }
    });
    // Routes taps by the admin flag of the userInfo read above; the lambda keeps that snapshot, so
    // a later role change is not seen until onCreate runs again.
    noIntegrationsPreference.setOnPreferenceClickListener(prefs -> onConciergeClicked(userInfo, prefs));
  }

  /**
   * Opens a mail app with a subject and a body that carries the company id and the user's email.
   */
  private void openConciergeEmail() {
    String subject = getString(R.string.concierge_email_add_integration_subject);
    String body = getString(R.string.concierge_email_add_integration_body,
      company.getId(),
      userManager.getUserEmail());

    // Uri.encode escapes spaces, ampersands and other reserved characters so the subject and body
    // each stay a single query value.
    String mailto = "mailto:support+premium@mail.example" +
      "?subject=" + Uri.encode(subject) +
      "&body=" + Uri.encode(body);

    try {
      Intent emailIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mailto));
      getActivity().startActivity(emailIntent);
    } catch (Exception e) {
      Logger.error("Could not start intent for contacting concierge", e);
    }
  }

  /**
   * Admins go to the dashboard sign-in, everyone else to a support email; returning true marks the
   * click as handled.
   */
  private boolean onConciergeClicked(UserInfo userInfo, Preference preference) {
    if (userInfo.isAdmin()) {
      openDashboardSignIn();
    } else {
      openConciergeEmail();
    }
    return true;
  }

  private void onIntegrationSignedIn(Void v) {
    progressDialogManager.dismiss();
    analytics.event("Integration signed in").send();
  }

  private void onSignInError(Throwable e) {
    progressDialogManager.dismiss();
    DialogUtils.showGenericError(getActivity());
  }

  /**
   * Stores the inverse of the toggle as the hidden flag: unchecking sends newValue false, so
   * setCompanyHidden(id, true) is called. Returning true lets the preference keep the new state.
   */
  private boolean onShowInListChanged(Preference preference, Object newValue) {
    boolean requested = (Boolean) newValue;

    companyRepo.setCompanyHidden(company.getId(), !requested);

    return true;
  }

  /**
   * Only starts sign-in for an integration that is not yet connected; a connected one is left as
   * it is.
   */
  private void onIntegrationLoaded(Integration integration) {
    if (!integration.isConnected()) {
      signInIntegration(integration);
    }
  }

  private boolean onIntegrationClicked(Integration integration, Preference preference) {
    handleIntegrationTap(integration);
    return true;
  }

  private void onIntegrationSignedOut(Void v) {
    progressDialogManager.dismiss();
    analytics.event("Integration signed out").send();
  }

  private void onSignOutError(Throwable e) {
    progressDialogManager.dismiss();
    DialogUtils.showGenericError(getActivity());
  }

  private void onConnectError(Throwable e) {
    progressDialogManager.dismiss();
    DialogUtils.showGenericError(getActivity());
  }

  /**
   * Dismisses the progress dialog first, then passes id, name and callback data to the host
   * activity; when the host is not a listener the data is dropped.
   */
  private void onConnectSuccess(Integration integration, String callbackData) {
    progressDialogManager.dismiss();
    if (getActivity() instanceof CompanySettingsFragmentListener) {
      CompanySettingsFragmentListener listener = (CompanySettingsFragmentListener) getActivity();
      listener.onIntegrationSignInRequested(integration.getId(), integration.getName(), callbackData);
    }
  }

  /**
   * Identity predicate for filter: true values pass, false ones are dropped.
   */
  private static Boolean passThrough(Boolean b) {
    return b;
  }

  /**
   * Emits false and then completes, ending the confirmation stream without a sign-out.
   */
  private static void onSignOutDeclined(Subscriber subscriber, DialogInterface dialog, int which) {
    subscriber.onNext(false);
    subscriber.onCompleted();
  }

  /**
   * Emits true and then completes, which lets the sign-out pass the filter in
   * handleIntegrationTap.
   */
  private static void onSignOutConfirmed(Subscriber subscriber, DialogInterface dialog, int which) {
    subscriber.onNext(true);
    subscriber.onCompleted();
  }

  private void showSignOutConfirmDialog(String integrationName, Subscriber subscriber) {
    AlertDialog dialog = DialogUtils
      .createDialogBuilder(getActivity())
      .j(getString(R.string.settings_company_dialog_confirm_integration_sign_out, integrationName))
      .n(R.string.button_no, (dialog1, which) -> onSignOutDeclined(subscriber, dialog1, which))
      .b(R.string.button_yes, (dialog1, which) -> onSignOutConfirmed(subscriber, dialog1, which))
      .create();
    // Ties the dialog to the subscription: unsubscribing, as after completion or when onDestroy
    // ends subscriptions, dismisses the dialog so it does not outlive the fragment.
    subscriber.add(Subscriptions.create(dialog::dismiss));
    dialog.show();
  }

  private static void unsubscribeOnDismiss(Subscription toUnsubscribe, DialogInterface dialog) {
    toUnsubscribe.unsubscribe();
  }

  /**
   * Dismisses the progress dialog, then opens the admin dashboard at a URL built from the user
   * token.
   */
  private void openAdminDashboard(ProgressDialog progressDialog, UserToken userToken) {
    progressDialog.dismiss();
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(CommunicationConstants
      .getAdminDashboardUrl(userToken)));
    startActivity(intent);
  }

  /**
   * Runs when the token request fails: logs, dismisses, and opens the fixed dashboard URL, which
   * needs no token.
   */
  private void openAdminDashboardFallback(ProgressDialog progressDialog, Throwable e) {
    Logger.error("Could not retrieve access token for opening admin dashboard", e);
    progressDialog.dismiss();
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(CommunicationConstants.ADMIN_DASHBOARD_URL));
    startActivity(intent);
  }

  /**
   * Reached only with confirmed true because of the filter, so the flag is not checked again.
   */
  private void onSignOutRequested(Integration integration, Boolean confirmed) {
    signOutIntegration(integration);
  }

  /**
   * Passes 0 as integrationId, which newInstance leaves out of the arguments.
   */
  public static CompanySettingsFragment newInstanceForCompany(long companyId) {
    return newInstance(companyId, 0);
  }

  public static CompanySettingsFragment newInstance(long companyId, long integrationId) {
    Bundle args = new Bundle();
    args.putLong("companyId", companyId);
    // Only a positive id is stored, so for 0 or a negative id onCreate's containsKey check finds
    // no pending integration.
    if (integrationId > 0) {
      args.putLong("integrationId", integrationId);
    }

    CompanySettingsFragment result = new CompanySettingsFragment();
    result.setArguments(args);
    return result;
  }

  /**
   * Each subscription shows its own dialog; the stream emits one boolean for the chosen button and
   * then completes.
   */
  private Observable<Boolean> confirmSignOut(String integrationName) {
    return Observable.create(subscriber -> {
      showSignOutConfirmDialog(integrationName, subscriber);
    });
  }

  private void handleIntegrationTap(Integration integration) {
    if (integration.isConnected()) {
      // For a connected integration, confirm first and sign out only when the dialog emits true.
      subscriptions.add(confirmSignOut(integration.getName())
        .filter(CompanySettingsFragment::passThrough)
        .subscribe(sign -> onSignOutRequested(integration, sign)));
    } else {
      signInIntegration(integration);
    }
  }

  private void signOutIntegration(Integration integration) {
    // Shows progress before the request; the success and error handlers both dismiss it on the
    // main thread.
    progressDialogManager.show(R.string.settings_company_dialog_signing_out);
    subscriptions.add(companyRepo.signOutIntegration(company.getId(), integration.getId())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(this::onIntegrationSignedOut, this::onSignOutError));
  }

  private void signInIntegration(Integration integration) {
    progressDialogManager.show(R.string.dialog_progress_message);
    // On success, onConnectSuccess hands the emitted value to the host as callback data.
    subscriptions.add(companyRepo.requestIntegrationSignIn(company.getId(), integration.getId())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(token -> onConnectSuccess(integration, token), this::onConnectError));
  }

  private void showIntegrations(List<Integration> integrations) {
    // Rebuilds the category from scratch on every emission, dropping old preferences and their
    // logo targets, so the list matches the latest data.
    integrationsCategory.removeAll();
    picassoTargets.clear();

    // An empty list shows the fallback entry instead of integration rows.
    if (integrations.size() == 0) {
      integrationsCategory.addPreference(noIntegrationsPreference);
    } else {
      for (Integration integration : integrations) {
        Preference pref = new Preference(getActivity());
        pref.setLayoutResource(R.layout.preference_integration);
        pref.setTitle(integration.getName());
        pref.setSummary(integration.isConnected()
          ? R.string.settings_company_integration_connected
          : R.string.settings_company_integration_not_connected);
        pref.setOnPreferenceClickListener(prefs -> onIntegrationClicked(integration, prefs));

        Target target = new PreferenceTarget(pref);
        picassoTargets.add(target);

        // Loads the logo scaled to 24dp and centered inside, showing the company placeholder while
        // loading and on failure.
        Picasso.with(getActivity())
          .load(integration.getLogoUrl())
          .resizeDimen(R.dimen.dp24, R.dimen.dp24).centerInside()
          .placeholder(R.drawable.ic_company_placeholder)
          .error(R.drawable.ic_company_placeholder)
          .into(target);

        integrationsCategory.addPreference(pref);
      }

    }
    for (Integration integration : integrations) {
      Logger.debug(integration.getName());
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ((HaystackApplication) getActivity().getApplication()).getComponent().inject(this);

    // Restores the once-only flag so a recreated fragment does not start the pending sign-in
    // again.
    if (savedInstanceState != null) {
      hasSetupPendingIntegration = savedInstanceState.getBoolean("hasSetupPendingIntegration");
    }

    // Every sign-in and sign-out handler uses this manager, so none of them may run before
    // onCreate.
    this.progressDialogManager = new ProgressDialogManager();
    progressDialogManager.setProgressDialog(new ProgressDialog(getActivity()));

    // Blocks for the first company emission; with no company the rest of setup is skipped, and the
    // integrations, toggle and fallback entry stay unbound.
    this.company = companyRepo.getCompany(getArguments().getLong("companyId")).toBlocking().first();
    if (company == null) {
      return;
    }


    // Drops any earlier integrations stream before replacing it.
    RxUtils.unsubscribe(integrationsSubscription);
    integrationsSubscription = companyRepo.getIntegrations(company.getId())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(this::showIntegrations);

    // Uses preferences looked up in onCreatePreferences, so those fields must be set before this
    // point.
    showInListPreference.setChecked(!company.isHidden());
    showInListPreference.setOnPreferenceChangeListener((preference, newValue) -> onShowInListChanged(preference, newValue));

    // Handles the integrationId argument once: the argument is removed and the flag is set, so
    // neither a repeat of onCreate nor recreation starts the sign-in a second time.
    if (getArguments().containsKey("integrationId") && !hasSetupPendingIntegration) {
      long integrationId = getArguments().getLong("integrationId");
      getArguments().remove("integrationId");

      hasSetupPendingIntegration = true;
      subscriptions.add(companyRepo.getIntegration(company.getId(), integrationId)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onIntegrationLoaded));
    }

    bindNoCrmPreference();
  }

  @Override
  public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    // Use the company name as the action bar title
    if (getActivity() instanceof AppCompatActivity) {
      ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
      // company is null when onCreate stopped early, and then the title is left unchanged.
      if (actionBar != null && company != null) {
        actionBar.setTitle(company.getName());
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Ends the integrations stream and every collected subscription, which also dismisses an open
    // sign-out confirmation.
    RxUtils.unsubscribe(integrationsSubscription);
    subscriptions.unsubscribe();
    subscriptions.clear();
    picassoTargets.clear();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putBoolean("hasSetupPendingIntegration", hasSetupPendingIntegration );
  }

  @Override
  public void onCreatePreferences(Bundle bundle, String s) {
    h2(R.xml.preferences_company);
    integrationsCategory = (PreferenceCategory) y2("integrations");
    noIntegrationsPreference = y2("no_integrations");
    showInListPreference = (TwoStatePreference) y2("pref_show_in_list");
  }

  /**
   * Sends the user name for integrationId through completeIntegrationSignIn for the loaded
   * company. Success logs an analytics event and failure shows the generic error, and both dismiss
   * progress first. It reads company, so onCreate must have loaded one.
   */
  public void submitIntegrationCredentials(long integrationId, String userName) {
    progressDialogManager.show(R.string.dialog_progress_message);

    subscriptions.add(companyRepo.completeIntegrationSignIn(company.getId(), integrationId, userName)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(this::onIntegrationSignedIn, this::onSignInError));

  }

  /**
   * Adds "(code: message)" as a separate paragraph only when message is non-empty; a code without
   * a message is not shown. For code "E1" and message "timeout" the text ends with two newlines
   * and "(E1: timeout)".
   */
  public void showUnknownError(String code, String message) {
    String dialogMessage = getString(R.string.dialog_failure_unknown_message);

    if (message != null && message.length() > 0) {
      dialogMessage += "\n\n(" + code + ": " + message + ")";
    }

    DialogUtils.showMessage(getActivity(), getString(R.string.dialog_failure_unknown_title), dialogMessage);
  }


  /**
   * Uses its own ProgressDialog, not progressDialogManager, while it fetches a user token; success
   * opens the token-based dashboard URL and failure opens the fixed one.
   */
  void openDashboardSignIn() {
    ProgressDialog progressDialog = new ProgressDialog(getContext());
    progressDialog.setMessage(getString(R.string.dialog_signing_in_to_dashboard));
    progressDialog.show();

    Subscription subscription = userService.getUserToken()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(userToken -> openAdminDashboard(progressDialog, userToken),
        e -> openAdminDashboardFallback(progressDialog, e));
    subscriptions.add(subscription);

    // Any dismissal of the dialog, including a back press, unsubscribes the token request so it
    // cannot open the dashboard afterward.
    progressDialog.setOnDismissListener(
      dialogInterface -> unsubscribeOnDismiss(subscription, dialogInterface));
  }
}

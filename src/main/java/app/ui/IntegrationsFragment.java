/*
 * Shows a company's integrations as a preference list and lets the user connect them, disconnect
 * them or update them by name. onCreate injects dependencies and blocks to read the company. It
 * then subscribes to the company's integration list, wires the show-in-list switch, optionally
 * opens one integration passed in the arguments, and sets up the empty-list entry, which leads
 * admins to a web dashboard and others to an email. Tapping a connected integration asks for
 * confirmation before removal. Tapping an unconnected one fetches a token that is handed to the
 * host activity through IntegrationListener. Rx results are observed on the main thread and
 * collected so onDestroy can unsubscribe them.
 */
package app.ui;

import app.model.Choice;
import app.model.DeviceSummary;
import app.model.UserInfo;
import app.model.UserToken;
import app.haystack.edit.ShortProfileFetcher;
import app.account.EventRepository;
import app.account.UserInfoStore;
import app.account.UserSessionManager;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.alviRel.haystack.fragments.BasePreferenceFragment;
import app.resources3.AppResources;
import app.resources3.DimenRes;
import app.resources3.DrawableIds;
import app.resources3.LayoutIds;
import app.resources3.ResourceIdsPrimary;
import app.resources3.ResourceIdsTertiary;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;
import app.util2.AppLogger;
import com.alviRel.haystack.utils.DialogUtils;
import app.util2.ProgressDialogHelper;
import com.alviRel.haystack.utils.RxUtils;
import api.ApiUrls;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Menu;
import android.view.MenuInflater;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.TwoStatePreference;

import com.alviRel.haystack.HaystackApplication;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class IntegrationsFragment extends BasePreferenceFragment {

    /**
     * Package-private so IntegrationsFragmentInjector can assign it. onCreate uses it right after
     * the injection call, so it must be set by then.
     */
    EventRepository integrationService;
    UserInfoStore userService;
    UserSessionManager sessionStore;

    ShortProfileFetcher shortProfileFetcher;

    /**
     * Kept apart from subscriptions so it can be replaced on its own. onCreate unsubscribes any
     * previous one before subscribing again.
     */
    private Subscription integrationsSubscription = null;
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Restored from saved state so that an integration passed in the arguments is opened only
     * once, even after the fragment is recreated.
     */
    private boolean pendingIntegrationSetup;
    /**
     * Loaded in onCreate. Most handlers call companyInfo.getId() and expect it to be non-null.
     */
    private Choice companyInfo;

    private ProgressDialogHelper progressHelper;

    PreferenceCategory integrationsCategory;
    Preference noIntegrationsPref;

    TwoStatePreference showInListPref;

    public IntegrationsFragment() {
        setHasOptionsMenu(true);
    }

    /**
     * Picks link text and a message for admins or for others, colors and underlines the whole link
     * text, and splices it over the first "%s" in the message. Example: message "Ask %s today"
     * with link "support" gives "Ask support today" with only "support" styled. The chosen message
     * must contain "%s".
     */
    private CharSequence buildStatusText(boolean forAdmin) {
        String placeholder;
        final SpannableString textSpan;

        if(forAdmin) {
            textSpan = new SpannableString(getString(ResourceIdsPrimary.integrations_admin_link));
            placeholder = getString(ResourceIdsPrimary.integrations_admin_message);
        } else {
            textSpan = new SpannableString(getString(ResourceIdsPrimary.integrations_concierge_link));
            placeholder = getString(ResourceIdsPrimary.integrations_concierge_message);
        }

        textSpan.setSpan(new ForegroundColorSpan(getResources().getColor(AppResources.link_color)), 0, textSpan.length(), 0);
        textSpan.setSpan(new UnderlineSpan(), 0, textSpan.length(), 0);
        int placeholderPos = placeholder.indexOf("%s");
        SpannableStringBuilder builder = new SpannableStringBuilder(placeholder);
        builder.replace(placeholderPos, placeholderPos+2, textSpan);

        return builder;
    }

    private void setupAdminDashboardPref() {
        // Blocks until the store emits its first UserInfo, so the store must emit at least one
        // value.
        final UserInfo userInfo = userService.observeUserInfo().first().toBlocking().first();
        noIntegrationsPref.setSummary(buildStatusText(userInfo.isAdmin()));
        noIntegrationsPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                return false;
            }
        });
        // This lambda is the listener left in place. It captures the userInfo read above, so admin
        // status is fixed at setup time.
        noIntegrationsPref.setOnPreferenceClickListener(preference -> onConciergeClicked(userInfo, preference));
    }

    /**
     * Builds a mailto URI with a URL-encoded subject and a body formatted with the company id and
     * the current user id, then opens it with ACTION_VIEW. Any failure to start, for example when
     * no app handles it, is only logged.
     */
    private void contactConcierge() {
        String mailTo = "mailto:support+premium@company.example?subject=" +
                        Uri.encode(getString(ResourceIdsPrimary.concierge_email_subject)) +
                        "&body=" +
                        Uri.encode(getString(ResourceIdsPrimary.concierge_email_body, companyInfo.getId(), sessionStore.getCurrentUserId()));

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mailTo));
            getActivity().startActivity(intent);
        } catch(Exception e) {
            AppLogger.errorWithException("Could not start intent for contacting concierge", e);
        }
    }

    /**
     * Returns true so the click counts as handled.
     */
    private boolean onConciergeClicked(UserInfo userInfo, Preference _preference) {
        if(userInfo.isAdmin()) {
            openAdminDashboard();
        } else {
            contactConcierge();
        }
        return true;
    }

    /**
     * Shows a progress dialog while fetching a token. The success path opens the dashboard with
     * the token; the error path still opens the base site. The subscription is also added to
     * subscriptions, so onDestroy stops it too.
     */
    void openAdminDashboard() {
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getString(ResourceIdsPrimary.opening_dashboard));
        progressDialog.show();

        Subscription subscription = shortProfileFetcher.fetchShortProfile()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        accessToken -> openDashboardWithToken(progressDialog, accessToken),
                        e -> onAdminTokenError(progressDialog, e)
                );

        subscriptions.add(subscription);

        // Dismissing the dialog, whether by the user or by either handler, unsubscribes the fetch,
        // so cancelling the dialog stops a pending request.
        progressDialog.setOnDismissListener(dialog -> subscription.unsubscribe());
    }

    /**
     * Dismissing first also unsubscribes through the dismiss listener, and then the dashboard URL
     * built from the token is opened.
     */
    private void openDashboardWithToken(ProgressDialog progressDialog, UserToken authToken) {
        progressDialog.dismiss();
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ApiUrls.withAuthIntegrations(authToken))));
    }

    /**
     * Logs the error and still opens ApiUrls.baseUrl without a token, so the user reaches the site
     * either way.
     */
    private void onAdminTokenError(ProgressDialog progressDialog, Throwable t) {
        AppLogger.errorWithException("Could not retrieve access token for opening admin dashboard", t);
        progressDialog.dismiss();
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ApiUrls.baseUrl)));
    }

    private boolean onIntegrationClicked(final DeviceSummary integration, Preference preference) {
        handleIntegrationClick(integration);
        return true;
    }

    private void onUpdateError(Throwable t) {
        progressHelper.dismissDialog();
        DialogUtils.showUnknownFailureDialog(getActivity());
    }

    private void onRemoveError(Throwable t) {
        progressHelper.dismissDialog();
        DialogUtils.showUnknownFailureDialog(getActivity());
    }

    /**
     * Passes the inverse of the new checked state to setEnabled, mirroring onCreate, which checks
     * the switch when the company is not hidden. Returning true lets the switch keep its new
     * state.
     */
    private boolean onShowInListChanged(Preference pref, Object newValue) {
        boolean isChecked = (Boolean)newValue;
        integrationService.setEnabled(companyInfo.getId(), !isChecked);
        return true;
    }

    private void onRemoveSuccess(Void v) {
        progressHelper.dismissDialog();
    }

    /**
     * Only true values reach here, because handleIntegrationClick filters out false.
     */
    private void onIntegrationConfirmed(DeviceSummary integration, Boolean isConfirmed) {
        removeIntegration(integration);
    }

    /**
     * Used for the integration passed in the arguments. A connected one is left alone; an
     * unconnected one starts a token request as if it had been tapped.
     */
    private void onIntegrationLoaded(DeviceSummary integration) {
        if(!integration.isConnected()) {
            requestAccessToken(integration);
        }
    }

    /**
     * The token reaches the host only if the activity implements IntegrationListener; otherwise
     * nothing more happens after the dialog closes.
     */
    private void onTokenReceived(DeviceSummary integration, String token) {
        progressHelper.dismissDialog();
        if(getActivity() instanceof IntegrationListener) {
            ((IntegrationListener)getActivity()).onIntegrationUpdated(integration.getId(), integration.getName(), token);
        }
    }

    private void onTokenError(Throwable e) {
        progressHelper.dismissDialog();
        DialogUtils.showUnknownFailureDialog(getActivity());
    }

    private void onUpdateSuccess(Void v) {
        progressHelper.dismissDialog();
    }

    public static IntegrationsFragment newInstance(long companyId) {
        // Zero means no integration, because newInstanceWithIntegration stores only ids above
        // zero.
        return newInstanceWithIntegration(companyId, 0);
    }

    public static IntegrationsFragment newInstanceWithIntegration(long companyId, long integrationId) {
        Bundle arguments = new Bundle();
        arguments.putLong("companyId", companyId);
        // Ids of zero or below are left out, so onCreate's containsKey check treats them as
        // absent.
        if(integrationId > 0) {
            arguments.putLong("integrationId", integrationId);
        }
        IntegrationsFragment fragment = new IntegrationsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that a recreated fragment does not open the integration from the arguments a
        // second time.
        outState.putBoolean("hasSetupPendingIntegration", pendingIntegrationSetup);
    }

    private void handleIntegrationClick(final DeviceSummary integration) {
        if(integration.isConnected()) {
            // Connected integrations go through a yes/no dialog and are removed only on yes.
            // Unconnected ones go straight to a token request.
            subscriptions.add(createConfirmation(integration.getName())
                    .filter(isConfirmed -> isConfirmed)
                    .subscribe(isConfirmed -> onIntegrationConfirmed(integration, isConfirmed)));
        } else {
            requestAccessToken(integration);
        }
    }

    private void removeIntegration(DeviceSummary integration) {
        // Removal goes through createItem. Both success and error dismiss the progress dialog, and
        // an error also shows a generic failure dialog.
        progressHelper.setMessageResource(ResourceIdsPrimary.disconnecting_integration);
        subscriptions.add(integrationService.createItem(companyInfo.getId(), integration.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> onRemoveSuccess(v), e -> onRemoveError(e)));
    }

    private void requestAccessToken(DeviceSummary integration) {
        // The token comes from fetchRange and goes to onTokenReceived; an error closes the dialog
        // and shows a generic failure dialog.
        progressHelper.setMessageResource(ResourceIdsPrimary.please_wait);
        subscriptions.add(integrationService.fetchRange(companyInfo.getId(), integration.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(token -> onTokenReceived(integration, token), e -> onTokenError(e)));
    }

    /**
     * Wraps the dialog in an Observable that emits one boolean and then completes. Each
     * subscription shows a new dialog.
     */
    private Observable<Boolean> createConfirmation(final String integrationName) {
        return Observable.create(subscriber -> showConfirmDialog(integrationName, subscriber));
    }

    private void showConfirmDialog(String integrationName, final Subscriber<? super Boolean> subscriber) {
        AlertDialog dialog = DialogUtils.createAlertBuilder(getActivity())
                .setMessage(getString(ResourceIdsPrimary.integration_disconnect_confirmation, integrationName))
                .setNegativeButton(ResourceIdsPrimary.cancel, (dialog1, which) -> {
                    subscriber.onNext(false);
                    subscriber.onCompleted();
                })
                .setPositiveButton(ResourceIdsPrimary.disconnect, (dialog12, which) -> {
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                })
                .create();
        // Ties dismissal to the subscriber, so unsubscribing, as onDestroy does through
        // subscriptions, closes a dialog that is still open.
        subscriber.add(Subscriptions.create(dialog::dismiss));
        dialog.show();
    }

    /**
     * Picasso holds targets only weakly, so this set keeps each PreferenceIconTarget reachable
     * until its icon arrives. It is cleared on each refresh and in onDestroy.
     */
    Set<Target> iconTargets = new HashSet<>();

    /**
     * Rebuilds the category from scratch each time the list emits. An empty list shows only
     * noIntegrationsPref. Each entry gets a name, a connection summary, a click handler and an
     * icon loaded at a fixed size, with the same placeholder used while loading and on failure.
     */
    private void showIntegrations(List<DeviceSummary> integrations) {
        integrationsCategory.removeAll();
        iconTargets.clear();
        if(integrations.size() == 0) {
            integrationsCategory.addPreference(noIntegrationsPref);
        } else {
            for(final DeviceSummary integration : integrations) {
                Preference pref = new Preference(getActivity());
                pref.setLayoutResource(LayoutIds.preference_integration);
                pref.setTitle(integration.getName());
                pref.setSummary(integration.isConnected() ? ResourceIdsPrimary.integration_connected : ResourceIdsPrimary.integration_not_connected);
                pref.setOnPreferenceClickListener(
                        preference -> onIntegrationClicked(integration, preference)
                );

                PreferenceIconTarget target = new PreferenceIconTarget(pref);
                iconTargets.add(target);

                Picasso.with(getActivity()).load(integration.getIconPath())
                        .resizeDimen(DimenRes.integration_icon_size, DimenRes.integration_icon_size)
                        .centerCrop()
                        .placeholder(DrawableIds.integration_placeholder)
                        .error(DrawableIds.integration_placeholder)
                        .into(target);
                integrationsCategory.addPreference(pref);
            }
        }

        for(DeviceSummary integration : integrations) {
            AppLogger.debug(integration.getName());
        }
    }

    /**
     * Called from outside to send a named update for an integration. It uses companyInfo, so
     * onCreate must have loaded it first.
     */
    public void updateIntegration(long integrationId, String integrationName) {
        progressHelper.setMessageResource(ResourceIdsPrimary.please_wait);
        subscriptions.add(
                integrationService.createNamedItem(companyInfo.getId(), integrationId, integrationName)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(v -> onUpdateSuccess(v), e -> onUpdateError(e))
        );
    }

    public void showErrorDialog(String type, String description) {
        String errorMessage = getString(ResourceIdsPrimary.integration_error_message);
        // The detail is appended only for a non-empty description. Example: type "auth" and
        // description "denied" add a blank line and then "(auth: denied)".
        if(description != null && description.length() > 0) {
            errorMessage += "\n\n(" + type + ": " + description + ")";
        }

        DialogUtils.showMessageDialog(getActivity(), getString(ResourceIdsPrimary.integration_error_title), errorMessage);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // onCreate uses showInListPref and noIntegrationsPref after super.onCreate, so these
        // lookups must have run by then.
        addPreferencesFromResource(ResourceIdsTertiary.integration_preferences);
        integrationsCategory = (PreferenceCategory)findPreference("integrations");
        noIntegrationsPref = findPreference("no_integrations");
        showInListPref = (TwoStatePreference)findPreference("pref_show_in_list");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order is: super, then injection, restore of the flag, the progress helper, and a
        // blocking company read. If the company is null, the method returns before the list
        // subscription, the switch and the admin entry are set up.
        super.onCreate(savedInstanceState);
        ((HaystackApplication)getActivity().getApplication()).getAppComponent().injectIntegrationsFragment(this);

        if(savedInstanceState != null) {
            pendingIntegrationSetup = savedInstanceState.getBoolean("hasSetupPendingIntegration");
        }

        progressHelper = new ProgressDialogHelper();
        progressHelper.setDialog(new ProgressDialog(getActivity()));

        // Blocks on the first emitted company. A missing "companyId" argument makes getLong return
        // 0.
        companyInfo = integrationService.getEvent(getArguments().getLong("companyId")).toBlocking().first();
        if(companyInfo == null) {
            return;
        }

        // Drops any earlier list subscription before replacing it, so only one stays active.
        RxUtils.unsubscribeQuietly(integrationsSubscription);
        integrationsSubscription = integrationService.getItems(companyInfo.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showIntegrations,
                        e -> AppLogger.errorWithException("Could not load integrations", e));

        showInListPref.setChecked(!companyInfo.isHidden());
        showInListPref.setOnPreferenceChangeListener((preference, newValue) -> onShowInListChanged(preference, newValue));

        // Runs only when an id was passed and has not been handled yet. The key is removed and the
        // flag set before the asynchronous load, so the integration is handled once.
        if(getArguments().containsKey("integrationId") && !pendingIntegrationSetup) {
            long integrationId = getArguments().getLong("integrationId");
            getArguments().remove("integrationId");
            pendingIntegrationSetup = true;
            subscriptions.add(
                    integrationService.getItem(companyInfo.getId(), integrationId)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::onIntegrationLoaded, e -> {
                                AppLogger.errorWithException("Could not load integration", e);
                                DialogUtils.showUnknownFailureDialog(getActivity());
                            })
            );
        }

        // Runs last and blocks on user info, as described in setupAdminDashboardPref.
        setupAdminDashboardPref();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // An unsubscribed CompositeSubscription also unsubscribes anything added to it later, so
        // late adds from callbacks do not keep running. Clearing iconTargets drops the strong
        // references to pending icon loads.
        RxUtils.unsubscribeQuietly(integrationsSubscription);
        subscriptions.unsubscribe();
        subscriptions.clear();

        iconTargets.clear();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        if(getActivity() instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
            // The title is set only when the host has a support action bar and the company was
            // loaded.
            if(actionBar != null && companyInfo != null) {
                actionBar.setTitle(companyInfo.getName());
            }
        }
    }

    /**
     * Implemented by the host activity to receive the access token for an integration being
     * connected.
     */
    public interface IntegrationListener {
        public void onIntegrationUpdated(long id, String integrationName, String accessToken);
    }
}

/*
 * Hosts the settings screen. On first creation it places a SettingsFragment tagged "settings" in
 * the content area and, when the intent names a company, stacks an IntegrationsFragment tagged
 * "companySettings" above it once. Fragment callbacks lead here to start password, email, account
 * deletion, integration and sign-in flows under request codes 34 to 40, and onActivityResult
 * routes each code back to a handler. Password, email and deletion steps first check
 * authManager.isTokenValid and otherwise go through reauthentication, whose password result reruns
 * the same step. The activity listens for session changes from onCreate to onDestroy and finishes
 * when one arrives.
 */
package com.alviRel.haystack.activities.settings;

import app.account.UserSessionManager;
import app.activity.injection.BaseActivity;
import app.resources3.ResourceIdsPrimary;
import app.signin.method.ProviderClickListener;
import app.ui.IntegrationsFragment;
import app.util2.AppLogger;
import com.alviRel.haystack.utils.DialogUtils;


import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alviRel.haystack.activities.PremiumActivity;
import com.alviRel.haystack.ui.IntegrationAuthActivity;
import com.alviRel.haystack.ui.changeEmail.ChangeEmailActivity;
import com.alviRel.haystack.ui.changePassword.ChangePasswordActivity;
import com.alviRel.haystack.ui.reauthenticate.ReauthenticateActivityArgs;
import com.alviRel.haystack.ui.reauthenticate.ReauthenticateResult;
import com.alviRel.haystack.ui.signIn.SignInActivity;
import com.alviRel.haystack.ui.signIn.providers.ProviderID;
import dagger.android.AndroidInjection;

public class SettingsActivity extends BaseActivity implements SettingsFragment.Listener, IntegrationsFragment.IntegrationListener, ProviderClickListener, UserSessionManager.SessionListener {

    /**
     * Saved in onSaveInstanceState so the company IntegrationsFragment is pushed only once, even
     * after recreation.
     */
    private boolean hasOpenedPendingCompany;

    UserSessionManager authManager;

    public SettingsActivity() {
        super("settings");
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, SettingsActivity.class);
    }

    /**
     * onCreate reads both extras; a missing setupIntegration value reads as 0.
     */
    public static Intent createCompanyIntent(Context context, long companyId, long integrationId) {
        return createIntent(context).putExtra("openCompany", companyId).putExtra("setupIntegration", integrationId);
    }

    private void onChangePasswordResult(int result, Intent data) {
        if (result == RESULT_OK) {
            showMessage(ResourceIdsPrimary.password_changed_message);
        }
    }

    private void onChangeEmailResult(int result, Intent data) {
        if (result == RESULT_OK) {
            // The changedPassword extra picks the combined email-and-password message; without it
            // the email-only message is shown.
            boolean changedPassword = data.getBooleanExtra("changedPassword", false);
            showMessage(changedPassword ? ResourceIdsPrimary.email_and_password_changed_message : ResourceIdsPrimary.email_changed_message);
        }
    }

    private void onIntegrationResult(int result, Intent data) {
        // Results are used only when the fragment tagged "companySettings" is an
        // IntegrationsFragment; otherwise they are dropped. RESULT_OK passes the integration id
        // (default 0) and code, and the custom code 2 passes the error and its description.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("companySettings");
        if (fragment != null && fragment instanceof IntegrationsFragment) {
            if (result == RESULT_OK) {
                long integrationId = data.getLongExtra("integrationId", 0);
                String code = data.getStringExtra("code");
                ((IntegrationsFragment) fragment).updateIntegration(integrationId, code);
            }
            else if (result == 2) {
                String errorMessage = data.getStringExtra("error");
                String description = data.getStringExtra("errorDescription");
                ((IntegrationsFragment) fragment).showErrorDialog(errorMessage, description);
            }
        }
    }

    private void onReauthenticateResult(int requestCode, ReauthenticateResult result) {
        // Only a PasswordResult reruns a step; 36 maps to the password change, 37 to the email
        // change and 40 to the deletion path, and other results do nothing.
        if (result instanceof ReauthenticateResult.PasswordResult) {
            switch (requestCode) {
                case 36:
                    startChangePassword();
                    break;
                case 37:
                    startChangeEmail();
                    break;
                case 40:
                    reloadSettings();
                    break;
            }
        }
    }

    private void reloadSettings() {
        // A valid token shows the delete-account dialog on the fragment tagged "settings";
        // otherwise reauthentication runs under code 40, and its success calls this method again.
        if (authManager.isTokenValid()) {
            ((SettingsFragment) getSupportFragmentManager().findFragmentByTag("settings")).showDeleteAccountDialog();
        }
        else {
            startReauthentication(40, getString(ResourceIdsPrimary.delete_account_reauth_message));
        }
    }

    private void startReauthentication(int requestCode, String text) {
        startActivityForResult(new ReauthenticateActivityArgs(text).createIntent(this), requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 34:
                onIntegrationResult(resultCode, data);
                break;
            case 35:
                // A successful sign-in started from onProviderSelected finishes the settings
                // screen.
                if (resultCode == RESULT_OK) {
                    finish();
                }
                onReauthenticateResult(requestCode, ReauthenticateResult.Companion.fromResult(resultCode, data));
                break;
            case 36:
            case 37:
            case 40:
                onReauthenticateResult(requestCode, ReauthenticateResult.Companion.fromResult(resultCode, data));
                break;
            case 38:
                onChangeEmailResult(resultCode, data);
                break;
            case 39:
                onChangePasswordResult(resultCode, data);
                break;
            // Any other request code is only logged.
            default:
                AppLogger.warn("Result not handled");
                break;
        }
    }

    @Override
    public void onIntegrationUpdated(long integrationId, String type, String code) {
        startActivityForResult(IntegrationAuthActivity.createIntent(this, integrationId, type, code), 34);
    }

    private void startChangePassword() {
        // A valid token opens the password screen under code 39; otherwise reauthentication runs
        // under 36 and, on success, returns here.
        if (authManager.isTokenValid()) {
            startActivityForResult(new Intent(this, ChangePasswordActivity.class), 39);
        }
        else {
            startReauthentication(36, getString(ResourceIdsPrimary.change_password_reauth_message));
        }
    }

    private void startChangeEmail() {
        // Same pattern as startChangePassword: code 38 for the email screen, 37 for
        // reauthentication.
        if (authManager.isTokenValid()) {
            startActivityForResult(new Intent(this, ChangeEmailActivity.class), 38);
        }
        else {
            startReauthentication(37, getString(ResourceIdsPrimary.change_email_reauth_message));
        }
    }

    private void showMessage(int messageResource) {
        DialogUtils.createAlertBuilder(this).setMessage(messageResource).setPositiveButton(ResourceIdsPrimary.dialog_positive, null).show();
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Pops the company or scanner language fragment first; the activity finishes only when the
        // back stack is empty.
        if (!fragmentManager.popBackStackImmediate()) {
            supportFinishAfterTransition();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so session callbacks arrive only while the
        // activity exists.
        authManager.addSessionListener(this);
        if (savedInstanceState != null) {
            hasOpenedPendingCompany = savedInstanceState.getBoolean("hasOpenedPendingCompany");
        }
        String preference = getIntent().getStringExtra("openPreference");
        // The fragment manager restores the fragment on recreation, so it is added only on first
        // creation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, SettingsFragment.newInstance(preference), "settings").commit();
        }

        // The saved flag guards this step: on first creation with openCompany it becomes true and
        // is saved, so after a rotation the restored true skips a second push.
        if (getIntent().hasExtra("openCompany") && !hasOpenedPendingCompany) {
            hasOpenedPendingCompany = true;
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, IntegrationsFragment.newInstanceWithIntegration(getIntent().getLongExtra("openCompany", 0), getIntent().getLongExtra("setupIntegration", 0)),
                    "companySettings").addToBackStack(null).commit();
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        authManager.removeSessionListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up button behaves like back: pop a stacked fragment, else finish.
            case android.R.id.home:
                FragmentManager fragmentManager = getSupportFragmentManager();
                if (!fragmentManager.popBackStackImmediate()) {
                    supportFinishAfterTransition();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onCompanySelected(SettingsFragment fragment, long companyId) {
        // Added to the back stack so back returns to the settings list.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, IntegrationsFragment.newInstance(companyId), "companySettings").addToBackStack(null).commit();
    }

    @Override
    public void onScanLanguagesRequested(SettingsFragment fragment) {
        // Uses the open transition and the back stack, so back returns to the settings list.
        getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).replace(android.R.id.content, new ScannerLanguagesSettingsFragment()).addToBackStack(null).commit();
    }

    @Override
    public void onDeleteAccountRequested(SettingsFragment fragment) {
        reloadSettings();
    }

    @Override
    public void onCreateCompanyRequested(SettingsFragment fragment, String company) {
        startActivity(PremiumActivity.newIntent(this, company));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("hasOpenedPendingCompany", hasOpenedPendingCompany);
    }

    @Override
    public void onSessionChanged() {
        // runOnUiThread makes finish run on the main thread whatever thread delivers the callback.
        runOnUiThread(this::finish);
    }

    @Override
    public void onProviderSelected(ProviderID provider) {
        // Request code 35 is handled in onActivityResult.
        startActivityForResult(SignInActivity.createIntent(this, provider), 35);
    }

    @Override
    public void onChangePasswordRequested(SettingsFragment fragment) {
        startChangePassword();
    }

    @Override
    public void onChangeEmailRequested(SettingsFragment fragment) {
        startChangeEmail();
    }
}

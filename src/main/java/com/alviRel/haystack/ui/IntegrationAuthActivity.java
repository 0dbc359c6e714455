/*
 * Hosts a WebAuthFragment that runs a web sign-in for one integration and turns the outcome into
 * an activity result. createIntent packs the title, auth URL and integration id. The fragment's
 * callbacks replace the default cancelled result, carry the same id back, and finish the activity.
 */
package com.alviRel.haystack.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.resources3.ResourceIdsPrimary;

import app.util2.AvatarCoverHelper;

import app.activity.injection.BaseActivity;

public class IntegrationAuthActivity extends BaseActivity implements WebAuthFragment.AuthResultListener {

    public IntegrationAuthActivity() {
        super("integrationAuth");
    }

    public static Intent createIntent(Context context, long integrationId, String title, String url) {
        return new Intent(context, IntegrationAuthActivity.class)
            .putExtra("title", title)
            .putExtra("authUrl", AvatarCoverHelper.checkNotNull(url, "authUrl is null"))
            .putExtra("integrationId", integrationId);
    }

    private void setCancelResult() {
        setResult(Activity.RESULT_CANCELED, new Intent()
            .putExtra("integrationId", getIntent().getLongExtra("integrationId", 0))
        );
    }

    @Override
    public void onAuthError(String code, String description) {
        // Result code 2 is a custom value apart from RESULT_OK (-1) and RESULT_CANCELED (0), so
        // callers can tell an auth error from a cancel.
        setResult(2, new Intent()
            .putExtra("integrationId", getIntent().getLongExtra("integrationId", 0))
            .putExtra("error", code)
            .putExtra("errorDescription", description)
        );
        finish();
    }

    @Override
    public void onAuthSuccess(String code) {

        setResult(Activity.RESULT_OK, new Intent()
            .putExtra("integrationId", getIntent().getLongExtra("integrationId", 0))
            .putExtra("code", code)
        );
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes cancelled the default, so leaving before the fragment reports back still returns
        // RESULT_CANCELED with the id, which falls back to 0 if the extra is absent.
        setCancelResult();
        WebAuthFragment fragment;
        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            fragment = WebAuthFragment.newInstance(getIntent().getStringExtra("authUrl"));
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(ResourceIdsPrimary.INTEGRATION_TITLE, getIntent().getStringExtra("title")));
        }
    }
}

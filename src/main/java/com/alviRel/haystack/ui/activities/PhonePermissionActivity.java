/*
 * Screen that obtains the READ_PHONE_STATE and PROCESS_OUTGOING_CALLS permissions and finishes
 * with RESULT_OK once both are held. checkPermissionsAndFinish runs in onCreate, onStart and
 * onResume, so the screen also closes when the user comes back after granting them elsewhere. A
 * click on the bound view emits into enableSubject, which RxPermissions.ensure turns into a
 * permission request whose outcome goes to a PhoneRequestHandler. That handler's
 * onPermissionGranted sets the same result and finishes.
 */
package com.alviRel.haystack.ui.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.alviRel.haystack.activities.BaseActivity;
import com.alviRel.haystack.ui.PhoneRequestHandler;

import io.intercom.android.R;

import rx.subjects.PublishSubject;

public class PhonePermissionActivity extends BaseActivity {

    /**
     * Both entries must be granted before the screen reports success; checkPermissionsAndFinish
     * and the RxPermissions request share this one array.
     */
    private static final String[] requiredPermissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.PROCESS_OUTGOING_CALLS
    };

    public static Intent createIntent(Context context) {
        return new Intent(context, PhonePermissionActivity.class);
    }

    public PhonePermissionActivity() {
        super("PHONE Permission");
    }

    @BindView(R.id.toolbar) Toolbar toolbar;

    PhoneRequestHandler phoneRequestHandler;
    PublishSubject<Void> enableSubject = PublishSubject.create();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // finish() does not stop onCreate, so even when both permissions are already held the
        // layout, bindings and subscription below are still set up.
        checkPermissionsAndFinish();

        setContentView(2131427361);

        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.b(true);
            actionBar.a(true);
            actionBar.a((CharSequence) null);
        }

        this.phoneRequestHandler = new PhoneRequestHandler(this) {
            @Override
            protected void onPermissionGranted() {
                setResult(RESULT_OK);
                finish();
            }
        };

        // PublishSubject replays nothing, so only clicks after this subscription reach the
        // handler; creating it in onCreate means it exists before any click can arrive.
        enableSubject.compose(new RxPermissions(this).ensure(requiredPermissions)).subscribe(phoneRequestHandler);
    }

    @Override
    protected void onStart() {
        super.onStart();
        checkPermissionsAndFinish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkPermissionsAndFinish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation finishes without calling setResult, so the caller gets the default
        // RESULT_CANCELED.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(2131296614)
    void enable() {
        enableSubject.a_(null);
    }

    /**
     * Returns at the first permission not granted. For example, with READ_PHONE_STATE granted but
     * PROCESS_OUTGOING_CALLS denied, the loop returns on the second entry and the screen stays
     * open.
     */
    private void checkPermissionsAndFinish() {
        for (String permission : requiredPermissions) {
            if (ActivityCompat.checkSelfPermission((Context) this, permission) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        setResult(RESULT_OK);
        finish();
    }

}

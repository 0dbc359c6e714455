/*
 * Entry activity for sign-in: it builds its presenter through AsyncValueLoader, attaches itself as
 * the presenter's view, then adds the sign-in fragment on a fresh launch. When the sign-in flow
 * reports completion, it starts the intent passed in the "forwardingIntent" extra if that intent
 * passes the checks in getForwardingIntent, otherwise opens the cards list, and finishes in both
 * cases. Activity results are routed to the injected ActivityLauncher, which is attached in
 * onCreate and detached in onDestroy.
 */
package com.alviRel.haystack.ui.signIn;

import app.ui.ActivityLauncher;
import app.ui.AsyncValueLoader;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import app.util2.DefaultNavigator;

import app.account.UserSessionManager;

import app.di.GenericProvider;

import app.activity.injection.BaseActivity;

import app.haystack.edit.ListingsRepository;

import di.factory.SignInFragment;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends BaseActivity implements GenericProvider<SignInComponentProvider>, SignInFragmentListener {

    /**
     * Package-visible so that SplashActivityInjector can assign these fields directly.
     */
    ListingsRepository listingsRepository;

    ActivityLauncher activityLauncher;

    UserSessionManager userSessionManager;

    private boolean showSplash = false;
    private SignInComponentProvider presenter;

    public SplashActivity() {
        super("splash");
    }

    private AsyncValueLoader.ValueSupplier<SignInComponentProvider> presenterFactory() {
        return this::createPresenter;
    }

    /**
     * Returns null when the launching intent carries no "forwardingIntent" extra, or when that
     * extra does not resolve to an exported activity of this app.
     */
    private Intent getForwardingIntent() {
        Intent intent = getIntent().getParcelableExtra("forwardingIntent");
        if (intent == null) {
            return null;
        }
        ActivityInfo target = intent.resolveActivityInfo(getPackageManager(), 0);
        if (target == null || !target.exported || !getPackageName().equals(target.packageName)) {
            return null;
        }
        // Pinning the component to the resolved activity means startActivity cannot later resolve
        // the intent to a different target.
        intent.setComponent(new ComponentName(target.packageName, target.name));
        // With the grant flags stripped, starting the forwarded intent gives the target no read,
        // write, persistable or prefix URI access through it.
        intent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
        return intent;
    }

    private SignInComponentProvider createPresenter() {
        return createComponent().splashComponent();
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, SplashActivity.class);
    }

    @Override
    public SignInComponentProvider get() {
        // Null until onCreate has assigned the presenter.
        return presenter;
    }

    @Override
    public void onFlowFinished() {
        Intent intent = getForwardingIntent();
        if (intent != null) {
            startActivity(intent);
        }
        else {
            DefaultNavigator.INSTANCE.openCardsList(this);
        }
        // Finishing after either branch takes the splash off the back stack.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on so flows started through activityLauncher can complete.
        activityLauncher.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is obtained and given its view before super.onCreate, so it is ready
        // before the base activity and any restored fragments are created.
        presenter = AsyncValueLoader.loadForActivity(this, presenterFactory());
        presenter.attachView(this);
        super.onCreate(savedInstanceState);
        activityLauncher.attachActivity(this);

        // On a restore the fragment manager brings back the existing sign-in fragment, so adding
        // it again would create a duplicate; a signed-in user sent on (attachView) needs none.
        if (savedInstanceState == null && !isFinishing()) {
            getSupportFragmentManager()
                .beginTransaction()
                .add(android.R.id.content, SignInFragment.Companion.newInstance(), null)
                .commit();
        }

        // True only on a fresh launch; onStart clears it the first time it runs.
        showSplash = savedInstanceState == null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachActivity in onCreate.
        activityLauncher.detach();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (showSplash) {
            showSplash = false;
        }
    }
}

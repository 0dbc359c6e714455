/*
 * Full-screen activity that hosts the card capture flow. On first creation it builds a
 * CardCapturePresenter from the "frontOutput" and "backOutput" Uri extras set by createIntent and
 * registers it under the "headless" tag. After that it acts as the presenter's Listener, turning
 * each callback into an activity result and finishing. A capture returns RESULT_OK with an
 * optional doubleSided extra, a vCard returns code 2, and a saved image returns code 1. Each
 * finish resets the scanner-opened count that onCreate increments.
 */
package com.alviRel.haystack.ui.cardCapture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;

import com.alviRel.haystack.R;
import com.alviRel.haystack.activities.BaseActivity;
import com.alviRel.haystack.common.UserMessagesAccordingUsage;
import com.alviRel.haystack.di.BaseComponent;

import java.net.URI;

public class CardCaptureActivity extends BaseActivity implements CardCapturePresenter.Listener {
    /**
     * Set from outside by CardCaptureActivity_MembersInjector; both onCreate and finish call into
     * it.
     */
    UserMessagesAccordingUsage userMessages;

    public CardCaptureActivity() {
        super("scan_internal");
    }

    @Override
    public void onVCardReady(CardCapturePresenter presenter, String vcard) {
        // Result code 2 with the text in the "vcard" extra separates a vCard result from the image
        // result (code 1) and the capture result (RESULT_OK).
        final Intent data = new Intent(Intent.ACTION_VIEW);
        data.putExtra("vcard", vcard);
        setResult(2, data);
        finish();
    }

    @Override
    public void onImageSaved(CardCapturePresenter presenter, URI uri) {
        // Code 1 carries the saved image as the intent data, converted from java.net.URI to an
        // Android Uri through its string form.
        setResult(
                1,
                new Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString()))
        );

        finish();
    }

    /**
     * Both Uris are read back in onCreate and passed into the presenter's arguments, where
     * saveImages writes the captured sides to them.
     */
    public static Intent createIntent(Context context, Uri frontFile, Uri backFile) {
        return new Intent(context, CardCaptureActivity.class)
                .putExtra("frontOutput", frontFile)
                .putExtra("backOutput", backFile);
    }

    @Override
    public void finish() {
        // Because the reset sits in the override, every path that ends the activity resets the
        // count, including each listener callback.
        super.finish();
        userMessages.resetScannerOpenedCount();
    }

    @Override
    public void onCardCaptured(
            CardCapturePresenter presenter,
            boolean hasBothSides) {
        final Intent data = new Intent();
        // The extra is added only when true, so a caller reading it needs a default of false for
        // single-sided captures.
        if (hasBothSides) {
            data.putExtra("doubleSided", true);
        }
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        final FragmentManager fm = getSupportFragmentManager();

        // Only on this branch is a new presenter built from the extras that createIntent set;
        // otherwise the one under "headless" stays in place.
        if (fm.f0("headless") == null) {
            final Intent intent = getIntent();
            final CardCapturePresenter p = CardCapturePresenter.newInstance(
                    intent.getParcelableExtra("frontOutput"),
                    intent.getParcelableExtra("backOutput")
            );

            fm.l()
                    .f(p, "headless")
                    .m();
        }

        setContentView(R.layout.activity_card_capture);
        // Counted on every onCreate and paired with the reset in finish.
        userMessages.incrementScannerOpenedCount();
    }

    @Override
    protected void onComponentReady(BaseComponent component) {
        component.injectCardCaptureActivity(this);
    }
}

/*
 * Hosts card capture and turns each capture outcome into an activity result. On first creation a
 * feature flag picks either the portrait capture fragment or, in landscape, a headless fragment
 * plus a capture UI fragment; the activity implements the callback interfaces of both fragment
 * kinds. Every callback sets a result and finishes, and finish reports to the injected status
 * object, which is also told when the activity is created.
 */
package com.alviRel.haystack.ui.cardCapture

import config.FeatureFlagKeys
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import app.featureflag.FeatureFlagSource
import app.state.AccountStatus
import cardcapture.portrait.CardCaptureFragment as PortraitCardCaptureFragment

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment

import java.net.URI

import javax.inject.Inject

/**
 * Activity for capturing a card.
 */
class CardCaptureActivity : AppCompatActivity(),
  CardCaptureHeadlessFragment.HostCallbacks,
  PortraitCardCaptureFragment.CardCaptureListener,
  HasAndroidInjector {
  @Inject lateinit var featureFlags: FeatureFlagSource

  @Inject lateinit var androidInjector: DispatchingAndroidInjector<Any>

  /**
   * Told onCreated at the end of every onCreate and onFinished after every finish call.
   */
  @Inject lateinit var userMessages: AccountStatus

  /**
   * The landscape and portrait success paths both return RESULT_OK with the same "doubleSided"
   * extra, so the caller need not know which capture UI ran.
   */
  override fun onPhotosSaved(presenter: CardCaptureHeadlessFragment, doubleSided: Boolean) {
    setResult(RESULT_OK, Intent().putExtra("doubleSided", doubleSided))
    finish()
  }

  override fun onCardCaptured(presenter: PortraitCardCaptureFragment, doubleSided: Boolean) {
    setResult(RESULT_OK, Intent().putExtra("doubleSided", doubleSided))
    finish()
  }

  override fun onCancel(presenter: PortraitCardCaptureFragment) {
    setResult(RESULT_CANCELED)
    finish()
  }

  /**
   * Result code 1 differs from RESULT_OK (-1) and RESULT_CANCELED (0); the java.net.URI is
   * converted to an Android Uri through its string form to become the intent data.
   */
  override fun onFileSelected(presenter: PortraitCardCaptureFragment, uri: URI) {
    setResult(
      1,
      Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString()))
    )
    finish()
  }

  /**
   * Every result path ends here, so onFinished runs once per finish call, after the framework
   * finish.
   */
  override fun finish() {
    super.finish()
    userMessages.onFinished()
  }

  /**
   * Result code 2 marks a scanned vCard, carried in the "vcard" extra rather than as intent data.
   */
  override fun onError(presenter: CardCaptureHeadlessFragment, vCard: String) {
    setResult(2, Intent(Intent.ACTION_VIEW).putExtra("vcard", vCard))
    finish()
  }

  override fun onUriReady(presenter: CardCaptureHeadlessFragment, uri: URI) {
    setResult(
      1,
      Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString()))
    )
    finish()
  }

  override fun onVCardScanned(presenter: PortraitCardCaptureFragment, vCard: String) {
    setResult(2, Intent(Intent.ACTION_VIEW).putExtra("vcard", vCard))
    finish()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Injection runs before super.onCreate so the injected fields are set before any restored
    // fragment asks for its injector.
    AndroidInjection.inject(this)
    super.onCreate(savedInstanceState)

    WindowCompat.getInsetsController(window, this.window.decorView).hide(WindowInsetsCompat.Type.systemBars())

    // After recreation the fragment manager restores the fragments itself, so they are added only
    // on a fresh start; the orientation is also set only here.
    if (savedInstanceState == null) {
      val fragment : Fragment =
        if(featureFlags.isEnabled(FeatureFlagKeys.PORTRAIT_CARD_CAPTURE)) {
          requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
          PortraitCardCaptureFragment.create()
        } else {
          requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
          // Add the headless fragment first.
          val headlessCapture =
            CardCaptureHeadlessFragment.newInstance(
              IntentCompat.getParcelableExtra(intent, "frontOutput", Uri::class.java),
              IntentCompat.getParcelableExtra(intent, "backOutput", Uri::class.java)
          )
          // commitNow attaches the headless fragment synchronously, so it is in place before the
          // capture UI fragment's transaction is queued.
          supportFragmentManager.run {
            beginTransaction()
              .add(headlessCapture, "headless")
              .commitNow()
          }

          // The capture UI fragment.
          CaptureFragment.newInstance()
        }
      // Both branches put their UI fragment in the content view under the "cardCapture" tag with
      // an asynchronous commit.
      supportFragmentManager
        .beginTransaction()
        .add(android.R.id.content, fragment, "cardCapture")
        .commit()
    }

    userMessages.onCreated()
  }

  override fun androidInjector(): AndroidInjector<Any> = androidInjector

  companion object {
      /**
       * Builds the intent to launch this activity with.
       * @param context Context to launch with.
       * @param frontOutput Output URI for the front of the card.
       * @param backOutput Output URI for the back of the card.
       * @return Intent to launch with.
       */
      @JvmStatic
      fun createIntent(context: Context, frontOutput : Uri, backOutput : Uri) =
              Intent(context, CardCaptureActivity::class.java)
                      .putExtra("frontOutput", frontOutput)
                      .putExtra("backOutput", backOutput)
  }
}

/*
 * Runs the platform speech recognizer from a headless, retained fragment and reports the
 * recognized phrases as an Rx Single. startDictation stores the subscriber and launches the
 * recognizer activity; onActivityResult later completes that stored subscriber, and unsubscribing
 * clears it. getOrCreate reuses the fragment found under a fixed tag, so the same instance and its
 * pending subscriber carry over when the activity is recreated.
 */
package com.alviRel.haystack.ui.cardDetails

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.IntentSender
import android.speech.RecognizerIntent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.alviRel.haystack.utils.Logger
import rx.Single
import rx.SingleSubscriber

class DictationServiceFragment : Fragment(), DictationService {

    /**
     * Subscriber of the dictation in progress; null when none is pending.
     */
    private var singleSubscriber: SingleSubscriber<in List<String>>? = null

    init {
        // prevents recreation of fragment on rotation
        retainInstance = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored here, and the request code is not checked.
        if (resultCode == Activity.RESULT_OK) {
            singleSubscriber?.onSuccess(data!!.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS))
        }
    }

    override fun startDictation(): Single<List<String>> =
            Single.create<List<String>> { sub ->
                singleSubscriber = sub
                try {
                    val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                            .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)

                    // The result comes back through this fragment's onActivityResult above, not
                    // through the activity's.
                    startActivityForResult(intent, 0)
                } catch (ex: ActivityNotFoundException) {
                    Logger.errorWithThrowable("Could not start dictation intent", ex)
                    sub.onError(ex)
                } catch (ex: IntentSender.SendIntentException) {
                    Logger.errorWithThrowable("Could not start dictation intent", ex)
                    sub.onError(ex)
                }
            }.doOnUnsubscribe({ singleSubscriber = null })

    companion object {

        /**
         * @return an existing fragment retrieved from the fragment manager, or a new one
         * if there is none
         */
        fun getOrCreate(activity: FragmentActivity): DictationServiceFragment {
            val fm = activity.supportFragmentManager
            // The interface's simple name is the tag, so the lookup and the add use the same key.
            val tag = DictationService::class.simpleName
            val existing = fm.findFragmentByTag(tag) as DictationServiceFragment?
            return if (existing != null) {
                existing
            } else {
                DictationServiceFragment().apply {
                    // commit schedules the add rather than running it at once, so
                    // findFragmentByTag sees this fragment only after the transaction has run.
                    fm.beginTransaction()
                            .add(this, tag)
                            .commit()
                }
            }
        }
    }
}

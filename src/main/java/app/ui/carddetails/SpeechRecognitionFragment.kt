/*
 * Runs the platform speech recognizer from a headless fragment and reports the recognized phrases
 * through an RxJava Single. Subscribing to speechResults stores the subscriber and launches the
 * recognition activity. onActivityResult later hands the result list to that stored subscriber,
 * and unsubscribing clears it. The fragment instance is retained across configuration changes, so
 * a pending subscriber survives activity recreation.
 */
package app.ui.carddetails

import android.app.Activity.RESULT_OK
import android.content.ActivityNotFoundException
import android.content.Intent
import android.speech.RecognizerIntent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.util2.AppLogger
import rx.Single
import rx.SingleSubscriber

internal class SpeechRecognitionFragment : Fragment(), SpeechResultsSource {

    companion object {
        private const val REQUEST_CODE = 0

        private fun startRecognition(fragment: SpeechRecognitionFragment,
                                     emitter: SingleSubscriber<in List<String>>) {

            // Only one subscriber is held at a time, so a second subscription replaces the first,
            // and the first then receives nothing.
            fragment.resultsCallback = emitter

            try {
                val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)

                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)

                fragment.startActivityForResult(intent, REQUEST_CODE)
            } catch (error: ActivityNotFoundException) {
                AppLogger.errorWithException("Could not start dictation intent", error)
                // On a device with no recognizer activity, the Single fails immediately instead of
                // waiting.
                emitter.onError(error)
            }
        }

        private fun clearCallback(fragment: SpeechRecognitionFragment) {
            fragment.resultsCallback = null
        }

        fun findOrAddFragment(activity: FragmentActivity): SpeechRecognitionFragment {

            // Looking the fragment up by tag before adding it keeps a single instance per
            // activity, including a retained one after recreation.
            val speechRecFrag = activity.supportFragmentManager.findFragmentByTag(SpeechResultsSource::class.qualifiedName)

            return if (speechRecFrag != null) {
                speechRecFrag as SpeechRecognitionFragment
            } else {
                val fragment = SpeechRecognitionFragment()
                activity.supportFragmentManager.beginTransaction()
                        .add(fragment, SpeechResultsSource::class.qualifiedName)
                        .commit()
                fragment
            }
        }

    }

    private var resultsCallback: SingleSubscriber<in List<String>>? = null

    init {
        retainInstance = true
    }

    override val speechResults: Single<List<String>>
        get() {
            return Single.create<List<String>> { startRecognition(this, it) }
                    .doOnUnsubscribe { clearCallback(this) }
        }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result code other than RESULT_OK, such as a cancel, triggers no callback, so the
        // Single stays pending until it is unsubscribed.
        if (resultCode == RESULT_OK) {
            resultsCallback?.onSuccess(data!!.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS))
        }
    }

}

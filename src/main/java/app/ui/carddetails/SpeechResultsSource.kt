/*
 * Exposes recognized speech as a Single that emits the list of candidate phrases.
 */
package app.ui.carddetails

import rx.Single

interface SpeechResultsSource {

    val speechResults: Single<List<String>>

}

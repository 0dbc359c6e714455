/*
 * Dagger bindings for the card details screen. The outer companion supplies the activity as the
 * Context and a speech results source backed by a headless fragment attached to that activity. The
 * nested fragment module exposes the fragment's item id and a view model obtained through the
 * shared factory.
 */
package app.ui.carddetails

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import com.alviRel.haystack.ui.ViewModelFactory
import com.alviRel.haystack.ui.cardDetails.CardDetailsActivity
import dagger.Module
import dagger.Provides

@Module
internal abstract class CardDetailsModule {

    @Module
    abstract class FragmentModule {

        @Module
        companion object {

            @Provides
            fun fragmentId(fragment: CardDetailsFragment): Long {
                return fragment.itemId
            }

            @Provides
            fun provideViewModel(fragment: CardDetailsFragment, viewModelFactory: ViewModelFactory): CardDetailsViewModel {
                // Using the fragment as the ViewModelProvider owner ties the view model to that
                // fragment, so repeated provisions for the same fragment return the same instance.
                return ViewModelProvider(fragment, viewModelFactory).get(CardDetailsViewModel::class.java)
            }

        }
    }

    @Module
    companion object {

        @Provides
        fun provideContext(activity: CardDetailsActivity): Context {
            return activity
        }

        @Provides
        fun provideSpeechResultsSource(activity: CardDetailsActivity): SpeechResultsSource {
            return SpeechRecognitionFragment.findOrAddFragment(activity)
        }

    }
}

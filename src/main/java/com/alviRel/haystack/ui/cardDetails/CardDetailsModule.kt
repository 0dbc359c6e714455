/*
 * Dagger module tree for the card details screen. The activity-level companion supplies the
 * activity as Context and a DictationService backed by a fragment attached to that activity. The
 * fragment-level companion supplies the fragment's itemId and a CardDetailsPresenter built with
 * the shared factory.
 */
package com.alviRel.haystack.ui.cardDetails

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import com.alviRel.haystack.ui.ViewModelFactory
import dagger.Module
import dagger.Provides

@Module
class CardDetailsModule {

    @Module
    abstract class ActivityModule {

        @Module
        abstract class FragmentModule {

            @Module
            companion object {

                @JvmStatic
                @Provides
                fun provideCardId(fragment: CardDetailsFragment) = fragment.itemId

                /**
                 * Going through ViewModelProvider returns the presenter already held for this
                 * fragment, if there is one, rather than building a new one on each injection.
                 */
                @JvmStatic
                @Provides
                fun provideCardDetailsPresenter(fragment: CardDetailsFragment, viewModelFactory: ViewModelFactory) = ViewModelProvider(fragment, viewModelFactory).get(CardDetailsPresenter::class.java)
            }
        }

        @Module
        companion object {

            @JvmStatic
            @Provides
            fun provideContext(activity: CardDetailsActivity): Context = activity

            @JvmStatic
            @Provides
            fun provideDictationService(activity: CardDetailsActivity): DictationService = DictationServiceFragment.getOrCreate(activity)
        }
    }
}

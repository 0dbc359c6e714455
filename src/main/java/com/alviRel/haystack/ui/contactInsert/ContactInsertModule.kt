/*
 * Dagger bindings that build an unscoped DirectoryAndItemIntentParser and expose it as both the
 * plain IntentParser and the IntentParser named ContactInsertActivity.VCARD_INTENT_PARSER.
 */
package com.alviRel.haystack.ui.contactInsert

import dagger.Module
import dagger.Provides
import javax.inject.Named

/**
 * Dagger module providing the intent parsers.
 */
@Module
abstract class ContactInsertModule {

    @Module
    companion object {
        @Provides
        fun createParser(): DirectoryAndItemIntentParser = DirectoryAndItemIntentParser()

        @Provides
        fun provideIntentParser(parser: DirectoryAndItemIntentParser) : IntentParser = parser

        @Provides
        @Named(ContactInsertActivity.VCARD_INTENT_PARSER)
        fun provideVCardIntentParser(parser: DirectoryAndItemIntentParser) : IntentParser = parser
    }
}

/*
 * Dagger subcomponent that injects ContactInsertActivity with bindings from ContactInsertModule.
 */
package com.alviRel.haystack.ui.contactInsert

import dagger.Subcomponent
import dagger.android.AndroidInjector

@Subcomponent(modules = arrayOf(ContactInsertModule::class))
interface ContactInsertSubComponent : AndroidInjector<ContactInsertActivity> {

    /**
     * dagger.android seeds this builder with the activity instance, then builds the injector.
     */
    @Subcomponent.Builder
    abstract class Builder : AndroidInjector.Builder<ContactInsertActivity>()
}

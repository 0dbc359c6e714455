/*
 * Dagger subcomponent that injects SignInWarningDialog with SignInWarningModule; its builder needs
 * a Navigator instance bound before build().
 */
package com.alviRel.haystack.ui

import dagger.BindsInstance
import dagger.Subcomponent

@Subcomponent(modules = [SignInWarningModule::class])
interface SignInWarningComponent {
    fun inject(dialog: SignInWarningDialog)
    @Subcomponent.Builder
    interface Builder {
        @BindsInstance
        fun setNavigator(navigator: SignInWarningViewModel.Navigator): Builder
        fun build(): SignInWarningComponent
    }
}

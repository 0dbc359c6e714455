package com.alviRel.haystack.ui.changeEmail

import javax.inject.Qualifier

/**
 * Qualifies the email CreatePasswordModule binds for the create-password screen.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class PasswordOption

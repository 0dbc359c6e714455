package com.alviRel.haystack.ui.changeEmail

import app.model.ProviderIdentity

/**
 * States of [com.alviRel.haystack.ui.changeEmail.ChangeEmailActivity].
 */
sealed class ChangeEmailState {
  /** Entering a new email address. */
  object NewEmail : ChangeEmailState()
  /** Ask for a password, and whether we should create one or change one. */
  data class PASSWORD(
    val email: String,
    val create: Boolean
  ) : ChangeEmailState()

  /** Merge with the given provider identities. */
  data class MERGE(val providerIdentities: List<ProviderIdentity>) : ChangeEmailState()

  /**
   * Enter a password for the target account for a merge.
   */
  data class MERGE_PASSWORD(val emailProviderIdentity: ProviderIdentity) : ChangeEmailState()

  /** User has finished changing their email. */
  data class DONE(val changedPassword: Boolean = true) : ChangeEmailState()
  /** Leave the screen. */
  object Finish : ChangeEmailState()
}

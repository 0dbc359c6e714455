/*
 * Result of a validation check: either Valid, or Invalid with a reason.
 */
package com.alviRel.haystack.interactors

sealed class ValidationResult {
    object Valid : ValidationResult()

    data class Invalid(val reason: String) : ValidationResult()
}

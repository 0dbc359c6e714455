/*
 * Runs rule functions over an input in list order and returns the first Invalid result, or Valid
 * when none fail, including for an empty list.
 */
@file:JvmName("FetchPasswordRulesInteractorKt")

package com.alviRel.haystack.interactors

fun validateInput(input: String, rules: List<(String) -> ValidationResult>): ValidationResult {
    rules.forEach { rule ->
        val result = rule.invoke(input)

        if (result is ValidationResult.Invalid) {
            return result
        }
    }

    return ValidationResult.Valid
}

package auth.signin

import android.content.res.Resources
import api.ApiException
import app.haystack.edit.ListingsRepository
import app.model.PasswordRule
import app.util2.AppLogger
import com.alviRel.haystack.R
import java.util.regex.Pattern
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PasswordRuleValidator(private val authenticatorService: ListingsRepository,
                            private val resources: Resources) {

    /**
     * Exact, case-sensitive comparison: only input equal to value fails.
     */
    private fun isNot(value: String, reason: String): (String) -> SignInValidation = { input ->
        if (input == value) {
            SignInValidation.Invalid(reason)
        } else {
            SignInValidation.Valid
        }
    }

    private fun PasswordRule.passwordRuleToValidatorRule(): (String) -> SignInValidation {
        // Compile once per rule, not on every keystroke.
        val patterns = patterns.map {
            Pattern.compile(it)
        }

        // Valid as soon as enough patterns are found in the input
        return validator@{ input ->
            var numberOfMatches = 0
            for (pattern in patterns) {
                // find() matches anywhere in the input. For example, with requiredMatches 2 and
                // patterns [digit, upper, lower], "abc1" passes on lower and digit.
                if (pattern.matcher(input).find()) {
                    numberOfMatches++
                    if (numberOfMatches >= requiredMatches) {
                        return@validator SignInValidation.Valid
                    }
                }
            }
            // With no patterns the result is always Invalid, whatever requiredMatches is.
            SignInValidation.Invalid(this.failureDescription)
        }
    }

    fun getPasswordRules(email: String): Single<MutableList<(String) -> SignInValidation>> {
        return authenticatorService.loadPasswordRules(email)
                .map { it.map { rule ->
                    rule.passwordRuleToValidatorRule()
                } }
                .onErrorReturn { throwable ->
                    if (throwable is ApiException) {
                        AppLogger.errorWithException("Couldn't fetch password rules", throwable)

                        listOf(
                                isNot("", resources.getString(R.string.sign_in_error_you_must_enter_a_password))
                        )
                    } else {
                        throw throwable
                    }
                }.map {
                    // The not-equal-to-email check is always first, even in the fallback list.
                    mutableListOf(
                            isNot(email, resources.getString(R.string.error_password_is_email))
                    ).apply {
                        addAll(it)
                    }
                }.subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread())
    }
}

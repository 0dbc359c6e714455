package auth.signin

object RuleEvaluator {

    /**
     * Rules are checked in list order and the first Invalid is returned. An empty list is Valid.
     */
    fun validateInput(input: String, rules: List<(String) -> SignInValidation>): SignInValidation {
        rules.forEach { rule ->
            val result = rule.invoke(input)

            if (result is SignInValidation.Invalid) {
                return result
            }
        }

        return SignInValidation.Valid
    }
}

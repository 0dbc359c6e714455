/*
 * Lists the supported languages, each paired with the code string used to look it up.
 */
package app.model

enum class Language(val code: String) {
    ChineseSimplified("ChinesePRC"),
    ChineseTraditional("ChineseTaiwan"),
    Czech("Czech"),
    Danish("Danish"),
    DutchNetherlands("Dutch"),
    English("English"),
    Estonian("Estonian"),
    Finnish("Finnish"),
    French("French"),
    German("German"),
    Greek("Greek"),
    Hungarian("Hungarian"),
    Indonesian("Indonesian"),
    Italian("Italian"),
    Japanese("Japanese"),
    Korean("Korean"),
    Norwegian("Norwegian"),
    Polish("Polish"),
    PortugueseBrazil("PortugueseBrazilian"),
    Portuguese("PortugueseStandard"),
    Russian("Russian"),
    Spanish("Spanish"),
    Swedish("Swedish"),
    Turkish("Turkish"),
    Ukrainian("Ukrainian");

    companion object {
        /**
         * Matches codes exactly and case-sensitively, returning null when none fits; for example
         * "PortugueseStandard" gives Portuguese, while "Portuguese" gives null.
         */
        fun fromCode(value: String): Language? = entries.firstOrNull { lang -> lang.code == value }
    }
}

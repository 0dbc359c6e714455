package app.util2

/**
 * Replaces each ${name} in a template with the value of name. A name without a value (missing or
 * null) keeps its ${name} in the text.
 */
class StringTemplate(private val values: Map<String, String?>) {

    fun render(template: String?): String? {
        if (template == null) return null
        return Regex("\\$\\{([^}]*)}").replace(template) { match ->
            values[match.groupValues[1]] ?: match.value
        }
    }
}

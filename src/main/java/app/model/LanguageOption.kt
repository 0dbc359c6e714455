/*
 * Describes one selectable app language and keeps a single shared catalogue of them. The full
 * option list and a code-to-option map are each built lazily on first use; the map reads the list,
 * so forcing the map also builds the list. The catalogue lists every language, while getAllCodes
 * narrows the choice to the default plus at most one code matched from the device locale. Every
 * code it can add belongs to a Language in the catalogue, so findByCode resolves it. Options are
 * shared instances, so setEnabled on one is seen by every caller.
 */
package app.model

import app.resources3.DrawableIds
import java.util.Locale

/**
 * Language option with the resource ID of its icon.
 */
class LanguageOption(
    private val language: Language,
    val name: String,
    val iconResourceId: Int,
    private var enabled: Boolean = false
) {
    /**
     * The enabled flag is the only mutable state. Because equals and hashCode include it, do not
     * toggle an option while it is a key in a hash-based set or map.
     */
    fun isEnabled(): Boolean = enabled

    fun setEnabled(value: Boolean) {
        this.enabled = value
    }

    fun getLanguageCode(): String = language.code

    companion object {
        // Static options list - lazy loaded once
        private val lazyOptions: Lazy<List<LanguageOption>> = lazy { createOptions() }
        /**
         * Kotlin's default lazy is synchronized, so each lazy value is computed once even when
         * first read from several threads.
         */
        private val lazyOptionsByCode: Lazy<Map<String, LanguageOption>> = lazy { buildOptionsByCode() }

        /**
         * LinkedHashMap keeps the catalogue order. If two options ever shared a code, the later
         * one would replace the earlier.
         */
        private fun buildOptionsByCode(): Map<String, LanguageOption> {
            val options: List<LanguageOption> = cachedOptionList
            val map = LinkedHashMap<String, LanguageOption>()
            for (option in options) {
                map[option.getLanguageCode()] = option
            }
            return map
        }

        /**
         * Builds 25 options in display order, each name written in its own language. A new
         * language needs an entry here, and a locale mapping in availableCodes if it should be
         * offered automatically.
         */
        private fun createOptions(): List<LanguageOption> {
            val options = ArrayList<LanguageOption>()

            options.add(LanguageOption(Language.English, "English", DrawableIds.flag_english))
            options.add(LanguageOption(Language.Indonesian, "Bahasa Indonesia", DrawableIds.flag_indonesian))
            options.add(LanguageOption(Language.Czech, "Čeština", DrawableIds.flag_czech))
            options.add(LanguageOption(Language.Danish, "Dansk", DrawableIds.flag_danish))
            options.add(LanguageOption(Language.German, "Deutsch", DrawableIds.flag_german))
            options.add(LanguageOption(Language.Estonian, "Eesti", DrawableIds.flag_estonian))
            options.add(LanguageOption(Language.Spanish, "Español", DrawableIds.flag_spanish))
            options.add(LanguageOption(Language.French, "Français", DrawableIds.flag_french))
            options.add(LanguageOption(Language.Italian, "Italiano", DrawableIds.flag_italian))
            options.add(LanguageOption(Language.Hungarian, "Magyar", DrawableIds.flag_hungarian))
            options.add(LanguageOption(Language.DutchNetherlands, "Nederlands", DrawableIds.flag_dutch))
            options.add(LanguageOption(Language.Norwegian, "Norsk", DrawableIds.flag_norwegian))
            options.add(LanguageOption(Language.Polish, "Polski", DrawableIds.flag_polish))
            options.add(LanguageOption(Language.PortugueseBrazil, "Português (Brasil)", DrawableIds.flag_portuguese_brazil))
            options.add(LanguageOption(Language.Portuguese, "Português (Portugal)", DrawableIds.flag_portuguese))
            options.add(LanguageOption(Language.Finnish, "Suomi", DrawableIds.flag_finnish))
            options.add(LanguageOption(Language.Swedish, "Svenska", DrawableIds.flag_swedish))
            options.add(LanguageOption(Language.Turkish, "Türkçe", DrawableIds.flag_turkish))
            options.add(LanguageOption(Language.Greek, "Ελληνικά", DrawableIds.flag_greek))
            options.add(LanguageOption(Language.Russian, "Русский", DrawableIds.flag_russian))
            options.add(LanguageOption(Language.Ukrainian, "українська мова", DrawableIds.flag_ukrainian))
            options.add(LanguageOption(Language.Korean, "한국어", DrawableIds.flag_korean))
            options.add(LanguageOption(Language.ChineseSimplified, "中文 (简体)", DrawableIds.flag_chinese_simplified))
            options.add(LanguageOption(Language.ChineseTraditional, "中文 (繁體)", DrawableIds.flag_chinese_traditional))
            options.add(LanguageOption(Language.Japanese, "日本語", DrawableIds.flag_japanese))

            return options
        }

        private val optionsByCodeMap: Map<String, LanguageOption>
            get() = lazyOptionsByCode.value

        private val cachedOptionList: List<LanguageOption>
            get() = lazyOptions.value

        /**
         * Recomputed on every call from the current default Locale, so a locale change shows up on
         * the next call. The set is insertion-ordered, so the default code comes first. Example:
         * de_DE gives {English code, German code}, and en_US gives only the English code, because
         * the second add is a duplicate.
         */
        private val availableCodes: Set<String>
            get() {
                val codes = mutableSetOf<String>()

                // Always include default language on first position
                codes.add(DefaultLanguage.DEFAULT_CODE)

                val locale: Locale = Locale.getDefault()
                // Lowercasing with Locale.ROOT keeps the match independent of the device's own
                // casing rules, such as Turkish dotted and dotless i.
                val lang = locale.language.lowercase(Locale.ROOT)

                // An unmatched language adds nothing and leaves only the default. "pt" maps to
                // Portuguese whatever the country, so PortugueseBrazil is never added here.
                // Norwegian is matched only by "nb". "id" and "in" both appear because Java has
                // reported Indonesian under either code.
                when (lang) {
                    "id", "in" -> codes.add(Language.Indonesian.code)
                    "cs" -> codes.add(Language.Czech.code)
                    "da" -> codes.add(Language.Danish.code)
                    "de" -> codes.add(Language.German.code)
                    "en" -> codes.add(Language.English.code)
                    "es" -> codes.add(Language.Spanish.code)
                    "fr" -> codes.add(Language.French.code)
                    "it" -> codes.add(Language.Italian.code)
                    "hu" -> codes.add(Language.Hungarian.code)
                    "nl" -> codes.add(Language.DutchNetherlands.code)
                    "nb" -> codes.add(Language.Norwegian.code)
                    "pl" -> codes.add(Language.Polish.code)
                    "pt" -> codes.add(Language.Portuguese.code)
                    "fi" -> codes.add(Language.Finnish.code)
                    "sv" -> codes.add(Language.Swedish.code)
                    "tr" -> codes.add(Language.Turkish.code)
                    "el" -> codes.add(Language.Greek.code)
                    "ru" -> codes.add(Language.Russian.code)
                    "uk" -> codes.add(Language.Ukrainian.code)
                    "ko" -> codes.add(Language.Korean.code)
                    "zh" -> {
                        // Chinese also needs the country: CN adds Simplified, TW adds Traditional,
                        // and any other country, such as HK, adds nothing.
                        val country = locale.country.lowercase(Locale.ROOT)
                        if (country == "cn") {
                            codes.add(Language.ChineseSimplified.code)
                        } else if (country == "tw") {
                            codes.add(Language.ChineseTraditional.code)
                        }
                    }

                    "ja" -> codes.add(Language.Japanese.code)
                }

                // toSet keeps the insertion order, and its result is a copy that callers cannot
                // add to.
                return codes.toSet()
            }

        /**
         * Finds a language option for the given language code string.
         */
        @JvmStatic
        fun findByCode(languageCode: String): LanguageOption? {
            // An exact, case-sensitive key match; an unknown code returns null.
            return optionsByCodeMap[languageCode]
        }

        /**
         * Returns all available language options.
         */
        @JvmStatic
        fun getAllOptions(): List<LanguageOption> = cachedOptionList

        /**
         * Returns all available language codes.
         */
        @JvmStatic
        fun getAllCodes(): Set<String> = availableCodes
    }

    object DefaultLanguage {
        /** Default language code - English */
        @JvmField
        val DEFAULT_CODE: String = Language.English.code
    }

    /**
     * Two options with the same language but different enabled states are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LanguageOption) return false

        if (language != other.language) return false
        if (name != other.name) return false
        if (iconResourceId != other.iconResourceId) return false
        if (enabled != other.enabled) return false

        return true
    }

    override fun hashCode(): Int {
        var result = language.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + iconResourceId
        result = 31 * result + enabled.hashCode()
        return result
    }

    override fun toString(): String {
        return "LanguageOption(language=$language, name=$name, iconResourceId=$iconResourceId, isEnabled=$enabled)"
    }
}

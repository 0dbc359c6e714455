package app.model;

import com.alviRel.haystack.model.LanguageOption;

import java.util.Set;

/**
 * The scanning languages used until the user picks some.
 */
public class LanguageDefaults {
    public static Set<String> scanningLanguageCodes() {
        return LanguageOption.getDefaultLanguages();
    }
}

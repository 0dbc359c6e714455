package app.model;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The scanning languages used until the user picks some (as the old LanguageOption.getDefaultLanguages).
 */
public class LanguageDefaults {
    /**
     * Always contains "English" and adds at most one language based on the default locale; because
     * it is a set, the "en" branch adds no duplicate.
     */
    public static Set<String> scanningLanguageCodes() {
        Set<String> defaultLanguages = new HashSet<>();
        defaultLanguages.add("English");

        Locale defaultLocale = java.util.Locale.getDefault();
        // Lowercasing with Locale.US keeps this comparison independent of the device locale, for
        // example the Turkish dotted i.
        String languageCode = defaultLocale.getLanguage().toLowerCase(Locale.US);

        // Chinese also needs the country: "cn" adds ChinesePRC, "tw" adds ChineseTaiwan, and any
        // other country adds nothing.
        if (languageCode.equals("zh")) {
            String countryCode = defaultLocale.getCountry().toLowerCase(Locale.US);
            if (countryCode.equals("cn")) {
                defaultLanguages.add("ChinesePRC");
            } else if (countryCode.equals("tw")) {
                defaultLanguages.add("ChineseTaiwan");
            }
        } else if (languageCode.equals("cs")) {
            defaultLanguages.add("Czech");
        } else if (languageCode.equals("da")) {
            defaultLanguages.add("Danish");
        } else if (languageCode.equals("nl")) {
            defaultLanguages.add("Dutch");
        } else if (languageCode.equals("en")) {
            defaultLanguages.add("English");
        } else if (languageCode.equals("fi")) {
            defaultLanguages.add("Finnish");
        } else if (languageCode.equals("fr")) {
            defaultLanguages.add("French");
        } else if (languageCode.equals("de")) {
            defaultLanguages.add("German");
        } else if (languageCode.equals("el")) {
            defaultLanguages.add("Greek");
        } else if (languageCode.equals("hu")) {
            defaultLanguages.add("Hungarian");
        } else if (languageCode.equals("id")) {
            defaultLanguages.add("Indonesian");
        } else if (languageCode.equals("it")) {
            defaultLanguages.add("Italian");
        } else if (languageCode.equals("ja")) {
            defaultLanguages.add("Japanese");
        } else if (languageCode.equals("ko")) {
            defaultLanguages.add("Korean");
        } else if (languageCode.equals("nb")) {
            defaultLanguages.add("Norwegian");
        } else if (languageCode.equals("pl")) {
            defaultLanguages.add("Polish");
        } else if (languageCode.equals("pt")) {
            defaultLanguages.add("PortugueseStandard");
        } else if (languageCode.equals("ru")) {
            defaultLanguages.add("Russian");
        } else if (languageCode.equals("es")) {
            defaultLanguages.add("Spanish");
        } else if (languageCode.equals("sv")) {
            defaultLanguages.add("Swedish");
        } else if (languageCode.equals("tr")) {
            defaultLanguages.add("Turkish");
        } else if (languageCode.equals("uk")) {
            defaultLanguages.add("Ukrainian");
        }

        return defaultLanguages;
    }
}

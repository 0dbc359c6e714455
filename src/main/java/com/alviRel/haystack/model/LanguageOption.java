/*
 * Defines the fixed catalogue of scanning languages, each pairing a name written in that language
 * with a code string, a flag drawable and a per-instance selected flag. getAllOptions builds the
 * catalogue on its first call and returns the same list and instances afterwards. findByCode
 * indexes those same instances by code, so a selection set on an object from one is visible
 * through the other. getDefaultLanguages is separate: it returns codes, not options, chosen from
 * the device locale, and every code it can add appears in the catalogue.
 */
package com.alviRel.haystack.model;

import com.alviRel.haystack.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class LanguageOption {
    /**
     * Created on the first getAllOptions call; the same mutable list is returned to every caller.
     */
    private static List<LanguageOption> allOptions;
    /**
     * Filled by findByCode on first use from getAllOptions, keyed by code.
     */
    private static Map<String, LanguageOption> optionsByCode;

    private final String displayName;
    private final String code;
    private final int flagResId;
    /**
     * Mutable selection state, false until setSelected changes it, and shared by every holder of
     * the same instance.
     */
    boolean selected = false;

    public LanguageOption(String displayName, String code, int flagResId) {
        this.displayName = displayName;
        this.code = code;
        this.flagResId = flagResId;
    }

    /**
     * Builds the 25 options on the first call only, in the order shown; later calls return the
     * cached list unchanged.
     */
    public static List<LanguageOption> getAllOptions() {
        if (allOptions == null) {
            allOptions = new ArrayList<>();
            allOptions.add(new LanguageOption("English", "English", R.drawable.flag_english));
            allOptions.add(new LanguageOption("Bahasa Indonesia", "Indonesian", R.drawable.flag_indonesian));
            allOptions.add(new LanguageOption("Čeština", "Czech", R.drawable.flag_czech));
            allOptions.add(new LanguageOption("Dansk", "Danish", R.drawable.flag_danish));
            allOptions.add(new LanguageOption("Deutsch", "German", R.drawable.flag_german));
            allOptions.add(new LanguageOption("Eesti", "Estonian", R.drawable.flag_estonian));
            allOptions.add(new LanguageOption("Español", "Spanish", R.drawable.flag_spanish));
            allOptions.add(new LanguageOption("Français", "French", R.drawable.flag_french));
            allOptions.add(new LanguageOption("Italiano", "Italian", R.drawable.flag_italian));
            allOptions.add(new LanguageOption("Magyar", "Hungarian", R.drawable.flag_hungarian));
            allOptions.add(new LanguageOption("Nederlands", "Dutch", R.drawable.flag_dutch));
            allOptions.add(new LanguageOption("Norsk", "Norwegian", R.drawable.flag_norwegian));
            allOptions.add(new LanguageOption("Polski", "Polish", R.drawable.flag_polish));
            allOptions.add(new LanguageOption("Português (Brasil)", "PortugueseBrazilian", R.drawable.flag_portuguesebrazilian));
            allOptions.add(new LanguageOption("Português (Portugal)", "PortugueseStandard", R.drawable.flag_portuguesestandard));
            allOptions.add(new LanguageOption("Suomi", "Finnish", R.drawable.flag_finnish));
            allOptions.add(new LanguageOption("Svenska", "Swedish", R.drawable.flag_swedish));
            allOptions.add(new LanguageOption("Türkçe", "Turkish", R.drawable.flag_turkish));
            allOptions.add(new LanguageOption("Ελληνικά", "Greek", R.drawable.flag_greek));
            allOptions.add(new LanguageOption("Русский", "Russian", R.drawable.flag_russian));
            allOptions.add(new LanguageOption("українська мова", "Ukrainian", R.drawable.flag_ukrainian));
            allOptions.add(new LanguageOption("한국어", "Korean", R.drawable.flag_korean));
            allOptions.add(new LanguageOption("中文 (简体)", "ChinesePRC", R.drawable.flag_chineseprc));
            allOptions.add(new LanguageOption("中文 (繁體)", "ChineseTaiwan", R.drawable.flag_chinesetaiwan));
            allOptions.add(new LanguageOption("日本語", "Japanese", R.drawable.flag_japanese));
        }

        return allOptions;
    }

    public static Set<String> getDefaultLanguages() {
        // English is always present, and because this is a set, an English locale still yields a
        // single entry.
        Set<String> defaultLanguages = new HashSet<>();
        defaultLanguages.add("English");

        Locale defaultLocale = java.util.Locale.getDefault();
        // Lowercasing with Locale.US keeps the comparison independent of the device's own case
        // rules, such as Turkish dotted and dotless i.
        String languageCode = defaultLocale.getLanguage().toLowerCase(Locale.US);

        // At most one language besides English is added. Chinese also needs the country: zh_CN
        // adds ChinesePRC, zh_TW adds ChineseTaiwan, and any other country adds nothing.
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
        } else if (languageCode.equals("id") || languageCode.equals("in")) {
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

        // A new set is built on each call, so callers may modify it freely.
        return defaultLanguages;
    }

    public static LanguageOption findByCode(String code) {
        // Indexes the same instances as getAllOptions, so a selection made through either is seen
        // by both. An unknown or null code returns null, since HashMap.get accepts null.
        if (optionsByCode == null) {
            optionsByCode = new HashMap<>();
            for (LanguageOption option : LanguageOption.getAllOptions()) {
                optionsByCode.put(option.getCode(), option);
            }
        }

        return optionsByCode.get(code);
    }

    public int getFlagResId() {
        return flagResId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getCode() {
        return code;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}

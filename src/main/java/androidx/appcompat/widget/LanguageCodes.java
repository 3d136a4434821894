/*
 * Converts three-letter ISO codes from a language tag into the two-letter forms that Locale
 * expects, by searching every code Locale knows.
 */
package androidx.appcompat.widget;

import java.util.Locale;
import java.util.MissingResourceException;

import app.locale.LanguageTag;

/**
 * App helper (not part of appcompat): maps the three-letter language and country codes of TTS
 * tags to the two-letter codes of java.util.Locale.
 */
public class LanguageCodes
{
    /**
     * ISO 639-2 to ISO 639-1 ("eng" gives "en"); a code with no two-letter form is returned as
     * it is.
     */
    public String toTwoLetterLanguage(String language)
    {
        // Null becomes an empty text, and any code that is not three letters long, such as "en",
        // is passed through unchanged.
        if (language == null || language.length() != 3)
            return language == null ? "" : language;
        for (String code : Locale.getISOLanguages())
        {
            try
            {
                // Some locales have no three-letter form and throw MissingResourceException; those
                // are skipped so the scan continues.
                if (language.equalsIgnoreCase(new Locale(code).getISO3Language()))
                    return code;
            }
            catch (MissingResourceException ignored)
            {
            }
        }
        return language;
    }

    /**
     * ISO 3166 alpha-3 to alpha-2 ("USA" gives "US"); other codes are returned as they are.
     */
    public String toTwoLetterCountry(String country)
    {
        if (country == null || country.length() != 3)
            return country == null ? "" : country;
        for (String code : Locale.getISOCountries())
        {
            try
            {
                // The same linear scan for countries; each call walks the whole ISO list until it
                // finds a match.
                if (country.equalsIgnoreCase(new Locale("", code).getISO3Country()))
                    return code;
            }
            catch (MissingResourceException ignored)
            {
            }
        }
        return country;
    }

    public Locale toLocale(LanguageTag tag)
    {
        // A tag with language "eng" and region "USA" yields Locale("en", "US"); a null region
        // gives a locale with no country.
        return new Locale(toTwoLetterLanguage(tag.getLanguage()), toTwoLetterCountry(tag.getRegion()));
    }
}

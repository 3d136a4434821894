/*
 * Parses and formats the dash-separated language tags used for TTS voices, keeping the language
 * and the region apart. The string constructor does the parsing. The Locale constructor builds
 * such a string from the locale's three-letter codes and passes it on, so both end with the same
 * fields. getCode, getTag, toTag and toString all return the same normalized form, and toLocale
 * hands conversion back to a Locale over to LanguageCodes.
 */
package app.locale;

import android.text.TextUtils;

import java.util.Locale;
import java.util.MissingResourceException;

import androidx.appcompat.widget.LanguageCodes;

/**
 * A TTS language tag "language-COUNTRY[-variant]", as the TTS engines list them (ISO 639-2 and
 * ISO 3166 alpha-3 codes, e.g. "eng-USA"). Two-letter codes are accepted as given.
 */
public class LanguageTag
{
    public final String language;
    public final String region;
    /**
     * Everything after the language part as it was given ("USA-x" for "eng-USA-x"); empty when the
     * tag names only a language.
     */
    public final String rawLanguage;

    /**
     * Splits on the first two dashes: the language is lowercased, the country uppercased, the rest
     * is kept only in rawLanguage. An empty tag is "eng".
     */
    public LanguageTag(String tag)
    {
        if (TextUtils.isEmpty(tag))
        {
            // Null or empty input gives "eng" with no region.
            language = "eng";
            region = "";
            rawLanguage = "";
            return;
        }
        int dash = tag.indexOf('-');
        if (dash < 0)
        {
            // Without a dash the whole tag is the language, so "FRA" becomes "fra".
            language = tag.toLowerCase();
            region = "";
            rawLanguage = "";
        }
        else
        {
            language = tag.substring(0, dash).toLowerCase();
            // Example: "eng-usa-x" gives language "eng", rawLanguage "usa-x" with its case kept,
            // and region "USA". "eng-" gives an empty region and an empty rawLanguage.
            rawLanguage = tag.substring(dash + 1);
            int dash2 = tag.indexOf('-', dash + 1);
            region = (dash2 < 0 ? tag.substring(dash + 1) : tag.substring(dash + 1, dash2)).toUpperCase();
        }
    }

    /**
     * Uses the three-letter codes of the locale; a code the JDK does not know keeps its two-letter
     * form.
     */
    public LanguageTag(Locale locale)
    {
        // A locale without a country gives only the language: Locale.FRENCH becomes "fra", and
        // Locale.US becomes "eng-USA".
        this(iso3Language(locale) + (TextUtils.isEmpty(locale.getCountry()) ? "" : "-" + iso3Country(locale)));
    }

    public static String iso3Language(Locale locale)
    {
        // getISO3Language throws MissingResourceException for a code with no three-letter form,
        // and the two-letter code is returned instead.
        try
        {
            return locale.getISO3Language();
        }
        catch (MissingResourceException e)
        {
            return locale.getLanguage();
        }
    }

    public static String iso3Country(Locale locale)
    {
        // Same fallback as iso3Language, applied to the country code.
        try
        {
            return locale.getISO3Country();
        }
        catch (MissingResourceException e)
        {
            return locale.getCountry();
        }
    }

    public String getLanguage()
    {
        return language;
    }

    public String getRegion()
    {
        return region;
    }

    /**
     * "language-COUNTRY", or the language alone when there is no country.
     */
    public String getCode()
    {
        // Anything after the region is dropped, so "eng-USA-x" formats as "eng-USA".
        return TextUtils.isEmpty(region) ? language : language + "-" + region;
    }

    public String getTag()
    {
        return getCode();
    }

    public String toTag()
    {
        return getCode();
    }

    public Locale toLocale()
    {
        return new LanguageCodes().toLocale(this);
    }

    @Override
    public String toString()
    {
        return getCode();
    }
}

/*
 * Translation list plus a date, mapped to JSON through the JsonClass and JsonField annotations and
 * loaded by TranslationManager. The adapter reads entries by index, and findTranslation picks the
 * best entry for a locale.
 */
package app.translation;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.json.cache.JsonClass;
import app.json.cache.JsonField;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@JsonClass(name = TranslationSet.TABLE_NAME)
public class TranslationSet
{
    public static final String TABLE_NAME = "app_translation";
    @JsonField(name = "date")
    private long date;
    @JsonField(listClass = Translation.class, name = "translations")
    private List<Translation> translations = new ArrayList<>();

    public TranslationSet()
    {
    }

    public boolean addTranslation(Translation translation)
    {
        // Adds to the live list; ArrayList.add always returns true.
        return translations.add(translation);
    }

    public Translation getTranslation(int index)
    {
        return translations.get(index);
    }

    /**
     * Compares languages case-insensitively. The first language match is kept unless a later one
     * has a non-empty region equal to the locale's, and the last such region match wins. For
     * example, locale pt_BR over [pt, pt_PT, pt_BR] yields pt_BR, and pt_AO yields pt. With no
     * language match the result is null.
     */
    @Nullable
    public Translation findTranslation(Locale locale)
    {
        Translation translationMatch = null;
        String localeLanguage = locale.getLanguage();
        String localeRegion = locale.getCountry();

        for (Translation t : translations)
        {
            Locale translationLocale = t.getLocale();
            String tLanguage = translationLocale.getLanguage();
            String tRegion = translationLocale.getCountry();

            if (tLanguage.equalsIgnoreCase(localeLanguage))
            {
                // && binds tighter than ||, so any language match replaces a null result.
                if (translationMatch == null || !TextUtils.isEmpty(tRegion) && tRegion.equalsIgnoreCase(localeRegion))
                {
                    translationMatch = t;
                }
            }
        }

        return translationMatch;
    }

    public long getDate()
    {
        return date;
    }

    public List<Translation> getTranslations()
    {
        // Returns the internal list itself, so changes to it change this set.
        return translations;
    }

    public boolean hasNoTranslations()
    {
        return translations.isEmpty();
    }

    public void setDate(long date)
    {
        this.date = date;
    }

    public int getTranslationCount()
    {
        return translations.size();
    }
}

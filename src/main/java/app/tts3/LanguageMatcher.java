/*
 * Chooses a default language value from a list of entry values. pickDefault first tries
 * matchLocale, which looks for an exact device language-region or language entry. Failing that,
 * matchLocale falls back to a language prefix match with fixed regional orders for eng, fra, por,
 * spa and zho. After matchLocale, pickDefault tries matchEnglish and then the first entry. All
 * lookups scan entries linearly through indexOf.
 */
package app.tts3;

import android.text.TextUtils;

import app.locale.LanguageTag;

import java.util.Locale;

public class LanguageMatcher
{
    public CharSequence[] entries;

    public LanguageMatcher(CharSequence[] entryValues)
    {
        this.entries = entryValues;
    }

    public String pickDefault()
    {
        String matchLocale = matchLocale();
        if(!TextUtils.isEmpty(matchLocale))
            return matchLocale;
        String matchEnglish = matchEnglish();
        if(!TextUtils.isEmpty(matchEnglish))
            return matchEnglish;
        // Reached only when neither the locale nor English matched. An empty entries array throws
        // here.
        return entries[0].toString();
    }

    public final int indexOfExact(String entry)
    {
        return indexOf(entry, false);
    }

    /**
     * Returns the first index whose value equals entry, or, when startsWith is set, one that
     * begins with it, and -1 if none does. Example: entries {"eng-USA","fra"} searched for "eng"
     * with startsWith return 0.
     */
    public final int indexOf(String entry, boolean startsWith)
    {
        for(int i = 0; i < entries.length; i++)
        {
            if(entry.equals(entries[i].toString()) || (startsWith && entries[i].toString().startsWith(entry)))
            {
                return i;
            }
        }
        return -1;
    }

    public final String matchLocale()
    {
        Locale def = java.util.Locale.getDefault();
        LanguageTag tag = new LanguageTag(def);
        // An empty rawLanguage tries the bare language only. Otherwise language-region is tried,
        // such as "fra-CAN".
        int index = indexOfExact(TextUtils.isEmpty(tag.rawLanguage) ? tag.getLanguage() : tag
                                 .getLanguage() + "-" + tag.getRegion());
        if(index > -1)
        {
            // An exact hit returns getTag(), not the matched entry string.
            return tag.getTag();
        }
        // Any entry beginning with the language code sends the method into the fallback branches
        // below.
        index = indexOf(tag.getLanguage(), true);

        if(index > -1)
        {
            if("eng".equals(tag.getLanguage()))
            {
                // English uses matchEnglish's fixed order whatever the device region is.
                return matchEnglish();
            }

            if("fra".equals(tag.getLanguage()))
            {
                // Regions are tried in a fixed order that ignores the device region. Example:
                // entries {"fra-CAN","fra-BEL"} return "fra-BEL".
                if(indexOf("fra-FRA", false) > -1)
                {
                    return "fra-FRA";
                }
                if(indexOf("fra-BEL", false) > -1)
                {
                    return "fra-BEL";
                }
                if(indexOf("fra-CAN", false) > -1)
                {
                    return "fra-CAN";
                }
                // An empty result here makes pickDefault go on to matchEnglish.
                return indexOf("fra", false) > -1 ? "fra" : "";
            }

            if("por".equals(tag.getLanguage()))
            {
                if(indexOf("por-POR", false) > -1)
                {
                    return "por-POR";
                }
                if(indexOf("por-BRA", false) > -1)
                {
                    return "por-BRA";
                }
                return indexOf("por", false) > -1 ? "por" : "";
            }

            if("spa".equals(tag.getLanguage()))
            {
                if(indexOf("spa-ESP", false) > -1)
                {
                    return "spa-ESP";
                }
                if(indexOf("spa-USA", false) > -1)
                {
                    return "spa-USA";
                }
                if(indexOf("spa-MEX", false) > -1)
                {
                    return "spa-MEX";
                }
                return indexOf("spa", false) > -1 ? "spa" : "";
            }

            if("zho".equals(tag.getLanguage()))
            {
                if(indexOf("zho-CHN", false) > -1)
                {
                    return "zho-CHN";
                }
                if(indexOf("zho-HKG", false) > -1)
                {
                    return "zho-HKG";
                }
                if(indexOf("zho-TWN", false) > -1)
                {
                    return "zho-TWN";
                }
                return indexOf("zho", false) > -1 ? "zho" : "";
            }

            // Any other language takes the first entry that begins with its code.
            return entries[indexOf(tag.getLanguage(), true)].toString();
        }
        return "";
    }

    /**
     * Fixed English order: USA, GBR, AUS, then bare "eng". Returns "" when none of them exists.
     */
    public final String matchEnglish()
    {
        if(indexOf("eng-USA", false) > -1)
        {
            return "eng-USA";
        }
        if(indexOf("eng-GBR", false) > -1)
        {
            return "eng-GBR";
        }
        if(indexOf("eng-AUS", false) > -1)
        {
            return "eng-AUS";
        }
        if(indexOf("eng", false) > -1)
        {
            return "eng";
        }
        return "";
    }
}

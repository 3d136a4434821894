/*
 * Holds one translation entry, filled from the JSON keys named in the JsonField annotations. The
 * getters expose it read-only, and getLocale turns the code into a java.util.Locale.
 */
package app.translation;

import java.util.Locale;

import app.json.cache.JsonClass;
import app.json.cache.JsonField;

/**
 * One language of the app's translation project: its code ("de", "pt_BR" or "pt-rBR"), name,
 * progress in percent and the path of its page on the translators' site.
 */
@JsonClass(name = "translation")
public class Translation
{
    @JsonField(name = "code")
    private String languageCode;
    @JsonField(name = "name")
    private String displayName;
    @JsonField(name = "progress")
    private double progress;
    @JsonField(name = "url")
    private String urlPath;

    public String getLanguageCode()
    {
        return languageCode;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public double getProgress()
    {
        return progress;
    }

    public String getUrlPath()
    {
        return urlPath;
    }

    /** The code as a locale: "pt_BR", "pt-BR" and "pt-rBR" all give Portuguese (Brazil). */
    public Locale getLocale()
    {
        // Either separator splits the code, and the code must be set, since split on null throws.
        String[] parts = languageCode.split("[-_]");
        // A bare language code such as "de" gives a locale with no region.
        if (parts.length < 2)
            return new Locale(parts[0]);
        // Only a three-character part starting with r loses its first letter, so "rBR" becomes
        // "BR", while "BR" passes unchanged.
        String region = parts[1].length() == 3 && parts[1].charAt(0) == 'r' ? parts[1].substring(1) : parts[1];
        return new Locale(parts[0], region);
    }
}

/*
 * Describes one TTS engine by package name and label and holds its languages as LocaleVoices
 * entries that the voice searches use. loadVoices has to run first: it sorts the given language
 * codes, builds one entry per code and returns parallel display-name and code arrays. assignVoices
 * then attaches each platform Voice to the first entry whose ISO3 language and country both match,
 * and it throws if loadVoices has not run. searchVoice and its two wrappers rank the entries by
 * exact code, installation state and an "eng-USA" preference. They return the pick with a flag
 * that is true only for an exact code match returned from the first pass.
 */
package app.tts;

import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Set;

import speech.engine.SoundRequest;

import speech.engine.TextToSpeechWrapper;

import app.locale.LanguageTag;

public class TtsEngineInfo {
    public String name;
    public String label;
    public LocaleVoices[] voices;


    /**
     * The label is taken from the wrapper's engine with the same name, or is the empty string when
     * no engine matches. The tts argument must be a TextToSpeechWrapper, or the cast throws.
     */
    public TtsEngineInfo(String name, SoundRequest tts) {
        this.name = name;
        List<TextToSpeech.EngineInfo> engines = ((TextToSpeechWrapper) tts).getEngines();
        for (int i = 0; i < engines.size(); i++) {
            if (name.equals(engines.get(i).name)) {
                label = engines.get(i).label;
                return;
            }
        }
        label = "";
    }

    public TtsEngineInfo(String name, String label) {
        this.name = name;
        this.label = label;
    }

    public boolean hasVoices() {
        return voices != null && voices.length > 0;
    }
    /**
     * A searchVoice call that returns an exact code match whether or not it is installed.
     */
    public FlaggedValue<LocaleVoices> findVoice(String language, boolean exactMatch, SoundRequest tts) {
        return searchVoice(language, exactMatch, false, tts);
    }

    public LocaleVoices findDefaultVoice(SoundRequest tts) {
        Locale l = Locale.getDefault();
        String lang = "";
        try {
            // If the lookup throws, lang stays empty and the search key becomes just "eng-".
            lang = l.getISO3Country();
        } catch (MissingResourceException e) {
        }

        // Searches for English in the default locale's country as an ISO3 code; for example, a
        // default locale of en_GB gives "eng-GBR". The search is non-exact and prefers installed
        // voices, so any entry whose language is "eng" produces a match here.
        FlaggedValue<LocaleVoices> match = searchVoice("eng" + "-" + (lang != null
                ? lang
                : l.getISO3Country()), false, true, tts);
        if (match != null) return match.value;

        // Used only when no English entry exists. It takes the first installed entry, replaced on
        // API 21+ by any later installed entry whose best voice has strictly higher quality. It
        // takes the first entry only if none is installed. For example, [A not installed, B
        // installed q=300, C installed q=400] gives A, then B, then C.
        LocaleVoices result = null;
        if (!hasVoices()) return null;
        else for (int i = 0; i < voices.length; i++) {
            if (voices[i].isInstalled(tts)) {
                if (result == null
                        || !result.isInstalled(tts)) {
                    result = voices[i];
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                            && voices[i].getBestVoice() != null
                            && result.getBestVoice() != null
                        ) {
                    if (voices[i].getBestVoice().voice.getQuality()
                            > result.getBestVoice().voice.getQuality()) {
                        result = voices[i];
                    }
                }
            } else if (result == null) {
                result = voices[i];
            }
        }
        return (result);
    }


    public FlaggedValue<LocaleVoices> searchVoice(String language, boolean exactMatch, boolean orAvailable, SoundRequest tts) {
        // An empty language or an engine without loaded entries yields null.
        if (TextUtils.isEmpty(language) || !hasVoices()) return null;
        LocaleVoices result = null;
        LocaleVoices preference1 = null;
        LocaleVoices preference2 = null;

        LocaleVoices preference3 = null;
        LocaleVoices preference4 = null;

        String lang = null;
        String country = null;
        String details = null;

        // First pass, which stops at the first entry whose code equals language. Without
        // orAvailable that entry is returned with flag true. With orAvailable it is returned only
        // if installed; otherwise it is kept in result and the pass stops.
        for (int i = 0; i < voices.length; i++)
            if (language.equals(voices[i].locale)) {
                if (!orAvailable) return new FlaggedValue<>(voices[i], true);
                else if (voices[i].isInstalled(tts)) {
                    return new FlaggedValue<>(voices[i], true);
                } else {
                    result = voices[i];
                    break;
                }
            }

        // Second pass, which splits the key at hyphens. For example, "eng-USA-x" gives lang "eng",
        // country "USA" and details "x". Only lang takes part in the matching below.
        if (!exactMatch) {
            if (!TextUtils.isEmpty(language)) {
                int i = language.indexOf("-");
                if (i > -1) {
                    lang = language.substring(0, i).toLowerCase();
                    int j = language.indexOf("-", i + 1);
                    if (j > -1) {
                        country = language.substring(i + 1, j).toUpperCase();
                        details = language.substring(j + 1);
                    } else {
                        country = language.substring(i + 1).toUpperCase();
                    }
                } else {
                    lang = language.toLowerCase();
                }
            } else lang = "eng";

            String voiceLang = "";
            String voiceCountry = "";
            String voiceDetails = "";
            for (int k = 0; k < voices.length; k++) {
                voiceLang = "";
                voiceCountry = "";
                voiceDetails = "";

                // Entries are split the same way, and an entry with an empty code counts as
                // language "eng".
                String voiceLocale = voices[k].locale;

                if (!TextUtils.isEmpty(voiceLocale)) {
                    int i = voiceLocale.indexOf("-");
                    if (i > -1) {
                        voiceLang = voiceLocale.substring(0, i).toLowerCase();
                        int j = voiceLocale.indexOf("-", i + 1);
                        if (j > -1) {
                            voiceCountry = voiceLocale.substring(i + 1, j).toUpperCase();
                            voiceDetails = voiceLocale.substring(j + 1);
                        } else {
                            voiceCountry = voiceLocale.substring(i + 1).toUpperCase();
                        }
                    } else {
                        voiceLang = voiceLocale.toLowerCase();
                    }
                } else voiceLang = "eng";

                // Every entry with the same language fills one of four slots: installed "eng-USA",
                // other installed, uninstalled "eng-USA", other uninstalled. A later entry
                // overwrites an earlier one in the same slot, so the last match for each slot
                // wins.
                if (lang.equals(voiceLang == null ? "" : voiceLang)) {
                    if (voices[k].isInstalled(tts)) {
                        if ("eng-USA".equals(voices[k].locale)) {
                            preference1 = voices[k];
                        } else {
                            preference2 = voices[k];
                        }
                    } else if ("eng-USA".equals(voices[k].locale)) {
                        preference3 = voices[k];
                    } else {
                        preference4 = voices[k];
                    }
                }
            }

            // The priority order is installed "eng-USA", other installed, the uninstalled
            // exact-code entry from the first pass, uninstalled "eng-USA", then other uninstalled.
            // Each returns flag false. For example, "eng-GBR" with orAvailable, where eng-GBR is
            // not installed and eng-USA is installed, returns eng-USA.
            if (preference1 != null) {
                return new FlaggedValue<>(preference1, false);
            } else if (preference2 != null) {
                return new FlaggedValue<>(preference2, false);
            } else if (result != null) {
                return new FlaggedValue<>(result, false);
            } else if (preference3 != null) {
                return new FlaggedValue<>(preference3, false);
            } else if (preference4 != null) {
                return new FlaggedValue<>(preference4, false);
            }
        }
        // Reached with exactMatch set, or when the second pass found nothing. The uninstalled
        // exact-code entry is returned with flag false.
        if (result != null) return new FlaggedValue<>(result, false);
        else return null;

    }

    /**
     * Changes the caller's list: it is sorted in place by raw code, and each element is then
     * replaced by its display name. That name is the Locale's display name when the tag converts
     * to a Locale, and otherwise the normalized code. The voices array is rebuilt from scratch, so
     * any voices assigned earlier are dropped and assignVoices has to follow.
     */
    public VoiceList loadVoices(ArrayList<String> languageList, SoundRequest tts) {
        Collections.sort(languageList);

        String[] codes = new String[languageList.size()];
        voices = new LocaleVoices[languageList.size()];

        for (int i = 0; i < languageList.size(); i++) {
            String code = languageList.get(i);
            LanguageTag tag = new LanguageTag(code);
            codes[i] = tag.getCode();
            Locale locale = tag.toLocale();
            if (locale != null) {
                languageList.set(i, locale.getDisplayName());
            } else languageList.set(i, tag.getCode());
        }

        String[] displayNames = new String[languageList.size()];
        languageList.toArray(displayNames);

        // Only below API 21 does each entry get an availability flag, set when isLanguageAvailable
        // reports country-level support or better.
        boolean useApi21 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

        for (int i = 0; i < languageList.size(); i++)
            if (useApi21) {
                voices[i] = new LocaleVoices(displayNames[i], codes[i], this);
            } else {
                LanguageTag tag = new LanguageTag(codes[i]);
                Locale locale = tag.toLocale();
                boolean isSpeakable = ((TextToSpeechWrapper) tts).isLanguageAvailable(locale) >= TextToSpeech.LANG_COUNTRY_AVAILABLE;

                voices[i] = new LocaleVoices(displayNames[i], codes[i], this, isSpeakable);
                voices[i].toString();
            }

        // names[i] is the display label for codes[i], in the same order as the voices array.
        return new VoiceList(displayNames, codes);
    }

    public void assignVoices(Set<Voice> voicesList) {
        // Does nothing below API 21, and does nothing for a null or empty set.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        if (voices == null) throw new IllegalStateException("Set tts languages first");
        if (voicesList == null || voicesList.size() == 0) {
            return;
        }
        // Each platform voice goes to at most one entry, the first whose code converts to a Locale
        // with equal ISO3 language and ISO3 country. A voice with no country, or whose ISO3
        // lookups throw, is attached nowhere; for example, a plain "en" voice has an empty
        // country.
        Iterator<Voice> iter = voicesList.iterator();

        while (iter.hasNext()) {
            Voice voice = iter.next();

            for (int i = 0; i < voices.length; i++) {
                boolean contains = false;
                Locale l1 = voice.getLocale();
                LocaleVoices l2 = voices[i];
                Locale l22 = (new LanguageTag(l2.locale)).toLocale();
                // Entries whose code does not convert to a Locale can never receive voices.
                if (l22 == null) continue;

                {
                    String lang = "";
                    String lang2 = "";
                    try {
                        lang = l1.getISO3Language();
                    } catch (MissingResourceException ignored) {
                    }
                    if (!TextUtils.isEmpty(lang)) {

                        try {
                            lang2 = l22.getISO3Language();
                        } catch (MissingResourceException ignored) {
                        }
                        if (!TextUtils.isEmpty(lang2)) {
                            if ((lang != null
                                        ? lang
                                    : l1.getISO3Language())
                                        .equals(
                                        lang2 == null ? l22.getISO3Language() : lang2
                                        )
                            ) {

                                String locale = "";
                                String locale2 = "";
                                try {
                                    locale = l1.getISO3Country();
                                } catch (MissingResourceException ignored) {
                                }
                                if (!TextUtils.isEmpty(locale)) {
                                    try {
                                        locale2 = l22.getISO3Country();
                                    } catch (MissingResourceException ignored) {
                                    }
                                    if (!TextUtils.isEmpty(locale2)) {
                                        if ((locale != null
                                                    ? locale
                                                : l1.getISO3Country()
                                                )
                                                    .equals(
                                                    locale2 == null
                                                            ? l22.getISO3Country()
                                                            : locale2)
                                        ) contains = true;
                                    }
                                }


                            }
                        }
                    }
                }

                if (contains) {
                    voice.toString();

                    LocaleVoices targetVoice = voices[i];
                    VoiceInfo vvv = new VoiceInfo(voice);
                    targetVoice.voices.add(vvv);
                    break;
                }
            }
        }

        for (int i = 0; i < voices.length; i++) {
            voices[i].toString();
        }
    }

    /**
     * Holds the two parallel arrays returned by loadVoices.
     */
    public class VoiceList {
        public String[] names;
        public String[] codes;

        public VoiceList(String[] names, String[] codes) {
            this.names = names;
            this.codes = codes;
        }
    }
}

/*
 * Holds parallel arrays of voice keys and display texts, together with the SoundPrefs they belong
 * to.
 */
package app.tts3;

import app.appwall.model.SoundPrefs;
import app.appwall.model.TimedPrefs;

public class VoiceList
{
    public String[] keys;
    public CharSequence[]         texts;
    public SoundPrefs source;

    public VoiceList(String[] keys, CharSequence[] texts, SoundPrefs value, TimedPrefs tp)
    {
        // Index i in keys and in texts describes the same voice, so a length mismatch throws and
        // the message reports the keys length.
        if (keys.length != texts.length)
			throw new IllegalStateException("Tts keys and texts lenght must be equal, " + keys.length);

        this.keys = keys;
        this.texts = texts;
        this.source = value;
    }

    public CharSequence[] getTexts()
    {
        return texts;
    }
}

/*
 * Base for spoken items keyed by a string. The subclasses here supply the delay and priority, and
 * getLocalizedText resolves the key through TtsDefaults.
 */
package app.tts2;

import android.content.Context;

import app.tts.TtsDefaults;



import model.duration.DurationBase;

public abstract class TtsVoiceText extends DurationBase
{
    public String key;

    public TtsVoiceText(String key)
    {
        this.key = key;
    }

    public String getLocalizedText(Context context)
    {
        return new TtsDefaults(context).getValue(key, context);
    }
}

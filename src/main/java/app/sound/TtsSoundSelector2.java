/*
 * Text-to-speech sound selector: it inflates a play button and an editable text preference, and
 * forwards key, text, title, summary, theme and enabled state to that preference. ttsActions must
 * be set before the view is attached to a window, or onAttachedToWindow throws. While attached,
 * the selector listens to the preference. An edit deletes the key's sound file, zeroes its time in
 * countdownTimes, asks ttsActions to speak the new text, then passes the change on to the outside
 * listener. The play button hands the key's sound path to mediaActions.log.
 */
package app.sound;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.drabedex.preference.EditTextPreference;
import com.drabedex.preference.PreferenceSelectionListener;

import app.appwall.model.SoundPrefs;
import app.tts3.VoiceList;

import app.speech.SpeechRequestHandler;

import theme.PreferenceTheme;

import timer.DrawableIds;
import timer.LayoutIds;
import timer.SoundSelectorIds;

import java.io.File;

public abstract class TtsSoundSelector2 extends SoundSelectorBase implements SharedPreferences.OnSharedPreferenceChangeListener {
    public SoundPrefs soundProvider;
    public EditTextPreference ttsPreference;

    public SharedPreferences.OnSharedPreferenceChangeListener changeListener;
    public PreferenceSelectionListener clickListener;

    public SpeechRequestHandler ttsActions;

    public TtsSoundSelector2(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutIds.cx_view_ttssoundselector_material, this);

        // Called from the constructor, so a subclass implementation runs before that subclass's
        // own fields are initialized.
        soundProvider = getCountdownSoundProvider();

        playButton = findViewById(SoundSelectorIds.soundSelector_btnPlay);
        ttsPreference = (EditTextPreference) findViewById(SoundSelectorIds.ttsSoundSelector_edtTtsText);
        // The framework then does not save or restore this preference view's state itself.
        ttsPreference.setSaveEnabled(false);
        // A null theme leaves the preference with its default look.
        if (getPreferenceTheme() != null) {
            ttsPreference.setTheme(getPreferenceTheme());
        }
        findViewById(SoundSelectorIds.ttsSoundSelector_divider).setBackgroundResource(DrawableIds.list_divider_material_light);
    }

    //********************
    // Property Impl
    //********************
    @Override
    public void setEnabled(boolean enabled) {
        ttsPreference.setEnabled(enabled);
        playButton.setEnabled(enabled);
        super.setEnabled(enabled);
    }

    @Override
    public void setKey(String key) {
        // Kept in both places: the base field feeds the play button's sound path and the attach
        // error message.
        super.setKey(key);
        ttsPreference.setKey(key);
    }

    public String getText() {
        return ttsPreference.getText();
    }

    public String getTitle() {
        return ttsPreference.getTitle();
    }

    //********************
    // API Impl
    //********************

    public void setSummary(String resId) {
        ttsPreference.setSummary(resId);
    }

    public void setTheme(PreferenceTheme theme) {
        ttsPreference.setTheme(theme);
    }

    public void setTitle(String resId) {
        ttsPreference.setTitle(resId);
    }

    /**
     * Устанавливает объект, который будет выполнять генерации голосовых замечаний.
     * @param ttsActions объект для генерации.
     */
    public void setTtsGeneratorActions(SpeechRequestHandler ttsActions) {
        this.ttsActions = ttsActions;
    }

    public void setTag(String tag) {
        ttsPreference.setTag(tag);
    }

    public void setText(String text) {
        ttsPreference.setText(text);
    }

    //Слушатель кнопки воспроизведения
    public View.OnClickListener playClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mediaActions.log(soundProvider.getSoundPath2(key), getContext());
        }
    };

    /**
     * Applied only in onAttachedToWindow, so a listener set after attach waits for the next
     * attach.
     */
    public void setOnPreferenceClickListener(PreferenceSelectionListener listener) {
        clickListener = listener;
    }

    /**
     * Read on every change, so a new listener takes effect at once.
     */
    public void setOnPreferenceChangedListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        changeListener= listener;
    }

    public String getTtsTextToGenerate() {
        return ttsPreference.getText();
    }

    public abstract SoundPrefs getCountdownSoundProvider();

    //******************
    // Overrides
    //******************
    @Override
    public void onAttachedToWindow() {
        if (ttsActions == null) {
            throw new IllegalStateException("TtsSoundSelector with key'" + key + "' must have TtsGeneratorActions set");
        }
        playButton.setOnClickListener(playClickListener);
        if (clickListener != null) {
            ttsPreference.setOnPreferenceClickListener(clickListener);
        }

        // Removed again in onDetachedFromWindow, so a detached selector starts no regeneration.
        ttsPreference.setOnPreferenceChangedListener(this);

        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        playButton.setOnClickListener(null);
        ttsPreference.setOnPreferenceChangedListener(null);
        super.onDetachedFromWindow();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The key parameter shadows the field and names the changed preference; File.delete
        // returns false rather than throwing when the file is absent.
        File file = new File(soundProvider.getSoundPath2(key));
        file.delete();

        // The time is zeroed before speakDefault is asked to regenerate this key.
        countdownTimes.setTime(key, 0);

        // Pairs one key with the preference's current text.
        ttsActions.speakDefault(new VoiceList(new String[]{key}, new String[]{getTtsTextToGenerate()}, soundProvider, countdownTimes));
        if (changeListener != null) {
            changeListener.onSharedPreferenceChanged(sharedPreferences, key);
        }
    }
}

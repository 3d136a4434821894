/*
 * Lets the user pick the sound a countdown plays for one settings key: either a bundled raw
 * resource or a custom notification sound chosen through the system ringtone picker. The selection
 * lives in the SettingsStore returned by getCountdownSoundProvider. The boolean under the key
 * chooses the source, with an int resource id for the standard sound and a path for the custom
 * one. After each change, preparePlayer loads the chosen sound into the host's shared MediaPlayer
 * so its duration can be stored in countdownTimes. refreshState and updateSelectedSoundSummary
 * then bring the radios and the preference row into line with the stored values.
 */
package app.sound;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppSupport;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.AppState;

import app.audio.FilePathException;
import app.audio.MediaItem;
import app.audio.MissingPermissionException;
import app.settings.SettingsStore;
import androidx.core.content.ContextCompat;
import com.drabedex.preference.Preference;
import com.drabedex.preference.PreferenceSelectionListener;
import theme.PreferenceTheme;
import app.media.MediaPlayerHost;
import timer.DrawableIds;
import timer.LayoutIds;
import timer.SoundSelectorIds;
import timer.StringIds;

import java.io.IOException;

/**
 * The key, the fragment and the request code must all be set before the view is attached, because
 * onAttachedToWindow rejects a missing one.
 */
public abstract class WhistleSoundSelector2 extends SoundSelectorBase
{
    public RadioButton standardRadio;
    public RadioButton customRadio;
    public TextView titleView;
    public Preference selectSoundPreference;
    public TextView proTextView;
    public View selectSoundDivider;

    /**
     * This is called from the constructor, so it runs before a subclass's own field initializers
     * and must not depend on them.
     */
    public abstract SettingsStore getCountdownSoundProvider();

    public SettingsStore soundProvider;
    public Fragment hostFragment;
    /**
     * -1 marks "not assigned"; onAttachedToWindow throws while it is still -1.
     */
    public int requestCode = -1;

    public PreferenceSelectionListener preferenceClickListener;
    /**
     * Taken from the hosting context rather than created here, so every preparePlayer call resets
     * and reuses the same player.
     */
    public MediaPlayer mediaPlayer;

    public WhistleSoundSelector2(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(LayoutIds.cx_view_whistlesoundselector_material, this);

        // This is read before refreshState, which queries the store on every call.
        soundProvider = getCountdownSoundProvider();

        // The context is cast to MediaPlayerHost on the next line, so a context without it is
        // rejected here with a clear message.
        if(!(getContext() instanceof MediaPlayerHost)) {
            throw new RuntimeException("Context must implement MediaPlayerHandlerActivity interface");
        }
        mediaPlayer = ((MediaPlayerHost)getContext()).getMediaPlayer();
        playButton = findViewById(SoundSelectorIds.soundSelector_btnPlay);

        PreferenceTheme theme = getPreferenceTheme();

        titleView = findViewById(SoundSelectorIds.soundSelector_txtTile);
        AppSupport.setFont(titleView, AppState.textFont(getContext()));

        standardRadio = findViewById(SoundSelectorIds.soundSelector_radStandard);
        standardRadio.setText(StringIds.cx_soundSelector_standardSound);
        AppSupport.setFont(standardRadio, AppState.textFont(getContext()));

        customRadio = findViewById(SoundSelectorIds.soundSelector_radCustom);
        customRadio.setText(StringIds.cx_soundSelector_customSound);
        AppSupport.setFont(customRadio, AppState.textFont(getContext()));

        selectSoundPreference = findViewById(SoundSelectorIds.soundSelector_prfSelectSound);
        selectSoundPreference.setTitle(StringIds.cx_soundSelector_selectedCustomSound);
        selectSoundPreference.setTheme(theme);

        proTextView = findViewById(SoundSelectorIds.soundSelector_txtPro);

        int dividerRes = DrawableIds.list_divider_material_light;
        selectSoundDivider = findViewById(SoundSelectorIds.soundSelector_dividerSelectSound);
        selectSoundDivider.setBackgroundResource(dividerRes);
        findViewById(SoundSelectorIds.soundSelector_dividerPlay).setBackgroundResource(dividerRes);
        findViewById(SoundSelectorIds.soundSelector_dividerTitle).setBackgroundResource(dividerRes);

        // Radio checks and visibility are set from the stored values; key may not be assigned yet
        // at this point.
        refreshState();
        try
        {
            Typeface typeface = AppState.textFont(getContext());
            customRadio.setTypeface(typeface);
            standardRadio.setTypeface(typeface);
            titleView.setTypeface(typeface);
        }
        catch (Exception e)
        {
        }

        refreshState();
    }

    public void setFragment(Fragment fragment)
    {
        hostFragment = fragment;
    }

    public void setRequestCode(int requestCode)
    {
        this.requestCode = requestCode;
    }

    public int getRequestCode()
    {
        return requestCode;
    }

    public interface SoundLoadFailedCallback
    {
        void onSoundLoadFailed();
    }

    public SoundLoadFailedCallback soundLoadFailedCallback;

    public void setOnSoundLoadFailedCallback(SoundLoadFailedCallback callback)
    {
        soundLoadFailedCallback = callback;
    }

    /**
     * Stores a sound picked in the ringtone picker as the custom path, then reloads the player and
     * records the new duration. A failure stops the work early, either through the callback or a
     * toast, and nothing is stored.
     */
    public void setCustomSoundPath(Uri uri)
    {
        try
        {
            String path;
            // The system default notification URI is saved as the fixed marker
            // "CODE_default_notification", not as a file path; preparePlayer,
            // updateSelectedSoundSummary and refreshState all recognise that marker.
            if (Settings.System.DEFAULT_NOTIFICATION_URI.equals(uri))
            {
                path = "CODE_default_notification";
            }
            else
            {
                try
                {
                    path = MediaItem.getFilePath(getContext(), uri);
                }
                catch (SecurityException ex)
                {
                    ex.printStackTrace();
                    // Without a callback a denied read cannot be reported, so a missing callback
                    // is treated as a setup error.
                    if (soundLoadFailedCallback != null)
                    {
                        soundLoadFailedCallback.onSoundLoadFailed();
                    } else
                    {
                        throw new IllegalStateException("WhistlesoundSelector must set OnSoundLoadFailedCallback");
                    }
                    return;
                }
            }

            if(MediaItem.isExternalStoragePath(path)) {
                // A result other than 0 (PERMISSION_GRANTED) means the external file cannot be
                // read, so the path is not saved.
                if(ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != 0) {
                    if (soundLoadFailedCallback != null) {
                        soundLoadFailedCallback.onSoundLoadFailed();
                    } else {
                        throw new IllegalStateException("WhistlesoundSelector must set OnSoundLoadFailedCallback");
                    }
                    return;
                }
            }

            SharedPreferences.Editor editor = soundProvider.prefs.edit();
            // The path must be committed before preparePlayer, which reads it back from the store
            // rather than taking it as an argument.
            soundProvider.putSoundPath(editor, key, path);
            editor.commit();
            preparePlayer();
            // The duration comes from whatever the player holds after preparePlayer; that method
            // only logs its own errors.
            countdownTimes.setTime(key, mediaPlayer.getDuration());
            updateSelectedSoundSummary();

        }
        catch (MissingPermissionException e) {
            Toast.makeText(getContext(), getContext().getString(StringIds.cx_soundSelector_pleaseGrantStoragePermission), Toast.LENGTH_LONG).show();
        }
        catch (FilePathException e) {
            Toast.makeText(getContext(), getContext().getString(StringIds.err_UseDifferentAppToPickAFile), Toast.LENGTH_LONG).show();
        }

    }

    public void setOnPreferenceClickListener(PreferenceSelectionListener listener)
    {
        preferenceClickListener = listener;
    }

    /**
     * Changing the key reloads both the radios and the summary for the new entry. refreshState
     * runs first, so for the default-notification marker its empty summary is replaced by the
     * notification-sound text.
     */
    @Override
    public void setKey(String key)
    {
        super.setKey(key);
        refreshState();
        updateSelectedSoundSummary();
    }

    public void setTitle(String title)
    {
        titleView.setText(title);
    }

    /**
     * When the standard flag is set, the stored int is passed on; otherwise the stored custom path
     * is passed.
     */
    public View.OnClickListener playClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (soundProvider.getBoolean(key)) {
                mediaActions.logInt(soundProvider.getInt(key),getContext());
            } else {
                mediaActions.log(soundProvider.getSoundPath2(key), getContext());
            }
        }
    };

    public OnClickListener standardClickListener = new OnClickListener() {

        @Override
        public void onClick(View v)
        {
            // The flag is copied from the standard radio's checked state, then the player is
            // reloaded so the stored duration matches the newly selected source.
            soundProvider.putBoolean2(key, standardRadio.isChecked());
            preparePlayer();
            countdownTimes.setTime(key, mediaPlayer.getDuration());
            refreshState();
        }
    };

    /**
     * Opens the system picker for notification sounds, with no silent or default entries and the
     * current path preselected. The result goes to the host fragment under getRequestCode(), so
     * both must already be set.
     */
    public PreferenceSelectionListener
    ringtonePickerListener = preference ->
    {
        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, getContext().getString(StringIds.cx_soundSelector_selectSound));
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, false);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(soundProvider.getSoundPath2(key)));
        hostFragment.startActivityForResult(intent, getRequestCode());
        return true;
    };

    public OnClickListener customClickListener = new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // A listener that returns true takes over the click: the custom radio is checked, but
            // nothing is stored or reloaded.
            if (preferenceClickListener != null)
            {
                if (preferenceClickListener.onPreferenceSelected(selectSoundPreference))
                {
                    customRadio.setChecked(true);
                    return;
                }
            }

            // This is the same sequence as the standard radio, so the stored flag again follows
            // standardRadio's state, not the radio that was clicked.
            soundProvider.putBoolean2(key, standardRadio.isChecked());
            preparePlayer();
            countdownTimes.setTime(key, mediaPlayer.getDuration());
            refreshState();
        }
    };

    @Override
    public void onAttachedToWindow()
    {
        // Listeners are attached here and cleared in onDetachedFromWindow, so the view holds no
        // click handlers while detached.
        playButton.setOnClickListener(playClickListener);
        standardRadio.setOnClickListener(standardClickListener);
        customRadio.setOnClickListener(customClickListener);
        selectSoundPreference.setOnPreferenceClickListener(ringtonePickerListener);

        super.onAttachedToWindow();
        if (key == null)
            throw new IllegalStateException("SoundControl must have assigned key.");

        if (hostFragment == null)
            throw new IllegalStateException("SoundControl must have assigned Fragment.");

        if (requestCode == -1)
            throw new IllegalStateException("SoundControl must have assigned requestCode.");

    }

    @Override
    public void onDetachedFromWindow()
    {
        playButton.setOnClickListener(null);
        standardRadio.setOnClickListener(null);
        customRadio.setOnClickListener(null);
        selectSoundPreference.setOnPreferenceClickListener(null);

        super.onDetachedFromWindow();
    }

    /**
     * MediaPlayer only accepts setDataSource in its idle state, so reset() comes first in both
     * branches. On any caught exception the error is only printed and the player is left
     * unprepared.
     */
    public final void preparePlayer()
    {
        if (soundProvider.getBoolean(key))
        {
            int resourceId = soundProvider.getInt(key);
            AssetFileDescriptor afd = null;

            try
            {
                mediaPlayer.reset();
                afd = getContext().getResources().openRawResourceFd(resourceId);
                // A null descriptor returns with the player reset and empty.
                if (afd == null)
                    return;
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                // Already closed; a failing prepare() must not close it again
                afd = null;
                mediaPlayer.prepare();
            }
            catch (IllegalArgumentException e)
            {
                e.printStackTrace();
            }
            catch (SecurityException e)
            {
                e.printStackTrace();
            }
            catch (IllegalStateException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            finally
            {
                // This releases the descriptor only when setDataSource threw before the explicit
                // close.
                try
                {
                    if (afd != null)
                        afd.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }

        }
        else
        {
            String path = soundProvider.getSoundPath2(key);
            try
            {
                mediaPlayer.reset();
                // The marker written by setCustomSoundPath is played through the default
                // notification URI; any other value is handed to the player as a path string.
                if ("CODE_default_notification".equals(path))
                    mediaPlayer.setDataSource(getContext(), Settings.System.DEFAULT_NOTIFICATION_URI);
                else
                    mediaPlayer.setDataSource(path);
                mediaPlayer.prepare();
            }
            catch (IllegalArgumentException e)
            {
                e.printStackTrace();
            }
            catch (SecurityException e)
            {
                e.printStackTrace();
            }
            catch (IllegalStateException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the preference summary to the custom sound's display name. The default notification,
     * whether stored as its URI string or as the marker, shows the notification-sound text. Any
     * other value is queried through the content resolver for its TITLE column.
     */
    public final void updateSelectedSoundSummary()
    {
        Uri ringtone = Uri.parse(soundProvider.getSoundPath2(key));
        if (ringtone == null)
            return;

        if (Settings.System.DEFAULT_NOTIFICATION_URI.toString().equals(ringtone.toString())
                || "CODE_default_notification".equals(soundProvider.getSoundPath2(key)))
        {
            selectSoundPreference.setSummary(
                    getContext().getString(StringIds.cx_soundSelector_notificationSound));
        }
        else
        {
            Cursor c = getContext().getContentResolver().query(ringtone, null, null, null, null);
            // Stays empty when the query returns no cursor or no rows, or lacks a TITLE column;
            // the summary then falls back to the raw URI string.
            String name = "";
            if (c != null)
            {
                if (c.moveToFirst())
                {
                    try
                    {
                        name = c.getString(c.getColumnIndexOrThrow(MediaStore.MediaColumns.TITLE));
                    }
                    catch (IllegalArgumentException ex)
                    {
                        ex.printStackTrace();
                    }
                }
                // The cursor is closed even when the first row could not be read.
                c.close();
            }

            selectSoundPreference.setTitle(getContext().getString(StringIds.cx_soundSelector_selectedCustomSound));
            if (!TextUtils.isEmpty(name))
            {
                selectSoundPreference.setSummary(name);
            }
            else
            {
                selectSoundPreference.setSummary(ringtone.toString());
            }
        }
    }

    /**
     * Update views according to state
     */
    public final void refreshState()
    {
        // Exactly one radio is checked from the stored flag: true selects standard, false selects
        // custom.
        if (soundProvider.getBoolean(key))
            standardRadio.setChecked(true);
        else
            customRadio.setChecked(true);

        // The preference row and its divider are shown only while the custom sound is selected.
        selectSoundPreference.setVisibility(customRadio.isChecked() ? VISIBLE : GONE);
        selectSoundDivider.setVisibility(customRadio.isChecked() ? VISIBLE : GONE);

        // For the default notification, the title goes back to the generic select-sound text and
        // the summary is cleared; updateSelectedSoundSummary refills the summary when it runs
        // afterwards.
        if (Settings.System.DEFAULT_NOTIFICATION_URI.toString().equals(soundProvider.getSoundPath2(key))
                || "CODE_default_notification".equals(soundProvider.getSoundPath2(key)))
        {
            selectSoundPreference.setTitle(
                    getContext().getString(StringIds.cx_soundSelector_selectSound));
            selectSoundPreference.setSummary("");
        }
    }
}

/*
 * Shows a choice between a default and a custom sound for one key, with a preview button and a
 * preference whose summary names the chosen sound. The constructor inflates the layout, styles the
 * children and takes the MediaPlayer from the hosting context. setKey, setFragment and
 * setRequestCode must all be called before the view is attached, or onAttachedToWindow throws. The
 * radio buttons and summary are refreshed from SoundStore, while setCustomSoundPath stores a new
 * URI, prepares the player on it and records its duration in DurationStore. Click listeners, each
 * built with this selector, are attached on window attach and removed on detach.
 */
package com.drabedex.hiit.control;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.drabedex.common.ui.text.fonts.SecondaryTypeface;
import com.drabedex.hiit.MediaPlayerHost;
import com.drabedex.hiit.core.DrawableResources;
import com.drabedex.hiit.core.LayoutResources;
import com.drabedex.hiit.core.StringResources;
import com.drabedex.hiit.core.ViewIds;
import com.drabedex.hiit.core.data.sound.DurationStore;
import com.drabedex.hiit.core.data.sound.SoundStore;
import com.drabedex.hiit.core.theme.ThemeHelper;
import com.drabedex.hiit.core.ui.settings.SoundFragment;
import com.drabedex.preference.OnPreferenceClickListener;
import com.drabedex.preference.Preference;

import java.io.IOException;

public class SoundSelector extends LinearLayout
{
	SoundFragment fragment;
	SoundStore    soundStore;
	String        key;
	private TextView      titleView;
	RadioButton defaultRadio;
	private RadioButton   customRadio;
	private Preference    soundPreference;
	private ImageView     previewButton;
	/**
	 * -1 marks an unset request code, which onAttachedToWindow rejects.
	 */
	private int           requestCode = -1;
	private MediaPlayer   mediaPlayer;
	private View          customSoundView;
	private DurationStore durationStore;
	private View.OnClickListener previewClickListener = new PreviewClickListener(this);
	private View.OnClickListener defaultRadioClickListener = new DefaultSoundClickListener(this);
	private View.OnClickListener customRadioClickListener = new CustomSoundClickListener(this);
	private OnPreferenceClickListener preferenceClickListener = new SoundPreferenceClickListener(this);

	public SoundSelector(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(LayoutResources.sound_selector, this);

		durationStore = DurationStore.getInstance(getContext().getApplicationContext());

		soundStore = SoundStore.getInstance(context);
		// The hosting context must implement MediaPlayerHost, otherwise this cast throws
		// ClassCastException.
		mediaPlayer = ((MediaPlayerHost)getContext()).getMediaPlayer();
		ThemeHelper th = ThemeHelper.getInstance(getContext());

		previewButton = (ImageView) findViewById(ViewIds.soundSelector_previewButton);
		th.update();
		previewButton.setBackgroundResource(0);
		previewButton.setImageResource(DrawableResources.sound_preview_image);
		View separatorView = findViewById(ViewIds.soundSelector_separator);
		th.update();
		separatorView.setBackgroundResource(0);
		titleView = (TextView) findViewById(ViewIds.soundSelector_title);
		titleView.setText(com.drabedex.hiit.core.text.Strings.get(StringResources.soundSelector_title, getContext()));
		defaultRadio = (RadioButton) findViewById(ViewIds.soundSelector_defaultRadio);
		defaultRadio.setButtonDrawable(DrawableResources.android_holodark_btn_radio_holo_dark);
		defaultRadio.setText(com.drabedex.hiit.core.text.Strings.get(StringResources.soundSelector_defaultSound, getContext()));
		customRadio = (RadioButton) findViewById(ViewIds.soundSelector_customRadio);
		customRadio.setButtonDrawable(DrawableResources.android_holodark_btn_radio_holo_dark);
		customRadio.setText(com.drabedex.hiit.core.text.Strings.get(StringResources.soundSelector_customSound, getContext()));
		soundPreference = (Preference) findViewById(ViewIds.soundSelector_soundPreference);
		soundPreference.setTitle(com.drabedex.hiit.core.text.Strings.get(StringResources.soundSelector_chooseSound, getContext()));
		soundPreference.setTheme(th);
		soundPreference.highlight = true;
		soundPreference.backgroundView.setBackgroundResource(0);
		customSoundView = findViewById(ViewIds.soundSelector_customSoundLayout);

		updateViews();

		try {
			Typeface tf = SecondaryTypeface.get(getContext());
			customRadio.setTypeface(tf);
			defaultRadio.setTypeface(tf);
			titleView.setTypeface(tf, Typeface.ITALIC);
		} catch (Exception ex) {
		}

		updateViews();
	}

	public final void disableSelection()
	{
		customRadio.setEnabled(false);
		defaultRadio.setEnabled(false);
	}

	final void updateViews()
	{
		// The checked radio follows the store for the current key; the preference and the
		// custom-sound layout are shown only while the custom radio is checked.
		if (soundStore.isDefaultSound(key))
			defaultRadio.setChecked(true);
		else
		{
			customRadio.setChecked(true);
		}

		soundPreference.setVisibility(customRadio.isChecked() ? VISIBLE : GONE);
		customSoundView.setVisibility(customRadio.isChecked() ? VISIBLE : GONE);
	}

	public void setTitle(String title)
	{
		titleView.setText(title);
	}

	public void setKey(String key)
	{
		// Views and summary are refreshed at once so they show the stored sound for the new key.
		this.key = key;
		updateViews();
		updateSummary();
	}

	private void updateSummary()
	{
		Uri uri = Uri.parse(soundStore.getSoundUri(key));
		if (uri != null)
		{
			String filename = "";

			// The system default notification URI is shown as a localized label instead of being
			// looked up.
			if (Settings.System.DEFAULT_NOTIFICATION_URI.toString().equals(uri.toString()))
			{
				filename = com.drabedex.hiit.core.text.Strings.get(StringResources.soundSelector_defaultNotificationSound, getContext());
			}
			else
			{
				// Otherwise the title is read from the first row of a content query; a null
				// cursor, an empty result, a missing TITLE column or an empty title all fall back
				// to the raw URI string.
				Cursor query = getContext().getContentResolver().query(uri, null, null, null, null);
				String value = "";
				if (query != null)
				{
					if (query.moveToFirst())
					{
						int titleColumnIndex = 0;
						try
						{
							titleColumnIndex = query.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE);
							value = query.getString(titleColumnIndex);
						}
						catch (IllegalArgumentException e)
						{
							e.printStackTrace();
						}
					}
					// The cursor is closed whether or not a row was read.
					query.close();
				}
				if (!TextUtils.isEmpty(value))
				{
					filename = value;
				}
				else
				{
					filename = uri.toString();
				}
			}

			soundPreference.setSummary(filename);
		}
	}

	public void setRequestCode(int requestCode)
	{
		this.requestCode = requestCode;
	}

	public int getRequestCode()
	{
		return requestCode;
	}

	/**
	 * Order matters: the URI is stored first because preparePlayer reads it back from SoundStore,
	 * and saveDuration reads the duration of the source preparePlayer has just loaded.
	 */
	public void setCustomSoundPath(Uri uri)
	{
		soundStore.setSoundUri(key, uri.toString());
		preparePlayer();
		saveDuration();
		updateSummary();
	}

	final void saveDuration()
	{
		durationStore.setDuration(key, mediaPlayer.getDuration());
	}

	final void preparePlayer()
	{
		// Default sounds play from a raw resource and custom ones from the stored URI; in both
		// branches reset returns the player to idle before a new data source is set.
		if (soundStore.isDefaultSound(key))
		{
			AssetFileDescriptor afd = null;
			int soundResource = SoundStore.getDefaultSoundResource(key);
			try
			{
				mediaPlayer.reset();
				afd = getContext().getResources().openRawResourceFd(soundResource);
                if (afd != null)
                {
                    // A raw resource lives inside the package file, so the player needs the
                    // descriptor's start offset and length rather than the whole file.
                    mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    afd.close();
                    // already closed, nothing left for the finally block
                    afd = null;
                    mediaPlayer.prepare();
                }
			}
			catch (IllegalArgumentException e)
			{
				// Each failure is only logged, so the player stays in whatever state the failing
				// call left it and the caller carries on.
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
                // Non-null only when an exception struck before the close above, so the descriptor
                // is closed exactly once.
                if (afd != null)
                {
                    try {
                        afd.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
		}
		else
		{
			String dataSource = soundStore.getSoundUri(key);
			try
			{
                mediaPlayer.reset();
                // Preparation is synchronous, so the caller blocks until the source is ready.
                mediaPlayer.setDataSource(getContext(), Uri.parse(dataSource));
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

	public void setFragment(SoundFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	protected void onAttachedToWindow()
	{
		// Listeners are attached only while the view is in a window and are cleared again in
		// onDetachedFromWindow.
		previewButton.setOnClickListener(previewClickListener);

		defaultRadio.setOnClickListener(defaultRadioClickListener);

		customRadio.setOnClickListener(customRadioClickListener);
		soundPreference.setOnPreferenceClickListener(preferenceClickListener);
		super.onAttachedToWindow();

		// Each required setting is checked after attaching, and the first one missing raises
		// IllegalStateException.
		if (key == null)
			throw new IllegalStateException("SoundControl must have assigned key.");

		if (fragment == null)
			throw new IllegalStateException("SoundControl must have assigned Fragment.");

		if (requestCode == -1)
			throw new IllegalStateException("SoundControl must have assigned requestCode.");

	}

	@Override
	protected void onDetachedFromWindow()
	{
		previewButton.setOnClickListener(null);
		defaultRadio.setOnClickListener(null);
		customRadio.setOnClickListener(null);
		soundPreference.setOnPreferenceClickListener(null);
		super.onDetachedFromWindow();
	}
}

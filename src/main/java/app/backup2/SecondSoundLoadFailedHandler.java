/*
 * Reacts to a selector's failed sound load by asking the fragment's permissionHelper for
 * READ_EXTERNAL_STORAGE with request code 13, the code that
 * SoundSettingsFragment.onRequestPermissionsResult handles. Each second-list selector gets its own
 * instance.
 */
package app.backup2;

import android.Manifest;

import com.drabedex.utils.system.android.permission.RequestPermissionData;

import app.sound.WhistleSoundSelector2;

public class SecondSoundLoadFailedHandler implements WhistleSoundSelector2.SoundLoadFailedCallback {
    public final SoundSettingsFragment fragment;

    public SecondSoundLoadFailedHandler(SoundSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSoundLoadFailed() {
        fragment.permissionHelper.requestPermission(
                new RequestPermissionData(Manifest.permission.READ_EXTERNAL_STORAGE, 13)
        );
    }
}

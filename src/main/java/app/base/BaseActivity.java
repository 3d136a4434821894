/*
 * Ties the main activity's lifecycle to shared state. A MediaPlayer is created in onCreate and
 * released in onDestroy, a static resumed flag is flipped in onResume and onPause, and a
 * ProgressState is built lazily on first use. Back presses go first to the current screen, then to
 * the fragment stack, then to the platform. Dialog answers are passed unchanged to one handler.
 */
package app.base;

import android.media.MediaPlayer;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.dialog.DialogActionListener;
import app.fragments.HiitFragmentHost;
import app.fragments3.BackPressHandler;
import app.fragments3.BaseHelperActivity;
import app.settings2.SettingsDialogHandler;

/**
 * Base of the main activities: its helper (a HiitFragmentHost) keeps the screen stack, and every
 * dialog answer goes to one SettingsDialogHandler. "resumed" tells the reminder receiver whether
 * the app is in front.
 */
public abstract class BaseActivity extends BaseHelperActivity<HiitFragmentHost> implements DialogActionListener,
        app.device.ProgressHost, app.media.MediaPlayerHost, app.news.NewsListener {
    /**
     * Static, so it is shared by every instance and reflects only the activity that last resumed
     * or paused.
     */
    public static boolean resumed;

    /**
     * Built by the field initialiser, so the handler exists before onCreate runs and both dialog
     * callbacks can always reach it.
     */
    public SettingsDialogHandler dialogHandler = new SettingsDialogHandler(this);
    /** Player for sound previews and reloads. */
    public MediaPlayer mediaPlayer;

    @Override
    public HiitFragmentHost createHelper(Bundle bundle) {
        return new HiitFragmentHost(this, fragmentChanger, bundle);
    }

    /** Sound-loading state of the running workout screens (ProgressHost). */
    public app.device.ProgressState progressState;

    @Override
    public void prepare() {
        // Lazy, so a second prepare() keeps the existing state and any flags set earlier survive.
        if (progressState == null) {
            progressState = new app.device.ProgressState();
        }
    }

    @Override
    public app.device.ProgressState getProgressState() {
        // Calls prepare() first, so callers never get null, even before any workout plan was
        // built.
        prepare();
        return progressState;
    }

    @Override
    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new player is made on every onCreate; after onDestroy, getMediaPlayer returns null
        // until the activity is created again.
        mediaPlayer = new MediaPlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            // Releasing frees the player's native resources; nulling the field keeps later
            // getMediaPlayer callers away from a released player.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * The shown screen handles back first (a BackPressHandler goes back through the stack);
     * otherwise the stack is popped. With nothing left, the activity closes.
     */
    @Override
    public void onBackPressed() {
        Fragment current = helper.fragmentChanger2.getCurrentFragment();
        // A BackPressHandler's answer is final: when it returns false the stack is not popped and
        // the press goes straight to the platform.
        boolean consumed = current instanceof BackPressHandler
                ? ((BackPressHandler) current).handleBackPressed()
                : helper.fragmentChanger2.popFragment();
        if (!consumed) {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfirm(boolean result, DialogFragment dialogFragment) {
        dialogHandler.onConfirm(result, dialogFragment);
    }

    @Override
    public void onItemSelected(int positiveBTResult, DialogFragment dialogFragment) {
        dialogHandler.onItemSelected(positiveBTResult, dialogFragment);
    }
}

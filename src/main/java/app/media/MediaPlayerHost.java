/*
 * Gives fragments access to a MediaPlayer owned by their host activity.
 */
package app.media;

import android.media.MediaPlayer;

/**
 * Implemented by the main activity: the one player the screens use to check and preview sounds.
 */
public interface MediaPlayerHost {
    MediaPlayer getMediaPlayer();
}

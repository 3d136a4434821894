/*
 * Loads a sound source into a MediaPlayer from a playback config, using a file path or special
 * code if one is set and otherwise a raw resource id. The caller supplies a player or lets one be
 * created, then calls applyRingtone. That method only sets the data source and audio stream type,
 * so preparing and starting stay with the caller. Failures are wrapped in AudioException, except
 * an IOException from a plain path, which propagates unchanged.
 */
package app.alarm;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.StreamTypes;

import app.audio.PlaybackConfig;

import java.io.IOException;

public class RingtonePlayer {
    public MediaPlayer player;
    public Context context;

    /**
     * A null player is replaced with a new one, and only the application context is kept, so the
     * player does not hold on to a shorter-lived context.
     */
    public RingtonePlayer(MediaPlayer mediaPlayer, Context context) {
        this.player = mediaPlayer == null ? new MediaPlayer() : mediaPlayer;
        this.context = context.getApplicationContext();
    }

    public final void applyRingtone(PlaybackConfig playbackConfig) throws AudioException, IOException {
        // Resolved once up front and used by both branches. The path branch applies it before
        // setting the source; the resource branch applies it after.
        int streamType = StreamTypes.audioStream(StreamTypes.streamOfCode(playbackConfig.streamType));
        if (!TextUtils.isEmpty(playbackConfig.songPath)) {
            String path = playbackConfig.songPath;
            try {
                this.player.setAudioStreamType(streamType);
                // Two codes both map to the system default alarm URI and a third maps to the
                // default notification URI. Each returns early, so no file path is tried, and any
                // failure in this block, including an IOException, is wrapped.
                if ("CODE_default".equals(path) || "CODE_default_alarm".equals(path)) {
                    Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
                    this.player.setDataSource(this.context, defaultUri);
                    return;
                }
                if ("CODE_default_notification".equals(path)) {
                    Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    this.player.setDataSource(this.context, defaultUri);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                throw new AudioException(e);
            }
            // Any other string is passed to setDataSource as a path. An IOException here
            // propagates unchanged, while any other error is logged and wrapped.
            try {
                this.player.setDataSource(path);
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                e.printStackTrace();
                throw new AudioException(e);
            }
        } else {
            int resId = playbackConfig.songResId;
            // With no path, a zero resource id means there is no source at all, so the call fails
            // here.
            if (resId == 0) {
                throw new AudioException("Empty ringtone path or resId");
            }
            AssetFileDescriptor resourceFd = this.context.getResources().openRawResourceFd(resId);
            if (resourceFd != null) {
                try {
                    this.player.setDataSource(resourceFd.getFileDescriptor(), resourceFd.getStartOffset(), resourceFd.getLength());
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new AudioException(e);
                } finally {
                    // The descriptor is closed whether or not setDataSource succeeded, and a
                    // failure to close is only logged.
                    try {
                        resourceFd.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                this.player.setAudioStreamType(streamType);
            }
        }
    }
}

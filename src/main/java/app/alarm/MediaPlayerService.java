/*
 * Plays alarm and ringtone sounds from a started service, doing the work on a background
 * HandlerThread. handleIntent turns intent actions into numbered messages for messageCallback: 1
 * play, 2 stop, 3 pause, 4 toggle, 5 seek, 6 volume, 7 ramp step, 8 position broadcast, 9 end
 * song, 10 self-stop. playSound prepares the player through RingtonePlayer, sets stream volume via
 * applySettings and schedules ramp, position and end messages. stopPlayback restores volume, then
 * plays the next queued Bundle or releases the player and schedules self-stop. savedVolume links
 * setAlarmVolume to resetAlarmVolume, and the static flags isAlive, stopRequested and starting
 * gate commands and self-stop.
 */
package app.alarm;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.Process;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.fragment.app.StreamTypes;

import app.audio.PlaybackConfig;
import debug.DebugLog;
import media.AudioFileChecker;
import media.MediaAccessException;
import app.reporting.ErrorReporter;
import app.volume.VolumeLevels;
import app.volume.VolumeStep;

import java.io.IOException;
import java.util.LinkedList;
import java.util.Objects;

public class MediaPlayerService extends Service implements MediaPlayer.OnCompletionListener {
    /**
     * Passed with repeat index 0 to Vibrator.vibrate, so it waits 500 ms, vibrates 500 ms and
     * repeats until cancel() is called by stop, stopPlayback or onDestroy.
     */
    public static final long[] vibratePattern = {500, 500};
    /**
     * Set when a non-looping named file must be ended by a timed message 9 rather than only by
     * completion; toggle-resume reschedules that message with the remaining time.
     */
    public volatile boolean stopAfterSong;
    /**
     * AudioManager stream used by every stream volume call here, derived from sourceStream by
     * StreamTypes.audioStream; usageType and contentType feed AudioAttributes on Lollipop and
     * later.
     */
    public volatile int streamType;
    public volatile int usageType;
    public volatile int contentType;
    public volatile int sourceStream;
    /**
     * Wraps the same MediaPlayer; preparePlayer loads sources through it, and onDestroy clears its
     * references.
     */
    public RingtonePlayer mediaPlayerHolder;
    public MediaPlayer mediaPlayer = null;
    /**
     * True while message 7 keeps stepping the volume ramp; a toggle-resume restarts the ramp only
     * if it is still set.
     */
    public volatile boolean increasing = false;
    /**
     * Stream volume to restore later; -1 means nothing was saved, which makes resetAlarmVolume a
     * no-op.
     */
    public int savedVolume = -1;
    public VolumeStep volumeLevel;
    /**
     * Ramp of volume levels for streamType, rebuilt by each setAlarmVolume; message 7 advances
     * currentIndex until it reaches the maxIndex set by applySettings.
     */
    public VolumeLevels volumeRamp;
    /**
     * Stream index last written by the ramp, so message 7 calls setStreamVolume only when a step
     * changes the index; setAlarmVolume resets it to 1.
     */
    public int lastVolumeLevel = 1;
    public Vibrator vibrator;
    public int targetVolume = 100;
    /**
     * Starting percentage chosen by applySettings; ramp steps change the player gain but not this
     * field, so message 6 compares requests against the start value.
     */
    public int currentVolume;
    /**
     * Milliseconds between ramp steps, computed by applySettings from the ramp time and the number
     * of levels to climb.
     */
    public int increaseInterval = 100;
    /**
     * Bundles waiting to play, taken first-in first-out by stopPlayback after each song; repeat
     * copies and queued requests are appended here.
     */
    public LinkedList<Bundle> queue = new LinkedList<>();
    /**
     * True from onCreate until onDestroy; the send helpers and messageCallback drop or skip
     * commands once it is false.
     */
    public static boolean isAlive = false;
    /**
     * Set by ACTION_DESTROY_SAFELY; self-stop is only scheduled or carried out while it is set and
     * starting is clear.
     */
    public static volatile boolean stopRequested = false;
    /**
     * While it is set, scheduleSelfStop and message 10 won't stop the service; playSound raises it
     * before taking the lock and clears it after reading the bundle.
     */
    public static volatile boolean starting = false;
    /**
     * When true, preparePlayer throws on a load error instead of falling back to songType.
     */
    public static volatile boolean failOnLoadError = false;
    /**
     * When true, stopPlayback keeps the MediaPlayer instead of releasing it once the queue is
     * empty.
     */
    public static volatile boolean keepMediaPlayer = false;
    /**
     * Runs on playerThread's looper; returning true marks the message handled, while false for
     * unknown codes leaves it to Handler.handleMessage.
     */
    public Handler.Callback messageCallback = msg -> {
        Bundle data = msg.getData();
        int what = msg.what;

        // Code 10 is checked before isAlive; the service stops only if stop was requested, nothing
        // is starting or queued, the player is silent and no message with codes 1-9 is pending.
        if (what == 10) {
            // Stop self
            boolean hasQueuedSounds = !queue.isEmpty();
            if (stopRequested && !starting) {
                if (hasQueuedSounds) {
                    logMessage("Don't destroy, sounds queued", MediaPlayerService.this);
                } else if (!isMediaPlayerPlaying()) {
                    if (!hasPendingMessages()) {
                        logMessage("Destroy self", MediaPlayerService.this);
                        stopSelf();
                    } else {
                        logMessage("hasPendingAnyMessage() == true, don't kill", MediaPlayerService.this);
                    }
                } else {
                    logMessage("isMediaPlayerPlaying() == true, don't kill", MediaPlayerService.this);
                }
            }
            return true;
        } else if (isAlive) {
            // Process command
            if (what == 1) {
                // Play file
                playSound(data);
                return true;
            } else if (what == 2) {
                // Stop
                if (vibrator != null) {
                    vibrator.cancel();
                    vibrator = null;
                }
                if (isMediaPlayerPlaying()) {
                    // Position updates (8), ramp steps (7) and the end-of-song timer (9) are
                    // cancelled before stopping so none act on the stopped player; the saved
                    // stream volume is then restored.
                    cancelMessages(8);
                    cancelMessages(7);
                    cancelMessages(9);
                    mediaPlayer.stop();
                    resetAlarmVolume();
                }
                scheduleSelfStop();
                return true;
            } else if (what == 3) {
                // Pause
                if (isMediaPlayerPlaying()) {
                    cancelMessages(8);
                    cancelMessages(7);
                    cancelMessages(9);
                    // Pause also removes a pending self-stop so the paused service stays up for a
                    // resume; it doesn't schedule a new one.
                    cancelMessages(10);
                    mediaPlayer.pause();
                    resetAlarmVolume();
                }
                return true;
            } else if (what == 4) {
                // Toggle play-pause
                if (!data.containsKey("INTENT_SongVolume") || !data.containsKey("INTENT_StreamType")) {
                    return true;
                }
                int resId = data.getInt("INTENT_SongResId");
                int volume = data.getInt("INTENT_SongVolume", -1);
                int seek = data.getInt("INTENT_Seek", 0);
                boolean looping = data.getBoolean("INTENT_Looping", false);
                int increasingStartValue = data.getInt("INTENT_IncreasingStartValue", 0);
                int increasingTime = data.getInt("INTENT_IncreasingTime", 60000);
                int streamType = data.getInt("INTENT_StreamType", 0);
                boolean vibrate = data.getBoolean("INTENT_Vibrate", false);
                int repeatCount = data.getInt("INTENT_RepeatCount", 1);
                int audioUsageType = 0;
                int audioContentType = 0;
                // Default usage follows the stream code: 0 or 3 give 4, 2 gives 1, 1 gives 5, 4
                // gives 6, anything else 0, and an explicit INTENT_AudioUsageType overrides it;
                // for example stream code 2 with no usage extra yields usage 1.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    int defaultUsage = 0;
                    if (streamType == 0 || streamType == 3) {
                        defaultUsage = 4;
                    } else if (streamType == 2) {
                        defaultUsage = 1;
                    } else if (streamType == 1) {
                        defaultUsage = 5;
                    } else if (streamType == 4) {
                        defaultUsage = 6;
                    }
                    audioUsageType = data.getInt("INTENT_AudioUsageType", defaultUsage);
                    audioContentType = data.getInt("INTENT_AudioContentType", audioContentType);
                }
                sourceStream = StreamTypes.streamOfCode(streamType);
                MediaPlayerService.this.streamType = StreamTypes.audioStream(sourceStream);
                usageType = audioUsageType;
                MediaPlayerService.this.contentType = audioContentType;

                // A position other than 0 or the full duration means a song is mid-way, so toggle
                // pauses or resumes it; otherwise the bundle is played from scratch.
                if (mediaPlayer != null && mediaPlayer.getCurrentPosition() != 0 && mediaPlayer.getCurrentPosition() != mediaPlayer.getDuration()) {
                    // Started and not finished yet
                    if (isMediaPlayerPlaying()) {
                        cancelMessages(8);
                        cancelMessages(7);
                        cancelMessages(9);
                        mediaPlayer.pause();
                        resetAlarmVolume();
                    } else {
                        // Resume
                        setAlarmVolume(volume);
                        try {
                            mediaPlayer.start();
                        } catch (IllegalStateException e) {
                            resetAlarmVolume();
                            playSound(data);
                            return true;
                        }
                        // Restart position updates, the ramp if it was running, and the end timer
                        // with the time left: duration 30000 and position 12000 schedule message 9
                        // after 18000 ms.
                        sendCommand(8);
                        if (increasing) {
                            sendCommand(7);
                        }
                        if (stopAfterSong) {
                            sendCommandDelayed(9, mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition());
                        }
                    }
                } else {
                    // Start new
                    playSound(data);
                }
                return true;
            } else if (what == 5) {
                // Seek
                if (!data.containsKey("INTENT_Seek")) {
                    logMessage("Empty INTENT_Seek", MediaPlayerService.this);
                } else {
                    int seekTarget = data.getInt("INTENT_Seek");
                    // Position updates are paused around the seek so the next broadcast reports
                    // the new position; a target below 0 or past the duration is ignored, but
                    // updates still restart.
                    if (mediaPlayer != null) {
                        cancelMessages(8);
                        if (seekTarget >= 0 && seekTarget <= mediaPlayer.getDuration()) {
                            mediaPlayer.seekTo(seekTarget);
                        }
                        sendCommand(8);
                    }
                }
                return true;
            } else if (what == 6) {
                // Change volume
                if (!data.containsKey("INTENT_SongVolume") || !isMediaPlayerPlaying()) {
                    return true;
                }
                int requestedVolume = data.getInt("INTENT_SongVolume", 0);
                if (increasing) {
                    cancelMessages(7);
                    // During a ramp the request can only lower the gain: with a start of 20%, a
                    // request of 10 sets 10%, while 50 leaves the player at its current ramp gain.
                    if (currentVolume > requestedVolume) {
                        setPlayerVolume(requestedVolume);
                        logMessage("Volume set from increasing at: " + currentVolume + "% to: " + requestedVolume + "%", MediaPlayerService.this);
                    } else {
                        logMessage("Volume set current: " + currentVolume + "%", MediaPlayerService.this);
                    }
                } else {
                    cancelMessages(7);
                    setPlayerVolume(requestedVolume);
                    logMessage("Volume set to: " + data.getInt("INTENT_SongVolume", 0), MediaPlayerService.this);
                }
                increasing = false;
                return true;
            } else if (what == 7) {
                // Increase volume
                if (!isMediaPlayerPlaying()) {
                    increasing = false;
                    return true;
                }
                // Each step moves one level up and reschedules itself after increaseInterval ms
                // until currentIndex reaches maxIndex.
                boolean canIncreaseVolume = volumeRamp.currentIndex < volumeRamp.maxIndex;
                if (canIncreaseVolume) {
                    increasing = true;
                    if (canIncreaseVolume) {
                        VolumeLevels volumeLevels = volumeRamp;
                        volumeLevels.currentIndex++;
                    }
                    volumeLevel = volumeRamp.getCurrentLevel();
                    // setStreamVolume is called only when the step's stream index differs from the
                    // last one written, so several gain steps can share one stream index.
                    if (lastVolumeLevel != volumeLevel.streamIndex) {
                        lastVolumeLevel = volumeLevel.streamIndex;
                        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                        try {
                            am.setStreamVolume(streamType, volumeLevel.streamIndex, AudioManager.FLAG_VIBRATE);
                        } catch (SecurityException e) {
                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putBoolean("cx_dnd_crash", true);
                            editor.commit();
                            logMessage("increaseVolumeLevel(). Failed: " + e.getMessage(), MediaPlayerService.this);
                        }
                    }
                    setPlayerVolume(volumeLevel.percent);
                    sendCommandDelayed(7, increaseInterval);
                } else {
                    increasing = false;
                }
                return true;
            } else if (what == 8) {
                // Send seek update command
                if (!isMediaPlayerPlaying()) {
                    return true;
                }
                int pos;
                try {
                    pos = mediaPlayer.getCurrentPosition();
                    if (pos >= mediaPlayer.getDuration()) {
                        return true;
                    }
                } catch (IllegalStateException | NullPointerException e) {
                    return true;
                }
                Intent intent = new Intent(getPackageName() + ".ACTION_SEEKSONG");
                intent.putExtra("INTENT_Seek", pos);
                sendBroadcast(intent);
                sendCommandDelayed(8, 1000);
                return true;
            } else if (what == 9) {
                // Stop current song only.
                logMessage("Stop looping playback", MediaPlayerService.this);
                // Message 9 ends the current song as a user stop, which stops the player and moves
                // on to the queue.
                stopPlayback(true);
                return true;
            } else {
                return false;
            }
        } else {
            // Service not alive
            logMessage("Skip handleMessage, service is destroyed", MediaPlayerService.this);
            return true;
        }
    };

    /**
     * Checks codes 1-9 only, so a pending self-stop (10) doesn't block itself; false when there is
     * no handler.
     */
    public final boolean hasPendingMessages() {
        return handler != null && (handler.hasMessages(1) || handler.hasMessages(2) || handler.hasMessages(3)
                || handler.hasMessages(4) || handler.hasMessages(5) || handler.hasMessages(6)
                || handler.hasMessages(7) || handler.hasMessages(8) || handler.hasMessages(9));
    }

    /**
     * Sends the throwable to ErrorReporter and prints its stack trace.
     */
    public final void logException(Exception e, Context context) {
        ErrorReporter.reportThrowable(e);
        if (DebugLog.isEnabled(context)) {
            DebugLog debugLog = DebugLog.instance();
            e.getStackTrace().toString();
            Objects.requireNonNull(debugLog);
        }
        e.printStackTrace();
    }

    public final void logMessage(String message, Context context) {
        if (DebugLog.isEnabled(context)) {
            Objects.requireNonNull(DebugLog.instance());
        }
    }

    /**
     * Guards playSound and stopPlayback; Java monitors are reentrant, so stopPlayback can call
     * playSound for a queued sound while holding it.
     */
    public final Object lock = new Object();
    public HandlerThread playerThread;
    /**
     * Handler for playerThread's looper; null before onCreate sets it and after onDestroy, which
     * the send and cancel helpers check.
     */
    public Handler handler;

    /**
     * Acts only after a stop request with no playSound starting; if anything is queued or pending
     * it schedules nothing, otherwise message 10 fires after 5 s on Android O and later or 60 s
     * before, then re-checks.
     */
    public final void scheduleSelfStop() {
        boolean hasQueuedSounds = !queue.isEmpty();
        if (stopRequested && !starting) {
            if (hasQueuedSounds || hasPendingMessages()) {
                logMessage("Don't set to destroy, sounds queued", MediaPlayerService.this);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                logMessage("Set timer to stop self in 5 sec", MediaPlayerService.this);
                sendCommandDelayed(10, 5000);
            } else {
                logMessage("Set timer to stop self", MediaPlayerService.this);
                sendCommandDelayed(10, 60000);
            }
        }
    }

    /**
     * Actions are matched by suffix, so a package-prefixed name such as <package>.ACTION_PLAYSONG
     * works; stop and pause need no extras, play, seek, toggle and volume are dropped without
     * them, and unknown actions are ignored.
     */
    public void handleIntent(Intent intent) {
        try {
            if (intent == null) {
                logMessage("Started - empty intent", MediaPlayerService.this);
            } else if (!isAlive) {
                logMessage("Skip command - service is destroyed", MediaPlayerService.this);
            } else {
                String action = intent.getAction();
                if (TextUtils.isEmpty(action)) {
                    logMessage("Started - empty action name", MediaPlayerService.this);
                } else {
                    logMessage(action, this);

                    // Destroy-safely acts on the calling thread: it cancels every message, stops
                    // the player and restores volume, then posts message 10 to stop once the
                    // checks pass.
                    if (action.endsWith("ACTION_DESTROY_SAFELY")) {
                        logMessage("Destroy Safely", this);
                        stopRequested = true;
                        starting = false;
                        cancelAllMessages();
                        if (isMediaPlayerPlaying()) {
                            mediaPlayer.stop();
                            resetAlarmVolume();
                        }
                        sendCommand(10);
                    } else if (action.endsWith("ACTION_STOPSONG")) {
                        sendCommand(2);
                    } else if (action.endsWith("ACTION_PAUSESONG")) {
                        sendCommand(3);
                    } else {
                        Bundle extras = intent.getExtras();
                        Message message;
                        if (extras == null) {
                            logMessage("Started - no intent data", MediaPlayerService.this);
                        } else if (action.endsWith("ACTION_PLAYSONG")) {
                            message = createMessage(1);
                            message.setData(extras);
                            enqueueMessage(message);
                        } else if (action.endsWith("ACTION_SEEKSONG")) {
                            message = createMessage(5);
                            message.setData(extras);
                            enqueueMessage(message);
                        } else if (action.endsWith("ACTION_TOGGLE")) {
                            message = createMessage(4);
                            message.setData(extras);
                            enqueueMessage(message);
                        } else if (action.endsWith("ACTION_CHANGESONGVOLUME")) {
                            message = createMessage(6);
                            message.setData(extras);
                            enqueueMessage(message);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions are logged rather than thrown back to the platform's start call.
            logException(e, MediaPlayerService.this);
        }
    }

    /**
     * Leaves the player prepared, since prepare() blocks until ready; an IllegalStateException
     * from prepare becomes AudioException.
     */
    public final void preparePlayer(PlaybackConfig properties) throws AudioException {
        // The player is created here when onCreate's posted creation hasn't run yet or
        // stopPlayback released it.
        if (mediaPlayer == null) {
            MediaPlayer player = mediaPlayer = new MediaPlayer();
            mediaPlayerHolder = new RingtonePlayer(player, this);
        }
        RingtonePlayer holder = mediaPlayerHolder;
        try {
            // reset returns a used player to idle so a new source can be set; a reset failure is
            // only printed.
            holder.player.reset();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        try {
            holder.applyRingtone(properties);
            MediaPlayer player = holder.player;
            try {
                player.prepare();
            } catch (IllegalStateException e) {
                throw new AudioException(e);
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (failOnLoadError) {
                throw new AudioException("Couldn't load ringtone: '" + properties.songPath + "'. Don't play.");
            }
            if (DebugLog.isEnabled(holder.context)) {
                Objects.requireNonNull(DebugLog.instance());
            }
            // Fall back to the default ringtone
            properties.songPath = properties.songType;
            try {
                holder.applyRingtone(properties);
                MediaPlayer player = holder.player;
                try {
                    player.prepare();
                } catch (IllegalStateException prepareError) {
                    throw new AudioException(prepareError);
                }
            } catch (IOException fallbackError) {
                throw new AudioException("Couldn't load default alarm ringtone");
            }
        }
    }

    /**
     * Obtains from the handler so the message targets it; without a handler it gets a bare
     * Message, which enqueueMessage then drops.
     */
    public Message createMessage(int message) {
        return handler != null
                ? handler.obtainMessage(message)
                : Message.obtain();
    }

    /**
     * False for a missing player or one whose isPlaying throws IllegalStateException.
     */
    public final boolean isMediaPlayerPlaying() {
        if (mediaPlayer == null) {
            return false;
        }
        try {
            return mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * userCommand is false from onCompletion, where playback already ended, so stop() is only
     * called for explicit stops; ACTION_ENDOFSONG is broadcast before the next queued sound
     * starts.
     */
    public final void stopPlayback(boolean userCommand) {
        synchronized (lock) {
            increasing = false;
            stopAfterSong = false;
            if (vibrator != null) {
                vibrator.cancel();
                vibrator = null;
            }
            if (handler != null) {
                cancelMessages(8);
                cancelMessages(7);
                cancelMessages(9);
                cancelMessages(10);
            }
            if (userCommand) {
                try {
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                    }
                } catch (Exception e) {
                }
            }
            resetAlarmVolume();
            sendBroadcast(new Intent(getPackageName() + ".ACTION_ENDOFSONG"));
            // A queued sound plays at once and the method returns, skipping release and self-stop.
            if (!queue.isEmpty()) {
                Bundle data = queue.pollFirst();
                logMessage("Play queued", MediaPlayerService.this);
                playSound(data);
                return;
            }
            // With the queue empty the player is released unless keepMediaPlayer is set, and
            // self-stop is scheduled.
            if (mediaPlayer != null && !keepMediaPlayer) {
                try {
                    mediaPlayer.release();
                    mediaPlayer = null;
                } catch (Exception e) {
                }
            }
            scheduleSelfStop();
        }
    }

    /**
     * Returns without playing when the bundle has neither songPath nor songResId, or when
     * preparing fails.
     */
    public void playSound(Bundle data) {
        starting = true;
        synchronized (lock) {
            // Timers of the previous song (7, 8, 9) and any pending self-stop are removed before
            // anything else.
            cancelMessages(8);
            cancelMessages(7);
            cancelMessages(9);
            cancelMessages(10);
            PlaybackConfig properties = new PlaybackConfig(data);
            starting = false;
            if (TextUtils.isEmpty(properties.songPath)) {
                logMessage("Empty ringtone name", MediaPlayerService.this);
                if (properties.songResId == 0) {
                    logMessage("Empty ringtone resId", MediaPlayerService.this);
                    return;
                }
                logMessage("Play ringtone from resource", MediaPlayerService.this);
            } else {
                logMessage("Play: " + properties.songPath, MediaPlayerService.this);
            }
            // A queue request waits behind a playing sound and starts at once when nothing plays;
            // any other request drops the pending queue.
            if (properties.queue) {
                if (isMediaPlayerPlaying()) {
                    logMessage("Queue file: " + properties.songPath, MediaPlayerService.this);
                    queue.add(data);
                    return;
                }
            } else {
                queue.clear();
            }
            increasing = false;
            stopAfterSong = false;
            if (isMediaPlayerPlaying()) {
                mediaPlayer.stop();
                resetAlarmVolume();
            }
            // Captured before preparePlayer, which may replace properties.songPath with the
            // fallback.
            String songPath = properties.songPath;
            try {
                preparePlayer(properties);
                // The stream fields are set only after a successful prepare, and applySettings
                // below reads them through setAlarmVolume.
                sourceStream = StreamTypes.streamOfCode(properties.streamType);
                streamType = StreamTypes.audioStream(sourceStream);
                usageType = properties.audioUsageType;
                contentType = properties.audioContentType;
            } catch (AudioException e) {
                logException(e, MediaPlayerService.this);
                e.printStackTrace();
                return;
            }
            applySettings(properties);
            mediaPlayer.setLooping(properties.looping);
            if (!properties.looping) {
                // Only non-looping playback gets the completion listener, which leads to
                // stopPlayback(false).
                mediaPlayer.setOnCompletionListener(this);
            }
            int seek = properties.seek;
            if (seek > 0 && seek <= mediaPlayer.getDuration()) {
                mediaPlayer.seekTo(properties.seek);
            }
            // Add same file to queue for repeat
            int repeatCount = properties.repeatCount;
            // RepeatCount is zeroed before cloning so copies don't repeat again: a count of 3
            // appends 2 copies after the existing queue, 0 or 1 appends none. The caller's bundle
            // is changed too.
            data.putInt("INTENT_RepeatCount", 0);
            for (int i = 1; i < repeatCount; i++) {
                queue.add((Bundle) data.clone());
            }
            mediaPlayer.start();
            if (properties.vibrate) {
                vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(vibratePattern, 0);
            }
            // Position broadcasts run only for sounds longer than 2000 ms.
            if (mediaPlayer.getDuration() > 2000) {
                sendCommand(8);
            }
            if (!properties.looping && !TextUtils.isEmpty(properties.songPath)) {
                boolean isLoopingFile = false;
                try {
                    // The end timer is used for Ogg files and when the path changed during
                    // preparation; a failed file check counts as yes. Message 9 then fires after
                    // the full duration.
                    if (AudioFileChecker.isOggFile(properties.songPath, MediaPlayerService.this) || !TextUtils.isEmpty(songPath) && !songPath.equals(properties.songPath)) {
                        isLoopingFile = true;
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                    ErrorReporter.reportSqlError(e, MediaPlayerService.this);
                    isLoopingFile = true;
                } catch (MediaAccessException e) {
                    e.printStackTrace();
                    isLoopingFile = true;
                }
                if (isLoopingFile) {
                    stopAfterSong = true;
                    if (mediaPlayer != null) {
                        sendCommandDelayed(9, mediaPlayer.getDuration());
                    }
                }
            }
            if (properties.increasing) {
                // The ramp starts at once; applySettings has already set the start level and, when
                // the target is higher, maxIndex and increaseInterval.
                sendCommand(7);
            }
        }
    }

    public void cancelMessages(int message) {
        if (handler != null) {
            handler.removeMessages(message);
        }
    }

    /**
     * Removes every code the callback handles, 1 to 10.
     */
    public final void cancelAllMessages() {
        cancelMessages(1);
        cancelMessages(2);
        cancelMessages(3);
        cancelMessages(4);
        cancelMessages(5);
        cancelMessages(6);
        cancelMessages(7);
        cancelMessages(8);
        cancelMessages(9);
        cancelMessages(10);
    }

    /**
     * Restores the stream volume saved by setAlarmVolume once; savedVolume is cleared even if the
     * write fails, so later calls do nothing.
     */
    public final void resetAlarmVolume() {
        if (savedVolume == -1) {
            return;
        }
        logMessage("resetAlarmVolume() to: " + savedVolume, MediaPlayerService.this);
        final AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        try {
            am.setStreamVolume(streamType, savedVolume, AudioManager.FLAG_VIBRATE);
        } catch (SecurityException e) {
            logMessage("resetAlarmVolume(). Failed: " + e.getMessage(), MediaPlayerService.this);
        }
        savedVolume = -1;
    }

    /**
     * Any new command removes a pending self-stop, so activity keeps the service alive; commands
     * are dropped without a handler or after onDestroy.
     */
    public void sendCommand(int message) {
        if (handler != null && isAlive) {
            handler.removeMessages(10);
            handler.sendEmptyMessage(message);
        }
    }

    public void sendCommandDelayed(int message, long delay) {
        if (handler != null && isAlive) {
            handler.removeMessages(10);
            handler.sendEmptyMessageDelayed(message, delay);
        }
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public void onCompletion(MediaPlayer mp) {
        logMessage("onCompletion()", this);
        stopPlayback(false);
    }

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override // android.app.Service
    public void onCreate() {
        logMessage("onCreate()", MediaPlayerService.this);
        isAlive = true;
        super.onCreate();
        try {
            // Thread at background priority; ServiceThread and ServiceHandler report exceptions
            // instead of letting them escape.
            playerThread = new ServiceThread(MediaPlayerService.this, "Thread-MediaPlayerService", Process.THREAD_PRIORITY_BACKGROUND);
            playerThread.start();
            handler = new ServiceHandler(MediaPlayerService.this, playerThread.getLooper(), messageCallback);
        } catch (Exception ex) {
            logException(ex, this);
        }
        // The MediaPlayer is created on playerThread, so its events such as onCompletion are
        // delivered to that thread's looper, the same one that runs messageCallback.
        handler.post(() -> {
            mediaPlayer = new MediaPlayer();
            mediaPlayerHolder = new RingtonePlayer(mediaPlayer, this);
        });
    }

    @Override // android.app.Service
    public void onDestroy() {
        logMessage("onDestroy() - stopping service.", MediaPlayerService.this);
        super.onDestroy();
        // isAlive drops to false first so commands arriving during teardown are skipped; the
        // player is then stopped and released, the holder detached, stream volume restored and the
        // looper quit.
        isAlive = false;
        increasing = false;
        stopAfterSong = false;
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
        cancelAllMessages();
        if (mediaPlayer != null) {
            try {
                if (isMediaPlayerPlaying()) {
                    mediaPlayer.stop();
                }
            } catch (Exception e) {
            }
            try {
                mediaPlayer.release();
            } catch (Exception ex) {
            }
            mediaPlayer = null;
        }

        if (mediaPlayerHolder != null) {
            mediaPlayerHolder.player = null;
            mediaPlayerHolder.context = null;
            mediaPlayerHolder = null;
        }

        resetAlarmVolume();
        // handler is cleared before the thread quits, so the send and cancel helpers become
        // no-ops.
        handler = null;
        if (playerThread != null) {
            playerThread.quit();
            playerThread = null;
        }
        logMessage("onDestroy() - service stopped.", MediaPlayerService.this);
    }

    @Override // android.app.Service
    public void onStart(Intent intent, int startId) {
        logMessage("onStart()", MediaPlayerService.this);
        super.onStart(intent, startId);
        handleIntent(intent);
    }

    @Override // android.app.Service
    public int onStartCommand(Intent intent, int flags, int startId) {
        logMessage("onStartCommand()", MediaPlayerService.this);
        handleIntent(intent);
        // START_STICKY has the system restart a killed service, possibly with a null intent, which
        // handleIntent logs and ignores.
        return START_STICKY;
    }

    /**
     * Like sendCommand, but the message keeps its Bundle data.
     */
    public void enqueueMessage(Message message) {
        if (handler != null && isAlive) {
            handler.removeMessages(10);
            handler.sendMessage(message);
        }
    }

    /**
     * Sets MediaPlayer gain, separate from the stream volume: 40 becomes 0.4 on both channels;
     * failures are ignored.
     */
    public final void setPlayerVolume(int percent) {
        if (mediaPlayer != null) {
            float volume = percent / 100.f;
            try {
                mediaPlayer.setVolume(volume, volume);
            } catch (IllegalStateException | NullPointerException e) {
            }
        }
    }

    /**
     * Saves the current stream volume into savedVolume before changing it, rebuilds the ramp,
     * routes the player to streamType, then applies the ramp level chosen by setLevelPercent to
     * both the stream index and the player gain.
     */
    public final void setAlarmVolume(int percent) {
        final AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        lastVolumeLevel = 1;
        int maxVolume = am.getStreamMaxVolume(streamType);
        volumeRamp = new VolumeLevels(streamType, this);
        savedVolume = am.getStreamVolume(streamType);
        try {
            logMessage("setAlarmVolume(). Was: " + savedVolume + " of " + maxVolume, MediaPlayerService.this);
            // Before Lollipop, or for stream type 1, the legacy stream type is set; otherwise
            // AudioAttributes carry the content type, usage and legacy stream.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                mediaPlayer.setAudioStreamType(streamType);
            } else if (streamType != 1) {
                final AudioAttributes attributes = new AudioAttributes.Builder()
                        .setContentType(contentType)
                        .setLegacyStreamType(streamType)
                        .setUsage(usageType).build();
                mediaPlayer.setAudioAttributes(attributes);
            } else {
                mediaPlayer.setAudioStreamType(streamType);
            }
            volumeRamp.setLevelPercent(percent);
            am.setStreamVolume(streamType, volumeRamp.getCurrentLevel().streamIndex, AudioManager.FLAG_VIBRATE);

            setPlayerVolume(volumeRamp.getCurrentLevel().percent);
        } catch (SecurityException e) {
            e.printStackTrace();
            logMessage("setAlarmVolume(). Failed: " + e.getMessage(), MediaPlayerService.this);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            logMessage("setAlarmVolume(). Failed: " + e.getMessage(), MediaPlayerService.this);
        }
    }

    /**
     * A volume of -1 leaves the stream volume alone and clears savedVolume so nothing is restored;
     * other values are clamped to 0-100, so 150 becomes 100.
     */
    public final void applySettings(PlaybackConfig properties) {
        if (properties.volume != -1) {
            if (properties.volume > 100) {
                properties.volume = 100;
            } else if (properties.volume < 0) {
                properties.volume = 0;
            }

            // Without a ramp playback starts at the target; with one it starts at
            // increasingStartValue and climbs to volume.
            if (!properties.increasing) {
                currentVolume = properties.volume;
            } else {
                currentVolume = properties.increasingStartValue;
                targetVolume = properties.volume;
            }

            setAlarmVolume(currentVolume);
            if (properties.increasing) {
                int deltaSteps = targetVolume - currentVolume;
                if (deltaSteps > 0) {
                    if (targetVolume > 100) {
                        volumeRamp.maxIndex = volumeRamp.levels.size() - 1;
                    } else if (targetVolume < 0) {
                        volumeRamp.maxIndex = 0;
                    } else if (targetVolume == 1) {
                        volumeRamp.maxIndex = 1;
                    } else {
                        // The ramp top is the same fraction of the level list as the target: 16
                        // levels and a target of 50 give index 8 before clampIndex.
                        volumeRamp.maxIndex = volumeRamp.clampIndex(volumeRamp.levels.size() * targetVolume / 100);
                    }

                    int time = properties.increasingTime;
                    int diff = targetVolume - currentVolume;
                    float volumeDeltaStep = ((float) volumeRamp.levels.size()) / 100.f;
                    float steps = diff * volumeDeltaStep;
                    // The interval spreads increasingTime over the levels to climb: 60000 ms from
                    // 20% to 100% with 16 levels is 80 x 0.16 = 12.8 steps, so 4687 ms per step.
                    increaseInterval = (int) ((float) time / steps);
                    logMessage("set increasing interval to: " + increaseInterval, this);
                }
            }
        } else {
            savedVolume = -1;
        }
    }
}

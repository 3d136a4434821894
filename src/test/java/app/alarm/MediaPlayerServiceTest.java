/*
 * Builds the free timer service under Robolectric and registers a 3-second media entry for the
 * song path, so the shadow player can prepare it. It then sends each intent action through
 * onStartCommand and checks the player after running the service handler's looper. The end-of-song
 * case calls onCompletion directly and looks for the package-prefixed ACTION_ENDOFSONG broadcast,
 * and the last action must make the service stop itself.
 */
package app.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.drabedex.hiit.free.service.FreeTimerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The workout sound service driven by its intent actions, as the workout screens send them. */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayerServiceTest {
    /**
     * The path only keys the registered shadow media info; no file at it is read.
     */
    static final String SONG = "/sdcard/whistle.mp3";

    FreeTimerService service;
    Looper looper;

    void send(String action, Intent extras) {
        // A passed intent is changed in place, so song() builds a new one on every call.
        Intent intent = extras == null ? new Intent() : extras;
        intent.setClass(RuntimeEnvironment.getApplication(), FreeTimerService.class);
        intent.setAction("com.drabedex.hiit." + action);
        // Calls onStartCommand directly with start id 1 rather than starting the service. It then
        // runs what the command queued on the service handler's looper, so each assertion sees the
        // finished state.
        service.onStartCommand(intent, 0, 1);
        shadowOf(looper).idle();
    }

    Intent song() {
        return new Intent().putExtra("INTENT_SongPath", SONG).putExtra("INTENT_SongVolume", -1)
                .putExtra("INTENT_StreamType", 2);
    }

    @Test
    public void playPauseToggleSeekStopAndEndOfSong() {
        Application app = RuntimeEnvironment.getApplication();
        // MediaInfo(3000, 0) gives a 3000 ms duration and no preparation delay, so preparation
        // completes on the next idle.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SONG), new ShadowMediaPlayer.MediaInfo(3000, 0));
        service = Robolectric.buildService(FreeTimerService.class).create().get();
        // The service handler's looper, not necessarily the main one, is the one idled after each
        // command.
        looper = service.handler.getLooper();
        shadowOf(looper).idle();

        send("ACTION_PLAYSONG", song());
        assertTrue(service.mediaPlayer.isPlaying());

        send("ACTION_PAUSESONG", null);
        assertFalse(service.mediaPlayer.isPlaying());

        send("ACTION_TOGGLE", song());
        assertTrue(service.mediaPlayer.isPlaying());

        send("ACTION_SEEKSONG", new Intent().putExtra("INTENT_Seek", 1000));
        // 1000 ms lies inside the 3000 ms song, so the shadow reports exactly that position.
        assertEquals(1000, service.mediaPlayer.getCurrentPosition());

        send("ACTION_CHANGESONGVOLUME", new Intent().putExtra("INTENT_SongVolume", 40));
        // The volume change must leave playback running.
        assertTrue(service.mediaPlayer.isPlaying());

        send("ACTION_STOPSONG", null);
        assertFalse(service.mediaPlayer.isPlaying());

        // A song that plays to its end is announced to the app.
        send("ACTION_PLAYSONG", song());
        service.onCompletion(service.mediaPlayer);
        // getBroadcastIntents keeps every broadcast sent so far, so the loop scans them all for
        // the end action.
        boolean ended = false;
        for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
            ended |= (app.getPackageName() + ".ACTION_ENDOFSONG").equals(broadcast.getAction());
        }
        assertTrue(ended);

        send("ACTION_DESTROY_SAFELY", null);
        // isStoppedBySelf becomes true only through stopSelf, so this shows the service ended
        // itself.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}

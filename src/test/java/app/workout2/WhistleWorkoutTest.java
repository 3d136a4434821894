/*
 * Runs the "Tabata" workout in the whistle screen with the helpers of VoiceWorkoutTest: columns
 * set first, then the list tap, then the start behind the gate. Time advances through runFor, and
 * after each step the test drains the service intents and compares them with play intents that
 * carry raw resource ids. Stop is then checked for its two service actions.
 */
package app.workout2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import app.countdown.HighlightCountdownFragment;
import app.countdown.RestCountdownFragment;
import app.hiit.screens.MainScreen;
import app.workout.VoiceWorkoutTest;

import com.drabedex.hiit.R;
import com.drabedex.hiit.free.service.FreeTimerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

/**
 * The whistle workout (screen 3): "Tabata" set to whistles and to count its last 3 seconds,
 * opened from the list and run behind the start gate.
 */
@RunWith(RobolectricTestRunner.class)
public class WhistleWorkoutTest {
    /**
     * The prefix sentToService gives a play intent that carries a resource id; a raw resource id
     * is appended to it.
     */
    static final String PLAY = "com.drabedex.hiit.ACTION_PLAYSONG #";

    @Test
    public void whistleRunPlaysTheConfiguredSoundsAndStopTellsTheService() throws Exception {
        VoiceWorkoutTest.setTabata("countdown", 1);
        VoiceWorkoutTest.setTabata("count_last_n_seconds", 3);
        FragmentActivity main = MainScreen.start();
        SoundFragment screen = (SoundFragment) VoiceWorkoutTest.openFromList(main);
        VoiceWorkoutTest.sentToService();
        ServiceController<FreeTimerService> service = VoiceWorkoutTest.startBehindGate(screen);

        // the warm-up's last seconds whistle with its sound ("bu"), the work stage's with "bt"
        VoiceWorkoutTest.runFor(1000);
        // Drains what the first second sent, so the next list holds only the warm-up's last
        // seconds.
        VoiceWorkoutTest.sentToService();
        // From 1 to 10 s, the warm-up's counted seconds whistle twice with the warm-up sound.
        VoiceWorkoutTest.runFor(9000);
        String warmup = PLAY + R.raw.lbmfqnlfc, work = PLAY + R.raw.hochzuueaguwou;
        assertEquals(List.of(warmup, warmup), VoiceWorkoutTest.sentToService());
        // At 28 s the work stage is running and has not reached its counted seconds yet.
        VoiceWorkoutTest.runFor(18000);
        assertTrue(screen.currentStageFragment instanceof HighlightCountdownFragment);
        assertTrue(VoiceWorkoutTest.sentToService().isEmpty());
        // At 30 s the work stage's last seconds have whistled twice with the work sound.
        VoiceWorkoutTest.runFor(2000);
        assertEquals(List.of(work, work), VoiceWorkoutTest.sentToService());

        // stop: the service is told to stop the sound and to let itself go
        VoiceWorkoutTest.runFor(2000);
        assertTrue(screen.currentStageFragment instanceof RestCountdownFragment);
        screen.stopButton.performClick();
        MainScreen.idle();
        // STOPSONG comes before DESTROY_SAFELY, and nothing else is sent.
        assertEquals(List.of("com.drabedex.hiit.ACTION_STOPSONG", "com.drabedex.hiit.ACTION_DESTROY_SAFELY"),
                VoiceWorkoutTest.sentToService());
        assertTrue(screen.stopped);
        service.destroy();
        MainScreen.idle();
    }
}

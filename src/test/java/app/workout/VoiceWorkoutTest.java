/*
 * Drives the workout screen through its list entry and a controlled main-looper clock. The static
 * helpers are shared with WhistleWorkoutTest. openFromList reaches the seeded "Tabata" row, and
 * setTabata changes its columns before the screen loads it. startBehindGate and playBehindGate
 * repeat the steps play() takes after its gate. runFor advances time, and sentToService drains the
 * intents the app sent to the sound service. The tests check the refused start, a screen whose
 * workout id matches no row, and a full voice run with its stages, pause and end.
 */
package app.workout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.ads2.AdManager;
import app.base.BaseActivity;
import app.countdown.BaseCountdownFragment;
import app.countdown.DimmedCountdownFragment;
import app.countdown.HighlightCountdownFragment;
import app.countdown.RestCountdownFragment;
import app.countdown.WarmupCountdownFragment;
import app.database.HiitDatabaseHelper;
import app.dialogs.AppExpiredDialog;
import app.hiit.screens.HiitListFragment;
import app.hiit.screens.MainScreen;
import app.workout.sound.WorkoutSoundPlayer;

import com.drabedex.hiit.free.AdsActivity;
import com.drabedex.hiit.free.service.FreeTimerService;
import com.drabedex.hiit.lib.application.HiitApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The running workout with the spoken countdown (screen 4), started from the workout list. The
 * start gate refuses it (the version has expired), so the run itself is started behind the gate.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceWorkoutTest {
    /** Taps the list row of the seeded workout "Tabata" (warm-up 10 s, 8 x work 20 s / rest 10 s, cool-down 10 s). */
    public static app.hiit.screens.WorkoutFragment openFromList(FragmentActivity main) throws Exception {
        ((BaseActivity) main).helper.fragmentChanger2.openFragment(1);
        // The list fills its adapter asynchronously, so this waits both for the fragment and for
        // at least one row.
        MainScreen.waitFor(() -> MainScreen.shown(main) instanceof HiitListFragment
                && ((HiitListFragment) MainScreen.shown(main)).adapter.getItemCount() > 0);
        HiitListFragment list = (HiitListFragment) MainScreen.shown(main);
        RecyclerView rows = list.recyclerView;
        // The RecyclerView is measured and laid out by hand at 480x3000. Without a layout it has
        // no view holders, and findViewHolderForAdapterPosition would return null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 3000);
        // Every row named "Tabata" is clicked. That row has to fall within the 3000 px height, or
        // its holder is null.
        for (int i = 0; i < list.adapter.items.size(); i++)
            if (list.adapter.items.get(i).name.equals("Tabata"))
                rows.findViewHolderForAdapterPosition(i).itemView.performClick();
        MainScreen.idle();
        // The cast holds only if the tap opened a workout screen.
        return (app.hiit.screens.WorkoutFragment) MainScreen.shown(main);
    }

    /** Stores a column of the seeded "Tabata" row, as the workout editor would. */
    public static void setTabata(String column, int value) {
        // Updates every row named "Tabata" in table "hiit". Tests call it before opening the
        // workout, so the screen reads the changed values.
        ContentValues values = new ContentValues();
        values.put(column, value);
        HiitDatabaseHelper helper = new HiitDatabaseHelper(RuntimeEnvironment.getApplication());
        helper.getWritableDatabase().update("hiit", values, "name = ?", new String[] {"Tabata"});
        helper.close();
    }

    /**
     * What the screen does once its start gate has let it through: the sound service goes
     * foreground, then play() sets the timer running.
     */
    public static ServiceController<FreeTimerService> startBehindGate(app.hiit.screens.WorkoutFragment screen) {
        // The intent targets the service class from the application component and asks it to go
        // foreground.
        Intent start = new Intent(screen.getActivity(), HiitApplication.instance.component.serviceClass)
                .putExtra("KEY_StartForeground", true);
        // create() followed by startCommand(flags 0, startId 1) brings the service to the state
        // the tests check with getLastForegroundNotification.
        ServiceController<FreeTimerService> service = Robolectric.buildService(FreeTimerService.class, start).create().startCommand(0, 1);
        playBehindGate(screen);
        return service;
    }

    /** The part of play() that follows the gate. */
    public static void playBehindGate(app.hiit.screens.WorkoutFragment screen) {
        // Also used alone to resume after a pause. The last step posts the first tick of
        // timerRunnable one stepInterval later, and every later tick depends on the looper time
        // that runFor advances.
        screen.toggleButtons();
        screen.setPaused(false);
        screen.setStopped(false);
        screen.notifyFragmentProgress();
        screen.handler.postDelayed(screen.timerRunnable, screen.stepInterval);
    }

    public static void runFor(long millis) {
        // Advances the main looper's clock and runs every task that falls due, so handler-driven
        // ticks happen as if that time had passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The actions of the intents sent to the sound service since the last call, with their song paths. */
    public static List<String> sentToService() {
        // getNextStartedService removes each intent it returns, so a call sees only the intents
        // sent since the previous call. Tests call it once just to discard earlier ones. Each
        // entry is the action, followed by " path" for a song path or " #id" for a resource id.
        Application app = RuntimeEnvironment.getApplication();
        List<String> sent = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; )
            sent.add(intent.getAction() + (intent.hasExtra("INTENT_SongPath") ? " " + intent.getStringExtra("INTENT_SongPath")
                    : intent.hasExtra("INTENT_SongResId") ? " #" + intent.getIntExtra("INTENT_SongResId", 0) : ""));
        return sent;
    }

    @Test
    public void startFromTheListIsRefusedAfterTheExpiryDate() throws Exception {
        FragmentActivity main = MainScreen.start();
        app.hiit.screens.WorkoutFragment screen = openFromList(main);
        assertTrue(screen instanceof WorkoutFragment);
        // Drains what opening the screen sent, so the empty check below covers only the tap.
        sentToService();

        screen.playButton.performClick();
        MainScreen.idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("p") instanceof AppExpiredDialog);
        // Three seconds later the run is still stopped, no time has passed, and nothing reached
        // the service.
        runFor(3000);
        assertTrue(screen.stopped);
        assertEquals(0, screen.totalElapsed);
        assertTrue(sentToService().isEmpty());
    }

    @Test
    public void workoutWhoseStoredIdHasNoRowOpensWithoutPlay() throws Exception {
        FragmentActivity main = MainScreen.start();
        // Stores 9999 under "aa" before screen 4 opens. The screen that opens shows no play
        // button.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putLong("aa", 9999).commit();
        ((BaseActivity) main).helper.fragmentChanger2.openFragment(4);
        MainScreen.idle();
        app.hiit.screens.WorkoutFragment screen = (app.hiit.screens.WorkoutFragment) MainScreen.shown(main);
        assertEquals(View.GONE, screen.playButton.getVisibility());
    }

    @Test
    public void voiceRunCountsDownStagesSpeaksPausesAndEnds() throws Exception {
        // These settings are written before start, so the screen loads them with the row.
        setTabata("count_last_n_seconds", 3);
        setTabata("repeat_workout", 2);
        setTabata("long_break_time", 5);
        AdsActivity main = (AdsActivity) MainScreen.start();
        int[] interstitials = {0};
        // Counts tryShow calls and shows nothing; the end of the run must call it exactly once.
        main.interstitialAds = new AdManager(main) {
            @Override
            public boolean tryShow() {
                interstitials[0]++;
                return false;
            }
        };
        WorkoutFragment screen = (WorkoutFragment) openFromList(main);
        assertEquals("Tabata", screen.definition.name);
        sentToService();
        // Drains the intents sent by opening, so the next check sees only the warm-up cue.
        ServiceController<FreeTimerService> service = startBehindGate(screen);
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());

        // warm-up: its page counts its 10 s; the warm-up cue is spoken at its start
        runFor(3000);
        assertTrue(screen.currentStageFragment instanceof WarmupCountdownFragment);
        assertEquals("0:02/0:10", ((BaseCountdownFragment) screen.currentStageFragment).countDownView.getTime());
        String warmupCue = WorkoutSoundPlayer.getWorkoutSoundPlayer(main).getSoundPath2("d");
        assertEquals(List.of("com.drabedex.hiit.ACTION_PLAYSONG " + warmupCue), sentToService());
        // the ongoing notification follows the run
        NotificationManager notifications = main.getSystemService(NotificationManager.class);
        // The first notification's title ends with the workout's name.
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertTrue(shown.extras.getString(Notification.EXTRA_TITLE).endsWith("Tabata"));

        // the last 3 s are counted aloud (3, 2; the final second is the stage change): first the
        // warm-up's, then those of the work stage of round 1 of 8 (20 s)
        WorkoutSoundPlayer sounds = WorkoutSoundPlayer.getWorkoutSoundPlayer(main);
        List<String> counted = List.of("com.drabedex.hiit.ACTION_PLAYSONG " + sounds.getSoundPath2("df_3"),
                "com.drabedex.hiit.ACTION_PLAYSONG " + sounds.getSoundPath2("df_2"));
        // At 3 + 15 = 18 s the 10 s warm-up is over and work round 1 runs from 10 to 30 s. The
        // drained pair is therefore the warm-up's 3 and 2.
        runFor(15000);
        assertTrue(screen.currentStageFragment instanceof HighlightCountdownFragment);
        assertEquals("1/8", screen.roundCounter.getText().toString());
        assertEquals(counted, sentToService());
        // At 30 s the same pair has come again, this time from the work stage.
        runFor(12000);
        assertEquals(counted, sentToService());

        // then the rest of round 1; a pause keeps the time, play goes on from there
        runFor(2000);
        assertTrue(screen.currentStageFragment instanceof RestCountdownFragment);
        screen.pauseButton.performClick();
        // Pausing sends only PAUSESONG; totalElapsed must not move over the next 5 s.
        long pausedAt = screen.totalElapsed;
        assertEquals(List.of("com.drabedex.hiit.ACTION_PAUSESONG"), sentToService());
        runFor(5000);
        assertEquals(pausedAt, screen.totalElapsed);
        playBehindGate(screen);
        runFor(1000);
        // Resuming through playBehindGate adds exactly the 1000 ms that ran after it.
        assertEquals(pausedAt + 1000, screen.totalElapsed);

        // the rest between the two sets is a stage of no interval
        for (int i = 0; i < 300 && !(screen.currentStageFragment instanceof DimmedCountdownFragment); i++)
            runFor(1000);
        assertTrue(screen.currentStageFragment instanceof DimmedCountdownFragment);

        // the workout runs to its end: the end hook shows the interstitial, the service is let go
        runFor(screen.totalDuration);
        assertTrue(screen.stopped);
        assertEquals(1, interstitials[0]);
        assertTrue(sentToService().contains("com.drabedex.hiit.ACTION_DESTROY_SAFELY"));
        // The service built by the controller is destroyed by hand once it has been told to go.
        service.destroy();
        MainScreen.idle();
    }
}

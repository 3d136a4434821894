/*
 * Runs a timed interval workout as a base fragment on top of TimedStageFragment. It loads a
 * HiitDefinition from SQLite using the id stored under preference "aa". It builds a WorkoutPlan as
 * the stage list and keeps the time, interval, round and progress views in step with the elapsed
 * time. canAdvance decides whether play may start, then starts the foreground service, takes a
 * shared wake lock and logs an analytics event; onPaused, onStopped and onFinished report or undo
 * those steps. Broadcast commands map to play, stop and pause, and subclasses supply showStep and
 * onPrepared.
 */
package app.hiit.screens;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppSupport;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.AppState;

import com.drabedex.android.app.LifecycleDispatcher;
import com.drabedex.hiit.lib.application.HiitApplication;
import com.drabedex.hiit.lib.hiit.HiitDefinition;
import com.drabedex.view.progressable.ProgressableLayout;
import com.drabedex.view.text.TimeTextView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Objects;

import app.alarm.MediaPlayerService;
import app.analytics.AnalyticsLabels;
import app.base.BaseActivity;
import app.callback.Callback;
import app.database.HiitDatabaseHelper;
import app.device.SignatureChecker;
import app.dialogs.AppExpiredDialog;
import app.dialogs.ConfirmDialog;
import feedback.ExitDialog;
import app.format.TimeFormatter;
import app.fragments.HiitFragmentChanger;
import app.fragments.HiitFragmentHost;
import app.fragments3.ScreenConfig;
import app.helper.AppHelper;
import app.hiit.DefinitionException;
import app.hiit.WorkoutPlan;
import app.mapping.HiitColumns;
import app.notify.WorkoutNotifier;
import app.playback.PlaybackService;
import app.power.WakeLockHolder;
import app.prefs.DeviceUtils;
import app.progress.ProgressTask;
import app.reporting.ErrorReporter;
import app.resources.ExpirationStrings;
import app.resources.constants.LayoutIds;
import app.resources.constants.StringIds;
import app.resources.constants.ViewIds;
import app.summary.DefinitionSummary;
import phone.PhoneStateCallback;
import app.toolbar.ToolbarHost;
import app.util.FlagValue;
import callbacks.StartCallbacks;
import callbacks.WorkoutCallbacks;
import timer.StageList;
import timer.TimedStageFragment;
import timer.TimerViewIds;
import workout.pager.WorkoutPagerAdapter;

@ScreenConfig(2)
public abstract class WorkoutFragment extends TimedStageFragment
{
  public static final int defaultFlag = 0;
  public HiitFragmentHost presenter;
  public String workoutName;
  public boolean shouldStopOnResume;
  public WorkoutNotifier notifier;
  public WorkoutPagerAdapter pagerAdapter;
  public boolean notificationEnabled;
  /**
   * Callers waiting for the plan; onActivityCreated hands each one the built WorkoutPlan through
   * onReady and then removes it.
   */
  public HashSet<ErrorListener> pendingListeners;
  public WorkoutPlan workoutModel;
  public HiitDefinition definition;
  public DefinitionSummary definitionInfo;
  public FirebaseAnalytics analytics;
  public TextView roundCounter;
  public ProgressableLayout progressLayout;
  public FlagValue workoutHelper;
  /**
   * Wall-clock milliseconds taken when play starts in canAdvance; onFinished subtracts it to
   * report how long the workout ran.
   */
  public long startTime;
  public ProgressBar progressBar;
  public TimeTextView timeView;
  public TimeTextView intervalView;
  /**
   * Set in onCreate to true on television devices; it makes updateProgress show the milliseconds
   * view next to the main time.
   */
  public boolean showMillis;

  public final String logTag = "cx_hiit_WorkoutFrg";
  public final BroadcastReceiver commandReceiver;
  /**
   * Set in canAdvance from the "cm" counter; while it is true, later calls skip the error-dialog
   * block.
   */
  public boolean showHint;
  /**
   * Starts at 1; updateNotification passes 0 to the notifier when it is 1 and passes any other
   * value through unchanged.
   */
  public int soundMode;

  public WorkoutFragment()
  {
    // Registered in onCreate on the inherited handler and unregistered in onDestroy.
    commandReceiver = new BroadcastReceiver()
    {
      @Override
      public void onReceive(Context context, Intent intent)
      {
        // Drops broadcasts without an action, and any that arrive while the fragment is not
        // active, so no command reaches a detached timer.
        if (intent == null || intent.getAction() == null || !isFragmentActive())
          return;
        String action = intent.getAction();
        String logTag = WorkoutFragment.this.logTag;
        if ("com.drabedex.hiit.START_WORKOUT".equals(action))
        {
          play();
        }
        else if ("com.drabedex.hiit.STOP_WORKOUT".equals(action))
        {
          stop();
        }
        else if ("com.drabedex.hiit.PAUSE_WORKOUT".equals(action))
        {
          pause();
        }
      }
    };
    showHint = false;
    soundMode = 1;
    pendingListeners = new HashSet<>();
    lifecycleHelper = new LifecycleDispatcher();
  }

  @Override
  public void onTick()
  {
  }

  /**
   * Returns true only when play may begin; each branch that shows a dialog returns false, so the
   * timer stays put until the user acts.
   */
  @Override
  public boolean canAdvance()
  {
    boolean flag = false;
    if (!isFragmentActive())
    {
      return false;
    }

    FragmentManager fm = getFragmentManager();
    Activity activity = getActivity();
    // The expiry check runs only with an attached activity on API 22 or later.
    if (activity != null && Build.VERSION.SDK_INT >= 22)
    {
      int d = PreferenceManager.getDefaultSharedPreferences(getActivity()).getInt("de", 0);
      // Past the fixed cutoff, and with preference "de" below 10, the hard expiry dialog (tag "p")
      // is shown and play is blocked.
      if (System.currentTimeMillis() > 1675162800000L && d < 10)
      {
        flag = true;
        try
        {
          String tit = activity.getString(ExpirationStrings.cx_appExpiration_ThisAppVersionHasExpired) + '\n' + activity.getString(ExpirationStrings.cx_appExpiration_PleaseDownloadLatestAppVersion);
          AppExpiredDialog appExpiredDialog = AppExpiredDialog.newInstance("", tit);
          appExpiredDialog.positiveButtonText = activity.getString(StringIds.cx_appVersionUtils_Download);
          // show can throw IllegalStateException once the activity state is saved; it is printed,
          // but the flag still blocks play.
          appExpiredDialog.show(fm, "p");
        }
        catch (IllegalStateException e)
        {
          e.printStackTrace();
        }
      }
      else
      {
        long nowTime = System.currentTimeMillis();
        SharedPreferences prefs = activity.getSharedPreferences("cap", 0);
        // The first run seeds "a" three days and one minute in the past, so the three-day test
        // below passes at once. If now is N, a is N−259260000, and N > a+259200000 holds.
        if (!prefs.contains("a"))
        {
          prefs.edit().putLong("a", System.currentTimeMillis() - 86400000L * 3 - 60000).commit();
        }

        // Warn at most every three days, starting fifteen days before expiration
        boolean warning = false;
        if (nowTime > prefs.getLong("a", System.currentTimeMillis()) + 86400000L * 3)
        {
          activity.getSharedPreferences("cap", 0).edit().putLong("a", System.currentTimeMillis()).commit();
          // "a" is reset every three days even outside the window, but a warning is only raised
          // within fifteen days of the cutoff.
          warning = System.currentTimeMillis() > 1675162800000L - 86400000L * 15;
        }
        if (warning)
        {
          flag = true;
          try
          {
            AppExpiredDialog appExpiredDialog = AppExpiredDialog.newInstance("", AppSupport.expiryText(1675162800000L, activity));
            appExpiredDialog.positiveButtonText = activity.getString(StringIds.cx_appVersionUtils_Download);
            appExpiredDialog.show(fm, "w");
          }
          catch (IllegalStateException e)
          {
            e.printStackTrace();
          }
        }
      }
    }

    if (flag)
    {
      return false;
    }
    else if (!ErrorReporter.sLogEnabled)
    {
      ConfirmDialog confirmDialog = new ConfirmDialog();
      confirmDialog.setCancelable(false);
      confirmDialog.show(getFragmentManager(), "z");
      return false;
    }

    getActivity();
    boolean errorReported = ErrorReporter.sqlErrorReported;
    // Each visit raises "cm" by one. showHint becomes true while the count is below 3, so 0→1 sets
    // it and the next call skips this block. Reaching 3 sets it false, so the dialog returns on
    // every later call.
    if (errorReported && !showHint)
    {
      FragmentActivity activity2 = getActivity();
      SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity2);
      SharedPreferences sharedPreferences2 = PreferenceManager.getDefaultSharedPreferences(activity2);
      if (!sharedPreferences2.contains("cm"))
      {
        sharedPreferences2.edit().putLong("cm", 0L).commit();
      }
      sharedPreferences.edit().putLong("cm", sharedPreferences2.getLong("cm", 0L) + 1L).commit();
      SharedPreferences sharedPreferences3 = PreferenceManager.getDefaultSharedPreferences(getActivity());
      if (!sharedPreferences3.contains("cm"))
      {
        sharedPreferences3.edit().putLong("cm", 0L).commit();
      }
      if (sharedPreferences3.getLong("cm", 0L) < 3)
      {
        showHint = true;
      }
      else
      {
        showHint = false;
      }
      ConfirmDialog confirmDialog = new ConfirmDialog();
      confirmDialog.setCancelable(false);
      confirmDialog.show(getFragmentManager(), "z");
      return false;
    }

    // The counter is cleared once no SQL error is reported, so a later error starts its warnings
    // from zero.
    if (ErrorReporter.sLogEnabled && !errorReported)
    {
      PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putLong("cm", 0L).commit();
    }

    HiitFragmentChanger.setFullscreen(true, getActivity());
    if (getActivity() instanceof WorkoutCallbacks)
    {
      ((WorkoutCallbacks) getActivity()).onWorkoutStart();
    }

    // Asks the workout service to run in the foreground for the length of play.
    Intent intent = new Intent(getActivity(), HiitApplication.instance.component.serviceClass);
    intent.putExtra("KEY_StartForeground", true);
    getActivity().startService(intent);

    Context context = getActivity();
    // The wake lock is static and shared. It is created and acquired only when absent, so a
    // repeated start doesn't acquire it twice. onStopped and onFinished release it and set it back
    // to null.
    if (WakeLockHolder.wakeLock == null)
    {
      WakeLockHolder.wakeLock = ((PowerManager)context.getSystemService("power")).newWakeLock(805306369, "cx_hiit");
      WakeLockHolder.wakeLock.acquire();
    }

    startTime = Calendar.getInstance().getTimeInMillis();
    Bundle bundle = new Bundle();
    bundle.putString("action", "play");
    analytics.a.zzx("workout", bundle);
    return true;
  }

  @Override
  public void onBeforeTick()
  {
    // Updates the notification only on whole seconds. With the 250 ms interval, elapsed values
    // 250, 500 and 750 are skipped and 1000 triggers it.
    if (totalElapsed % 1000L == 0L)
      updateNotification();
  }

  @Override
  public int getInterval()
  {
    // Tick period in milliseconds; the progress and notification updates depend on elapsed time
    // landing exactly on multiples of 1000.
    return 250;
  }

  @Override
  public StageList getStages()
  {
    return workoutModel;
  }

  @Override
  public WorkoutPagerAdapter getStageFactory()
  {
    // Created lazily on first request and reused afterwards.
    if (pagerAdapter == null)
      pagerAdapter = new WorkoutPagerAdapter(getChildFragmentManager(), this);
    return pagerAdapter;
  }

  @Override
  public void onFinished()
  {
    // Logs the end event, notifies the activity unless "du" is set, reports the run's duration,
    // stops playback and frees the wake lock.
    Bundle bundle1 = new Bundle();
    bundle1.putString("action", "end");
    analytics.a.zzx("workout", bundle1);
    if (!PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("du", false) && getActivity() instanceof WorkoutCallbacks)
      ((WorkoutCallbacks) getActivity()).onWorkoutEnd();
    long l1 = Calendar.getInstance().getTimeInMillis() - startTime;
    FragmentActivity activity = getActivity();
    Bundle bundle2 = new Bundle();
    bundle2.putLong("time", l1);
    FirebaseAnalytics.getInstance(activity).a.zzx(AppSupport.durationEvent("workout"), bundle2);
    PlaybackService.sendDestroySafely(getContext());
    // Release failures are ignored, and the field is cleared either way, so the next start
    // acquires a fresh lock.
    if (WakeLockHolder.wakeLock != null)
    {
      try
      {
        WakeLockHolder.wakeLock.release();
      }
      catch (Exception ignore)
      {
      }
      WakeLockHolder.wakeLock = null;
    }
  }

  @Override
  public void onPaused()
  {
    Context context = getActivity();
    if (context != null)
    {
      // Clears the stop request first, then sends the pause action, so the service pauses the song
      // rather than treating this as a stop.
      MediaPlayerService.stopRequested = false;
      Intent intent = new Intent(context, HiitApplication.instance.component.serviceClass);
      // Throws NullPointerException when the component has no service actions, before any intent
      // is sent.
      Objects.requireNonNull(HiitApplication.instance.component.serviceActions);
      intent.setAction("com.drabedex.hiit.ACTION_PAUSESONG");
      context.getApplicationContext().startService(intent);
    }
    Bundle bundle = new Bundle();
    bundle.putString("action", "pause");
    analytics.a.zzx("workout", bundle);
    updateNotification();
  }

  @Override
  public void onStopped()
  {
    Bundle bundle = new Bundle();
    bundle.putString("action", "stop");
    analytics.a.zzx("workout", bundle);
    PlaybackService.sendDestroySafely(getContext());
    if (WakeLockHolder.wakeLock != null)
    {
      try
      {
        WakeLockHolder.wakeLock.release();
      }
      catch (Exception ignore)
      {
      }
      WakeLockHolder.wakeLock = null;
    }

    // The play button is hidden again after a stop when the check in onCreate flagged this
    // fragment.
    if (this.shouldStopOnResume) {
      setPlayVisible(false);
    }
  }

  @Override
  public void onPrevStage()
  {
  }

  @Override
  public void onNextStage()
  {
  }

  public abstract void showStep(int index, int stepCount, String stepName);

  public abstract void onPrepared();

  @Override
  public void updateProgress()
  {
    // The progress bar, whose max is the plan's total duration in milliseconds, moves only on
    // whole seconds.
    long passedMillisecond = totalElapsed % 1000L;
    if (passedMillisecond == 0)
    {
      progressBar.setProgress((int) (totalElapsed));
    }

    if (showMillis)
    {
      TimeTextView view = timeView;
      long time = totalElapsed;
      // The text is rebuilt only when the elapsed value changed since the last call.
      if (view.currentTime != time)
      {
        view.currentTime = time;
        long millis = time % 1000L;
        if (view.millisView.getVisibility() != View.VISIBLE)
        {
          view.millisView.setVisibility(View.VISIBLE);
        }
        // The suffix is a dot followed by the remainder. For 12250 ms it shows ".250" after the
        // formatted 12 seconds; an exact second gets the literal ".000".
        if (millis != 0L)
        {
          TimeTextView.updateText(view.millisView, android.support.v4.media.e_2.startWith(".").append(Long.toString(millis)).toString());
        }
        else
        {
          TimeTextView.updateText(view.millisView, ".000");
        }
        TimeTextView.updateText(view.mainView, TimeFormatter.formatSeconds((int) (time / 1000L), false, true));
      }
      intervalView.setTime(totalDuration);
    }
    else
    {
      TimeTextView view = timeView;
      long time = totalElapsed;
      if (view.currentTime != time)
      {
        view.currentTime = time;
        TimeTextView.updateText(view.mainView, TimeFormatter.formatSeconds((int) (time / 1000L), false, true));
        if (view.millisView.getVisibility() != View.GONE)
        {
          view.millisView.setVisibility(View.GONE);
        }
      }
      intervalView.setTime(totalDuration);
    }
    // stage is 1-based, so stage 1 reads index 0. A nonzero entry shows "entry/position", for
    // example "3/8"; zero hides the counter with INVISIBLE, which keeps its space in the layout.
    if (workoutModel.stageIndices.get(stage - 1) != 0)
    {
      roundCounter.setVisibility(View.VISIBLE);
      String newVal = Integer.toString(workoutModel.stageIndices.get(stage - 1)) + "/" + workoutModel.position;
      TextView view = roundCounter;
      // setText runs only when the shown text would actually change.
      if (TextUtils.isEmpty(newVal) != TextUtils.isEmpty(view.getText()))
      {
        view.setText(newVal);
      }
      else if (!TextUtils.isEmpty(newVal) && !newVal.equals(view.getText()))
      {
        view.setText(newVal);
      }
    }
    else
    {
      int position = workoutModel.position;
      roundCounter.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Binds the labels and time views, sizes the progress bar to the plan, and draws the first frame
   * before the base class starts the stages; workoutModel must already be set.
   */
  @Override
  public void startStages(View rootView)
  {
    TextView title = rootView.findViewById(ViewIds.cypclow_lsfRobim);
    title.setText(AppHelper.getString(StringIds.cypclow_jjghd, getActivity()).toUpperCase());
    AppSupport.setFont(title, AppState.textFont(getActivity()), 0);
    TextView time = rootView.findViewById(ViewIds.cypclow_lsfTitz);
    time.setText(AppHelper.getString(StringIds.cypclow_ldyy, getActivity()).toUpperCase());
    AppSupport.setFont(time, AppState.textFont(getActivity()), 0);
    roundCounter = rootView.findViewById(ViewIds.cypclow_lsfRobimVkjmb);
    AppSupport.setFont(roundCounter, AppState.textFont(getActivity()));
    timeView = rootView.findViewById(ViewIds.cypclow_lsfElhkbknTajyVddpq);
    intervalView = rootView.findViewById(ViewIds.cypclow_lsfToavuTskw);
    progressBar = rootView.findViewById(ViewIds.cypclow_tvdPrvbakcq);
    progressBar.setMax((int) workoutModel.totalDuration);
    updateProgress();
    super.startStages(rootView);
  }

  public boolean isReady()
  {
    return isActivityAlive();
  }

  /**
   * Seconds are counted when the workout counts any of them (first, last or every N seconds).
   */
  public boolean isCountdownEnabled()
  {
    return definition != null
        && (definition.countFirstNSeconds > 0 || definition.countLastNSeconds > 0 || definition.countEveryNSeconds > 0);
  }

  /**
   * isDestroyed needs API 17; any missing, finishing or destroyed activity counts as not alive.
   */
  @TargetApi(17)
  public boolean isActivityAlive()
  {
    return getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed();
  }

  /**
   * Stops the timer and pops this fragment, then shows the exit dialog on both branches.
   * onWorkoutEnd is called only when the preference is false.
   */
  public void exitWorkout()
  {
    stop();
    // On the text-to-speech screen the shared progress task is also told to stop.
    if (AppState.shownScreen == 4)
    {
      ProgressTask.stopped = true;
      ProgressTask.stopped = true;
    }
    presenter.fragmentChanger2.popFragment();

    Activity activity = getActivity();
    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);
    if (sharedPref.getBoolean(AppHelper.getString(StringIds.nsgl_phukdahCvhygbgklh_Olcql_Spyvypl, activity), false))
    {
      ExitDialog.create((AppCompatActivity) getActivity()).show();
    }
    else
    {
      if (getActivity() instanceof WorkoutCallbacks)
      {
        ((WorkoutCallbacks) getActivity()).onWorkoutEnd();
      }
      ExitDialog.create((AppCompatActivity) getActivity()).show();
    }
  }

  /**
   * Rebuilds the plan from the current definition and resizes the bar; progressBar must already be
   * bound by startStages.
   */
  public void resetModel()
  {
    workoutModel = new WorkoutPlan(definition, getActivity());
    progressBar.setMax((int) workoutModel.totalDuration);
    totalDuration = workoutModel.totalDuration;
    updateProgress();
  }

  public void updateNotification()
  {
    // Nothing is posted while global notification updates are off or the user preference "ci"
    // disabled them.
    if (!AppSupport.notificationUpdates || !notificationEnabled)
      return;
    String title;
    // With workoutName "Legs" and a definition named "Tabata", the title is "Legs - Tabata";
    // without a name it is just "Tabata".
    if (!TextUtils.isEmpty(workoutName))
    {
      title = workoutName + " - " + definition.name;
    }
    else
    {
      title = definition.name;
    }
    String desc;
    if (!TextUtils.isEmpty(roundCounter.getText()))
    {
      desc = roundCounter.getText() + " - " + timeView.getTime();
    }
    else
    {
      desc = timeView.getTime();
    }
    if (soundMode != 1)
      notifier.showWorkoutNotification(title, desc, soundMode, paused, getActivity());
    else
      notifier.showWorkoutNotification(title, desc, 0, paused, getActivity());
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    // Loads the definition whose id is stored in "aa". The default -1 matches no row, which raises
    // DefinitionException. That exception is logged, play is hidden and setup stops there.
    // SQLException is only logged, and the plan is still built afterwards.
    if (definition == null)
    {
      Context context = getActivity().getApplicationContext();
      final HiitDatabaseHelper helper = new HiitDatabaseHelper(context);
      SQLiteDatabase database = helper.getReadableDatabase();
      Cursor cursor = null;
      try
      {
        long definitionId = PreferenceManager.getDefaultSharedPreferences(getActivity()).getLong("aa", -1);
        cursor = database.query(true, "hiit", HiitColumns.columns, "_id = ?", new String[]{Long.toString(definitionId)}, null, null, null, null);
        if (cursor.moveToFirst())
        {
          HiitDefinition definition1 = new HiitDefinition(cursor);
          cursor.close();
          definition = definition1;
        }
        else
        {
          cursor.close();
          throw new DefinitionException(AppHelper.getString(StringIds.kbpTeyuhInNiHpdcWypclowWaotSeszlzobID, context));
        }
      }
      catch (SQLException sqlException)
      {
        Toast.makeText(getActivity(), AppHelper.getString(StringIds.kbpDxndesnqEryja, getActivity()), Toast.LENGTH_LONG).show();
        sqlException.printStackTrace();
      }
      catch (DefinitionException definitionException)
      {
        definitionException.printStackTrace();
        setPlayVisible(false);
        return;
      }
      finally
      {
        helper.close();
      }
      // Also reached after a caught SQLException, in which case the plan is built from a
      // definition that is still null.
      workoutModel = new WorkoutPlan(definition, getActivity());
    }
    // Covers a definition supplied before this call, which skips the database block above.
    if (workoutModel == null)
      workoutModel = new WorkoutPlan(definition, getActivity());
    if (workoutModel != null)
    {
      startStages(getView());
      totalDuration = workoutModel.totalDuration;
      definitionInfo = new DefinitionSummary(definition);
      // The activity title follows the loaded definition's name.
      getActivity().setTitle(definition.name);
      // Check pending listeners
      if (pendingListeners.isEmpty() == false)
      {
        // Iterates a copy so that removing each listener from the set inside the loop doesn't
        // break the iteration.
        ArrayList<ErrorListener> listenersCopy = new ArrayList<>(pendingListeners);
        for (ErrorListener errorListener : listenersCopy)
        {
          errorListener.onReady(workoutModel);
          pendingListeners.remove(errorListener);
        }
      }
    }

    if (this.shouldStopOnResume) {
      setPlayVisible(false);
    }
  }

  public LifecycleDispatcher lifecycleHelper;

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // The dispatcher and the host are set up before super.onCreate, so the host exists during
    // base-class creation.
    lifecycleHelper.create();
    presenter = new HiitFragmentHost(
            this, lifecycleHelper, (BaseActivity) getActivity(), savedInstanceState);
    super.onCreate(savedInstanceState);

    // When the signature check returns 7, the play button is later hidden in onActivityCreated and
    // onStopped.
    shouldStopOnResume = new SignatureChecker().checkSignature(getActivity()) == 7;
    notificationEnabled = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("ci", true);
    notifier = new WorkoutNotifier();
    Bundle bundle = new Bundle();
    getActivity();
    showMillis = DeviceUtils.isTelevision(getActivity());
    // Listens to call state through a callback bound to this fragment.
    phoneListener = new PhoneStateCallback(this);
    telephonyManager = (TelephonyManager) getActivity().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
    telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);

    IntentFilter commandFilter = new IntentFilter();
    commandFilter.addAction("com.drabedex.hiit.START_WORKOUT");
    commandFilter.addAction("com.drabedex.hiit.STOP_WORKOUT");
    commandFilter.addAction("com.drabedex.hiit.PAUSE_WORKOUT");
    // Commands are delivered on the inherited handler; the receiver is unregistered in onDestroy.
    getActivity().registerReceiver(commandReceiver, commandFilter, null, handler);

    // Preference "br" defaults to true, keeping the screen on for the whole workout.
    if (PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("br", true))
    {
      getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    analytics = FirebaseAnalytics.getInstance(getActivity());
    // Television devices are reported with the ", tablet" suffix; all others get ", phone".
    String settings = (DeviceUtils.isTelevision(getActivity())) ? ", tablet" : ", phone";
    AppSupport.reportScreen(AppState.shownScreen == 4 ? AnalyticsLabels.label("Workout fragment - TTS", settings) : AnalyticsLabels.label("Workout fragment - Whistle", settings), getActivity());
    ErrorReporter.logMessage("Workout");
    Activity activity2 = getActivity();
    // The activity is asked to start right away unless the preference behind that string is set.
    if (PreferenceManager.getDefaultSharedPreferences(activity2).getBoolean(AppHelper.getString(StringIds.nsgl_phukdahCvhygbgklh_Olcql_Spyvypl, activity2), false) == false)
    {
      if (getActivity() instanceof StartCallbacks)
      {
        ((StartCallbacks) getActivity()).onStartRequested();
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    ViewGroup layout;
    // Television devices inflate their own layout; both layouts must contain the timer views
    // checked below.
    if (DeviceUtils.isTelevision(getActivity()))
    {
      layout = (ViewGroup) inflater.inflate(LayoutIds.nsgl_zudyhqht_rxxummq_wdtgqn, container, false);
    }
    else
    {
      layout = (ViewGroup) inflater.inflate(LayoutIds.nsgl_zudyhqht_rxxummq_skgiq, container, false);
    }

    progressLayout = layout.findViewById(ViewIds.cypclow_hmaarlnbLkwgrn);
    // An inactive fragment returns the bare layout without binding the timer buttons.
    if (!isFragmentActive())
    {
      return layout;
    }
    rootView = layout.findViewById(TimerViewIds.task_container);
    if (rootView == null)
    {
      // Each required view missing from the layout fails fast with a RuntimeException naming its
      // id.
      throw new RuntimeException("Layout must contain \"@id/task_container\"");
    }
    prevButton = layout.findViewById(TimerViewIds.task_btnPrevious);
    if (prevButton == null)
    {
      throw new RuntimeException("Layout must contain ViewPager with \"@id/task_btnPrevious\"");
    }
    playButton = layout.findViewById(TimerViewIds.task_btnStart);
    if (playButton == null)
    {
      throw new RuntimeException("Layout must contain ViewPager with \"@id/task_btnStart\"");
    }
    pauseButton = layout.findViewById(TimerViewIds.task_btnPause);
    if (pauseButton == null)
    {
      throw new RuntimeException("Layout must contain ViewPager with \"@id/task_btnPause\"");
    }
    stopButton = layout.findViewById(TimerViewIds.task_btnStop);
    if (stopButton == null)
    {
      throw new RuntimeException("Layout must contain ViewPager with \"@id/task_btnStop\"");
    }
    nextButton = layout.findViewById(TimerViewIds.task_btnNext);
    if (nextButton == null)
    {
      throw new RuntimeException("Layout must contain ViewPager with \"@id/task_btnNext\"");
    }
    // There is no earlier stage on the first one, so the previous button starts disabled.
    if (stage == 1)
    {
      prevButton.setEnabled(false);
    }

    return layout;
  }

  @Override
  public void onDestroy()
  {
    // Unregistering throws if the receiver was never registered or the activity is gone; both are
    // caught so teardown continues.
    try
    {
      getActivity().unregisterReceiver(commandReceiver);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    super.onDestroy();
    lifecycleHelper.destroy();
  }

  @Override
  public void onPause()
  {
    super.onPause();
    lifecycleHelper.pause();
  }

  @Override
  public void onResume()
  {
    super.onResume();
    lifecycleHelper.resume();
    ((ToolbarHost) getActivity()).setupToolbar();

    Activity activity = getActivity();
    // Activities implementing Callback are told the screen resumed successfully.
    if (activity instanceof Callback)
    {
      ((Callback) activity).onSuccess();
    }
  }
}

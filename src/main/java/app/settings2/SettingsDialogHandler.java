/*
 * Turns the results of tagged dialogs into app actions: backup export and restore, media loading,
 * store and settings pages, an update download, deleting workouts and schedules, resetting sound
 * and speech preferences, permission results and workout exits. onConfirm and onItemSelected pick
 * a branch by the dialog's tag, and most branches act only on confirmation. The fragment they act
 * on comes from getCurrentFragment or from a lookup in a specific container. The "at" tag in both
 * callbacks goes through handleResultCode, which maps -1, -3 and any other code to different
 * fragment actions. Tags with no branch raise IllegalArgumentException.
 */
package app.settings2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.widget.AppSupport;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.base.BaseActivity;

import app.tts3.VoiceListFactory;
import com.drabedex.android.app.BaseFragmentChanger;
import com.drabedex.utils.system.android.permission.RequestPermissionData;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import resources.StringIds;
import resources.ViewIds;

import app.tts.LanguageInstaller;
import app.tts.VoiceCallback;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import app.hiit.screens.HiitDetailFragment;
import app.hiit.screens.HiitListFragment;
import app.hiit.screens.WorkoutFragment;

import app.version.NoCachedVersionException;
import app.version.VersionChecker;

import app.fragments3.BackPressHandler;
import app.fragments.HiitFragmentHost;

import download.DownloadCallback;
import app.download.DownloadTask;
import app.download.TaskParams;

import app.backup.BackupExportTask;
import app.backup.BackupImportTask;
import app.backup2.BackupFragment;
import app.backup2.TtsSettingsFragment;

import app.dataloader.MediaLoadTask;
import app.database.HiitDatabaseHelper;
import app.schedule.ScheduleDao;
import app.hiit.list.HiitListAdapter;
import app.helper.AppHelper;
import app.prefs.AlarmSoundPrefs;
import app.update.UpdateInfo;
import app.workout2.SoundCallbacks;
import app.dialog.DialogActionListener;

import alarm.AlarmScheduler;
import app.speech.SpeechRequestHandler;
import app.permission.PermissionConstants;
import app.permission.PermissionResultListener;

/**
 * Serves as the dialog listener and, in the "h" branch, as the DownloadCallback passed to
 * DownloadTask. All state it uses comes through the single activity field.
 */
public class SettingsDialogHandler implements DialogActionListener, DownloadCallback {
    /**
     * Every branch reaches the fragment manager, preferences, resources and startActivity through
     * this field, so it must hold a live activity before any callback arrives.
     */
    public BaseActivity activity;

    public SettingsDialogHandler(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Gives the fragment a voice result: a VoiceCallback fragment gets onDone, and anything else,
     * including null, starts a LanguageInstaller instead. A null fragment reaches the else branch
     * because instanceof is false for null.
     */
    public final void notifyFragment(Fragment fragment) {
        if (fragment instanceof VoiceCallback) {
            VoiceCallback voiceCallback = (VoiceCallback) fragment;
            voiceCallback.onDone();
        } else {
            LanguageInstaller ttsLauncher = new LanguageInstaller();
            // The language passed to the installer is whatever string is stored under the "cy"
            // preference key.
            String language = PreferenceManager.getDefaultSharedPreferences(activity).getString("cy", "");
            ttsLauncher.install(language, activity);
        }
    }

    /**
     * The tag picks at most one branch. The null check matters because a null tag would otherwise
     * fall to the final else and throw, since !"at".equals(null) is true.
     */
    @Override
    public void onConfirm(boolean confirm, DialogFragment dialogFragment) {
        if (dialogFragment.getTag() == null)
            return;

        // For "b", a confirmed dialog logs a "settings" analytics event with action "backup" and
        // then starts a BackupExportTask for the current BackupFragment. If the current fragment
        // is of another type, nothing happens.
        if ("b".equals(dialogFragment.getTag())) {
            if (confirm) {
                Fragment fragment = getCurrentFragment();
                if (fragment instanceof BackupFragment) {
                    BackupFragment backupFragment = (BackupFragment) fragment;
                    Objects.requireNonNull(backupFragment);
                    Bundle bundle = new Bundle();
                    bundle.putString("action", "backup");
                    FirebaseAnalytics.getInstance(backupFragment.getActivity()).logEvent("settings", bundle);

                    new BackupExportTask(backupFragment).execute();
                }
            }
            // Because the remaining tags form one else-if chain, returning here keeps "b" out of
            // it.
            return;
        }

        // For "ax", confirmation opens a content picker for any MIME type through the fragment's
        // own filePickerLauncher. The picked file is not returned to this method.
        if ("ax".equals(dialogFragment.getTag())) {
            if (confirm) {
                Fragment fragment = getCurrentFragment();
                if (fragment instanceof BackupFragment) {
                    BackupFragment backupFragment = (BackupFragment) fragment;
                    Objects.requireNonNull(backupFragment);
                    Intent intent = new Intent("android.intent.action.GET_CONTENT");
                    intent.setType("*/*");
                    backupFragment.filePickerLauncher.launch(intent, null);
                }
            }
        } else if ("c".equals(dialogFragment.getTag())) {
            if (confirm) {
                Fragment fragment = getCurrentFragment();
                if (fragment instanceof BackupFragment) {
                    BackupFragment backupFragment = (BackupFragment) fragment;
                    Objects.requireNonNull(backupFragment);
                    try {
                        // This method does not close the stream; it goes straight to the import
                        // task. The catch below covers this open and everything after it in the
                        // block.
                        InputStream inputStream = backupFragment.getActivity().getContentResolver().openInputStream(backupFragment.selectedUri);
                        Bundle eventParams = new Bundle();
                        eventParams.putString("action", "restore");
                        FirebaseAnalytics.getInstance(backupFragment.getActivity()).logEvent("settings", eventParams);
                        new BackupImportTask(backupFragment.getActivity()).execute(inputStream);
                    } catch (Exception ex) {
                        // Any failure in the try block shows a Snackbar on the main coordinator
                        // layout. A duration of 0 is Snackbar.LENGTH_LONG.
                        Snackbar
                                .make(backupFragment.getActivity().findViewById(ViewIds.cxMainCoordinatorLayout), backupFragment.translate(StringIds.oxdgWiungpfmRlncubcFxcohvTtyrlAakNmWllnrmoeSaczm), 0)
                                .show();
                    }
                }
            }
        } else if ("u".equals(dialogFragment.getTag())) {
            // For "u", confirmation starts a MediaLoadTask with the activity's mediaPlayer and the
            // main-container fragment. This happens only when that fragment implements
            // SoundCallbacks.
            if (confirm) {
                Fragment fragment = activity.getSupportFragmentManager().findFragmentById(ViewIds.skgf_fdbDzfuisn);
                if (fragment instanceof SoundCallbacks) {

                    BaseActivity baseActivity = activity;
                    new MediaLoadTask(activity.mediaPlayer, (SoundCallbacks) fragment, baseActivity).execute();
                }
            }
        } else if ("g".equals(dialogFragment.getTag())) {
            // For "g", confirmation opens this package's store page through a market: URI. If that
            // throws any Exception, it falls back to the https store page, and that second
            // startActivity is not guarded.
            if (confirm) {
                try {
                    Intent marketIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + activity.getPackageName()));
                    activity.startActivity(marketIntent);
                } catch (Exception ex) {
                    Intent webIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
                    activity.startActivity(webIntent);
                }
            }
        } else if ("h".equals(dialogFragment.getTag())) {
            // For "h", the static VersionCheckState.cachedUpdateInfo is used first. Only when it
            // is null is VersionChecker asked for the cached version, which may throw
            // NoCachedVersionException.
            if (confirm) {
                try {
                    BaseActivity baseActivity = activity;
                    UpdateInfo updateInfo = VersionCheckState.cachedUpdateInfo;
                    if (updateInfo == null) {
                        updateInfo = VersionChecker.getCachedVersion(baseActivity);
                    }
                    TaskParams taskParams = new TaskParams((String) updateInfo.link);
                    // The download shows progress with a localized message, and this handler
                    // receives the DownloadCallback events.
                    taskParams.showProgress = true;
                    taskParams.message = AppHelper.getString(StringIds.cx_appVersionUtils_DownloadingLatestAppVersion, activity);
                    BaseActivity downloadContext = activity;
                    new DownloadTask(taskParams, this, downloadContext).execute();
                } catch (NoCachedVersionException ex) {
                    ex.printStackTrace();
                    Toast.makeText(activity, ex.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        } else if ("l".equals(dialogFragment.getTag())) {
            // For "l", confirmation clears the list screen's data. It acts only when the main
            // container holds a HiitListFragment.
            if (confirm) {
                Fragment mainFragment = activity.getSupportFragmentManager().findFragmentById(ViewIds.skgf_fdbDzfuisn);
                if (mainFragment instanceof HiitListFragment) {
                    HiitListFragment hiitListFragment = (HiitListFragment) mainFragment;
                    Context applicationContext = hiitListFragment.getActivity().getApplicationContext();
                    HiitDatabaseHelper dBHelper = new HiitDatabaseHelper(applicationContext);
                    // A null where clause deletes every row, so all "hiit" rows go and then all
                    // "schedule" rows.
                    dBHelper.getWritableDatabase().delete("hiit", null, null);
                    dBHelper.close();
                    FragmentActivity fragmentActivity = hiitListFragment.getActivity();
                    ScheduleDao scheduleDao = new ScheduleDao(fragmentActivity);
                    scheduleDao.openWritableDatabase();
                    scheduleDao.database.delete("schedule", null, null);
                    scheduleDao.dbHelper.close();
                    // After the tables are emptied, the filter panel is hidden and the loader
                    // restarted so the list re-queries. Then AlarmScheduler is asked to schedule
                    // the next alarm against the changed schedule data.
                    hiitListFragment.hideFilterPanel();
                    hiitListFragment.restartLoader();
                    AlarmScheduler.scheduleNextAlarm(hiitListFragment.getActivity());
                }
            }
        } else if ("m".equals(dialogFragment.getTag())) {
            // For "m", confirmation deletes only the rows whose ids the adapter has selected. Both
            // databases stay open for the whole loop and are closed after it.
            if (confirm) {
                Fragment fragment = activity.getSupportFragmentManager().findFragmentById(ViewIds.skgf_fdbDzfuisn);
                if (fragment instanceof HiitListFragment) {
                    HiitListFragment hiitListFragment = (HiitListFragment) fragment;
                    HiitListAdapter adapter = hiitListFragment.adapter;
                    Context context = hiitListFragment.getActivity().getApplicationContext();
                    Objects.requireNonNull(adapter);
                    Context applicationContext = context.getApplicationContext();
                    HiitDatabaseHelper dbHelper = new HiitDatabaseHelper(applicationContext);
                    SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
                    ScheduleDao scheduleDao = new ScheduleDao(context);
                    scheduleDao.openWritableDatabase();
                    // Each selected id removes one "hiit" row by _id and its schedule rows. For
                    // example, selectedIds [4, 9] gives deletes with "4" and then "9".
                    for (int i = 0; i < adapter.selectedIds.size(); i++) {
                        writableDatabase.delete("hiit", "_id = ?", new String[] {Long.toString(adapter.selectedIds.get(i))});
                        scheduleDao.deleteByHiitId(adapter.selectedIds.get(i));
                    }
                    dbHelper.close();
                    scheduleDao.dbHelper.close();
                    adapter.selectedIds.size();
                    // The selection is cleared before the loader restarts, so the reloaded list
                    // starts with nothing selected.
                    adapter.selectedIds.clear();
                    hiitListFragment.hideFilterPanel();
                    hiitListFragment.restartLoader();
                    AlarmScheduler.scheduleNextAlarm(hiitListFragment.getActivity());
                }
            }
        } else {
            Context context;
            Exception lastError;
            // For "aa", the action runs when the dialog is declined, not confirmed: it opens the
            // system application settings. Any exception from startActivity is caught and the
            // method carries on.
            if ("aa".equals(dialogFragment.getTag())) {
                if (!confirm) {
                    context = activity;
                    try {
                        Intent settingsIntent = new Intent("android.settings.APPLICATION_SETTINGS");
                        // The settings screen is not kept in the history. setFlags replaces any
                        // flags already set.
                        settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        context.startActivity(settingsIntent);
                    } catch (Exception e) {
                        lastError = e;
                    }
                }
            } else if ("ab".equals(dialogFragment.getTag())) {
                // For "ab", confirmation opens a VIEW intent for a URI read from a string
                // resource.
                if (confirm) {
                    BaseActivity baseActivity = activity;
                    Uri pageUri = Uri.parse(AppHelper.getString(StringIds.zbyfpfdwwAbj_TmjtcjsqiuLaiw, activity));
                    baseActivity.startActivity(new Intent("android.intent.action.VIEW", pageUri));
                }
            } else if ("ae".equals(dialogFragment.getTag())) {
                // For "ae", the sound preferences are reset and saved, and TTS defaults are
                // applied to the main fragment. If that fragment is a SpeechRequestHandler, it
                // then speaks a voice list in an English locale.
                if (confirm) {
                    AlarmSoundPrefs.resetSoundPrefs(activity);
                    AlarmSoundPrefs.saveSoundPrefs(activity);
                    Fragment fragment = activity.getSupportFragmentManager().findFragmentById(ViewIds.skgf_fdbDzfuisn);
                    if (fragment instanceof TtsSettingsFragment) {
                        ((TtsSettingsFragment) fragment).applyTtsDefaults();
                    }
                    if (fragment instanceof SpeechRequestHandler) {
                        // The keys for the voice list are AppSupport.eventKeys followed by
                        // minuteTextKeys, plus "ec_1" and "eb_1". A fragment that implements both
                        // interfaces gets both calls, in this order.
                        String[] keys = AppSupport.concat(AppSupport.concat(AppSupport.eventKeys, AppSupport.minuteTextKeys), new String[] {"ec_1", "eb_1"});
                        VoiceListFactory settingsReader = new VoiceListFactory(keys, activity);
                        ((SpeechRequestHandler) fragment).speak(settingsReader.createVoiceList(activity), new Locale("en"));
                    }
                }
            } else if ("ag".equals(dialogFragment.getTag())) {
                // For "ag", confirmation resets the sound preferences and then removes a fixed set
                // of preference keys. That set is 15 named keys, dj_1 to dj_59, df_1 to df_60,
                // ec_1 to ec_60 and eb_1 to eb_60, which makes 254 keys.
                if (confirm) {
                    AlarmSoundPrefs.resetSoundPrefs(activity);
                    BaseActivity baseActivity = activity;
                    // Only the keys of this map are used: every listed preference is removed below
                    HashMap<String, String> map = new HashMap<>();
                    map.put("h", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_wvmtuerSquuw, baseActivity));
                    map.put("i", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_wvmtuerEkx, baseActivity));
                    map.put("d", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_whmvUzSlxlw, baseActivity));
                    map.put("e", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_whmvUzEfa, baseActivity));
                    map.put("f", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_rlncSdyjq, baseActivity));
                    map.put("g", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_rlncExb, baseActivity));
                    map.put("ec", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_NbhkkbcvRixqvSfura, baseActivity));
                    map.put("eb", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_NbhkkbcvRixqvEzx, baseActivity));
                    map.put("af", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_LhncRysfaSwdjo, baseActivity));
                    map.put("ag", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_LhncRysfaEqg, baseActivity));
                    map.put("dc", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_eezaisqwBlhdc, baseActivity));
                    map.put("bi", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_eezaisqwCbdqyz, baseActivity));
                    map.put("dg", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_1tdwadc, baseActivity));
                    map.put("dh", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_2_4voxslbm, baseActivity));
                    map.put("di", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_5tdwadck, baseActivity));
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(baseActivity);
                    // Each dj_ value is the number followed by the stored "dg", "dh" or "di"
                    // string, with the resource string as the default. For example, dj_3 becomes
                    // "3" plus the stored "dh".
                    map.put("dj_1", "1" + preferences.getString("dg", map.get("dg")));
                    map.put("dj_2", "2" + preferences.getString("dh", map.get("dh")));
                    map.put("dj_3", "3" + preferences.getString("dh", map.get("dh")));
                    map.put("dj_4", "4" + preferences.getString("dh", map.get("dh")));

                    for (int number = 5; number <= 20; number++) {
                        map.put("dj_" + number, number + "" + preferences.getString("di", map.get("di")));
                    }

                    // Numbers ending in 2-4 use the "dh" form, all others the "di" form
                    for (int number = 21; number <= 59; number++) {
                        // For example, 22 gives last digit 2 and the "dh" form, 25 gives 5 and the
                        // "di" form, and 30 gives 0 and the "di" form.
                        int lastDigit = number % 10;
                        String formKey;
                        if (lastDigit >= 2 && lastDigit <= 4) {
                            formKey = "dh";
                        } else {
                            formKey = "di";
                        }
                        map.put("dj_" + number, number + "" + preferences.getString(formKey, map.get(formKey)));
                    }

                    for (int number = 1; number <= 60; number++) {
                        map.put("df_" + number, String.valueOf(number));
                    }

                    // The ec_ and eb_ values substitute the number for "%1" in their templates.
                    // For example, ec_7 is the ec template with "%1" replaced by "7".
                    String ecTemplate = AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_NbhkkbcvRixqvSfura, baseActivity);
                    String ebTemplate = AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_NbhkkbcvRixqvEzx, baseActivity);
                    for (int number = 1; number <= 60; number++) {
                        map.put("ec_" + number, ecTemplate.replace("%1", String.valueOf(number)));
                        map.put("eb_" + number, ebTemplate.replace("%1", String.valueOf(number)));
                    }

                    SharedPreferences defaultPreferences = PreferenceManager.getDefaultSharedPreferences(baseActivity);
                    Set<String> prefKeys = map.keySet();
                    // One editor removes every key in the map, whatever its value.
                    SharedPreferences.Editor editor = defaultPreferences.edit();
                    for (String key : prefKeys) {
                        editor.remove(key);
                    }

                    // commit writes synchronously, so the removals are stored before the fragment
                    // updates below run.
                    editor.commit();
                    Fragment fragment = activity.getSupportFragmentManager().findFragmentById(ViewIds.skgf_fdbDzfuisn);
                    if (fragment instanceof TtsSettingsFragment) {
                        ((TtsSettingsFragment) fragment).applyTtsDefaults();
                    }

                    // The same key list as in "ae" is used, but it is spoken through speakDefault
                    // with no locale argument.
                    if (fragment instanceof SpeechRequestHandler) {
                        String[] keys = AppSupport.concat(AppSupport.concat(AppSupport.eventKeys, AppSupport.minuteTextKeys), new String[]{"ec_1", "eb_1"});
                        VoiceListFactory settingsReader = new VoiceListFactory(keys, activity);
                        ((SpeechRequestHandler) fragment).speakDefault(settingsReader.createVoiceList(activity));
                    }
                }
            } else if ("ai".equals(dialogFragment.getTag())) {
                // For "ai", confirmation first tries the developer settings screen. If starting it
                // throws, it tries the application settings, and a failure there is caught as
                // well.
                if (confirm) {
                    context = activity;

                    try {
                        Intent developmentIntent = new Intent("android.settings.APPLICATION_DEVELOPMENT_SETTINGS");
                        developmentIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        context.startActivity(developmentIntent);
                    } catch (Exception e) {
                        try {
                            Intent settingsIntent = new Intent("android.settings.APPLICATION_SETTINGS");
                            settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            context.startActivity(settingsIntent);
                        } catch (Exception fallbackError) {
                            lastError = fallbackError;
                        }
                    }
                }
            } else if ("aj".equals(dialogFragment.getTag())) {
                // For "aj", confirmation exits the workout, but only when the current fragment is
                // a WorkoutFragment.
                if (confirm) {
                    Fragment currentFragment = getCurrentFragment();
                    if (currentFragment != null && currentFragment instanceof WorkoutFragment) {
                        ((WorkoutFragment) currentFragment).exitWorkout();
                    }
                }
            } else if ("ak".equals(dialogFragment.getTag())) {
                // For "ak", the dialog's arguments must carry a long id under "p". Schedule rows
                // for that id are removed first, and then the "hiit" row.
                if (confirm && dialogFragment.getArguments() != null && dialogFragment.getArguments().containsKey("p")) {
                    long hiitId = dialogFragment.getArguments().getLong("p");
                    Context activityContext = activity;
                    ScheduleDao scheduleDao = new ScheduleDao(activityContext);
                    scheduleDao.openWritableDatabase();
                    scheduleDao.deleteByHiitId(hiitId);
                    scheduleDao.dbHelper.close();
                    Context applicationContext = activityContext.getApplicationContext();
                    HiitDatabaseHelper dbHelper = new HiitDatabaseHelper(applicationContext);
                    // delete returns the number of rows removed, so 0 means no row had that id and
                    // the toast shows the other message.
                    if (dbHelper.getWritableDatabase().delete("hiit", "_id = ?", new String[]{Long.toString(hiitId)}) > 0) {
                        Toast.makeText(activityContext, AppHelper.getString(StringIds.sceHfcwDwauhiadxtWykDyohlzp, activityContext), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activityContext, AppHelper.getString(StringIds.sceHfcwDwauhiadxtWykknDhdzfyd, activityContext), Toast.LENGTH_SHORT).show();
                    }

                    dbHelper.close();
                    // If a detail screen is showing, it is popped and a closing transition is
                    // played, because its workout has just been deleted.
                    Fragment currentFragment = getCurrentFragment();
                    if (currentFragment instanceof HiitDetailFragment) {
                        HiitDetailFragment detailFragment = (HiitDetailFragment) currentFragment;
                        detailFragment.getPresenter().fragmentChanger2.popFragment();
                        AppSupport.closingTransition(detailFragment.getActivity());
                    }
                }
            } else if ("an".equals(dialogFragment.getTag())) {
                // For "an", confirmation opens the URI stored under argument "dk". Any exception
                // from parsing or starting it is printed and otherwise ignored.
                if (confirm && dialogFragment.getArguments() != null && dialogFragment.getArguments().containsKey("dk")) {
                    try {
                        BaseActivity baseActivity = activity;
                        Uri uri = Uri.parse(dialogFragment.getArguments().getString("dk"));
                        Intent viewIntent = new Intent("android.intent.action.VIEW", uri);
                        baseActivity.startActivity(viewIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if ("ap".equals(dialogFragment.getTag())) {
                // For "ap", both confirm and decline are forwarded: confirm becomes the result
                // flag passed to onPermissionResult. The permission comes from "KEY_Permission",
                // and the request data uses a fixed code of 12.
                if (dialogFragment.getArguments() != null) {
                    Bundle arguments = dialogFragment.getArguments();
                    int requestCode = PermissionConstants.requestCode;
                    if (arguments.containsKey("KEY_Permission")) {
                        Fragment permissionFragment = activity.getSupportFragmentManager().findFragmentById(ViewIds.yorlfhjv_jfbey_ugiWgoerxlnLcsa);
                        String permission = dialogFragment.getArguments().getString("KEY_Permission");
                        // The listener is looked up first in a dedicated container and only then
                        // via getCurrentFragment. If neither fragment implements
                        // PermissionResultListener, the result is dropped.
                        if (permissionFragment instanceof PermissionResultListener) {
                            PermissionResultListener listener = (PermissionResultListener) permissionFragment;
                            RequestPermissionData requestData = new RequestPermissionData(permission, 12);
                            listener.onPermissionResult(confirm, requestData);
                        } else {
                            Fragment currentFragment = getCurrentFragment();
                            if (currentFragment instanceof PermissionResultListener) {
                                PermissionResultListener currentListener = (PermissionResultListener) currentFragment;
                                RequestPermissionData currentRequestData = new RequestPermissionData(permission, 12);
                                currentListener.onPermissionResult(confirm, currentRequestData);
                            }
                        }
                    }
                }
            } else if ("p".equals(dialogFragment.getTag())) {
                // For "p", confirmation opens the store page as "g" does. Here only
                // ActivityNotFoundException switches to the web URI, and other exceptions
                // propagate.
                if (confirm) {
                    try {
                        BaseActivity baseActivity = activity;
                        Uri marketUri = Uri.parse("market://details?id=" + activity.getPackageName());
                        Intent marketIntent = new Intent("android.intent.action.VIEW", marketUri);
                        baseActivity.startActivity(marketIntent);
                    } catch (ActivityNotFoundException ex) {
                        BaseActivity baseActivity = activity;
                        Uri webUri = Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName());
                        Intent webIntent = new Intent("android.intent.action.VIEW", webUri);
                        baseActivity.startActivity(webIntent);
                    }
                }
            } else if ("w".equals(dialogFragment.getTag())) {
                // "w" does exactly what "p" does.
                if (confirm) {
                    try {
                        BaseActivity baseActivity = activity;
                        Uri marketUri = Uri.parse("market://details?id=" + activity.getPackageName());
                        Intent marketIntent = new Intent("android.intent.action.VIEW", marketUri);
                        baseActivity.startActivity(marketIntent);
                    } catch (ActivityNotFoundException ex) {
                        BaseActivity baseActivity = activity;
                        Uri webUri = Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName());
                        Intent webIntent = new Intent("android.intent.action.VIEW", webUri);
                        baseActivity.startActivity(webIntent);
                    }
                }
            } else if ("aw".equals(dialogFragment.getTag())) {
                // For "aw", confirmation asks the activity's fragment changer to open fragment 19.
                if (confirm) {
                    activity.helper.fragmentChanger2.openFragment(19);
                }
            } else if ("ar".equals(dialogFragment.getTag())) {
                // For "ar", confirmation goes through notifyFragment. On decline, only a
                // VoiceCallback fragment is told, through onError.
                Fragment currentFragment = getCurrentFragment();
                if (confirm) {
                    notifyFragment(currentFragment);
                } else if (currentFragment instanceof VoiceCallback) {
                    ((VoiceCallback) currentFragment).onError();
                }
            } else {
                // Any tag not matched above, other than "at", is a programming error and throws
                // with the class name and tag in the message.
                if (!"at".equals(dialogFragment.getTag())) {
                    String className = SettingsDialogHandler.class.toString();
                    String tag = dialogFragment.getTag();
                    StringBuilder message = new StringBuilder("Activity ");
                    message.append(className);
                    message.append(" must implement OnDialogResultListener for tag ");
                    message.append(tag);
                    throw new IllegalArgumentException(message.toString());
                }

                // For "at", confirm maps to -1 and decline to -2, the values of the platform's
                // DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE.
                handleResultCode(confirm ? -1 : -2);
            }
        }
    }

    /**
     * Looks in the main container first and falls back to android.R.id.content. It returns null
     * when neither holds a fragment, and callers rely on instanceof checks to handle that.
     */
    public final Fragment getCurrentFragment() {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(ViewIds.skgf_fdbDzfuisn);
        return fragment != null ? fragment : activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * -1 goes through notifyFragment. -3 acts only on a WorkoutFragment. Any other code, including
     * -2, gives a BackPressHandler its back handling or else exits a WorkoutFragment.
     */
    public final void handleResultCode(int resultCode) {
        Fragment fragment = getCurrentFragment();
        if (resultCode == -1) {
            notifyFragment(fragment);
        } else if (resultCode == -3) {
            if (fragment instanceof WorkoutFragment) {
                WorkoutFragment workoutFragment = (WorkoutFragment) fragment;
                // The workout's arguments are passed to fragment 3 of the changer, and then the
                // top stack entry is popped when the stack is not empty. A -3 on any other
                // fragment does nothing.
                workoutFragment.presenter.fragmentChanger2.showFragmentWithBundle(3, workoutFragment.getArguments());
                final BaseFragmentChanger fragmentChanger = workoutFragment.presenter.fragmentChanger2;
                if (!fragmentChanger.stack.isEmpty()) {
                    fragmentChanger.stack.pop();
                }
            }
        } else if (fragment instanceof BackPressHandler) {
            ((BackPressHandler) fragment).handleBackPressed();
        }
        else if (fragment instanceof WorkoutFragment) {
            WorkoutFragment workoutFragment = (WorkoutFragment) fragment;
            workoutFragment.exitWorkout();
        }
    }

    /**
     * Receives a raw result code instead of a boolean. For example, result -3 with tag "at" goes
     * to the workout branch of handleResultCode.
     */
    @Override
    public void onItemSelected(int result, DialogFragment dialogFragment) {
        if (dialogFragment.getTag() == null)
            return;

        // Only "at" is accepted. An empty tag is ignored like a null one, and any other tag
        // throws.
        if ("at".equals(dialogFragment.getTag())) {
            handleResultCode(result);
        } else if (!TextUtils.isEmpty(dialogFragment.getTag())) {
            throw new IllegalArgumentException("Activity " + SettingsDialogHandler.class.toString() + " must implement OnDialogPositiveResultListener for tag " + dialogFragment.getTag());
        }
    }
}

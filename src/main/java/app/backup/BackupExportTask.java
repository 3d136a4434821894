/*
 * Exports every workout row in the local database, plus per-event countdown voice and whistle
 * settings, to one JSON file on a background thread, then reports the outcome. onPreExecute shows
 * a progress dialog. doInBackground builds the JSON and a per-workout status text into the result
 * field. onPostExecute runs after it, dismisses the dialog and presents that result. The fragment
 * is held through a WeakReference, so a pending task does not keep it reachable.
 */
package app.backup;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import androidx.appcompat.widget.AppSupport;

import com.drabedex.hiit.lib.hiit.HiitDefinition;

import resources.StringIds;

import app.appwall.model.TimedPrefs;
import app.backup2.BackupFragment;
import dialogs.DialogFactory;
import app.download.TaskParams;
import app.export.WorkoutExporter;
import app.helper.AppHelper;
import model.HiitException;
import app.mapping.HiitDatabase;
import app.dataloader.MediaCacheManager;
import app.workout.sound.CountdownSoundManager;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackupExportTask extends AsyncTask<Void, Void, Void> {
    /**
     * onPreExecute and doInBackground dereference this without a null check, so the task must be
     * started while the fragment is attached to an activity.
     */
    public WeakReference<BackupFragment> activityRef;
    public ProgressDialog progressDialog;
    /**
     * Written by doInBackground on the worker thread and read by onPostExecute afterwards; each
     * caught-exception path also assigns it.
     */
    public TaskParams result;

    public BackupExportTask(BackupFragment backupFragment) {
        this.activityRef = new WeakReference<>(backupFragment);
    }

    @Override // android.os.AsyncTask
    public void onPreExecute() {
        super.onPreExecute();
        // Shown on the UI thread before the background work starts and kept in a field so
        // onPostExecute can dismiss it.
        this.progressDialog = ProgressDialog.show(this.activityRef.get().getActivity(), null, AppHelper.getString(StringIds.sce_BufnaisUpWjaqyslpLlvl, this.activityRef.get().getActivity()));
    }

    @Override // android.os.AsyncTask
    public Void doInBackground(Void... voids) {
        WorkoutExporter workoutExporter = new WorkoutExporter();
        Context applicationContext = this.activityRef.get().getActivity().getApplicationContext();
        HiitDatabase hiitDatabase = null;
        try {
            StringBuilder sb = new StringBuilder();
            JSONArray workouts = new JSONArray();
            hiitDatabase = new HiitDatabase(applicationContext);
            hiitDatabase.open();
            Cursor cursor = hiitDatabase.queryAll();
            // moveToFirst is false for an empty table; the loop is then skipped and an empty
            // workoutslist array is still written to the file.
            boolean hasRows = cursor.moveToFirst();
            boolean success = true;
            if (hasRows) {
                while (true) {
                    // A conversion failure is recorded for that workout and the loop continues, so
                    // one bad workout does not stop the export but makes success false. For
                    // example, rows A and B where B fails give the text "A - OK\nB - <error
                    // message>" and success false.
                    HiitDefinition hiitDefinition = new HiitDefinition(cursor);
                    // A newline is added before every entry except the first.
                    if (sb.length() > 0) {
                        sb.append("\n");
                    }
                    try {
                        workouts.put(hiitDefinition.toJson(applicationContext));
                        StringBuilder entry = new StringBuilder();
                        entry.append(hiitDefinition.name);
                        entry.append(" - OK");
                        sb.append(entry.toString());
                    } catch (HiitException e) {
                        e.printStackTrace();
                        StringBuilder entry = new StringBuilder();
                        entry.append(hiitDefinition.name);
                        entry.append(" - ");
                        entry.append(e.getMessage());
                        sb.append(entry.toString());
                        success = false;
                    }
                    if (!cursor.moveToNext()) {
                        break;
                    }
                }
            }
            cursor.close();
            // The output file is created after the cursor is closed, whether or not any workout
            // failed.
            WorkoutExporter.ExportFile exportFile = workoutExporter.createOutputFile(applicationContext);
            JSONObject backupJson = new JSONObject();
            backupJson.put("workoutslist", workouts);
            // Voice and whistle settings are stored for every key of AppSupport.timedEventKeys
            TimedPrefs countdownSoundManager = CountdownSoundManager.getCountdownSoundManager(applicationContext);
            JSONObject ttsJson = new JSONObject();
            int i = 0;
            while (true) {
                String[] keys = AppSupport.timedEventKeys;
                if (i >= keys.length) {
                    break;
                }
                try {
                    // A JSONException on one key is logged and that key is left out, while the
                    // remaining keys are still written.
                    ttsJson.put(keys[i], countdownSoundManager.getRoundedTime(keys[i]));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                i++;
            }
            backupJson.put("tts", ttsJson);
            TimedPrefs mediaCacheManager = MediaCacheManager.getInstance(applicationContext);
            JSONObject whistleJson = new JSONObject();
            int j = 0;
            while (true) {
                String[] keys = AppSupport.timedEventKeys;
                if (j >= keys.length) {
                    break;
                }
                try {
                    // Same loop as above, but reads from the media cache manager's settings into
                    // the whistle object.
                    whistleJson.put(keys[j], mediaCacheManager.getRoundedTime(keys[j]));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                j++;
            }
            backupJson.put("whistle", whistleJson);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(exportFile.stream);
            // JSONObject.toString() without an indent produces a single line, which the import
            // task reads back with one readLine call.
            outputStreamWriter.append(backupJson.toString());
            // The writer must be closed so its buffered characters reach the stream before the
            // path is reported.
            outputStreamWriter.close();
            exportFile.stream.close();
            // Carries the success flag, the per-workout status text and the written file's path to
            // onPostExecute.
            this.result = new TaskParams(success, sb.toString(), exportFile.path);
        } catch (IOException e) {
            e.printStackTrace();
            this.result = new TaskParams(false, AppHelper.getString(StringIds.oxdgUhdedzTiCyzjzoHafnDhxdzctpjwFsjwElurj, applicationContext) + e.getMessage());
        } catch (JSONException e) {
            e.printStackTrace();
            this.result = new TaskParams(false, AppHelper.getString(StringIds.oxdgUhdedzTiCyzjzoHafnDhxdzctpjwJcmfElurj, applicationContext) + e.getMessage());
        } finally {
            // Runs in finally so the helper is released on success and on both caught failures;
            // the null check covers a failure before the database object existed.
            if (hiitDatabase != null) {
                hiitDatabase.dbHelper.close();
            }
        }
        return null;
    }

    @Override // android.os.AsyncTask
    public void onPostExecute(Void voidResult) {
        super.onPostExecute(voidResult);
        try {
            // Any exception from dismissing is ignored so the rest of the method still runs.
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
            }
        } catch (Exception unused) {
        }
        // Nothing more is shown if the fragment has been collected or its activity is finishing.
        if (this.activityRef == null || this.activityRef.get() == null || this.activityRef.get().getActivity().isFinishing()) {
            return;
        }
        String string = "";
        // When the result's showProgress flag is true, the export preference summary gets a
        // translated label followed by the status message. Otherwise that summary is left alone
        // and an error label replaces the empty string passed to the dialog.
        if (this.result.showProgress) {
            BackupFragment backupFragment = this.activityRef.get();
            String message = this.result.message;
            backupFragment.exportPreference.setSummary(backupFragment.translate(StringIds.yorlfhjv_WalkvpcyLgkq_WrlfaotzSjbobTl) + " " + message);
        } else {
            string = AppHelper.getString(StringIds.oxdgElurj, this.activityRef.get().getActivity());
        }
        try {
            // The dialog receives the label and the result's url. Errors from showing it are
            // logged instead of propagating.
            DialogFactory.newExportResultDialog(string, this.result.url).show(this.activityRef.get().getActivity().getSupportFragmentManager(), "d");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

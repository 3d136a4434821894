/*
 * Restores workouts from a JSON backup stream into the local workout table on a background thread,
 * then reschedules the next alarm and shows the outcome. onPreExecute shows a progress dialog.
 * doInBackground reads the first line of the stream, then parses, validates and inserts each
 * workout while building a status text into the result field. onPostExecute dismisses the dialog
 * and opens a result dialog. Rows are added with insert, and existing rows are not deleted here.
 */
package app.backup;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;

import com.drabedex.hiit.lib.hiit.HiitDefinition;

import resources.StringIds;

import alarm.AlarmScheduler;
import app.database.HiitDatabaseHelper;
import dialogs.DialogFactory;
import app.download.TaskParams;
import app.helper.AppHelper;
import model.HiitException;
import app.validation.HiitValidationException;
import app.validation.HiitValidator;
import app.mapping.HiitDatabase;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackupImportTask extends AsyncTask<InputStream, Void, Void> {
    public ProgressDialog progressDialog;
    public TaskParams result;
    /**
     * onPreExecute and doInBackground dereference this directly, so the task must start while the
     * activity still exists.
     */
    public WeakReference<FragmentActivity> fragmentRef;

    public BackupImportTask(FragmentActivity activity) {
        this.fragmentRef = new WeakReference<>(activity);
    }

    @Override // android.os.AsyncTask
    public void onPreExecute() {
        super.onPreExecute();
        this.progressDialog = ProgressDialog.show(this.fragmentRef.get(), null, AppHelper.getString(StringIds.sce_RyvwgmuhgWjaqyslpLlvl, this.fragmentRef.get()));
    }

    @Override // android.os.AsyncTask
    public Void doInBackground(InputStream... inputStreams) {
        // Only the first stream argument is used; the caller must pass at least one.
        InputStream inputStream = inputStreams[0];
        Context applicationContext = this.fragmentRef.get().getApplicationContext();
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        Context appContext = applicationContext.getApplicationContext();
        HiitDatabaseHelper hiitDatabaseHelper = new HiitDatabaseHelper(appContext);
        // The writable database is opened before reading begins and is released through
        // hiitDatabaseHelper.close() on both exit paths below.
        SQLiteDatabase writableDatabase = hiitDatabaseHelper.getWritableDatabase();
        try {
            try {
                // The whole backup is expected on one line, matching the single-line JSON the
                // export writes; anything after the first line is never read.
                String line = bufferedReader.readLine();
                // An empty stream counts as a success that carries an informational message, and
                // nothing is inserted.
                if (line == null) {
                    this.result = new TaskParams(true, AppHelper.getString(StringIds.oxdgNiWrjfaotzTxRoqlllh, applicationContext));
                } else {
                    try {
                        JSONObject backupJson = new JSONObject(line);
                        // getJSONArray throws JSONException when workoutslist is missing or not an
                        // array, which fails the import before any insert.
                        JSONArray workouts = backupJson.getJSONArray("workoutslist");
                        StringBuilder sb = new StringBuilder();
                        boolean success = true;
                        int i = 0;
                        // Each insert runs on its own without an enclosing transaction, so a
                        // failure at index 2 leaves the rows from indexes 0 and 1 in the table.
                        while (i < workouts.length()) {
                            if (sb.length() > 0) {
                                sb.append("\n");
                            }
                            JSONObject workoutJson = workouts.getJSONObject(i);
                            try {
                                // A workout is inserted only after parsing and validation both
                                // pass. Either failure appends a generic error label, not the
                                // workout name, with the exception message, sets success to false
                                // and moves on. For example, entries X, bad, Z give "X -
                                // OK\n<error label> - <message>\nZ - OK".
                                HiitDefinition hiitDefinition = new HiitDefinition(workoutJson, applicationContext);
                                new HiitValidator(hiitDefinition).validate(applicationContext);
                                ContentValues contentValues = HiitDatabase.toContentValues(hiitDefinition, appContext);
                                writableDatabase.insert("hiit", null, contentValues);
                                StringBuilder entry = new StringBuilder();
                                entry.append(hiitDefinition.name);
                                entry.append(" - OK");
                                sb.append(entry.toString());
                            } catch (HiitException e) {
                                e.printStackTrace();
                                StringBuilder entry = new StringBuilder();
                                entry.append(AppHelper.getString(StringIds.oxdgElurj, applicationContext));
                                entry.append(" - ");
                                entry.append(e.getMessage());
                                sb.append(entry.toString());
                                success = false;
                            } catch (HiitValidationException e) {
                                e.printStackTrace();
                                StringBuilder entry = new StringBuilder();
                                entry.append(AppHelper.getString(StringIds.oxdgElurj, applicationContext));
                                entry.append(" - ");
                                entry.append(e.getMessage());
                                sb.append(entry.toString());
                                success = false;
                            }
                            i++;
                        }
                        this.result = new TaskParams(success, sb.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        this.result = new TaskParams(false, AppHelper.getString(StringIds.oxdgUhdedzTiCyzjzoHafnDhxdzctpjwJcmfElurj, applicationContext) + e.getMessage());
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                this.result = new TaskParams(false, AppHelper.getString(StringIds.oxdgUhdedzTiCyzjzoHafnDhxdzctpjwFsjwElurj, applicationContext) + e.getMessage());
            }
            // Each close failure is logged separately so the later closes still happen.
            hiitDatabaseHelper.close();
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                inputStreamReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                bufferedReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Throwable throwable) {
            hiitDatabaseHelper.close();
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                inputStreamReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                bufferedReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            throw throwable;
        }
        // Reached after cleanup on the normal path, including an empty stream or a JSON failure,
        // so alarms are recomputed from whatever the table now holds.
        AlarmScheduler.scheduleNextAlarm(applicationContext);
        return null;
    }

    @Override // android.os.AsyncTask
    public void onPostExecute(Void voidResult) {
        super.onPostExecute(voidResult);
        try {
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
            }
        } catch (Exception unused) {
        }
        // Nothing more is shown if the activity has been collected or is finishing.
        if (this.fragmentRef == null || this.fragmentRef.get() == null || this.fragmentRef.get().isFinishing()) {
            return;
        }
        try {
            // Only the result's url is handed to the import result dialog; failures to show it are
            // logged.
            DialogFactory.newImportResultDialog(this.result.url).show(this.fragmentRef.get().getSupportFragmentManager(), "e");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

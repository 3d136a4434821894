/*
 * Creates a timestamped JSON export file in the public Documents folder and returns an open stream
 * together with a path string. The file name is built from the app version and the current minute.
 * On Android 10 and later the file is created through MediaStore; older releases create the folder
 * and file directly on external storage. The caller receives the open stream and is responsible
 * for closing it.
 */
package app.export;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class WorkoutExporter {

    public static final String appDirName = "Examplesoft" + File.separator + "HIIT";
    public static final String documentsAppDir = Environment.DIRECTORY_DOCUMENTS + File.separator + appDirName;

    public class ExportFile {

        public FileOutputStream stream;

        public String path;

        public ExportFile(FileOutputStream stream, String path) {
            this.stream = stream;
            this.path = path;
        }
    }

    public final ExportFile createOutputFile(Context context) throws IOException {
        // version stays empty if the package lookup fails or versionName is empty, and the name
        // then skips that part.
        String version = "";

        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pi.versionName;
            if (!TextUtils.isEmpty(version)) {
                // Example: a versionName of "2.1 beta" becomes "(2_1_beta)_", which keeps dots and
                // spaces out of the file name.
                version = "(" + version.replace(".", "_").replace(" ", "_") + ")_";
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The timestamp only goes down to the minute, so two exports in the same minute get the
        // same file name.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm", Locale.getDefault());

        String fileName = "hiit_-_workouts_" + version +
                simpleDateFormat.format(new Date(System.currentTimeMillis())) + ".json";

        // Android 10+ uses scoped storage, so the file is created through MediaStore.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "application/json");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, WorkoutExporter.documentsAppDir);

            // requireNonNull turns a failed insert into a NullPointerException. The cast throws
            // ClassCastException if the resolver returns another stream type.
            Uri uri = resolver.insert(MediaStore.Files.getContentUri("external"), values);
            FileOutputStream outputStream = (FileOutputStream) resolver.openOutputStream(Objects.requireNonNull(uri));
            // This path is relative to the Documents directory name, while the legacy branch
            // returns an absolute path.
            String outputFilePath = Environment.DIRECTORY_DOCUMENTS + File.separator + appDirName +
                    File.separator + fileName;

            return new ExportFile(outputStream, outputFilePath);

        } else {

            File outputFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) +
                    File.separator + appDirName);
            // The mkdirs result is ignored. If the folder is still missing, the FileOutputStream
            // constructor below throws an IOException.
            outputFolder.mkdirs();

            File outputFile = new File(outputFolder.getAbsolutePath() + File.separator + fileName);
            outputFile.createNewFile();

            FileOutputStream fileOutputStream = new FileOutputStream(outputFile);

            return new ExportFile(fileOutputStream, outputFile.getAbsolutePath());
        }
    }
}

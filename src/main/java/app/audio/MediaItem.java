/*
 * Turns content, file and document URIs into file-system paths, and reads audio rows from a
 * MediaStore cursor. getFilePath picks a strategy from the URI's scheme and authority. Several
 * branches end in queryDataPath, which reads the "_data" column. Column indices are cached in
 * static fields, so every MediaItem instance shares them.
 */
package app.audio;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

import androidx.core.content.ContextCompat;

public class MediaItem {
    /**
     * A value of -1 means not yet resolved. These indices are shared by all instances, so every
     * cursor read through readFromCursor is expected to have the same column layout.
     */
    public static int idColumn = -1;
    public static int dataColumn = -1;
    public static int titleColumn = -1;
    public static int artistColumn = -1;
    public static int albumColumn = -1;
    public static int durationColumn = -1;
    public static int mimeTypeColumn = -1;

    public String mimeType;

    /**
     * Reads "_data" from the first row of the query. A null or empty cursor ends as a
     * FilePathException, as does any other non-security exception. The finally block closes the
     * cursor on every path.
     */
    public static String queryDataPath(Context context, Uri uri, String selection, String[] selectionArgs) throws FilePathException {
        String path;
        Cursor query = null;
        try {
            query = context.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null);
            if (query == null || !query.moveToFirst()) {
                throw new FilePathException();
            }
            path = query.getString(query.getColumnIndexOrThrow("_data"));
            return path;
        } catch (SecurityException e) {
            // Only a SecurityException that names the external-storage read permission becomes a
            // MissingPermissionException. That class extends FilePathException, so the throws
            // clause still holds. Any other SecurityException is rethrown unchanged.
            if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains("android.permission.READ_EXTERNAL_STORAGE")) {
                throw new MissingPermissionException(e);
            }
            throw e;
        } catch (Exception e) {
            throw new FilePathException();
        } finally {
            if (query != null) {
                query.close();
            }
        }
    }

    public static String getFilePath(Context context, Uri uri) throws FilePathException {
        String path;
        if (uri.toString().startsWith("file:///")) {
            // The decoded path drops percent escapes, like uri.getPath() below.
            return uri.getPath();
        }
        if (!DocumentsContract.isDocumentUri(context, uri)) {
            if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
                // For this one authority, the last path segment of the URI is returned as the
                // path, with no query.
                return "com.google.android.apps.photos.content".equals(uri.getAuthority()) ? uri.getLastPathSegment() : queryDataPath(context, uri, null, null);
            } else if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            } else {
                throw new FilePathException("Couldn't get path for URI: " + uri.toString());
            }
        } else {
            String documentId = DocumentsContract.getDocumentId(uri);
            // A document ID that already holds an emulated-storage path is returned as it is.
            if (documentId.contains("/storage/emulated/")) {
                return documentId;
            }
            Uri contentUri = null;
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // IDs take the form "volume:relative". For example, "primary:Music/a.mp3" becomes
                // the external storage directory plus "/Music/a.mp3". An ID without ':' makes
                // idParts[1] throw ArrayIndexOutOfBoundsException.
                String[] idParts = documentId.split(":");
                if ("primary".equalsIgnoreCase(idParts[0])) {
                    path = Environment.getExternalStorageDirectory() + "/" + idParts[1];
                } else {
                    // The second external files dir lies on the removable volume; its root precedes "/Android/data".
                    File[] externalDirs = ContextCompat.getExternalFilesDirs(context, null);
                    if (externalDirs.length >= 2) {
                        String absolutePath = externalDirs[1].getAbsolutePath();
                        // For example, a second dir of "/storage/ABCD-1234/Android/data/x/files"
                        // with the ID "ABCD-1234:Music/a.mp3" gives
                        // "/storage/ABCD-1234/Music/a.mp3".
                        path = absolutePath.substring(0, absolutePath.indexOf("/Android/data")) + "/" + idParts[1];
                    } else {
                        // With no second dir, the path falls back to
                        // "/storage/<volume>/<relative>", which here gives the same result as the
                        // example above.
                        path = "/storage/" + idParts[0] + "/" + idParts[1];
                    }
                }
                return path;
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                documentId = DocumentsContract.getDocumentId(uri);
                // A "raw:/storage/x.mp3" ID is already a path: parsing it and taking getPath gives
                // "/storage/x.mp3".
                if (documentId != null && documentId.startsWith("raw:/")) {
                    return Uri.parse(documentId).getPath();
                }
                Long downloadId;
                // "msf:42" and a plain "42" both give download ID 42. A non-numeric ID throws
                // NumberFormatException from Long.valueOf.
                if (documentId == null || !documentId.startsWith("msf:")) {
                    downloadId = Long.valueOf(documentId);
                } else {
                    downloadId = Long.valueOf(documentId.split(":")[1]);
                }
                return queryDataPath(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), downloadId.longValue()), null, null);
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // For example, "audio:57" selects the audio media table with "_id=?" bound to
                // "57". A type other than image, video or audio leaves contentUri null.
                String[] mediaIdParts = documentId.split(":");
                String mediaType = mediaIdParts[0];
                if ("image".equals(mediaType)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(mediaType)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(mediaType)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                return queryDataPath(context, contentUri, "_id=?", new String[]{mediaIdParts[1]});
            } else {
                throw new FilePathException("Couldn't get path for URI: " + uri.toString());
            }
        }
    }

    // Compares the path with the first existing known removable storage mount, else with the primary external storage.
    public static boolean isExternalStoragePath(String path) {
        // An empty or null path is never treated as external.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = null;
        // Candidates are checked in array order, and the first existing directory wins.
        for (String mountPath : new String[]{"/storage/sdcard1", "/storage/extsdcard", "/storage/sdcard0/external_sdcard", "/storage/emmc", "/storage/external_SD", "/storage/ext_sd", "/storage/removable/sdcard1", "/storage/emulated/0", "/mnt/extsdcard", "/mnt/sdcard/external_sd", "/mnt/external_sd", "/mnt/media_rw/sdcard1 ", "/mnt/emmc", "/data/sdext", "/data/sdex2", "/data/sdext3", "/data/sdext4", "/sdcard1", "/sdcard2", "/storage/microsd", "/removable/microsd", "/Removable/MicroSD", "/sdcard/sd", "/emmc", "/mnt/sdcard/external_sd", "/mnt/external_sd", "/mnt/sdcard/bpemmctest", "/mnt/sdcard/_ExternalSD", "/mnt/sdcard-ext", "/mnt/Removable/MicroSD", "/mnt/external1", "/mnt/extSdCard", "/mnt/extsd", "/mnt/usb_storage", "/mnt/extSdCard"}) {
            File candidate = new File(mountPath);
            if (candidate.exists() && candidate.isDirectory()) {
                file = candidate;
                break;
            }
        }
        if (file == null) {
            file = Environment.getExternalStorageDirectory();
        }
        // This is a plain prefix test on the absolute path string. For example, if
        // "/storage/emulated/0" is the mount chosen, "/storage/emulated/0/Music/a.mp3" returns
        // true.
        return path.startsWith(file.getAbsolutePath());
    }

    public MediaItem readFromCursor(Cursor cursor, int position) {
        // Indices are looked up again whenever any of them is still -1. A column missing from the
        // cursor stays -1, so the lookup repeats on every call.
        if (idColumn == -1 || dataColumn == -1 || titleColumn == -1 || artistColumn == -1 || albumColumn == -1 || durationColumn == -1 || mimeTypeColumn == -1) {
            idColumn = cursor.getColumnIndex("_id");
            dataColumn = cursor.getColumnIndex("_data");
            titleColumn = cursor.getColumnIndex("title");
            artistColumn = cursor.getColumnIndex("artist");
            albumColumn = cursor.getColumnIndex("album");
            durationColumn = cursor.getColumnIndex("duration");
            mimeTypeColumn = cursor.getColumnIndex("mime_type");
        }
        try {
            // Only this id read decides the result: if it throws, the method returns null.
            // Failures on the other columns are ignored, and only the mime type is stored.
            cursor.getLong(idColumn);
            try {
                cursor.getString(titleColumn);
            } catch (Exception e) {
            }
            try {
                cursor.getString(albumColumn);
            } catch (Exception e) {
            }
            try {
                cursor.getString(artistColumn);
            } catch (Exception e) {
            }
            try {
                cursor.getString(durationColumn);
            } catch (Exception e) {
            }
            try {
                cursor.getString(dataColumn);
            } catch (Exception e) {
            }
            try {
                this.mimeType = cursor.getString(mimeTypeColumn);
            } catch (Exception e) {
            }
            return this;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * True for "application/ogg" or any mime type containing "ogg", such as "audio/ogg". A null
     * mime type gives false.
     */
    public boolean isOgg() {
        if (!"application/ogg".equals(this.mimeType)) {
            String type = this.mimeType;
            if (type == null || !type.contains("ogg")) {
                return false;
            }
        }
        return true;
    }
}

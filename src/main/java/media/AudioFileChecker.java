/*
 * Decides whether an audio file path is Ogg. It uses MediaStore metadata when storage read
 * permission is granted and the file extension otherwise.
 */
package media;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.MediaStore;

import app.audio.MediaItem;

public class AudioFileChecker {
    public static boolean isOggFile(String path, Context context) throws MediaAccessException {

        boolean response = false;
        boolean foundDetails = false;
        int permissionCheck = androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE");
        // Without permission, any path not ending in ".mp3", ".wav" or ".wave" counts as Ogg; the
        // check is case-sensitive, so "song.MP3" returns true.
        if (permissionCheck != PackageManager.PERMISSION_GRANTED){
            return !(path.endsWith(".mp3") || path.endsWith(".wav") || path.endsWith(".wave"));
        }
        else {
            ContentResolver cr = context.getContentResolver();
            if(cr == null){
                // A null ContentResolver is reported as MediaAccessException rather than answered
                // with a guess.
                throw new  MediaAccessException();
            }
            else {
                // Looks up the row whose _data column equals the path in external audio, then in
                // internal audio if no item was read.
                Cursor c = cr.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, "_data = " + "?", new String[]{path}, null);
                if(c != null) {
                    if (c.moveToFirst()) {
                        MediaItem item = new MediaItem().readFromCursor(c, 2);
                        if (item != null) {
                            foundDetails = true;
                            response = item.isOgg();
                        }
                    }
                    c.close();
                }

            }
            if(!foundDetails){
                Cursor c1 = cr.query(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, null, "_data = " + "?", new String[]{path}, null);
                if(c1 != null) {
                    if (c1.moveToFirst()) {
                        MediaItem item = new MediaItem().readFromCursor(c1, 2);
                        if (item != null) {
                            response = item.isOgg();
                        }
                    }
                    c1.close();
                }
            }
        }

        // Returns false when neither table yields an item.
        return response;
    }
}

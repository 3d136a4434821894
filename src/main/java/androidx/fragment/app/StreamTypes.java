/*
 * Converts the sound stream setting between its stored text, intent code, in-memory value and
 * AudioManager constant, using the STREAMS table indexed by code; it also holds the picker
 * orientation list and two text-building steps.
 */
package androidx.fragment.app;

import android.content.Context;
import android.media.AudioManager;

import java.util.Map;

import app.helper.AppHelper;

/**
 * Shared helpers of the app: the sound stream type, the picker orientations and text building
 * steps.
 *
 * The stream type has three forms. The stored preference text and the code sent in playback
 * intents ("INTENT_StreamType") are 0 alarm, 1 notification, 2 music, 3 system, 4 ring. The
 * in-memory value is the code + 1. The audio stream is the AudioManager constant.
 */
public class StreamTypes {
    /**
     * The index is the code: position 2 holds STREAM_MUSIC, so the order must match the stored and
     * intent codes.
     */
    public static final int[] STREAMS = {
            AudioManager.STREAM_ALARM,
            AudioManager.STREAM_NOTIFICATION,
            AudioManager.STREAM_MUSIC,
            AudioManager.STREAM_SYSTEM,
            AudioManager.STREAM_RING
    };

    /** The in-memory stream value of an intent code. An unknown code throws. */
    public static int streamOfCode(int code) {
        // Valid codes are 0 to 4 and give values 1 to 5; e.g. code 2 gives 3.
        if (code < 0 || code >= STREAMS.length) {
            throw new ArrayIndexOutOfBoundsException(code);
        }
        return code + 1;
    }

    /** The in-memory stream value of a stored preference text such as "2". */
    public static int streamOfStored(String stored) {
        // A text that is not a number throws NumberFormatException before the range check is
        // reached.
        return streamOfCode(Integer.parseInt(stored));
    }

    /** The AudioManager stream of an in-memory stream value. */
    public static int audioStream(int stream) {
        // Subtracting 1 undoes streamOfCode, so value 3 reads STREAMS[2], which is STREAM_MUSIC; a
        // value of 0 or above 5 throws.
        return STREAMS[stream - 1];
    }

    /** The stored preference text of an AudioManager stream; an unknown stream gives music. */
    public static String storedOfAudioStream(int audioStream) {
        for (int code = 0; code < STREAMS.length; code++) {
            if (STREAMS[code] == audioStream) {
                return Integer.toString(code);
            }
        }
        // "2" is the index of STREAM_MUSIC in STREAMS, so the result round-trips through
        // streamOfStored to that stream.
        return "2";
    }

    /** The picker orientations: 1 vertical, 2 horizontal, in their XML order. */
    public static int[] pickerOrientations() {
        return new int[] {1, 2};
    }

    /** Stores the number as text under key and returns the next number (current + step). */
    public static int putNumber(int number, Map map, String key, int current, int step) {
        map.put(key, Integer.toString(number));
        return current + step;
    }

    /** Appends the string and the separator. */
    public static void appendString(int stringId, Context context, StringBuilder builder, String separator) {
        builder.append(AppHelper.getString(stringId, context));
        builder.append(separator);
    }
}

/*
 * Encodes a track record as a pipe-separated line with an optional suffix after a colon, and
 * decodes it again. parse splits at the first colon, then reads six fields in a fixed order.
 * toString writes the same six fields back but leaves out the extra part.
 */
package app.codec;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class RecordEntry {
    public String album;
    public String artist;
    public long durationMs;
    public String extra;
    public int kind;
    public String title;
    public int version;

    public RecordEntry() {
    }

    // Format: "kind|version|title|artist|album|durationMs[:extra]".
    public static RecordEntry parse(String encoded) {
        String extraPart;
        String fieldsPart;
        // The split is at the first colon, so extra may itself contain colons, but title, artist
        // and album must not.
        int colonIndex = encoded.indexOf(':');
        if (-1 != colonIndex) {
            fieldsPart = encoded.substring(0, colonIndex);
            // A trailing colon, as in "...|180000:", gives an empty extra.
            extraPart = colonIndex < encoded.length() ? encoded.substring(colonIndex + 1) : "";
        } else {
            fieldsPart = encoded;
            extraPart = "";
        }
        // The pipe is quoted because TextUtils.split takes a regex. Fields beyond the sixth are
        // ignored. Fewer than six, including an empty input, leads to the IllegalArgumentException
        // below.
        String[] fields = TextUtils.split(fieldsPart, Pattern.quote("|"));
        if (fields.length >= 6) {
            RecordEntry recordEntry = new RecordEntry();
            recordEntry.extra = extraPart;
            // A non-numeric kind throws NumberFormatException here, before any field is assigned.
            new Integer(fields[0]).intValue();
            int i = 0;
            while (i <= 5) {
                if (i == 0) {
                    recordEntry.kind = Integer.parseInt(fields[i]);
                }
                if (i == 1) {
                    recordEntry.version = Integer.parseInt(fields[i]);
                }
                if (i == 2) {
                    recordEntry.title = fields[i];
                }
                if (i == 3) {
                    recordEntry.artist = fields[i];
                }
                if (i == 4) {
                    recordEntry.album = fields[i];
                }
                // For example, "1|2|Song|Band|Disc|180000:x" gives kind 1, version 2, durationMs
                // 180000 and extra "x". A non-numeric duration throws NumberFormatException.
                if (i == 5) {
                    recordEntry.durationMs = Long.parseLong(fields[i]);
                }
                i++;
            }
            return recordEntry;
        }
        throw new IllegalArgumentException("Wrong number of fields.");
    }

    @Override
    public String toString() {
        // Because extra is omitted, parsing this output gives back every field except extra, which
        // comes back as "".
        return TextUtils.join("|", new Object[]{Integer.valueOf(this.kind), Integer.valueOf(this.version), this.title, this.artist, this.album, Long.valueOf(this.durationMs)});
    }
}

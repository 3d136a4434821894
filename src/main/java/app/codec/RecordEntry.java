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
    public static RecordEntry parse(String str) {
        String substring;
        String str2;
        // Splits only at the first ':', so the extra part may contain colons but the pipe fields
        // may not.
        int indexOf = str.indexOf(':');
        if (-1 != indexOf) {
            str2 = str.substring(0, indexOf);
            substring = indexOf < str.length() ? str.substring(indexOf + 1) : "";
        } else {
            str2 = str;
            substring = "";
        }
        // The pipe is quoted because the separator is treated as a regex. For example,
        // "1|2|T|A|B|3000:x" gives kind 1, version 2, durationMs 3000 and extra "x".
        String[] split = TextUtils.split(str2, Pattern.quote("|"));
        // Fewer than six fields throws; fields after the sixth are ignored. A non-numeric kind,
        // version or duration throws NumberFormatException.
        if (split.length >= 6) {
            RecordEntry recordEntry = new RecordEntry();
            recordEntry.extra = substring;
            new Integer(split[0]).intValue();
            int i = 0;
            while (i <= 5) {
                if (i == 0) {
                    recordEntry.kind = Integer.parseInt(split[i]);
                }
                if (i == 1) {
                    recordEntry.version = Integer.parseInt(split[i]);
                }
                if (i == 2) {
                    recordEntry.title = split[i];
                }
                if (i == 3) {
                    recordEntry.artist = split[i];
                }
                if (i == 4) {
                    recordEntry.album = split[i];
                }
                if (i == 5) {
                    recordEntry.durationMs = Long.parseLong(split[i]);
                }
                i++;
            }
            return recordEntry;
        }
        throw new IllegalArgumentException("Wrong number of fields.");
    }

    @Override
    public String toString() {
        // The extra part is not written, so parsing this output gives an empty extra.
        return TextUtils.join("|", new Object[]{Integer.valueOf(this.kind), Integer.valueOf(this.version), this.title, this.artist, this.album, Long.valueOf(this.durationMs)});
    }
}

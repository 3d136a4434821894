/*
 * Looks up a string resource, passes it through the decryptor, then turns escape sequences into
 * real characters; resolve gives exactly what getString gives.
 */
package strings;

import android.content.Context;

import app.crypto.StringDecryptor;

/**
 * Reads string resources and passes each through the decryptor given to the constructor.
 */
public class StringProvider {
    public final StringDecryptor decryptor;

    public StringProvider(StringDecryptor decryptor) {
        this.decryptor = decryptor;
    }

    /**
     * Escaped \n, \t and \' become real characters. An empty result gives the raw text.
     */
    public String getString(int stringId, Context context) {
        String raw = context.getString(stringId);
        String text = decryptor.decrypt(raw);
        // A null or empty decrypt result falls back to the raw resource text, which is returned
        // without unescaping.
        if (text == null || text.isEmpty()) {
            return raw;
        }
        // The replacements run in order, so "a\\nb" becomes "a", a newline, then "b".
        return text.replace("\\n", "\n").replace("\\t", "\t").replace("\\'", "'");
    }

    public String resolve(int stringId, Context context) {
        return getString(stringId, context);
    }
}

/*
 * Pairs an array of keys with a parallel array of failure flags and collects the keys whose flag
 * is set, in their original order.
 */
package app.base;

import java.util.ArrayList;

/**
 * The keys whose sound files failed the check: keys[i] failed when failed[i] is set.
 */
public class KeyFailureFilter
{
    public final String[] keys;
    public final boolean[] failed;

    public KeyFailureFilter(String[] keys, boolean[] failed)
    {
        this.keys = keys;
        this.failed = failed;
    }

    public String[] getFailedKeys()
    {
        ArrayList<String> result = new ArrayList<>();
        // Stops at the shorter array, so mismatched lengths drop the extra entries instead of
        // throwing; e.g. keys {a, b, c} with flags {false, true} give {b}.
        for (int i = 0; i < keys.length && i < failed.length; i++)
        {
            if (failed[i])
                result.add(keys[i]);
        }
        return result.toArray(new String[0]);
    }
}

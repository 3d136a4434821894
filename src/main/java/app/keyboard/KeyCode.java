/*
 * Wraps a key view id and turns the ten digit keys into digit strings through a static lookup
 * table that is filled once when the class loads.
 */
package app.keyboard;

import android.util.SparseIntArray;

import dialog.Ids;

public class KeyCode
{
    public KeyCode(int keyCode)
    {
        this.keyCode = keyCode;
    }

    public String toDigit()
    {
        // The indexOfKey check is needed because get returns 0 for absent keys, which would be
        // confused with key_0; unknown ids, including KEY_BACK and KEY_NEXT, give null.
        if(keyCodes.indexOfKey(keyCode) >= 0)
        {
            int n = keyCodes.get(keyCode);
            return String.valueOf(n);
        }
        return null;
    }

    public int keyCode;
    // Maps digit key view ids to their digit values
    public static SparseIntArray keyCodes = new SparseIntArray();
    public static final int
    KEY_BACK = Ids.key_back,
    KEY_NEXT = Ids.key_next;

    static
    {
        keyCodes.put(Ids.key_0,    0);
        keyCodes.put(Ids.key_1,    1);
        keyCodes.put(Ids.key_2,    2);
        keyCodes.put(Ids.key_3,    3);
        keyCodes.put(Ids.key_4,    4);
        keyCodes.put(Ids.key_5,    5);
        keyCodes.put(Ids.key_6,    6);
        keyCodes.put(Ids.key_7,    7);
        keyCodes.put(Ids.key_8,    8);
        keyCodes.put(Ids.key_9,    9);
    }
}

/*
 * A static string join helper that cannot be instantiated. A null argument is joined as the text
 * "null".
 */
package app.util;

/**
 * Joins two strings (a path or log tag prefix and a name).
 */
public final class RuntimeUtil
{
    private RuntimeUtil()
    {
    }

    public static String concat(String first, String second)
    {
        return first + second;
    }
}

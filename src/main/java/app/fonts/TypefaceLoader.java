package app.fonts;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The app's body text font (regular sans serif), created once. Titles use c0_2.i instead.
 */
public final class TypefaceLoader
{
    public static Typeface typeface;

    private TypefaceLoader()
    {
    }

    public static Typeface loadTypeface(Context context)
    {
        if (typeface == null)
        {
            typeface = Typeface.create("sans-serif", Typeface.NORMAL);
        }
        return typeface;
    }
}

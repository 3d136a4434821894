/*
 * Declares a logging callback taking a text message or an integer, each with a Context.
 */
package app.alarm;

import android.content.Context;

public interface Reporter {
    void log(String message, Context context);

    void logInt(int value, Context context);
}

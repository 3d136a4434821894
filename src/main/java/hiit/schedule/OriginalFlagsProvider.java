/*
 * Plain holder of two final references, each set once by the constructor. The context is stored
 * exactly as passed, and the class has no behaviour of its own.
 */
package hiit.schedule;

import android.content.Context;

import settings.AppSettings;

/**
 * One of the four trackers that ScheduleManager.getInstance(Context, AppSettings) holds; keeps the
 * application context and the settings it was made with.
 */
public class OriginalFlagsProvider
{
    public final Context     context;
    public final AppSettings settings;

    public OriginalFlagsProvider(Context context, AppSettings settings)
    {
        this.context = context;
        this.settings = settings;
    }
}

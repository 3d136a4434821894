package app.taskstate;

import android.content.Context;

public class TaskStateHelper
{
    public static boolean isTaskActive(Context context)
    {
        return !context.getSharedPreferences("task_state", 0).getBoolean("isPaused", true) && !context.getSharedPreferences("task_state", 0).getBoolean("isStopped", true);
    }
}

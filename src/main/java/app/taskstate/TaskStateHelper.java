/*
 * True only when "isPaused" and "isStopped" in task_state are both stored false; missing flags
 * count as true.
 */
package app.taskstate;

import android.content.Context;

public class TaskStateHelper
{
    public static boolean isTaskActive(Context context)
    {
        return !context.getSharedPreferences("task_state", Context.MODE_PRIVATE).getBoolean("isPaused", true) && !context.getSharedPreferences("task_state", Context.MODE_PRIVATE).getBoolean("isStopped", true);
    }
}

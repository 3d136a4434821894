/*
 * Keeps one process-wide boolean flag, which is true when the class loads.
 */
package schedule;

/**
 * Whether the stored reminders are in step with the workouts; the editor clears it before it
 * reschedules a workout's weekdays.
 */
public final class ScheduleState {
    /**
     * Public and non-final, so it can be assigned directly as well as through setActive.
     */
    public static boolean active = true;

    private ScheduleState() {
    }

    public static void setActive(boolean value) {
        active = value;
    }
}

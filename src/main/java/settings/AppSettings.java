package settings;

/**
 * Background-work settings handed to the constraint trackers (hiit.schedule.ScheduleManager's
 * providers and app.work.constraints). Nothing is read from it yet.
 */
public interface AppSettings
{
}

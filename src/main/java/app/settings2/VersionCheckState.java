/*
 * Shares one mutable static field across the whole process; it stays null until assigned.
 */
package app.settings2;

import app.update.UpdateInfo;

/**
 * The update info found by the version check while the app runs; the stored copy
 * (VersionChecker.getCachedVersion) is used when this is empty.
 */
public class VersionCheckState
{
    public static UpdateInfo cachedUpdateInfo;
}

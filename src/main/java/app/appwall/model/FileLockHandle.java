/*
 * Pairs two loosely typed values and reads them three different ways. acquireLock stores an open
 * FileChannel and its FileLock, which release2 later frees. buildReferrer treats the same two
 * fields as strings for a referrer query. The array constructor fills them with an int[] of
 * rounded times and a boolean[] of flags. Each method casts the fields to the types it expects, so
 * a handle must only be used by the methods that match how it was built.
 */
package app.appwall.model;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

public class FileLockHandle
{
    /**
     * Typed as Object so each constructor can store a different kind of value; every reader casts
     * them.
     */
    public Object channel, lock;

    public FileLockHandle(Object channel, Object lock)
    {
        this.channel = channel;
        this.lock = lock;
    }

    /** Locks a file in the app's files directory.
     * @return FileLockHandle holding the channel and the lock, or null if the lock could not be taken. */
    public static FileLockHandle acquireLock(Context context, String file_name)
    {
        FileChannel chan = null;
        FileLock    lock = null;

        try
        {
            // Setup file
            File log_file = new File(context.getFilesDir(), file_name);
            // Mode "rw" creates the file if it is missing. chan.lock() blocks until the whole-file
            // lock is granted, and throws OverlappingFileLockException if this process already
            // holds an overlapping lock.
            chan = new RandomAccessFile(log_file, "rw").getChannel();
            // Set up file lock
            lock = chan.lock();

            return new FileLockHandle(chan, lock);
        }
        catch (IOException | Error | OverlappingFileLockException e)
        {
            // undo some of the setup
            if (lock != null)
            {
                try
                {
                    lock.release();
                }
                catch (IOException ignored)
                {
                }
            }

            if (chan != null)
            {
                try
                {
                    chan.close();
                }
                catch (IOException ignored)
                {
                }
            }
        }

        return null;
    }


    public String buildReferrer()
    {
        // For example, channel "app" and lock "menu" give
        // "&referrer=utm_source%3Dapp%26utm_medium%3Dmenu". A null or empty lock leaves out
        // utm_medium.
        String format = "utm_source=" + (String) channel;
        if (!TextUtils.isEmpty((String) lock))
        {
            format = format + "&utm_medium=" + (String) lock;
        }
        return "&referrer=" + Uri.encode(format);
    }

    /**
     * Only valid on a handle from acquireLock. It releases the lock before closing the channel,
     * and an IOException from either step is swallowed.
     */
    public void release2()
    {
        try
        {
            ((FileLock) lock).release();
            ((FileChannel) channel).close();
        }
        catch (IOException b)
        {
        }
    }

    /**
     * Needs at least 60 keys, since indices 0 to 59 are read and written. Each visited index gets
     * true, and a time above 1000 also sets the next flag to false and skips that index. For
     * example, times [1200, 1500, 300, …] give flags [true, false, true, …], and the 1500 is never
     * examined.
     */
    public FileLockHandle(String[] keys, TimedPrefs prefs)
    {
        channel = new int[keys.length];
        lock = new boolean[keys.length];

        // Read rounded times.
        for (int i = 0; i < keys.length; i++)
        {
            ((int[]) channel)[i] = prefs.getRoundedTime(keys[i]);
        }

        for (int i = 0; i < 59; i++)
        {
            // A time above 1000 also clears the following flag.
            if (((int[]) channel)[i] > 1000)
            {
                ((boolean[]) lock)[i] = true;
                i++;
                ((boolean[]) lock)[i] = false;
            }
            else
            {
                ((boolean[]) lock)[i] = true;
            }
        }

        // Index 59 is set here from time 58 alone, overriding whatever the loop wrote. For
        // example, if time 57 is 2000, index 58 is skipped in the loop, yet time 58 still decides
        // flag 59.
        if (((int[]) channel)[58] > 1000)
        {
            ((boolean[]) lock)[59] = false;
        }
        else
        {
            ((boolean[]) lock)[59] = true;
        }

    }
}

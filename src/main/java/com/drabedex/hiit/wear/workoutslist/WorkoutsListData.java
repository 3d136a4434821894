/*
 * Wraps the received DataMap's workout list and answers per-position reads for the list adapter.
 * Each getter reads the map at that index when called.
 */
package com.drabedex.hiit.wear.workoutslist;

import com.google.android.gms.wearable.DataMap;

import java.util.ArrayList;

/**
 * The workouts list as the phone puts it in the "/hiit-workouts-list" data item: under "workouts", one
 * DataMap per workout with its "id" (long), "title", "rounds" (int) and "time" (the duration as text).
 */
public class WorkoutsListData
{
    private final ArrayList<DataMap> workouts;

    public WorkoutsListData(DataMap dataMap)
    {
        ArrayList<DataMap> list = dataMap.getDataMapArrayList("workouts");
        // A map without the key gives an empty list, so size() returns 0 rather than the reads
        // failing.
        workouts = list != null ? list : new ArrayList<DataMap>();
    }

    public int size()
    {
        return workouts.size();
    }

    public long getId(int position)
    {
        // Positions must lie in 0 to size()-1; any other position throws
        // IndexOutOfBoundsException.
        return workouts.get(position).getLong("id");
    }

    public String getTitle(int position)
    {
        return workouts.get(position).getString("title");
    }

    public int getRounds(int position)
    {
        return workouts.get(position).getInt("rounds");
    }

    public String getTime(int position)
    {
        return workouts.get(position).getString("time");
    }
}

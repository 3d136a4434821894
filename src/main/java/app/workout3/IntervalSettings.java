/*
 * Five interval-training durations, built from explicit values, a database cursor row, a JSON
 * object, or the field defaults.
 */
package app.workout3;

import android.database.Cursor;

import org.json.JSONException;
import org.json.JSONObject;

public class IntervalSettings 
{
	public IntervalSettings(int warmup, int stressTime, int slowTime, int breakTime, int rest)
	{
		this.warmup = warmup;
		this.stressTime = stressTime;
		this.slowTime = slowTime;
		this.breakTime = breakTime;
		this.rest = rest;
	}

	public IntervalSettings(Cursor dataset) 
	{
		// Reads fixed column positions 3, 4, 6, 23 and 7, so the cursor must sit on a row with at
		// least 24 columns.
		warmup = dataset.getInt(3);
		stressTime = dataset.getInt(4);
		slowTime = dataset.getInt(6);
		breakTime = dataset.getInt(23);
		rest = dataset.getInt(7);
	}
	
	public IntervalSettings(JSONObject jObj) throws JSONException {

		// A missing or non-numeric key throws JSONException; no defaults are used.
		this.warmup = jObj.getInt("warmup");
		this.stressTime = jObj.getInt("stress_time");
		this.slowTime = jObj.getInt("slow_time");
		this.breakTime = jObj.getInt("break_time");
		this.rest = jObj.getInt("rest");
		
	}

	public IntervalSettings() 
	{
	}

	/**
	 * These defaults survive only in the no-argument constructor, since the others overwrite all
	 * five.
	 */
	public int warmup = 10;
	public int stressTime = 20;
	public int slowTime = 10;
	public int breakTime = 0;
	public int rest = 10;
	}

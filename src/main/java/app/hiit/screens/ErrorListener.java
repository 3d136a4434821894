/*
 * Callback that receives a WorkoutPlan through its single onReady method.
 */
package app.hiit.screens;

import app.hiit.WorkoutPlan;

public interface ErrorListener
{
	void onReady(WorkoutPlan plan);
}

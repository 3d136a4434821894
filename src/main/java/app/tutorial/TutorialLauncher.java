/*
 * Starts tutorials and records each start under a default-preferences key built from "cb_" and the
 * tutorial id.
 */
package app.tutorial;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.media.d_2;
import android.support.v4.media.e_2;

import com.drabedex.hiit.tutorial.BaseTutorialActivity;
import com.drabedex.hiit.tutorial.EditWorkoutTutorialActivity;
import com.drabedex.hiit.tutorial.IntroHiitTutorialActivity;
import com.drabedex.hiit.tutorial.IntroTutorialActivity;

public class TutorialLauncher
{
    public static void startTutorial(int tutorialId, Context context)
    {
        // Because commit writes synchronously, shouldShowTutorial returns false for this id before
        // the activity even starts.
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(e_2.startWith("cb_").append(d_2.tutorialName(tutorialId)).toString(),
                            true)
                .commit();
        // Ids 5, 7 and 8 have their own activity, and any other id opens the base tutorial
        // activity.
        Class intentClass = BaseTutorialActivity.class;
        if (tutorialId == 5)
        {
            intentClass = EditWorkoutTutorialActivity.class;
        }
        else if (tutorialId == 7)
        {
            intentClass = IntroTutorialActivity.class;
        }
        else if (tutorialId == 8)
        {
            intentClass = IntroHiitTutorialActivity.class;
        }
        Intent intent = new Intent(context, intentClass);
        intent.putExtra("cb_", d_2.tutorialValue(tutorialId));
        context.startActivity(intent);
    }

    public static boolean shouldShowTutorial(int tutorialId, Context context)
    {
        // Only the key's presence is checked, so a stored false still counts as already shown.
        return !PreferenceManager.getDefaultSharedPreferences(context)
                .contains(e_2.startWith("cb_").append(d_2.tutorialName(tutorialId)).toString());
    }
}

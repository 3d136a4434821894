/*
 * Base page for one workout stage. onCreateView inflates the layout and styles the title, and
 * onPresenterAttached fetches the stage for cardNumber from the presenter and shows its localized
 * title. applyPosition gives the host workout fragment a sound mode and a cleared name. The
 * subclasses add stage playback on top of applyPosition and check that workoutStage, which stays
 * null until a stage is fetched, is set.
 */
package app.workout.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppSupport;

import app.fragments2.ReadyAwareFragment;
import app.sourcing.DurationSource;
import app.tts2.TtsVoiceText;
import androidx.lifecycle.AppState;
import res.LayoutIds;
import res.ViewIds;
import timer.InvalidStageException;

public abstract class WorkoutFragmentBase extends ReadyAwareFragment {

    public TextView titleView;
    public TtsVoiceText workoutStage;

    @Override
    public int getPosition() {
        // Keys must match exactly: key "d" gives 10, while "ec", any unlisted key, or a host that
        // is not ready gives 1.
        if (isHostReady()) {
            if ("h".equals(workoutStage.key)) {
                return 6;
            } else if ("i".equals(workoutStage.key)) {
                return 7;
            } else if ("f".equals(workoutStage.key)) {
                return 8;
            } else if ("g".equals(workoutStage.key)) {
                return 9;
            } else if ("d".equals(workoutStage.key)) {
                return 10;
            } else if ("e".equals(workoutStage.key)) {
                return 11;
            }
        }
        return 1;
    }

    @Override
    public void onPresenterAttached() {
        DurationSource workoutInformation = null;
        try {
            workoutInformation = presenter.getStage(cardNumber);
            // A stage that is not a TtsVoiceText fails this cast, and the handler below logs the
            // error and rethrows it.
            workoutStage = (TtsVoiceText) workoutInformation;
            // Keys starting with ec or eb may carry a %1 placeholder, which is replaced by the
            // presenter's stage index for this card; for example, "Round %1" with index 3 becomes
            // "Round 3".
            if (workoutStage.key.startsWith("ec") || workoutStage.key.startsWith("eb")) {
                String title = workoutStage.getLocalizedText(getActivity());
                if (title.contains("%1")) {
                    title = title.replace("%1", Integer.toString(presenter.stageIndices.get(cardNumber)));
                    titleView.setText(title);
                } else {
                    titleView.setText(workoutStage.getLocalizedText(getActivity()));
                }
            } else {
                titleView.setText(workoutStage.getLocalizedText(getActivity()));
            }
        } catch (InvalidStageException e) {
            // A bad card number is logged and swallowed, so the title stays unset and workoutStage
            // keeps its earlier value.
            Log.wtf("cx_hiit", "Incorrect workout stages structure: " + cardNumber + "/" + presenter.getStageCount());
            e.printStackTrace();
        } catch (ClassCastException e) {
            Log.wtf("cx_hiit", "Expected 'WorkoutInformation' class type, got type: " + workoutInformation.getPriority());
            e.printStackTrace();
            throw e;
        }
    }

    @Override
    public void applyPosition(long position) {
        // The sound mode and the name are reset on every call, before the subclasses decide
        // whether to play.
        getWorkoutFragment().soundMode = getPosition();
        getWorkoutFragment().workoutName = "";
        if (position == 0 && workoutStage != null) {
            workoutStage.getLocalizedText(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup fragmentView = (ViewGroup) inflater.inflate(LayoutIds.fragment_workout2_base, container, false);
        // onPresenterAttached writes the title into this view, so it relies on the view having
        // been created here first.
        titleView = (TextView) fragmentView.findViewById(ViewIds.workout_title);
        AppSupport.setFont(titleView, AppState.textFont(getActivity()));
        return fragmentView;
    }
}

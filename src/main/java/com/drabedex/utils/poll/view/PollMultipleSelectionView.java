/*
 * Poll question view that shows one checkbox per answer and saves the checked answers to default
 * shared preferences as a single '#'-joined string. updateView builds the boxes and pre-checks
 * those whose answer values appear in the saved string. It then attaches listeners so that each
 * toggle rewrites the whole selection through saveAnswers. updateView must run before saveAnswers,
 * because checkBoxes stays null until then. clearAnswers stores an empty string under the
 * question's preference key, the same key saveAnswers writes.
 */
package com.drabedex.utils.poll.view;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppSupport;

import poll.Ids;
import poll.Layouts;
import app.quiz.ui.QuestionView;

import java.util.ArrayList;

public class PollMultipleSelectionView extends QuestionView {
    /**
     * Index where the scan in saveAnswers starts.
     */
    public static final int defaultIndex = 0;
    public LinearLayout answersLayout;
    /**
     * Parallel to question.answers and question.answerValues: box i shows answers[i] and, when
     * checked, contributes answerValues[i].
     */
    public CheckBox[] checkBoxes;

    public PollMultipleSelectionView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(Layouts.cxpoll_view_poll_multiple, this);
    }

    public void clearAnswers() {
        // commit writes synchronously and blocks until the value is stored.
        PreferenceManager.getDefaultSharedPreferences(getContext()).edit()
                .putString(question.getPreferenceKey(), "").commit();
    }

    @Override
    public void updateView() {
        ((TextView) findViewById(Ids.poll_txtQuestion)).setText(question.questionText);
        // Boxes are appended to this layout; children already in it are left in place.
        answersLayout = (LinearLayout) findViewById(Ids.poll_layAnswers);
        checkBoxes = new CheckBox[question.answers.length];

        Context context = getContext();
        // Checked here because the saved-answer key is built from formId; a null or empty formId
        // aborts the update after the question text is set.
        if (TextUtils.isEmpty(question.formId)) {
            throw new IllegalStateException("You must set GooglePoll form ID before getting question answer");
        }
        // With formId "f1" and questionId "q2" the key is "f1_q2"; a missing key yields the empty
        // default, so no box starts checked.
        String savedValue = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(question.formId + "_" + question.questionId, "");
        boolean hasSavedAnswers = !TextUtils.isEmpty(savedValue);
        String[] savedAnswers = null;
        // A saved "a#c" becomes {"a","c"}, and boxes whose answer values are a or c start checked.
        if (hasSavedAnswers) {
            // Saved answers are stored joined with '#'
            savedAnswers = AppSupport.split(savedValue, "#");
        }
        for (int i = 0; i < question.answers.length; i++) {
            // Inflated with a null parent, so layout_ attributes on that layout's root are ignored
            // and addView supplies default layout params.
            checkBoxes[i] = (CheckBox) LayoutInflater.from(getContext()).inflate(Layouts.cxpoll_view_checkbox, null);
            checkBoxes[i].setText(question.answers[i]);
            answersLayout.addView(checkBoxes[i]);
            // A box is checked when its answer value equals any saved entry. A duplicate saved
            // entry only checks the same box again.
            if (hasSavedAnswers) {
                for (int j = 0; j < savedAnswers.length; j++) {
                    if (question.answerValues[i].equals(savedAnswers[j])) {
                        checkBoxes[i].setChecked(true);
                    }
                }
            }
            // The listener is attached after the saved state is applied, so pre-checking does not
            // trigger saveAnswers.
            checkBoxes[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    PollMultipleSelectionView.this.saveAnswers();
                }
            });
        }
    }

    /**
     * Rebuilds the full selection from the current box states in box order; with boxes 0 and 2
     * checked and values x and z it stores "x#z".
     */
    public final void saveAnswers() {
        ArrayList<String> selected = new ArrayList<String>();
        int i = defaultIndex;
        while (true) {
            CheckBox[] boxes = this.checkBoxes;
            // Reads the field on every pass, which throws NullPointerException if updateView has
            // not run yet.
            if (i >= boxes.length) {
                break;
            }
            if (boxes[i].isChecked()) {
                selected.add(question.answerValues[i]);
            }
            i++;
        }
        String[] selectedArray = new String[selected.size()];
        selected.toArray(selectedArray);
        String joined = AppSupport.join(selectedArray, "#");
        PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putString(
                question.getPreferenceKey(), joined).commit();
    }
}

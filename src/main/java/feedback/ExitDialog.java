/*
 * Sets up the shared RatingDialog for this app through create, which the constructor alone does
 * not do. create fills the config, builds two questions under one form id and bundles them into
 * pollData, rating question first. Each stored answer's key is FORM_ID, an underscore and the
 * question's field id.
 */
package feedback;

import android.content.Context;

import app.dialogs2.RatingDialog;
import app.dialogs2.ResourceIds;
import com.drabedex.hiit.R;
import poll.PollData;
import poll.PollQuestion;

/**
 * The app's rating dialog, shown by the drawer's rate item and on leaving a workout: four or five
 * stars lead to the store, fewer to a short poll whose answers, with the stars, go to the form.
 */
public class ExitDialog extends RatingDialog
{
    public static final String FORM_ID = "hiit-rating";

    public ExitDialog(Context context, Config config)
    {
        super(context, config);
    }

    public static ExitDialog create(Context context)
    {
        Config config = new Config(context);
        // The "never" button shows from the start; ratings below 4 stars lead to the poll.
        config.sessionLimit = 3;
        config.defaultRatingThreshold = 4;
        ExitDialog dialog = new ExitDialog(context, config);
        // The rating question has no answer list; its field, entry.1, receives the stars rather
        // than a chosen option.
        dialog.ratingKeyProvider = new PollQuestion(FORM_ID, "entry.1", context.getString(ResourceIds.cx_appRating_PleaseRateApp), new String[0], new String[0]);
        // Four shown answers are paired by position with the sent values "1" to "4", so both
        // arrays must keep the same length and order.
        dialog.question = new PollQuestion(FORM_ID, "entry.2", context.getString(ResourceIds.cxPoll_Intro),
                new String[] {
                        context.getString(R.string.cxrating_poll_answer1),
                        context.getString(R.string.cxrating_poll_answer2),
                        context.getString(R.string.cxrating_poll_answer3),
                        context.getString(R.string.cxrating_poll_answer4) },
                new String[] { "1", "2", "3", "4" });
        dialog.pollData = new PollData(FORM_ID, dialog.ratingKeyProvider, dialog.question);
        return dialog;
    }
}

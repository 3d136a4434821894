package app.dialogs2;

/**
 * Holds the dialog it was created for.
 */
public class DialogListener implements RatingDialog.Config.Listener
{
  public final RatingDialog dialog;
  public DialogListener(RatingDialog dialog) {
    this.dialog = dialog;
  }
}

package app.dialogs2;

/**
 * Holds the dialog it was created for; RatingDialog casts config.listener to this type.
 */
public class DialogListener implements RatingDialog.Config.Listener
{
  public final RatingDialog dialog;
  public DialogListener(RatingDialog dialog) {
    this.dialog = dialog;
  }
}

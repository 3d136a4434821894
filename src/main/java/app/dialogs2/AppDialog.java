package app.dialogs2;

import android.content.Context;

import androidx.appcompat.app.r_2;

public class AppDialog extends r_2 {

  /**
   * Only a context is accepted, and the superclass always receives 0 as its second argument.
   */
  public AppDialog(Context context) {
    super(context, 0);
  }
}

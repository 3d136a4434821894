/*
 * AppCompatDialog with theme id 0, so the context's default dialog theme applies.
 */
package app.dialogs2;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

public class AppDialog extends AppCompatDialog {

  public AppDialog(Context context) {
    super(context, 0);
  }
}

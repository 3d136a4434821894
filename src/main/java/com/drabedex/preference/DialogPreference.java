/*
 * Turns a preference click into a CustomDialog that is built in the constructor, and passes the
 * dialog's boolean result to the abstract onDialogResult. The setters copy title, message, button
 * text, layout, custom view and listeners onto that dialog, and update views that already exist
 * where the code checks for them. A SavedState is saved only while the dialog is showing and
 * carries the dialog's own bundle; on restore it is unwrapped and only its superstate is passed
 * on.
 */
package com.drabedex.preference;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.customview.view.AbsSavedState;

import dialog.BooleanListener;

import dialog.CustomDialog;

import dialog.OnDialogPrepareListener;

import dialog.OnViewInflatedListener;

@Deprecated
public abstract class DialogPreference extends Preference implements BooleanListener {
  public boolean dialogOpened = false;
  public CustomDialog dialogBuilder;
  /** Set while a restored dialog is shown again, until its view is bound. */
  public boolean restoringState = false;

  public static final class SavedState extends AbsSavedState {
    public static final Parcelable.ClassLoaderCreator<SavedState> CREATOR = new Parcelable.ClassLoaderCreator<SavedState>() {
      @Override
      public SavedState createFromParcel(Parcel parcel, ClassLoader classLoader) {
        return new SavedState(parcel, SavedState.class.getClassLoader());
      }

      @Override
      public SavedState[] newArray(int size) {
        return new SavedState[size];
      }

      @Override
      public SavedState createFromParcel(Parcel parcel) {
        return new SavedState(parcel, SavedState.class.getClassLoader());
      }
    };
    public boolean dialogShowing;
    public Bundle dialogState;

    @TargetApi(24)
    public SavedState(Parcel parcel, ClassLoader classLoader) {
      super(parcel, classLoader);
      this.dialogShowing = parcel.readInt() == 1;
      // Must mirror writeBundle; a null dialogState is written and read back as null.
      this.dialogState = parcel.readBundle(SavedState.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
      super.writeToParcel(parcel, flags);
      parcel.writeInt(this.dialogShowing ? 1 : 0);
      parcel.writeBundle(this.dialogState);
    }

    public SavedState(Parcelable superState) {
      super(superState);
    }
  }

  public abstract void onDialogResult(boolean result);

  public DialogPreference(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    // One dialog per preference, reused on every click; its title is copied from the preference at
    // construction.
    this.dialogBuilder = new CustomDialog(getContext());
    this.dialogBuilder.setTitle(getTitle());
    // Results arrive in onResult, which passes them to onDialogResult.
    this.dialogBuilder.resultListener = this;
  }

  @Override
  public void onPreferenceClicked() {
    // A click while the dialog is showing does nothing, so a double tap opens only one dialog.
    if (!this.dialogBuilder.isShowing()) {
      this.dialogBuilder.show(null);
    }
  }

  /** Whether the value is written to the preferences: only under a key. */
  public boolean shouldPersist() {
    return checkKey();
  }

  public void setOnDialogClosedListener(BooleanListener booleanListener) {
  }

  public void setAdditionalView(View view) {
    this.dialogBuilder.customView = view;
  }

  public void setDialogLayoutResource(int layoutResId) {
    this.dialogBuilder.layoutResId = layoutResId;
  }

  public void setDialogMessage(CharSequence message) {
    CustomDialog customDialog = this.dialogBuilder;
    customDialog.message = message;
    // updateMessage pushes the new text to a dialog that has already been built.
    customDialog.updateMessage();
  }

  public void setOnBindDialogViewListener(OnViewInflatedListener onViewInflatedListener) {
    this.dialogBuilder.viewListener = onViewInflatedListener;
  }

  public void setOnDialogBuildListener(OnDialogPrepareListener onDialogPrepareListener) {
    this.dialogBuilder.preShowListener = onDialogPrepareListener;
  }

  public void setPositiveButtonText(String text) {
    CustomDialog customDialog = this.dialogBuilder;
    customDialog.positiveText = text;
    // positiveButton is null until the dialog's views exist; the text is then only stored and used
    // later.
    TextView textView = customDialog.views.positiveButton;
    if (textView != null) {
      textView.setText(text);
    }
  }

  @Override
  public void onRestoreInstanceState(Parcelable state) {
    // Null or any other state class goes to the superclass as is; a SavedState contributes only
    // its superstate.
    if (state == null || !state.getClass().equals(SavedState.class)) {
      super.onRestoreInstanceState(state);
    } else {
      super.onRestoreInstanceState(((SavedState) state).getSuperState());
    }
  }

  @Override
  public Parcelable onSaveInstanceState() {
    Parcelable state;
    Parcelable superState = super.onSaveInstanceState();
    CustomDialog customDialog = this.dialogBuilder;
    // When no dialog is showing, the plain superstate is returned, so no SavedState is created.
    if (customDialog == null || !customDialog.isShowing()) {
      state = superState;
    } else {
      SavedState savedState = new SavedState(superState);
      savedState.dialogShowing = true;
      Dialog dialog = this.dialogBuilder.dialog;
      // dialogState stays null when the builder holds no Dialog instance yet.
      if (dialog != null) {
        savedState.dialogState = dialog.onSaveInstanceState();
      }
      state = savedState;
    }
    return state;
  }

  @Override
  public void setTitle(String title) {
    super.setTitle(title);
    // An empty or null title changes only the preference and leaves the dialog's title as it was.
    if (!TextUtils.isEmpty(title)) {
      CustomDialog customDialog = this.dialogBuilder;
      customDialog.title = title;
      TextView textView = customDialog.titleView;
      if (textView != null) {
        textView.setText(title);
      }
    }
  }

  @Override
  public void setTitle(int titleResId) {
    super.setTitle(titleResId);
    // Tests the text the superclass placed in titleView, not the id; the dialog then receives the
    // resolved string.
    if (!TextUtils.isEmpty(this.titleView.getText())) {
      CustomDialog customDialog = this.dialogBuilder;
      customDialog.setTitle(customDialog.context.getString(titleResId));
    }
  }

  @Override
  public void onResult(boolean result) {
    onDialogResult(result);
  }
}

/*
 * Builds and shows a material-styled Android dialog with a title, a message, optional custom or
 * list content and up to three text buttons, then turns its closing into a single result callback.
 * Callers set the public fields, then call show or createDialog, which runs the prepare listener,
 * inflates the layout, fills the Views holder and chooses paddings and button stacking. The button
 * listeners, the back key and the Dialog's own dismiss event all lead into onDismiss or onKey.
 * These share the result code and the dismissed flag, so each showing reports once.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppSupport;
import androidx.lifecycle.AppState;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ResultCallback;
import style.R;
import ui.DialogHelper;

@Deprecated
public class CustomDialog implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener, DialogInterface.OnKeyListener
{
    /**
     * Holds the views that createDialog looks up; every field stays null until createDialog has
     * run, so setPositiveText checks for null before using one.
     */
    public class Views {
        public ViewGroup additionalMessageContainer;
        public LinearLayout buttonContainer;
        public ViewGroup listContainer;
        public ViewGroup messageContainer;
        public TextView negativeButton;
        public TextView neutralButton;
        public ImageButton neutralImageButton;
        public TextView positiveButton;
        public ViewGroup titleButtonsContainer;
        public ViewGroup titleContainer;
    }

    public CharSequence title;
    public CharSequence positiveText;
    public CharSequence negativeText;
    public CharSequence message;
    public CharSequence neutralText;
    public Context context;

    public boolean positiveVisible = true;
    public boolean negativeVisible = true;
    public boolean neutralVisible = false;
    /**
     * When true, createDialog gives the button panel the drawable from the theme attribute
     * buttonsPanelBackground.
     */
    public boolean panelBackground = false;
    public boolean adjustInput = false;
    /**
     * Set once a result has been reported; onDismiss and onKey skip reporting while it is true,
     * and show clears it so a reused instance reports again.
     */
    public boolean dismissed = false;
    /**
     * Forces the custom view into the list container even when containsList finds no ListView or
     * RecyclerView inside it.
     */
    public boolean forceListLayout = false;
    public TextView titleView;
    public TextView subtitleView;
    /**
     * Button code reported on dismissal: -1 positive, -2 negative, -3 neutral, the DialogInterface
     * BUTTON_ constants.
     */
    public int result;
    public Views views = new Views();
    /**
     * Only matters for a list layout with a title and no message: the list container then gets a
     * bottom padding of 0 instead of the dialog padding.
     */
    public boolean keepPadding;
    public Dialog dialog;
    public BooleanListener resultListener;
    public IntResultListener intResultListener;
    public DialogHelper helper;
    public OnViewInflatedListener viewListener;
    public OnDialogPrepareListener preShowListener;
    /**
     * A non-zero layout resource wins over customView; createDialog inflates it anew each time it
     * runs.
     */
    public int layoutResId;
    public View customView;

    public CustomDialog(Context context)
    {
         this.context = context;
         positiveText = context.getString(android.R.string.ok);
         negativeText = context.getString(android.R.string.cancel);
    }

    public void setTitle(CharSequence title)
    {
        this.title = title;
        if (titleView != null)
            titleView.setText(title);
    }

    public Dialog createDialog(Bundle savedInstanceState)
    {
        // Starts as negative so that a dismissal without any button, such as a tap outside,
        // reports a negative result.
        result = DialogInterface.BUTTON_NEGATIVE;
        Context context = this.context;
        // Runs before anything is built, so the listener can still change the title, texts,
        // visibility flags or custom view that the steps below read.
        if (preShowListener != null)
            preShowListener.onPrepare(this);
        dialog = new Dialog(context);
        // Android requires requestFeature before setContentView, so this must come before the
        // layout is set.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        helper = new DialogHelper(dialog);
        dialog.setContentView(R.layout.drabedex_custom_dialog_material);
        titleView = (TextView) dialog.findViewById(R.id.drabedexDialog_alertTitle);
        titleView.setText(title);
        subtitleView = (TextView) dialog.findViewById(R.id.drabedexDialog_alertSubtitle);
        // The subtitle is always cleared here, so a subtitle from an earlier showing does not
        // carry over.
        subtitleView.setText(null);
        if (TextUtils.isEmpty(null)) {
            subtitleView.setVisibility(View.GONE);
        } else {
            subtitleView.setVisibility(View.VISIBLE);
        }
        this.views.titleContainer = (ViewGroup) dialog.findViewById(R.id.drabedexDialog_layTitleContainer);
        this.views.titleButtonsContainer = (ViewGroup) dialog.findViewById(R.id.drabedexDialog_drabedexDialog_layTitleButtons);

        // Needs dialog and its content view to be set already, since updateMessage returns early
        // when dialog is null and looks up the message view.
        updateMessage();
        // Style the three buttons; the positive one is passed 1, the others 0
        DialogHelper dialogHelper = helper;
        TextView positiveButton = (TextView) dialogHelper.dialog.findViewById(R.id.drabedexDialog_btnPositive);
        TextView negativeButton = (TextView) dialogHelper.dialog.findViewById(R.id.drabedexDialog_btnNegative);
        TextView neutralButton = (TextView) dialogHelper.dialog.findViewById(R.id.drabedexDialog_btnNeutral);
        AppSupport.setFont(positiveButton, AppState.textFont(dialogHelper.dialog.getContext()), 1);
        AppSupport.setFont(negativeButton, AppState.textFont(dialogHelper.dialog.getContext()), 0);
        AppSupport.setFont(neutralButton, AppState.textFont(dialogHelper.dialog.getContext()), 0);

        this.views.positiveButton = (TextView) dialog.findViewById(R.id.drabedexDialog_btnPositive);
        this.views.positiveButton.setText(this.positiveText);
        this.views.positiveButton.setOnClickListener(new PositiveClickListener(this));
        // 0 and 8 are View.VISIBLE and View.GONE.
        this.views.positiveButton.setVisibility(this.positiveVisible ? 0 : 8);
        this.views.negativeButton = (TextView) dialog.findViewById(R.id.drabedexDialog_btnNegative);
        this.views.negativeButton.setText(this.negativeText);
        this.views.negativeButton.setOnClickListener(new NegativeClickListener(this));
        this.views.negativeButton.setVisibility(this.negativeVisible ? 0 : 8);
        this.views.neutralButton = (TextView) dialog.findViewById(R.id.drabedexDialog_btnNeutral);
        this.views.neutralButton.setText(this.neutralText);
        this.views.neutralButton.setOnClickListener(new NeutralClickListener(this));
        // The neutral button also needs non-empty text; neutralVisible alone does not show it.
        this.views.neutralButton.setVisibility(this.neutralVisible && !TextUtils.isEmpty(this.neutralText) ? 0 : 8);
        this.views.neutralImageButton = (ImageButton) dialog.findViewById(R.id.drabedexDialog_btnNeutralImage);
        boolean containsList = false;
        View customView = null;
        if (this.layoutResId != 0) {
            // Inflated with no parent, so the view can be added to whichever container is chosen
            // below.
            customView = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(this.layoutResId, null);
        } else if (this.customView != null) {
            customView = this.customView;
            // A view that is still attached elsewhere, for example from an earlier showing, must
            // be detached first, since addView throws for a child that already has a parent.
            if (customView.getParent() != null) {
                ((ViewGroup) customView.getParent()).removeView(customView);
            }
        }
        this.views.additionalMessageContainer = (ViewGroup) dialog.findViewById(R.id.drabedexDialog_additionalMessageViewContainer);
        this.views.listContainer = (ViewGroup) dialog.findViewById(R.id.drabedexDialog_layCustomListViewContainer);
        this.views.messageContainer = (ViewGroup) dialog.findViewById(R.id.drabedexDialog_layMessageContainer);
        boolean listVisible = false;
        if (customView != null) {
            if (this.viewListener != null) {
                // Runs before the list check, so views the listener adds to the custom view affect
                // where it is placed.
                this.viewListener.onViewInflated(customView);
            }
            // List content replaces the message area; any other custom view is shown below the
            // message in the additional container.
            if (containsList(customView) || this.forceListLayout)
            {
                this.views.listContainer.setVisibility(View.VISIBLE);
                this.views.listContainer.removeAllViews();
                this.views.listContainer.addView(customView);
                this.views.messageContainer.setVisibility(View.GONE);
                containsList = true;
                listVisible = true;
            }
            else
            {

                this.views.additionalMessageContainer.setVisibility(View.VISIBLE);
                this.views.additionalMessageContainer.removeAllViews();
                this.views.additionalMessageContainer.addView(customView);
                this.views.listContainer.setVisibility(View.GONE);
                // Set for any custom view, list or not; the padding code below reads it as "has
                // custom content".
                containsList = true;
            }
        }
        else
        {
            this.views.listContainer.setVisibility(View.GONE);
            this.views.additionalMessageContainer.setVisibility(View.GONE);
            if (TextUtils.isEmpty(this.message)) {
                this.views.messageContainer.setVisibility(View.GONE);
            }
        }
        // Buttons hidden by an empty neutral text do not count here; the panel is removed only
        // when all three flags are false.
        if (!this.positiveVisible && !this.negativeVisible && !this.neutralVisible) {
            dialog.findViewById(R.id.drabedexDialog_buttonPanel).setVisibility(View.GONE);
        }
        this.views.buttonContainer = (LinearLayout) dialog.findViewById(R.id.drabedexDialog_buttonPanelContainer);
        // Stack the buttons vertically when any label is too wide
        if (isLongText(this.views.positiveButton) ||
            isLongText(this.views.neutralButton) ||
            isLongText(this.views.negativeButton)) {
            // Stacked order is positive, neutral, negative, then the image button; removeAllViews
            // first clears the horizontal arrangement so each view is added once.
            this.views.buttonContainer.setOrientation(LinearLayout.VERTICAL);
            this.views.buttonContainer.removeAllViews();
            // Labels that wrap or are wider than 240dp are aligned to the end rather than centred.
            if (this.views.positiveButton.getLineCount() > 1 || isVeryLongText(this.views.positiveButton)) {
                this.views.positiveButton.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            }
            this.views.buttonContainer.addView(this.views.positiveButton);
            if (this.views.neutralButton.getLineCount() > 1 || isVeryLongText(this.views.neutralButton)) {
                this.views.neutralButton.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            }
            this.views.buttonContainer.addView(this.views.neutralButton);
            if (this.views.negativeButton.getLineCount() > 1 || isVeryLongText(this.views.negativeButton)) {
                this.views.negativeButton.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            }
            this.views.buttonContainer.addView(this.views.negativeButton);
            this.views.buttonContainer.addView(this.views.neutralImageButton);
        }

        if (this.panelBackground) {
            applyPanelBackground(dialog.findViewById(R.id.drabedexDialog_buttonPanel));
        }
        // Adjust paddings depending on which of title, message and custom view are present
        int contentPadding = (int) context.getResources().getDimension(R.dimen.drabedex_dialogPadding_material);
        // Title only: the title gets full padding, or, with custom content, no bottom padding,
        // while the content below gets the smaller title-message gap on top. With neither title
        // nor message no padding is changed.
        if ((TextUtils.isEmpty(this.message)) && !TextUtils.isEmpty(this.title)) {
            if (!containsList) {
                this.views.titleContainer.setPadding(contentPadding, contentPadding, contentPadding, contentPadding);
            } else if (containsList) {

                int paddingS = (int) context.getResources().getDimension(R.dimen.drabedex_dialogTitleMessagePadding);
                int paddingB = 0;
                this.views.titleContainer.setPadding(contentPadding, contentPadding, contentPadding, paddingB);
                if (listVisible) {
                    int paddingMessage = contentPadding;
                    if (this.keepPadding) paddingMessage = paddingB;

                    this.views.listContainer.setPadding(contentPadding, paddingS, contentPadding, paddingMessage);
                } else {
                    this.views.messageContainer.setPadding(contentPadding, paddingS, contentPadding, contentPadding);
                }
            }
        } else if (!TextUtils.isEmpty(this.message) && TextUtils.isEmpty(this.title)) {
            this.views.titleContainer.setVisibility(View.GONE);
            this.views.messageContainer.setPadding(contentPadding, contentPadding, contentPadding, contentPadding);
        } else if (!TextUtils.isEmpty(this.message) && !TextUtils.isEmpty(this.title)) {
            int paddingS = (int) context.getResources().getDimension(R.dimen.drabedex_dialogTitleMessagePadding);
            this.views.titleContainer.setPadding(contentPadding, contentPadding, contentPadding, 0);
            this.views.messageContainer.setPadding(contentPadding, paddingS, contentPadding, contentPadding);
        }

        // Routes the back key to onKey, which reports a negative result before the dialog closes.
        dialog.setOnKeyListener(this);
        if (savedInstanceState != null)
        {
            dialog.onRestoreInstanceState(savedInstanceState);
        }
        if (adjustInput)
        {
            dialog.getWindow().setSoftInputMode(37);

        }
        // Registered last; Dialog.dismiss then calls onDismiss, which together with the dismissed
        // flag yields one report.
        dialog.setOnDismissListener(this);
        return dialog;
    }

    public final void applyPanelBackground(View buttonPanel)
    {
        try
        {
            int[] attrs = new int[] { R.attr.buttonsPanelBackground };
            TypedArray ta = context.getTheme().obtainStyledAttributes(attrs);
            ta.getResourceId(0, 0);
            Drawable background = ta.getDrawable(0);
            ta.recycle();
            buttonPanel.setBackgroundDrawable(background);
        }
        catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Measures the label in pixels and divides by densityDpi/160 to get dp; for example 360px on a
     * 480dpi screen is 360/3 = 120dp, which is more than 100, so it counts as long.
     */
    public final boolean isLongText(TextView button) {
        if (button.getText() == null && button.getText().length() == 0) {
            return false;
        }

        float textWidth = button.getPaint().measureText(button.getText().toString());
        DisplayMetrics display = context.getResources().getDisplayMetrics();
        float dpi = display.densityDpi / 160.0f;

        if (textWidth / dpi > 100.0f) {
            return true;
        }

        return false;
    }

    /**
     * Same dp measurement as isLongText with a 240dp limit: 600px at 320dpi is 300dp, so it counts
     * as very long.
     */
    public final boolean isVeryLongText(TextView button) {
        if (button.getText() == null && button.getText().length() == 0) {
            return false;
        }

        float textWidth = button.getPaint().measureText(button.getText().toString());

        DisplayMetrics display = context.getResources().getDisplayMetrics();
        float dpi = display.densityDpi / 160.0f;

        if (textWidth / dpi > 240.0f) {
            return true;
        }

        return false;
    }

    /**
     * Searches depth first and stops at the first ListView or RecyclerView found at any depth;
     * views that are not a ViewGroup and not a list return false.
     */
    public final boolean containsList(View view) {
        boolean containsList = false;
        if (view instanceof ListView) {
            containsList = true;
        } else if (view instanceof RecyclerView) {
            containsList = true;
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); ++i) {
                if (containsList(group.getChildAt(i))) {
                    containsList = true;
                    break;
                }
            }
        }

        return containsList;
    }

    /**
     * False before createDialog has run, since dialog is still null.
     */
    public boolean isShowing()
    {
        if (dialog != null) {
            return dialog.isShowing();
        } else {
            return false;
        }
    }

    /**
     * Can be called again after changing message to update an open dialog; before createDialog it
     * does nothing.
     */
    public void updateMessage()
    {
        if (dialog == null) {
            return;
        }
        TextView txtMessage = (TextView) dialog.findViewById(R.id.drabedexDialog_message);
        txtMessage.setText(this.message);
        if (!TextUtils.isEmpty(this.message))
        {
            boolean isMessageClickable = false;
            if ((this.message.toString().contains("http://")) || (this.message.toString().contains("https://"))) {
                isMessageClickable = true;
            } else if ((this.message instanceof Spanned)) {
                Spanned message = (Spanned) this.message;
                URLSpan[] spans = message.getSpans(0, message.length(), URLSpan.class);
                if ((spans != null) && (spans.length > 0)) {
                    isMessageClickable = true;
                }
            }

            if (isMessageClickable) {
                txtMessage.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
        // An empty or null message hides the text view, so it takes no space.
        txtMessage.setVisibility(TextUtils.isEmpty(this.message) ? View.GONE : View.VISIBLE);
    }

    public void setPositiveText(CharSequence positiveText)
    {
        this.positiveText = positiveText;
        if (this.views.positiveButton != null)
        {
            this.views.positiveButton.setText(positiveText);
        }
    }

    /**
     * Builds a new Dialog on each call, restoring state from savedInstanceState when one is given.
     */
    public void show(Bundle savedInstanceState)
    {
        dismissed = false;
        createDialog(savedInstanceState);
        dialog.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        result = which;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        // With neutralVisible and an int listener, the raw code is passed so all three buttons can
        // be told apart. Otherwise the boolean listener wins and gets true only for -1: a neutral
        // press (-3) without neutralVisible reports false.
        if (!this.dismissed) {
            if ((this.neutralVisible) && (this.intResultListener != null)) {
                ((ResultCallback) this.intResultListener).onResult(this.result);
            } else if (this.resultListener != null) {
                this.resultListener.onResult(this.result == -1);
            } else if (this.intResultListener != null) {
                ((ResultCallback) this.intResultListener).onResult(this.result);
            }
        }
        this.dismissed = true;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        boolean result = false;
        // Back reports -2 or false at once and sets dismissed before dismiss(), so the onDismiss
        // that follows does not report a second time.
        if (keyCode == KeyEvent.KEYCODE_BACK && !this.dismissed)
        {
            if ((this.neutralVisible) && (this.intResultListener != null)) {
                ((ResultCallback) this.intResultListener).onResult(-2);
            } else if (this.resultListener != null) {
                this.resultListener.onResult(false);
            } else if (this.intResultListener != null) {
                ((ResultCallback) this.intResultListener).onResult(-2);
            }
            // Returning true consumes the key, so the Dialog's own back handling does not also
            // run.
            result = true;
            this.dismissed = true;
            this.dialog.dismiss();
        }
        return result;
    }
}

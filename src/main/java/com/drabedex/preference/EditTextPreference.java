/*
 * Edits a single line of text in a preference dialog and saves it under the preference key. Each
 * time the preference is clicked, a fresh one-line EditText filled with the stored text is
 * attached to the dialog. A positive result copies the field's text through setText, which saves
 * it and updates the summary. The change listener is then told, because setText itself does not
 * tell it.
 */
package com.drabedex.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A preference that stores a line of text under its key; the dialog edits it and the summary
 * shows it. OK stores the edited text and tells the change listener.
 */
public class EditTextPreference extends DialogPreference
{
    public String text;
    public EditText editText;

    public EditTextPreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public String getText()
    {
        return text;
    }

    /**
     * Stores the text under the key and shows it; the change listener is not told.
     */
    public void setText(String text)
    {
        this.text = text;
        // A null key or null text skips the write, but the field and summary are still updated;
        // commit writes synchronously.
        if (key != null && text != null)
            prefs.edit().putString(key, text).commit();
        setSummary(text);
    }

    @Override
    public void onPreferenceClicked()
    {
        // A new field for every opening, holding the current text.
        editText = new EditText(getContext());
        editText.setSingleLine(true);
        editText.setText(text);
        setAdditionalView(editText);
        // The field is attached before the superclass handles the click, so the dialog it builds
        // can include it.
        super.onPreferenceClicked();
    }

    @Override
    public void onDialogResult(boolean result)
    {
        // Cancelling, or a result with no field ever created, leaves the stored text unchanged.
        if (!result || editText == null)
            return;
        setText(editText.getText().toString());
        if (changeListener != null)
            changeListener.onSharedPreferenceChanged(prefs, key);
    }
}

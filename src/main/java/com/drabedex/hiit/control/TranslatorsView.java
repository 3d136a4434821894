/*
 * Builds a vertical, read-only list of translation credits when inflated from a layout: the
 * constructor takes the context's theme and then calls addTranslator once per language, and each
 * call appends a themed divider and then a Preference row with the language as title and the
 * translator as summary.
 */
package com.drabedex.hiit.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drabedex.hiit.app.theme.ThemeProvider;
import com.drabedex.preference.Preference;

public class TranslatorsView extends LinearLayout
{
  com.drabedex.theme.Theme theme;

  public TranslatorsView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    setOrientation(VERTICAL);
    // Must be set before the addTranslator calls, which read it for each divider's background and
    // each row's theme.
    theme = ThemeProvider.getTheme(context);


    addTranslator("English",               "Sample Studio");
    addTranslator("Czech",                 "user_alpha");
    addTranslator("Spanish",               "Pedro Ejemplo");
    addTranslator("French",                "");
    addTranslator("Hungarian",             "Kovács Minta");
    addTranslator("Italian",               "user_beta");
    addTranslator("Dutch",                 "user_gamma");
    addTranslator("Polish",                "Sample Studio");
    addTranslator("Portuguese (Brazil)",   "João Exemplo");
    addTranslator("Portuguese (Portugal)", "");
    addTranslator("Russian",               "Иван Примеров");
    addTranslator("Turkish",               "Ali Örnek");
    addTranslator("Chinese Simplified",    "Wei Sample");
    addTranslator("Chinese Traditional",   "");
  }

  private void addTranslator(String language, String translator)
  {
    // Each row gets a full-width, one-pixel divider above it, so the list also begins with a
    // divider.
    View divider =new View(getContext(), null);
    divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
    divider.setBackgroundResource(theme.getStyle().getDividerBackground());
    addView(divider);
    Preference sp = new Preference(getContext(), null);
    sp.setTheme(theme);
    sp.setTitle(language);
    sp.setSummary(translator);
    addView(sp);
  }
}

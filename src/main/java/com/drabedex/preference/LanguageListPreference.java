/*
 * Inflates a language list layout into this LinearLayout and keeps its ListView; setTheme sets the
 * list's divider from a list drawable after checking that the theme has a style.
 */
package com.drabedex.preference;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.Objects;

import drawables.ListDrawables;

import styles.ThemeStyle;

import summary.DefinitionSummary;

import themes.PreferenceTheme;

@Deprecated
public class LanguageListPreference extends LinearLayout {
  public ListView languageList;

  public LanguageListPreference(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(PreferenceLayouts.preference_language, this);
    this.languageList = (ListView) findViewById(PreferenceIds.cxLanguageList_lstMain);
  }

  public String getSelectedLanguageCode() {
    throw null;
  }

  public String getSelectedLanguageName() {
    throw null;
  }

  @Override
  public void onAttachedToWindow() {
    throw new RuntimeException("You must set languages for LanguageListPreference");
  }

  public void setNewLanguageCodes(String[] codes) {
    throw null;
  }

  public void setTheme(PreferenceTheme theme) {
    ListView languageList = this.languageList;
    Resources resources = getResources();
    // The theme must be a DefinitionSummary whose getStyle is non-null; otherwise a
    // ClassCastException or NullPointerException is thrown before the divider is set.
    Objects.requireNonNull((ThemeStyle) ((DefinitionSummary) theme).getStyle());
    // Every theme that passes the check gets the same divider drawable.
    languageList.setDivider(resources.getDrawable(ListDrawables.list_divider_material_light));
  }

  public void setUpdatedLanguageCodes(String[] codes) {
    throw null;
  }
}

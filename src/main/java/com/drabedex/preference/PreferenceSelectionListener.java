/*
 * Single-method callback that is given a Preference and returns a boolean.
 */
package com.drabedex.preference;

public abstract interface PreferenceSelectionListener
{
  public abstract boolean onPreferenceSelected(Preference paramPreference);
}

/*
 * ListPreference variant whose dialog shows the entries as titles with subItems as subtitles in a
 * RecyclerView. When subItems is set, onBindDialogView fills a TwoLinesAdapter, marks the row of
 * the current value and attaches an ItemSelectListener; without subItems the parent's binding
 * runs.
 */
package com.drabedex.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.preference.choice.TwoLinesAdapter;

import java.util.Arrays;
import java.util.List;

public final class TwoLinesListPreference extends ListPreference
{
  public String[] subItems;

  public TwoLinesListPreference(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    setDialogLayoutResource(PreferenceLayouts.preference_dialog_recycler);
  }

  @Override
  public void onBindDialogView(View paramView)
  {
    // A missing or empty subItems falls back to the parent's dialog binding.
    if ((this.subItems == null) || (this.subItems.length == 0)) {
      super.onBindDialogView(paramView);
      return;
    }

    // Two-line mode needs both arrays, and binding throws if either is missing.
    if ((this.entries == null) || (this.entryValues == null)) {
      throw new IllegalStateException("TwoLinesListPreference '" + getTitle() + "' with key: '" + getKey() + "' requires an entries array and an entryValues array.");
    }

    this.valueIndex = getValueIndex();
    String[] arrayOfString1 = new String[this.entries.length];
    for (int i = 0; i < arrayOfString1.length; i++) {
      arrayOfString1[i] = ((String)this.entries[i]);
    }

    TwoLinesAdapter adapter = new TwoLinesAdapter(getContext());
    adapter.selected = findValueIndex(this.value);

    // Titles and subtitles are matched by position.
    List localList1 = Arrays.asList(arrayOfString1);
    List localList2 = Arrays.asList(this.subItems);
    adapter.titles.clear();
    adapter.titles = localList1;
    adapter.subtitles.clear();
    adapter.subtitles = localList2;
    adapter.notifyDataSetChanged();

    // The selected row is the one whose index matches the current value.
    adapter.selected = findValueIndex(this.value);
    RecyclerView localRecyclerView = (RecyclerView)paramView.findViewById(PreferenceIds.cxPref_lstRecycler);
    localRecyclerView.setAdapter(adapter);
    localRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    adapter.listener = new ItemSelectListener(this);
  }

  /**
   * The array is kept as given and read only when the dialog is bound, so it must be set before
   * the dialog opens.
   */
  public void setSubItems(String[] arrayOfString) {
    this.subItems = arrayOfString;
  }

  /**
   * Tells the preference which row of its two-line list was tapped.
   */
  public static class ItemSelectListener implements TwoLinesAdapter.TwoLinesListener
  {
    /**
     * Back reference to the preference whose list row was tapped.
     */
    public final TwoLinesListPreference preference;

    public ItemSelectListener(TwoLinesListPreference preference)
    {
      this.preference = preference;
    }
  }
}

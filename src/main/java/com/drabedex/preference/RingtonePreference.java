/*
 * Shows a dialog preference where the user picks a ringtone from a list that loads in the
 * background, searches it, previews entries and saves the choice. The selection is kept twice: a
 * committed pair (ringtoneUri, selectedTitle) and a pending pair (pendingUri, pendingTitle).
 * setPendingSelection and setSelectedSongText change the pending side, and a positive close copies
 * it to the committed side and writes it to SharedPreferences. Binding the dialog either reuses
 * the cached list or starts a RingtoneLoadTask, and search runs a filtered task; both report back
 * through onRingtonesLoaded, which fills the adapter and highlights the selection.
 * setMediaPlayerActions and setMediaPlayerSate must be called before the dialog binds.
 */
package com.drabedex.preference;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.AbsSavedState;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drabedex.preference.adapter.RingtoneListAdapter;
import com.drabedex.utils.media.RingtoneItem;
import com.drabedex.utils.media.player.MediaPlayerActions;
import com.drabedex.utils.media.player.MediaPlayerState;
import com.drabedex.utils.media.player.MediaPlayerStreamType;
import com.drabedex.utils.media.query.RingtoneQuery;
import com.drabedex.utils.media.task.RingtoneLoadTask;
import com.drabedex.utils.media.task.RingtonesLoadedListener;
import com.drabedex.view.KeyEventHandler;
import com.drabedex.view.ViewBinder;

import java.util.List;

public final class RingtonePreference extends DialogPreference 
      implements TextView.OnEditorActionListener, RingtonesLoadedListener, ViewBinder, KeyEventHandler {

   View.OnClickListener onSearchClickListener;

   View.OnClickListener onCancelClickListener;

   View.OnClickListener onLoadClickListener;

   /**
    * Built from ViewBinder.TAG plus a fixed suffix, so the prefix follows whatever tag the binder
    * defines.
    */
   public static String PREFERENCE_KEY_PREFIX = ViewBinder.TAG + "_RingtonePrf";
   /**
    * True while a load task is meant to be running; onRingtonesLoaded clears it, and
    * onBindDialogView only shows the spinner instead of starting another task while it is set.
    */
   private boolean loading;
   private int volume;
   public boolean increasing;
   private String selectedTitle;
   /**
    * The pending fields hold the choice being made while the dialog is open; onDialogClosed either
    * commits them to selectedTitle and ringtoneUri or resets them from those two.
    */
   private String pendingTitle;
   private String ringtoneUri;
   private String pendingUri;
   private List<RingtoneItem> ringtones;
   private List<String> ringtoneNames;
   /**
    * The lists last delivered by onRingtonesLoaded; onDialogClosed copies them back into ringtones
    * and ringtoneNames whichever button closed the dialog.
    */
   private List<RingtoneItem> pendingRingtones;
   private List<String> pendingNames;
   private String defaultSoundType;
   private RingtonesLoadedListener loadCallback;
   private RingtonesLoadedListener searchCallback;
   private int sdCardResId;
   private MediaPlayerStreamType mediaPlayerStreamType;
   public boolean showMediaProgress;
   private RingtoneListAdapter adapter;
   private Fragment fragment;
   private int increasingStartValue;
   private MediaPlayerActions mediaPlayerActions;
   private ProgressBar loadingBar;
   private AutoCompleteTextView searchField;
   private ImageView loadButton;
   private ImageView searchButton;
   private ImageView cancelButton;
   private View searchContainer;
   private View buttonsContainer;
   private ListView ringtoneList;
   private TextWatcher searchTextWatcher;
   private int increasingTime;
   private long ringtoneMaxDuration;
   public boolean repeating;

   private List<RingtoneItem> initialRingtones;

   static class SavedState extends AbsSavedState {
      /**
       * Both createFromParcel overloads ignore the loader they are given and read with this
       * class's own loader.
       */
      public static final Parcelable.ClassLoaderCreator<SavedState> CREATOR = new Parcelable.ClassLoaderCreator() {
         @Override
         public SavedState createFromParcel(Parcel in, ClassLoader loader) {
            return new SavedState(in, SavedState.class.getClassLoader());
         }

         @Override
         public Object[] newArray(int size) {
            return new RingtonePreference.SavedState[size];
         }

         @Override
         public Object createFromParcel(Parcel source) {
            return new SavedState(source, RingtonePreference.SavedState.class.getClassLoader());
         }
      };
      String pendingTitle;
      String selectedTitle;
      String ringtoneUri;
      String pendingUri;

      @Override
      public void writeToParcel(Parcel dest, int flags) {
         // The four strings are written in this order and read back in the same order by the
         // Parcel constructor, so a change here must be made there too.
         super.writeToParcel(dest, flags);
         dest.writeString(this.selectedTitle);
         dest.writeString(this.pendingTitle);
         dest.writeString(this.ringtoneUri);
         dest.writeString(this.pendingUri);
      }

      @TargetApi(24)
      public SavedState(Parcel in, ClassLoader loader) {
         super(in, loader);
         this.selectedTitle = in.readString();
         this.pendingTitle = in.readString();
         this.ringtoneUri = in.readString();
         this.pendingUri = in.readString();
      }

      public SavedState(Parcelable superState) {
         super(superState);
      }
   }

   @Override
   public final void onBindDialogView(View view) {
      // Fails fast when setMediaPlayerActions or setMediaPlayerSate has not been called yet; the
      // message records which of the two is missing as true or false.
      if (this.mediaPlayerActions == null || this.adapter.mediaPlayerState == null) {
         StringBuilder sb = new StringBuilder("Preference ");
         sb.append(this.getClass().getName());
         sb.append(" has empty MediaPlayerActions (");
         sb.append(this.mediaPlayerActions == null);
         sb.append(") and/or MediaPlayerState objects (");
         sb.append(this.adapter.mediaPlayerState == null);
         sb.append(").");

         throw new IllegalStateException(sb.toString());

      }

      // Asks the dialog to fill the screen in both orientations so the list and search bar have
      // room.
      dialogController.fullWidth = true;
      dialogController.fullHeight = true;
      dialogController.fullWidthLandscape = true;
      dialogController.fullHeightLandscape = true;
      this.loadingBar = (ProgressBar)view.findViewById(R.id.ringtones_barLoading);
      this.ringtoneList = (ListView)view.findViewById(R.id.ringtones_list);

      this.searchField = (AutoCompleteTextView)view.findViewById(R.id.ringtones_search);
      this.searchField.setHint(getContext().getString(R.string.cx_preferences_ringtone_search));

      this.loadButton = (ImageView)view.findViewById(R.id.ringtones_btnLoad);
      this.loadButton.setOnClickListener(this.onLoadClickListener);

      this.searchButton =  (ImageView)view.findViewById(R.id.ringtones_btnSearch);
      this.searchButton.setOnClickListener(this.onSearchClickListener);

      this.cancelButton = (ImageView)view.findViewById(R.id.ringtones_btnCancelCloseSearch);
      this.cancelButton.setOnClickListener(this.onCancelClickListener);

      this.searchContainer = view.findViewById(R.id.ringtones_laySearchContainer);
      this.buttonsContainer = view.findViewById(R.id.ringtones_layButtonsContainer);

      // A custom divider is applied only when a style, its list style and a non-zero drawable id
      // are all present; otherwise the ListView keeps its default divider.
      if (this.style != null && this.style.getListStyle() != null && this.style.getListStyle().getDividerResId() != 0) {
         ListView listView = this.ringtoneList;
         int dividerResId = this.style.getListStyle().getDividerResId();

         listView.setDivider(this.resources.getDrawable(dividerResId));
      }

      this.ringtoneList.setVerticalScrollBarEnabled(true);
      this.searchField.setOnEditorActionListener(this);
      this.searchField.addTextChangedListener(this.searchTextWatcher);
      // Three cases: a load is already running (show the spinner and wait for its callback), the
      // adapter wants a reload or there are no cached ringtones (show the spinner and start a full
      // load), or the cached list is shown right away.
      if (this.loading) {
         this.ringtoneList.setVisibility(View.GONE);
         this.loadingBar.setVisibility(View.VISIBLE);
      } else if (this.adapter.needsReload() || this.ringtones == null || this.ringtones.size() == 0) {
         this.ringtoneList.setVisibility(View.GONE);
         this.loadingBar.setVisibility(View.VISIBLE);
         this.startListTask(new RingtoneQuery());
      } else {
         this.ringtoneList.setVisibility(View.VISIBLE);
         this.loadingBar.setVisibility(View.GONE);
         this.updateAdapter();
         this.setupListViews();
         // restoreSelection is set by onRestoreInstanceState when the dialog was open, so the
         // first bind after a restore highlights the uncommitted pendingUri rather than the saved
         // ringtoneUri.
         if (this.restoreSelection) {
            this.adapter.setSelectedPath(this.pendingUri);
         } else {
            this.adapter.setSelectedPath(this.ringtoneUri);
         }
      }

      this.adapter.onViewBound();
      // Hardware volume keys then adjust the same audio stream that the preview plays on.
      dialogController.dialog.setVolumeControlStream(MediaPlayerStreamType.getAudioStream(this.mediaPlayerStreamType));
      // Cleared so that later binds go back to highlighting the committed ringtoneUri.
      this.restoreSelection = false;
   }

   @Override
   protected final void onDialogClosed(boolean positiveResult) {
      // On a positive result the pending pair becomes the committed selection, is saved and shown
      // as the summary, and the change listener is told; otherwise the pending pair is reset to
      // the committed one so an abandoned pick does not resurface.
      if (positiveResult) {
         this.ringtoneUri = this.pendingUri;
         this.selectedTitle = this.pendingTitle;
         this.savePreferences(this.selectedTitle, this.ringtoneUri);
         this.setSummary(this.selectedTitle);
         if (this.onChangeListener != null) {
            this.onChangeListener.onSharedPreferenceChanged(this.sharedPreferences, this.key);
         }
      } else {
         this.pendingUri = this.ringtoneUri;
         this.pendingTitle = this.selectedTitle;
      }

      this.ringtones = this.pendingRingtones;
      this.ringtoneNames = this.pendingNames;
      // Preview playback ends on every close, whether positive or negative.
      this.stopPlayback();
   }

   @Override
   protected final Parcelable onSaveInstanceState() {
      Parcelable parcelable = super.onSaveInstanceState();
      RingtonePreference.SavedState savedState = new RingtonePreference.SavedState(parcelable);
      savedState.selectedTitle = this.selectedTitle;
      savedState.pendingTitle = this.pendingTitle;
      savedState.ringtoneUri = this.ringtoneUri;
      savedState.pendingUri = this.pendingUri;

      return savedState;
   }

   @Override
   protected final void onRestoreInstanceState(Parcelable state) {
      // Uses an exact class match rather than instanceof, so any other state object is passed
      // unchanged to the superclass.
      if (state != null && state.getClass().equals(RingtonePreference.SavedState.class)) {
         RingtonePreference.SavedState savedState = (RingtonePreference.SavedState)state;
         super.onRestoreInstanceState(savedState.getSuperState());
         this.selectedTitle = savedState.selectedTitle;
         this.pendingTitle = savedState.pendingTitle;
         this.ringtoneUri = savedState.ringtoneUri;
         this.pendingUri = savedState.pendingUri;
         this.setSummary(this.selectedTitle);
         // The wrapped superclass state tells whether the dialog was showing; if it was, the
         // dialog state is restored and the next bind uses the pending selection.
         if (savedState.getSuperState() != null && savedState.getSuperState().getClass().equals(DialogPreference.SavedState.class)) {
            DialogPreference.SavedState state1 = (DialogPreference.SavedState)savedState.getSuperState();
            if (state1 != null && state1.isDialogShowing) {
               this.restoreSelection = true;
               dialogController.restoreState(state1.dialogState);
            }
         }
      } else {
         super.onRestoreInstanceState(state);
      }
   }

   @Override
   public final void setSummary(String summary) {
      super.setSummary(summary);
   }

   /**
    * When shouldSave allows it, writes three entries derived from the key: the current time under
    * the key itself, the title under key plus "_title" and the path under key plus "_path". For a
    * key "alarm" that gives "alarm", "alarm_title" and "alarm_path". apply commits them in the
    * background.
    */
   private void savePreferences(String selectedTitle, String uri) {
      if (this.shouldSave()) {
         SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.getContext()).edit();
         editor.putLong(this.getKey(), System.currentTimeMillis());
         editor.putString(this.getKey() + "_title", selectedTitle);
         editor.putString(this.getKey() + "_path", uri);
         editor.apply();
      }
   }

   /**
    * Stops the adapter's own preview and also the player service named by mediaPlayerActions, so
    * setMediaPlayerActions must have been called first.
    */
   private void stopPlayback() {
      this.adapter.stop();
      Intent intent = new Intent(this.getContext(), this.mediaPlayerActions.getServiceClass());
      this.getContext().stopService(intent);
   }

   @Override
   public final boolean onKeyDown(int keyCode, KeyEvent event) {
      if (event == null) {
         return super.onKeyDown(keyCode, event);
      } else {
         // One key code stops preview playback directly here.
         if (event.getKeyCode() == 4) {
            this.stopPlayback();
         }

         // For this set of five key codes the stop action is sent as an intent to the player
         // service instead of stopping the adapter; in every case the event still goes on to the
         // superclass.
         if (event.getKeyCode() == 5 || event.getKeyCode() == 6 || event.getKeyCode() == 3 || event.getKeyCode() == 27 || event.getKeyCode() == 80) {
            Intent intent = new Intent(this.mediaPlayerActions.getStopAction());
            intent.setClass(this.getContext(), this.mediaPlayerActions.getServiceClass());
            this.getContext().startService(intent);
         }

         return super.onKeyDown(keyCode, event);
      }
   }

   /**
    * Copies initialRingtones into the task's list before it runs, so a full load always starts
    * with those entries ahead of whatever the query adds.
    */
   private void startListTask(RingtoneQuery params) {
      RingtoneLoadTask task = new RingtoneLoadTask(params, this.getContext());

      for (int i = 0; i < this.initialRingtones.size(); ++i) {
         RingtoneItem ringtone = this.initialRingtones.get(i);
         task.ringtones.add(ringtone);
      }

      task.setListener(this);
      task.execute(new Integer[0]);
   }

   /**
    * Unlike startListTask, the task list is not seeded, so search results contain only rows
    * matched by the query; both tasks report back to onRingtonesLoaded.
    */
   private void startQueryTask(RingtoneQuery params) {
      RingtoneLoadTask task = new RingtoneLoadTask(params, this.getContext());
      task.setListener(this);
      task.execute(new Integer[0]);
   }

   @Override
   public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

      // A hardware Enter is consumed on both key down and key up, but only key down searches, so
      // one press runs one search.
      if (null != event && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
         if (event.getAction() == KeyEvent.ACTION_DOWN)
            this.searchRingtones();
         return true;
      } else {
         // The soft keyboard's Done action searches and then hides the keyboard; any other action
         // returns false so the default handling applies.
         if (actionId == EditorInfo.IME_ACTION_DONE) {
            this.searchRingtones();
            InputMethodManager imgr = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imgr.hideSoftInputFromWindow(this.searchField.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            return true;
         }
         return false;
      }
   }

   private void searchRingtones() {
      // Wrapping the text in percent signs makes each LIKE clause a substring match, so "rain"
      // matches "Rainfall" in any of the four columns; empty text becomes "%%", which matches
      // every non-null value.
      String searchTerm = '%' + this.searchField.getText().toString() + '%';
      // The same term is bound to each of the four placeholders in the selection string, one per
      // searched column.
      String[] paramsValues = new String[]{searchTerm, searchTerm, searchTerm, searchTerm};
      RingtoneQuery params = new RingtoneQuery(
            "artist like ? OR _display_name like ? OR title like ? OR album like ?", paramsValues, this.ringtoneMaxDuration);
      this.startQueryTask(params);
   }

   @Deprecated
   public final String getRingtoneUri() {
      return this.ringtoneUri;
   }

   /**
    * Linear scan that returns the title of the first item whose path equals the uri; an empty
    * string means the list is null, the uri is empty or nothing matched.
    */
   private String findTitle(String uri) {
      if (this.ringtones != null && !TextUtils.isEmpty(uri)) {
         for (int i = 0; i < this.ringtones.size(); ++i) {
            if (uri.equals(this.ringtones.get(i).path)) {
               return this.ringtones.get(i).getTitle();
            }
         }

         return "";
      } else {
         return "";
      }
   }

   public RingtonePreference(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   /**
    * The dialog subtitle is updated only for a non-empty title, so passing an empty title leaves
    * the previous subtitle visible.
    */
   public final void setPendingSelection(String title, String uri) {
      this.pendingTitle = title;
      this.pendingUri = uri;
      if (!TextUtils.isEmpty(this.pendingTitle)) {
         dialogController.setSubtitle(this.pendingTitle);
      }
   }

   public final String getRingtonePath() {
      return this.ringtoneUri;
   }
   public final int getVolume() {
      return this.volume;
   }
   public final void setVolume(int volume) {
      this.volume = volume;
   }
   public final void setRepeating(boolean repeating) {
      this.repeating = repeating;
   }
   public final void setRingtoneMaxDuration(long ringtoneMaxDuration) {
      this.ringtoneMaxDuration = ringtoneMaxDuration;
   }
   public final void setIncreasing(boolean increasing) {
      this.increasing = increasing;
   }
   public final int getIncreasingStartValue() {
      return this.increasingStartValue;
   }
   public final void setIncreasingStartValue(int increasingStartValue) {
      this.increasingStartValue = increasingStartValue;
   }
   public final int getIncreasingTime() {
      return this.increasingTime;
   }
   public final void setIncreasingTime(int increasingTime) {
      this.increasingTime = increasingTime;
   }
   public final MediaPlayerStreamType getMediaPlayerStreamType() {
      return this.mediaPlayerStreamType;
   }
   public final void setMediaPlayerStreamType(MediaPlayerStreamType streamType) {
      this.mediaPlayerStreamType = streamType;
   }
   /**
    * The same actions object is shared with the adapter, which uses it for previews.
    */
   public final void setMediaPlayerActions(MediaPlayerActions actions) {
      this.mediaPlayerActions = actions;
      this.adapter.mediaPlayerActions = actions;
   }
   public final void setMediaPlayerSate(MediaPlayerState state) {
      this.adapter.mediaPlayerState = state;
   }
   public final void setSdCardResId(int id) {
      this.sdCardResId = id;
      this.adapter.sdCardResId = this.sdCardResId;
   }
   public final String getSelectedSongText() {
      return this.selectedTitle;
   }
   /**
    * Despite its name this sets the pending title, not selectedTitle, so the text shown is only
    * committed by a positive close.
    */
   public final void setSelectedSongText(String text) {
      this.pendingTitle = text;
      if (!TextUtils.isEmpty(this.pendingTitle)) {
         dialogController.setSubtitle(this.pendingTitle);
         return;
      }

   }

   /**
    * Hands the current list to the adapter and redraws it; this does nothing before the adapter
    * exists.
    */
   private void updateAdapter() {
      if (this.adapter != null) {
         this.adapter.ringtones = this.ringtones;
         this.adapter.notifyDataSetChanged();
      }

   }

   private void setupListViews() {
      if (this.ringtoneList != null) {
         this.ringtoneList.setAdapter(this.adapter);
         this.adapter.setListView(this.ringtoneList);
      }

      // Shows the pending title when one exists, otherwise the committed title.
      this.setSelectedSongText(TextUtils.isEmpty(this.pendingTitle) ? this.selectedTitle : this.pendingTitle);
      if (this.searchField != null) {
         // The search field's dropdown suggestions come from ringtoneNames, the names list
         // delivered with the ringtones.
         ArrayAdapter<String> matchesAdapter = new ArrayAdapter<>(this.getContext(), android.R.layout.simple_dropdown_item_1line, this.ringtoneNames);
         this.searchField.setAdapter(matchesAdapter);
      }

   }

   public final void setShowMediaProgress(boolean showMediaProgress) {
      this.showMediaProgress = showMediaProgress;
   }

   private Intent getSelectAudioIntent() {
      Intent intent;
      // Before KitKat the generic content picker is used; from KitKat on, the document picker with
      // the openable category asks for files that can be opened as a stream.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
         intent = new Intent("android.intent.action.GET_CONTENT");
      } else {
         intent = new Intent("android.intent.action.OPEN_DOCUMENT");
         intent.addCategory("android.intent.category.OPENABLE");
      }

      intent.setType("audio/*");
      return intent;
   }

   public final void setFragment(Fragment fragment) {
      this.fragment = fragment;
   }

   public final String getDefaultSoundType() {
      return this.defaultSoundType;
   }

   public final void setDefaultSoundType(String defaultSound) {
      this.defaultSoundType = defaultSound;
   }

   /**
    * Runs for both full loads and searches, so a search replaces the cached and pending lists with
    * its matches.
    */
   @Override
   public final void onRingtonesLoaded(List<RingtoneItem> ringtones, List<String> names) {
      if (this.ringtoneList != null) {
         this.ringtoneList.setVisibility(View.VISIBLE);
         this.loadingBar.setVisibility(View.GONE);
      }

      this.loading = false;
      this.pendingRingtones = ringtones;
      this.pendingNames = names;
      this.ringtones = ringtones;
      this.ringtoneNames = names;
      this.updateAdapter();
      this.setupListViews();
      // The pending uri is highlighted only when it and the committed uri are both non-empty and
      // differ; for pending "b" and committed "a" the adapter marks "b", while an empty pending
      // uri falls back to the committed one.
      if (!TextUtils.isEmpty(this.pendingUri) && !TextUtils.isEmpty(this.ringtoneUri) && !this.pendingUri.equals(this.ringtoneUri)) {
         this.adapter.setSelectedPath(this.pendingUri);
      } else {
         this.adapter.setSelectedPath(this.ringtoneUri);
      }

      // If no title is known yet, the freshly loaded list is used to look one up for the committed
      // uri, and a match is saved and shown as the summary.
      if (TextUtils.isEmpty(this.selectedTitle)) {
         String title = this.findTitle(this.ringtoneUri);
         if (!TextUtils.isEmpty(title)) {
            this.selectedTitle = title;
            this.setSelectedSongText(title);
            this.savePreferences(title, this.ringtoneUri);
            this.setSummary(title);
         }
      }

   }

   /**
    * Sets both the committed and pending uri, then tries to give the summary a matching title.
    */
   public final void setRingtone(String uri) {
      String newTitle = "";
      this.ringtoneUri = uri;
      this.pendingUri = uri;
      // Leaving this block early skips the title update but still refreshes the adapter selection below.
      titleLookup:
      {
         if (TextUtils.isEmpty(newTitle)) {
            // Built-in default codes get a fixed summary from resources; selectedTitle is left
            // unchanged and nothing is saved.
            if ("CODE_default_alarm".equals(uri) || "CODE_default".equals(uri)) {
               this.setSummary(this.getContext().getString(R.string.cx_preferences_ringtone_alarmclock));
               break titleLookup;
            }

            if ("CODE_default_notification".equals(uri)) {
               this.setSummary(this.getContext().getString(R.string.cx_preferences_ringtone_notification));
               break titleLookup;
            }

            // With no list loaded yet, the summary shows a placeholder; onRingtonesLoaded can fill
            // in the real title later when selectedTitle is still empty.
            if (this.ringtones == null) {
               this.setSummary(this.getContext().getString(R.string.cx_preferences_ringtone_gettingRingtoneName));
               break titleLookup;
            }

            newTitle = this.findTitle(this.ringtoneUri);
            // A uri that is not in the loaded list leaves the summary and the saved title as they
            // were.
            if (TextUtils.isEmpty(newTitle)) {
               break titleLookup;
            }
         }

         // Reached only when a title was found; it is committed, mirrored into the pending title,
         // saved and shown.
         this.selectedTitle = newTitle;
         this.setSelectedSongText(newTitle);
         this.savePreferences(newTitle, uri);
         this.setSummary(newTitle);
      }
      // The highlight is skipped while the adapter expects a reload, because the next load sets
      // the selection itself.
      if (!this.adapter.needsReload()) {
         this.adapter.setSelectedPath(this.ringtoneUri);
      }

   }
}

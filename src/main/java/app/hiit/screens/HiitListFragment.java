/*
 * Shows the list of HIIT definitions in a RecyclerView, filled by a loader with id 1, and swaps
 * between a primaryView shown while data loads and a secondaryView holding the list. onCreate
 * makes the adapter and starts the loader, and onCreateView finds the views. onActivityCreated
 * attaches the adapter and switches to primaryView, and onLoadFinished fills the adapter and
 * switches back. Opening or closing the filter panel, from the menu or its second button, sets the
 * adapter's selection mode and reloads. Click listeners are attached in onResume and removed in
 * onPause, and every resume after the first reloads the list.
 */
package app.hiit.screens;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.AppExpiredDialog;
import app.fragments3.ScreenConfig;
import app.helper.AppHelper;
import app.hiit.list.HiitListAdapter;
import app.hiit.list.HiitListLoader;
import app.hiit.list.ItemListener;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.StringIds;
import app.res.ViewIds;
import callbacks.StartCallbacks;
import app.widget.HiitListItemDecoration;
import com.drabedex.hiit.lib.hiit.HiitDefinition;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

@ScreenConfig(1)
public class HiitListFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<List<HiitDefinition>>
{
    // <editor-fold defaultstate="collapsed" desc="VARIABLES">
    public boolean              contentShown     = true;
    public LinearLayoutManager  layoutManager;
    public RecyclerView         recyclerView;
    public boolean              firstResume      = true;
    /**
     * Hidden while the filter panel is open, and by FabScrollListener while scrolling down; a
     * click opens screen 7.
     */
    public FloatingActionButton fab;
    /**
     * Created with this fragment during field initialisation, so it exists before onCreate passes
     * it to the adapter.
     */
    public ItemListener         callbacks        = new ItemClickListener(this);
    public HiitListAdapter      adapter;
    /**
     * True while the filter panel is visible; restartLoader copies it into the adapter's selection
     * mode.
     */
    public boolean              panelVisible;
    public View                 filterPanel;
    /**
     * Found and labelled in onCreateView. The first and third open a dialog, and the second closes
     * the panel and reloads.
     */
    public Button               firstButton, secondButton, thirdButton;
    public android.view.MenuItem toggleMenuItem;
    // </editor-fold>

    @Override
    public String getTitle()
    {
        return getStringById(StringIds.tktaduwlgiTubz_WubigrnvLanfEnn);
    }

    /**
     * Switches to primaryView at once, then asks the presenter's navigator to open screen 7 after
     * 100 ms, posted on a Handler bound to the thread running the click.
     */
    public View.OnClickListener fabClickListener = new View.OnClickListener()
                                                  {
                                                      @Override
                                                      public void onClick(View v)
                                                      {
                                                          HiitListFragment.this.setContentShown(false, false);
                                                          new Handler().postDelayed(new Runnable()
                                                          {
                                                              @Override
                                                              public void run()
                                                              {
                                                                  getPresenter().navigator.openScreen(7);
                                                              }
                                                          }, 100);
                                                      }
                                                  };

    /**
     * Undoes the panel-opening branch of the menu toggle but leaves the adapter's selection mode
     * alone, so callers follow it with restartLoader to reset that too.
     */
    public void hideFilterPanel()
    {
        panelVisible = false;
        filterPanel.setVisibility(View.GONE);
        fab.setVisibility(View.VISIBLE);
    }

    public void restartLoader()
    {
        // Copied before the reload so rows built from the new data use the mode that matches the
        // panel.
        adapter.selectionMode = panelVisible;
        // Hides the list until onLoadFinished shows it again with the new data.
        setContentShown(false, false);
        // the previous loader with the same id is destroyed before a new one is created
        LoaderManager.getInstance(this).restartLoader(1, null, this);
    }

    public View.OnClickListener firstButtonListener = new View.OnClickListener()
                                                     {
                                                         @Override
                                                         public void onClick(View v)
                                                         {
                                                             // Opens an AppExpiredDialog with a string read
                                                             // through AppHelper and an empty second argument
                                                             // under tag "l"; the third button does the same with
                                                             // another string under tag "m".
                                                             AppExpiredDialog.newInstance(AppHelper.getString(StringIds.cypclowvLden_piouDcdbnhAdgWirrjdzc, getActivity()), "")
                                                                     .show(getFragmentManager(), "l");
                                                         }
                                                     };
    public View.OnClickListener secondButtonListener = new View.OnClickListener()
                                                      {
                                                          @Override
                                                          public void onClick(View v)
                                                          {
                                                              // Same as closing the panel from the menu toggle:
                                                              // the panel is hidden, the fab comes back and the
                                                              // list reloads with selection mode off.
                                                              hideFilterPanel();
                                                              restartLoader();
                                                          }
                                                      };
    public View.OnClickListener thirdButtonListener = new View.OnClickListener()
                                                     {
                                                         @Override
                                                         public void onClick(View v)
                                                         {
                                                             AppExpiredDialog.newInstance(AppHelper.getString(StringIds.cypclowvLden_piouDcdbnhSwgqwtlyWubigrnv, getActivity()), "")
                                                                     .show(getFragmentManager(), "m");
                                                         }
                                                     };

    @Override
    public void onPause()
    {
        // Listeners exist only between onResume and onPause, so taps while the fragment is paused
        // do nothing.
        fab.setOnClickListener(null);
        firstButton.setOnClickListener(null);
        secondButton.setOnClickListener(null);
        thirdButton.setOnClickListener(null);
        super.onPause();
    }

    @Override
    public void onResume()
    {
        fab.setOnClickListener(fabClickListener);
        firstButton.setOnClickListener(firstButtonListener);
        secondButton.setOnClickListener(secondButtonListener);
        thirdButton.setOnClickListener(thirdButtonListener);
        super.onResume();

        // The first resume follows the initLoader call from onCreate, so only later resumes, such
        // as returning from another screen, reload the list.
        if(isResumed() && !firstResume)
            restartLoader();

        refreshScreen();
        firstResume = false;

        androidx.fragment.app.FragmentActivity c = getActivity();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(c);
        // Reads a boolean flag from the default shared preferences, treating a missing key as
        // false. While it is false and the host activity implements StartCallbacks, handleStart
        // runs on every resume.
        if(!preferences.getBoolean(AppHelper.getString(StringIds.nsgl_phukdahCvhygbgklh_Olcql_Spyvypl, c), false))
        {
            if(getActivity() instanceof StartCallbacks)
                ((StartCallbacks) getActivity()).handleStart();
        }
    }

    /**
     * Does nothing when the requested state equals contentShown, which starts true. With shown
     * true, primaryView hides and secondaryView appears; with false, the reverse. Animated changes
     * cross-fade the two views; otherwise clearAnimation cancels any running fade first. Only
     * usable once onCreateView has set primaryView.
     */
    public final void setContentShown(boolean shown, boolean animate)
    {
        if(primaryView == null)
        {
            throw new IllegalStateException("Can't be used with a custom content view");
        }
        if(contentShown != shown)
        {
            contentShown = shown;
            if(shown)
            {
                if(animate)
                {
                    primaryView.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
                    secondaryView.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
                }
                else
                {
                    primaryView.clearAnimation();
                    secondaryView.clearAnimation();
                }
                primaryView.setVisibility(View.GONE);
                secondaryView.setVisibility(View.VISIBLE);
            }
            else
            {
                if(animate)
                {
                    primaryView.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
                    secondaryView.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
                }
                else
                {
                    primaryView.clearAnimation();
                    secondaryView.clearAnimation();
                }
                primaryView.setVisibility(View.VISIBLE);
                secondaryView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Visible while contentShown is true.
     */
    public View secondaryView;
    /**
     * Visible while contentShown is false, for example during a reload.
     */
    public View primaryView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        recyclerView.setAdapter(adapter);
        // contentShown starts true, so this call takes effect and shows primaryView. Without it,
        // the later setContentShown(true, ...) from onLoadFinished would match the current state
        // and change nothing.
        setContentShown(false, false);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        getActivity().setTitle(AppHelper.getString(StringIds.tktaduwlgiTubz_WubigrnvLanf, getActivity()));

        setDeviceTypes(DeviceType.PHONE);
        
        // Created here rather than in onCreateView, so the same adapter is reattached when the
        // view is recreated. It also comes before initLoader, which may deliver existing data to
        // onLoadFinished right away.
        adapter = new HiitListAdapter(callbacks, this);
        // an existing loader is reused with the new callbacks, otherwise a new one is created
        LoaderManager.getInstance(this).initLoader(1, null, this);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater)
    {
        //region <- Filtr->
        toggleMenuItem = menu.add(AppHelper.getString(StringIds.nsgl_vwqDzxytl, getActivity()));
        toggleMenuItem.setIcon(DrawableIds.om_sznlrf_pcsjvaj);
        toggleMenuItem.setOnMenuItemClickListener(new android.view.MenuItem.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(android.view.MenuItem item)
            {
                // Closing reloads with selection mode off; opening shows the panel, hides the fab
                // and reloads with selection mode on through restartLoader.
                if(panelVisible)
                {
                    hideFilterPanel();
                    restartLoader();
                }
                else
                {
                    panelVisible = true;
                    filterPanel.setVisibility(View.VISIBLE);
                    fab.setVisibility(View.GONE);
                    restartLoader();
                }
                return true;
            }
        });
        toggleMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        //endregion

        //region <- Share ->
        android.view.MenuItem shareMi = menu.add(AppHelper.getString(StringIds.nsgl_ghqm_yuiu_Snkpw, getActivity()));
        shareMi.setOnMenuItemClickListener(new android.view.MenuItem.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(android.view.MenuItem item)
            {
                String subject = AppHelper.getString(StringIds.nsgl_mkdjzOzflm_zsrdb, getActivity());
                String text = AppHelper.getString(StringIds.nsgl_mkdjzOzflm_soqkxah, getActivity());
                Context context = getActivity();
                // share counter: sharing starts while it is not negative, otherwise it is increased
                SharedPreferences sharePreferences = context.getSharedPreferences("abcd_2", Context.MODE_PRIVATE);
                // On first use the counter is created at 0, so the first tap takes the sharing
                // branch.
                if(!sharePreferences.contains("b"))
                {
                    sharePreferences.edit().putInt("b", 0).commit();
                }
                if(sharePreferences.getInt("b", 0) >= 0)
                {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    intent.putExtra(Intent.EXTRA_TEXT, text);
                    // Flag "a" in the same preferences file is set to true just before the chooser
                    // opens.
                    context.getSharedPreferences("abcd_2", Context.MODE_PRIVATE).edit().putBoolean("a", true).commit();
                    context.startActivity(Intent.createChooser(intent, subject));
                }
                else
                {
                    SharedPreferences counterPreferences = context.getSharedPreferences("abcd_2", Context.MODE_PRIVATE);
                    int count = counterPreferences.getInt("b", 0) + 1;
                    counterPreferences.edit().putInt("b", count).commit();
                }
                return true;
            }
        });
        shareMi.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        //endregion
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
    {
        // The views must be found here, because onActivityCreated then uses recyclerView and
        // setContentShown reads primaryView.
        ViewGroup root = (ViewGroup) inflater.inflate(LayoutIds.nsgl_zudyhqht_rxxummqmolko, container, false);
        primaryView = root.findViewById(ViewIds.vbmyoyvvCjznapinx);
        secondaryView = root.findViewById(ViewIds.rsqlCiqwsdzyr);
        recyclerView = ((RecyclerView) root.findViewById(android.R.id.list));
        recyclerView.addItemDecoration(new HiitListItemDecoration(getActivity(), DrawableIds.list_divider_material_light));
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The listener keeps this fragment and reads fab only when scrolling, so assigning fab on
        // the next line is fine.
        recyclerView.addOnScrollListener(new FabScrollListener(this));
        fab = (FloatingActionButton) root.findViewById(ViewIds.lkz);

        filterPanel = root.findViewById(ViewIds.gnbDbfhwwCahtyju_vyqDyohlzBotajwy);
        firstButton = ((Button) root.findViewById(ViewIds.gnbDbfhwwCahtyju_lrfDyohlzAfl));
        firstButton.setText(AppHelper.getString(StringIds.hdlDbfhwwAxf, getActivity()));
        secondButton = ((Button) root.findViewById(ViewIds.gnbDbfhwwCahtyju_lrfDyohlzNinl));
        secondButton.setText(AppHelper.getString(StringIds.nsgl_vwqCvzwes, getActivity()));
        thirdButton = ((Button) root.findViewById(ViewIds.gnbDbfhwwCahtyju_lrfDyohlzSyllxckn));
        thirdButton.setText(AppHelper.getString(StringIds.hdlDbfhwwSqfejonj, getActivity()));
        return root;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public Loader<List<HiitDefinition>> onCreateLoader(int id, Bundle args)
    {
        // Returns a new HiitListLoader whenever the manager needs one for id 1, for example after
        // restartLoader.
        return new HiitListLoader(getActivity());
    }

    /**
     * Fills the list and shows it, fading in only while resumed.
     */
    @Override
    public void onLoadFinished(Loader<List<HiitDefinition>> loader, List<HiitDefinition> data)
    {
        // Items are set before the swap, so the list appears already filled.
        adapter.setItems(data);
        setContentShown(true, isResumed());
    }

    @Override
    public void onLoaderReset(Loader<List<HiitDefinition>> loader)
    {
        // Drops the adapter's items once the loader's data is no longer valid, so the list holds
        // none of it.
        adapter.setItems(null);
    }

    /**
     * Row click listener; HiitViewHolder reaches the list through its fragment field.
     */
    public static class ItemClickListener implements ItemListener
    {
        public final HiitListFragment fragment;

        public ItemClickListener(HiitListFragment fragment)
        {
            this.fragment = fragment;
        }
    }
}

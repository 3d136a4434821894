/*
 * Edits an existing HIIT workout definition or creates a new one. onCreate picks the mode from
 * saved state, fragment arguments or intent extras. It then loads or builds hiitDefinition and
 * copies its weekly schedule into sessionData. onSaveInstanceState writes the same keys back, so
 * recreation does not read the database. The options menu either validates and saves the
 * definition, reschedules weekday reminders and the next alarm and navigates back, or asks for
 * confirmation before deleting. The view is either a television layout with three settings
 * fragments in fixed containers, or a tabbed pager.
 */
package app.hiit.screens;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.drabedex.hiit.lib.hiit.HiitDefinition;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.callback.Callback;
import app.database.HiitDatabaseHelper;
import app.fragments3.ScreenConfig;
import app.helper.AppHelper;
import app.hiit.DefinitionException;
import app.mapping.HiitColumns;
import app.prefs.AudioRouteUtils;
import app.prefs.DeviceUtils;
import app.reporting.ErrorReporter;
import app.reporting.IntArrayGroup;
import app.reminders.ui.HiitSettingsFragment;
import app.reminders.ui.TtsSettingsFragment;
import app.reminders.ui.TtsSettingsPagerAdapter;
import app.reminders.ui.WeekdayRemindersFragment;
import app.resources.ids.ArrayIds;
import app.resources.ids.DrawableIds;
import app.resources.ids.LayoutIds;
import app.resources.ids.MenuRes;
import app.resources.ids.StringIds;
import app.resources.ids.ViewIds;
import app.tutorial.TutorialLauncher;
import app.validation.HiitValidationException;
import app.validation.HiitValidator;
import alarm.AlarmScheduler;
import app.dialogs.AppExpiredDialog;
import hiit.schedule.ScheduleManager;
import schedule.ScheduleState;

@ScreenConfig(7)
public class HiitDetailFragment extends BaseFragment
{
	/**
	 * Page the pager opens on when the view is built.
	 */
	public static final int DEFAULT_INDEX = 0;

	/**
	 * Row id of the definition being edited; -1 means there is none and forces create mode.
	 */
	public long definitionId = -1;

	/**
	 * True when an existing row is edited. It chooses the save label, the insert or update path
	 * and whether delete is shown.
	 */
	public boolean isEditable;
	public HiitDefinition hiitDefinition;
	/**
	 * Weekday reminder data that the schedule manager uses alongside the definition when saving.
	 */
	public IntArrayGroup sessionData;

	public ViewPager2 viewPager;

	public TabLayout tabLayout;

	@Override
	public String getTitle()
	{
		return translate(StringIds.zergocdo_ralkvpcyLgkq_EgaoWirrjdzEly);
	}

	/**
	 * In edit mode this reads row definitionId from table "hiit". If no row matches, it shows a
	 * long toast and falls back to create mode. In create mode it builds a new definition
	 * named from a string resource.
	 */
	public final void loadDefinition()
	{
		// edit definition
		if (isEditable)
		{
			// The application context serves both the database helper and the message for a
			// missing row.
			Context ctx = getActivity().getApplicationContext();

			// retrieve definition
			HiitDatabaseHelper dbHelper = new HiitDatabaseHelper(ctx);
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			Cursor cursor = null;
			try
			{
				// Distinct query on _id, with the id bound as a string argument, so at most one
				// row is expected. Both branches close the cursor before leaving.
				cursor = db.query(true, "hiit", HiitColumns.columns, "_id = ?", new String[] { Long.toString(definitionId) }, null, null, null, null);

				if (cursor.moveToFirst())
				{
					hiitDefinition = new HiitDefinition(cursor);
					cursor.close();
				}
				else
				{
					cursor.close();

					// Caught just below, where the missing row turns into create mode with a fresh
					// definition.
					throw new DefinitionException(AppHelper.getString(StringIds.kbpTeyuhInNiHpdcWypclowWaotSeszlzobID, ctx));
				}
			}
			catch (DefinitionException e)
			{
				Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
				isEditable = false;
				hiitDefinition = new HiitDefinition(AppHelper.getString(StringIds.nsglDyilfdfcou_fubigrn, getActivity()));
			}

			// The helper is closed after either outcome, since the database handle came from it.
			dbHelper.close();
		}
		else
		// create new definition
		{
			hiitDefinition = new HiitDefinition(AppHelper.getString(StringIds.nsglDyilfdfcou_fubigrn, getActivity()));
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);

		// A definition whose name matches this string gets tutorial 6, and every other definition
		// gets tutorial 5. Each is started only when the launcher reports it as due.
		if (translate(StringIds.cypclowvLden_zvvvvcWllnrmoTubhoj).equals(hiitDefinition.name))
		{
			if (TutorialLauncher.shouldShowTutorial(6, getActivity()))
			{
				TutorialLauncher.startTutorial(6, getActivity());
			}
		}
		else
		{
			if (TutorialLauncher.shouldShowTutorial(5, getActivity()))
			{
				TutorialLauncher.startTutorial(5, getActivity());
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// application was recreated
		if (savedInstanceState != null)
		{
			// Keys r and p match those written in onSaveInstanceState. Restored state wins over
			// arguments, and the database is not read.
			isEditable = savedInstanceState.getBoolean("r");
			definitionId = savedInstanceState.getLong("p");

			// The parcelable copy is tried first and the serializable copy under ee is the
			// fallback. Each missing copy is reported separately.
			hiitDefinition = savedInstanceState.getParcelable("ed");
			if (hiitDefinition == null)
			{
				ErrorReporter.reportThrowable(new Exception("Null parcelable hiit definition after restore"));
				hiitDefinition = (HiitDefinition) savedInstanceState.getSerializable("ee");
				if (hiitDefinition == null)
				{
					ErrorReporter.reportThrowable(new Exception("Null serializable hiit definition after restore"));
				}
			}
		}
		else
		{
			// Fragment arguments take priority, and the activity's intent extras are used only
			// when there are none. With neither, the screen starts in create mode.
			Bundle args = getArguments();

			if (args == null)
			{
				if (getActivity().getIntent() == null || getActivity().getIntent().getExtras() == null)
				{
					isEditable = false;
				}
				else
				{
					args = getActivity().getIntent().getExtras();

					// Edit mode defaults to true, but a missing or -1 id turns it off. For
					// example, extras with r=true and no p give create mode.
					isEditable = args.getBoolean("r", true);
					definitionId = args.getLong("p", -1);

					if (definitionId == -1)
					{
						isEditable = false;
					}
				}
			}
			else
			{
				isEditable = args.getBoolean("r", true);
				definitionId = args.getLong("p", -1);

				if (definitionId == -1)
				{
					isEditable = false;
				}
			}

			loadDefinition();
		}

		// Hours and minutes arrays are cloned, so sessionData does not share those arrays with
		// hiitDefinition.
		sessionData = new IntArrayGroup(hiitDefinition.daysOfWeek, hiitDefinition.getWeekHours().clone(), hiitDefinition.getWeekMinutes().clone());
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		inflater.inflate(MenuRes.solm_qrucjgnekdc, menu);

		MenuItem tutorialsItem = menu.findItem(ViewIds.cypclowEvdfMeup_zergocdo);
		tutorialsItem.setTitle(AppHelper.getString(StringIds.cypclowTmoalihg_zergocdo, getActivity()));
		tutorialsItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
		{
			@Override
			public boolean onMenuItemClick(MenuItem item)
			{
				// This menu entry always opens tutorial 5, whichever tutorial onActivityCreated
				// chose.
				TutorialLauncher.startTutorial(5, getActivity());
				return true;
			}
		});

		final String saveLabel = getPresenter().getString(StringIds.nsgl_vwqSvhy);
		// Edit mode and create mode use different label strings.
		MenuItem saveItem   = menu.add(isEditable ? getPresenter().getString(StringIds.nsgl_vwqUkputl) : saveLabel);
		saveItem.setIcon(DrawableIds.om_vlhh_ocune_24jz);
		saveItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
		{
			@Override
			public boolean onMenuItemClick(MenuItem item)
			{
				try
				{
					// A validation failure throws HiitValidationException, which is shown below as
					// a short toast. In that case nothing is saved, no alarm is scheduled and the
					// screen stays open.
					new HiitValidator(hiitDefinition).validate(getActivity());
					// The second argument is true for a new definition. When this returns false,
					// the schedule and timer updates are skipped, but the next alarm is still
					// scheduled and the screen still closes.
					if (androidx.appcompat.widget.AppSupport.saveDefinition(hiitDefinition, !isEditable, getActivity()))
					{
						ScheduleManager manager = new ScheduleManager(hiitDefinition, sessionData);
						if (!isEditable)
						{
							manager.saveDefinition(getActivity());
						}
						else
						{
							FragmentActivity activity = getActivity();
							// The schedule state is set inactive first. Then each of the 7 days is
							// scheduled if it is enabled now, or cancelled if it was enabled
							// before. Days that were off both before and after are left alone.
							ScheduleState.setActive(false);
							// go through every day of the week
							for (int day = 0; day < 7; day++)
							{
								if (manager.isDayEnabled(day))
								{
									manager.scheduleDay(day, activity);
								}
								else if (manager.wasDayEnabled(day))
								{
									manager.cancelDay(day, activity);
								}
							}
						}

						// the saved definition is the current workout
						if (hiitDefinition.rowId == PreferenceManager.getDefaultSharedPreferences(getActivity()).getLong("aa", -1))
						{
							// set default timer for current workout
							AudioRouteUtils.saveTimerState(hiitDefinition.rowId, hiitDefinition.countdown, getActivity());
						}
					}

					// Runs whenever validation passes, whatever the save result.
					AlarmScheduler.scheduleNextAlarm(getActivity());
					getPresenter().navigator.goBack();
					androidx.appcompat.widget.AppSupport.closingTransition(getActivity());
				}
				catch (HiitValidationException e)
				{
					Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
				}
				// Returning true consumes the click whether or not validation passed.
				return true;
			}
		});
		saveItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

		final String deleteLabel = getPresenter().getString(StringIds.nsgl_vwqDzxytl);
		MenuItem deleteItem = menu.add(deleteLabel);
		deleteItem.setIcon(DrawableIds.om_sznlrf_pcsjvaj);
		deleteItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
		{
			@Override
			public boolean onMenuItemClick(MenuItem item)
			{
				// The row id goes to the dialog under key p, the same key this fragment uses for
				// its own id.
				AppExpiredDialog dialog = AppExpiredDialog.newInstance(getPresenter().getString(StringIds.nsgl_vwqDzxytl), AppHelper.getString(StringIds.nsgl_uuhYjgSuyz, getActivity()));
				Bundle bndl = dialog.getArguments();
				bndl.putLong("p", hiitDefinition.rowId);
				dialog.setArguments(bndl);
				dialog.show(getFragmentManager(), "ak");
				return true;
			}
		});

		// Deletion is hidden in create mode because there is no stored row. Otherwise it sits in
		// the overflow menu.
		if (!isEditable)
		{
			deleteItem.setVisible(false);
		}
		deleteItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		ViewGroup v;
		if (DeviceUtils.isTelevision(getActivity()))
		{
			v = (ViewGroup) inflater.inflate(LayoutIds.nsgl_zudyhqht_zmodugoerxl_fubszc, container, false);
		}
		else
		{
			v = (ViewGroup) inflater.inflate(LayoutIds.nsgl_zudyhqht_zmodugoerxl, container, false);
		}

		if (DeviceUtils.isTelevision(getActivity()))
		{
			// Each settings fragment goes into its own container in a separate transaction on this
			// fragment's fragment manager.
			HiitSettingsFragment settingsFragment = new HiitSettingsFragment();
			FragmentManager fragmentManager = getFragmentManager();
			androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(ViewIds.knglWiungpf_lhtSkdrakav, settingsFragment);
			fragmentTransaction.commit();

			WeekdayRemindersFragment remindersFragment = new WeekdayRemindersFragment();
			fragmentManager = getFragmentManager();
			fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(ViewIds.knglWiungpf_lhtSircvrfh, remindersFragment);
			fragmentTransaction.commit();

			TtsSettingsFragment ttsFragment = new TtsSettingsFragment();
			fragmentManager = getFragmentManager();
			fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(ViewIds.knglWiungpf_lhtCuellaizqf, ttsFragment);
			fragmentTransaction.commit();

			// The same string array labels the three television sections by index 0 to 2, so it
			// needs at least three entries.
			String[] names = AppHelper.getStringArray2(ArrayIds.knglWiungpfTain, getActivity());
			((TextView)v.findViewById(ViewIds.knglWiungpf_teoSkdrakav)).setText(names[0]);
			((TextView)v.findViewById(ViewIds.knglWiungpf_teoSircvrfh)).setText(names[1]);
			((TextView)v.findViewById(ViewIds.knglWiungpf_teoCuellaizq)).setText(names[2]);
		}
		else
		{
			viewPager = v.findViewById(ViewIds.ihHafn_hvdfWoyfxad_hxahu);
			TtsSettingsPagerAdapter adapter = new TtsSettingsPagerAdapter(this);
			viewPager.setAdapter(adapter);
			viewPager.setCurrentItem(DEFAULT_INDEX);

			tabLayout = v.findViewById(ViewIds.yvgvfhj_lvnm);
			final String[] names = AppHelper.getStringArray2(ArrayIds.knglWiungpfTain, getActivity());
			// Tab titles come from the array by position, so it needs an entry for every adapter
			// page.
			TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> tab.setText(names[position]));

			// attach the tabs to the pager
			mediator.attach();

		}

		return v;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onResume()
	{
		// The title is set from the definition name before super.onResume. Afterwards, a host that
		// implements Callback gets onSuccess.
		getActivity().setTitle(hiitDefinition.name);

		super.onResume();

		if (getActivity() instanceof Callback)
		{
			((Callback)getActivity()).onSuccess();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);

		// Both a parcelable and a serializable copy are stored, so onCreate can fall back when one
		// comes back null.
		outState.putBoolean("r", isEditable);
		outState.putLong("p", definitionId);

		outState.putParcelable("ed", hiitDefinition);
		outState.putSerializable("ee", hiitDefinition);

	}

	@Override
	public void onStop()
	{
		super.onStop();
	}
}

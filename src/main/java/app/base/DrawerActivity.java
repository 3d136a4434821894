/*
 * Builds the toolbar, drawer and navigation menu in onCreate and registers drawerToggle as both
 * the item-selection and the drawer listener, so menu items map to screen numbers opened through
 * helper. onSuccess and onFailure switch between a locked drawer showing a back arrow and an
 * unlocked drawer showing its indicator. onOptionsItemSelected follows that lock mode. A start
 * counter, "abcdef_1" in the "abcd_2" preferences, is raised on every fresh start and steers which
 * first screen is picked. billingClient is created at the end of onCreate and disconnected in
 * onDestroy.
 */
package app.base;

import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.AppSupport;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.AppState;

import com.drabedex.hiit.lib.hiit.HiitDefinition;
import com.google.android.material.navigation.NavigationView;

import app.billing.PurchaseStateHandler;
import app.billing2.BillingHost;
import app.billing2.PurchaseManager;
import app.callback.Callback;
import app.database.HiitDatabaseHelper;
import app.device.NetworkType;
import app.dialogs.AppExpiredDialog;
import app.dialogs2.ResourceIds;
import app.download.TaskParams;
import app.download.TextFetchTask;
import app.fragments.HiitFragmentHost;
import app.helper.AppHelper;
import app.hiit.DefinitionException;
import app.mapping.HiitColumns;
import app.news2.NewsReporter;
import app.prefs.AudioRouteUtils;
import app.reporting.ErrorReporter;
import app.settings2.VersionCheckState;
import app.translation.Translation;
import app.translation.TranslationManager;
import app.translation.TranslationSet;
import app.tutorial.TutorialLauncher;
import app.update.UpdateInfo;
import app.update2.UpdateChecker;
import app.version.ChangelogListener;
import app.version.FirstRunChecker;
import workout.pager.DrawerFragmentChanger;
import res.ColorIds;
import res.DrawableIds;
import res.StringIds;
import res.ViewIds;
import app.toolbar.ToolbarHost;

/**
 * Hosts the toolbar, navigation drawer and billing client, and picks the first screen on a fresh
 * start, when it also checks for an update and for news.
 */
public abstract class DrawerActivity extends BaseActivity implements Callback, ToolbarHost, BillingHost, ChangelogListener
{
	/**
	 * The view fields are assigned in onCreate; the other methods assume onCreate has run.
	 */
	public DrawerLayout drawerLayout;
	public DrawerFragmentChanger drawerToggle;
	/**
	 * The last title passed to setTitle, kept even when no action bar exists.
	 */
	public CharSequence titleText;
	public Toolbar toolbar;
	public NavigationView navigationView;
	public PurchaseManager billingClient;

	/**
	 * The layout passed to setContentView; it must contain the toolbar, drawer layout and
	 * navigation view that onCreate looks up.
	 */
	public abstract int getContentLayoutId();

	@Override
	public void onSuccess() {
		// Locking the drawer closed and hiding its indicator makes the home button act as Back in
		// onOptionsItemSelected; onFailure undoes both steps.
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		drawerToggle.setDrawerIndicatorEnabled(false);

		// mutate gives this drawable its own state, so the white tint does not spread to other
		// users of the same resource.
		Drawable upArrow = DrawableCompat.wrap(ContextCompat.getDrawable(this, DrawableIds.abc_ic_ab_back_material)).mutate();
		DrawableCompat.setTint(upArrow, ContextCompat.getColor(this, android.R.color.white));

		// Use the tinted back arrow as the toggle's up indicator
		// The flag set here is read in onConfigurationChanged, which only replaces the indicator
		// while no custom one is set.
		drawerToggle.setHomeAsUpIndicator(upArrow);
	}

	@Override
	public void setupToolbar()
	{
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			// setupToolbar flattens the toolbar and updateToolbar restores it. The check is needed
			// because setElevation exists only from Lollipop.
			toolbar.setElevation(0.0f);
		}
	}

	@Override
	public void updateToolbar()
	{
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			// Converts 4 dp to pixels for the current density; for example, at density 2.0 this
			// gives 8 px.
			toolbar.setElevation(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
		}
	}

	@Override
	public void onBackPressed()
	{
		// Back first closes an open drawer; only when the drawer is closed does the activity
		// handle Back itself.
		if(drawerLayout.isDrawerOpen(navigationView))
		{
			drawerLayout.closeDrawer(navigationView, true);
		}
		else
		{
			super.onBackPressed();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Refresh the theme up indicator unless a custom one is set, then resync
		drawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must come before the findViewById calls below, which look up views in this layout.
		setContentView(getContentLayoutId());
		toolbar = findViewById(ViewIds.skgf_nrrdwml);

		// getSupportActionBar would return null on the next lines without this call.
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		drawerLayout = findViewById(ViewIds.jbyobl_ostaot);
		// Drawer shadow
		Drawable shadow = ContextCompat.getDrawable(drawerLayout.getContext(), DrawableIds.jbyobl_vzvpiw);
		drawerLayout.setDrawerShadow(shadow, GravityCompat.START);
		drawerLayout.setStatusBarBackgroundColor(ContextCompat.getColor(this, ColorIds.android_blue));

		navigationView = findViewById(ViewIds.rodl_xudozd);

		// Each menu title is replaced at runtime with the string from AppHelper.getString.
		navigationView.getMenu().findItem(ViewIds.solm_uermo).setTitle(AppHelper.getString(StringIds.tktaduwlgiTubz_AhyslHclw, this));
		navigationView.getMenu().findItem(ViewIds.solm_qrucjgn_sdbz).setTitle(AppHelper.getString(StringIds.tktaduwlgiTubz_WubigrnvLanf, this));
		navigationView.getMenu().findItem(ViewIds.solm_mfkwygfe).setTitle(AppHelper.getString(StringIds.tktaduwlgiTubz_Sircvrfh, this));
		navigationView.getMenu().findItem(ViewIds.solm_mhwldzas).setTitle(AppHelper.getString(StringIds.ih_fxpljsouin_nnzdgfdm, this));
		navigationView.getMenu().findItem(ViewIds.solm_gruw).setTitle(AppHelper.getString(StringIds.ih_fxpljsouin_hxxoCsvhda, this));
		navigationView.getMenu().findItem(ViewIds.solm_ahwPma).setTitle(AppHelper.getString(StringIds.ih_fxpljsouin_GnzPpg, this));
		navigationView.getMenu().findItem(ViewIds.solm_mxshjdn).setTitle(AppHelper.getString(StringIds.ih_fxpljsouin_Sdvzmjq, this));
		navigationView.getMenu().findItem(ViewIds.solm_uermoAjp).setTitle(AppHelper.getString(StringIds.nsgl_ghqm_yuiu_AhyslAjs, this));
		navigationView.getMenu().findItem(ViewIds.skgfMyqx_odunzgjzo_smj).setTitle(AppHelper.getString(StringIds.ih_fxpljsouin_oagxqdxnhAhk, this));
		navigationView.getMenu().findItem(ViewIds.solm_ldwwAbj).setTitle(AppHelper.getString(StringIds.cx_appRating_PleaseRateApp, this));

		// The numbers given to addEntry are the same screen ids later passed to openFragment.
		drawerToggle = new DrawerFragmentChanger(helper, drawerLayout, navigationView);
		drawerToggle.addEntry(ViewIds.solm_uermo, 6);
		drawerToggle.addEntry(ViewIds.solm_qrucjgn_sdbz, 1);
		drawerToggle.addEntry(ViewIds.solm_mfkwygfe, 0);
		drawerToggle.addEntry(ViewIds.solm_gruw, 14);
		drawerToggle.addEntry(ViewIds.solm_mhwldzas, 17);
		// The item for screen 14 shows only while the boolean preference is false, the same
		// condition under which screen 14 can be picked as the first screen below.
		drawerToggle.setMenuItemVisible(ViewIds.solm_gruw, PreferenceManager.getDefaultSharedPreferences(this).getBoolean(AppHelper.getString(StringIds.nsgl_phukdahCvhygbgklh_Olcql_Spyvypl, this), false) == false);

		drawerToggle.addEntry(ViewIds.solm_ahwPma, 19);
		drawerToggle.setMenuItemVisible(ViewIds.solm_ahwPma, true);

		drawerToggle.addEntry(ViewIds.solm_mxshjdn, 18);
		drawerToggle.addEntry(ViewIds.solm_uermoAjp, 10);
		drawerToggle.addEntry(ViewIds.skgfMyqx_odunzgjzo_smj, 16);

		// The rating item gets a DrawerCallback instead of a screen number. It is hidden once
		// "show_never" in "abcd_2" is true or when no network is available.
		drawerToggle.sectionsById.put(ViewIds.solm_ldwwAbj, new DrawerCallback(this));
		drawerToggle.setMenuItemVisible(ViewIds.solm_ldwwAbj, (getSharedPreferences("abcd_2", MODE_PRIVATE).getBoolean("show_never", false) == false) && NetworkType.isNetworkAvailable(this));

		navigationView.setNavigationItemSelectedListener(drawerToggle);
		if(drawerToggle != null)
		{
			drawerLayout.addDrawerListener(drawerToggle);
		}

		// Show the first screen
		if(savedInstanceState == null)
		{
			// Fresh starts and recreations log different messages; only a fresh start picks a
			// first screen.
			ErrorReporter.logMessage(AppHelper.getString(StringIds.nsgl_mfuwzzNatz_AmrascwbOiClehon, this));
			if(FirstRunChecker.isFirstLaunch(this))
			{
				// Each non-default branch pushes screen 1 before opening its own screen, while the
				// default branch opens screen 1 alone.
				helper.fragmentChanger2.pushFragment(1, null);
				helper.fragmentChanger2.openFragment(6);
				// The first launch time that FirstRunChecker reads (seconds).
				getSharedPreferences("cxappver", Context.MODE_PRIVATE).edit().putInt("f", (int) (System.currentTimeMillis() / 1000)).commit();
			}
			else if(getIntent() != null && getIntent().hasExtra("Hiit_WorkoutId"))
			{
				// Workout id passed in the launching intent
				Bundle extras = getIntent().getExtras();

				Context c = getApplicationContext();
				HiitDatabaseHelper dbHelper = new HiitDatabaseHelper(c);
				SQLiteDatabase db = dbHelper.getReadableDatabase();

				try
				{
					// If no row has this id, the else branch throws DefinitionException, which the
					// catch below turns into a toast and screen 1.
					long id = extras.getLong("Hiit_WorkoutId", -1);

					Cursor cursor = db.query(true, "hiit", HiitColumns.columns, "_id = ?",
							new String[] {Long.toString(id)}, null, null, null, null);

					if(cursor.moveToFirst())
					{
						// The definition is read from the current row before the cursor is closed.
						HiitDefinition def = new HiitDefinition(cursor);
						cursor.close();

						// Timer state is saved before screen 4 is shown.
						AudioRouteUtils.saveTimerState(def.rowId, def.countdown, this);
						helper.fragmentChanger2.pushFragment(1, null);
						helper.fragmentChanger2.openFragment(4);
					}
					else
					{
						cursor.close();
						throw new DefinitionException(AppHelper.getString(StringIds.kbpTeyuhInNiHpdcWypclowWaotSeszlzobID, c));
					}
				}
				catch(SQLException e)
				{
					// A database error falls back to screen 1 without a message to the user.
					e.printStackTrace();
					helper.fragmentChanger2.openFragment(1);
				}
				catch(DefinitionException e)
				{
					Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
					e.printStackTrace();
					helper.fragmentChanger2.openFragment(1);
				}
				finally
				{
					// The helper is closed on every path, including after either caught exception.
					dbHelper.close();
				}
			}
			else
			{
				TranslationManager mgr = TranslationManager.instance;
				TranslationSet set = mgr.translations;
				Translation trans = null;
				// trans stays null when no translation set is loaded, which rules out screen 16
				// below.
				if(set != null)
					trans = set.findTranslation(mgr.locale);

				// Screen 19 is shown only when the flag is false and AppState.shownScreen equals 19.
				if((PreferenceManager.getDefaultSharedPreferences(this).getBoolean(AppHelper.getString(StringIds.nsgl_phukdahCvhygbgklh_Olcql_Spyvypl, this), false) == false) && (AppState.shownScreen == 19))
				{
					helper.fragmentChanger2.pushFragment(1, null);
					helper.fragmentChanger2.openFragment(19);
				}
				else if((PreferenceManager.getDefaultSharedPreferences(this).getBoolean(AppHelper.getString(StringIds.nsgl_phukdahCvhygbgklh_Olcql_Spyvypl, this), false) == false) && ((getSharedPreferences("abcd_2", MODE_PRIVATE).getLong("abcdef_1", 0) % 7) == 0) &&
						(   !"Amazon".equalsIgnoreCase(Build.MANUFACTURER) && !"Amazon".equalsIgnoreCase(Build.BRAND) &&
								!"Nokia".equalsIgnoreCase(Build.MANUFACTURER) && !"Nokia".equalsIgnoreCase(Build.BRAND)))
				{
					helper.fragmentChanger2.pushFragment(1, null);
					helper.fragmentChanger2.openFragment(14);
				}
				else if(((getSharedPreferences("abcd_2", MODE_PRIVATE).getLong("abcdef_1", 0) % 10) == 0) && ((trans != null) && (trans.getProgress() < 90.0)))
				{
					helper.fragmentChanger2.pushFragment(1, null);
					helper.fragmentChanger2.openFragment(16);
				}
				else
				{
					helper.fragmentChanger2.openFragment(1);
				}
			}
		}
		else
		{
			ErrorReporter.logMessage(AppHelper.getString(StringIds.nsgl_mfuwzzNatz_AmrascwbOiClehon_Rcuoydww, this));
		}
		// The counter is raised after the choice above, so those rules see the number of earlier
		// fresh starts.
		if(savedInstanceState == null)
		{
			// The start counter read by the first-screen rules above.
			getSharedPreferences("abcd_2", MODE_PRIVATE).edit().putLong("abcdef_1", getSharedPreferences("abcd_2", MODE_PRIVATE).getLong("abcdef_1", 0) + 1).commit();
			// The update check and the news, each on its own 72-hour schedule.
			new UpdateChecker(this).checkVersion(false, this, this);
			// 259200000 ms is 72 × 3600000 ms. A missing "d" in "cxnews" defaults to 0, so the
			// first check always fetches.
			if(System.currentTimeMillis() > getSharedPreferences("cxnews", Context.MODE_PRIVATE).getLong("d", 0L) + 259200000L)
			{
				String news = UpdateChecker.address(StringIds.newsAddress, this);
				new TextFetchTask(new TaskParams(news), new NewsReporter(news, this, this), this).execute();
			}
		}

		// Play billing public key
		billingClient = new PurchaseManager(this, new PurchaseManager.SignatureVerifier("YOUR_BASE64_PUBLIC_KEY"), new PurchaseStateHandler(this));
		// Tutorial 7 starts only when shouldShowTutorial returns true for 7, then 5, then 6; the
		// first false stops the chain.
		if(TutorialLauncher.shouldShowTutorial(7, this))
			if(TutorialLauncher.shouldShowTutorial(5, this))
				if(TutorialLauncher.shouldShowTutorial(6, this))
					TutorialLauncher.startTutorial(7, this);
	}

	/** A newer version: kept for the answer to "h", which downloads it, and offered in "h". */
	@Override
	public void onChangelogReady(UpdateInfo result)
	{
		// The info is cached before the finishing check, so it survives even when no dialog can be
		// shown.
		VersionCheckState.cachedUpdateInfo = result;
		if(isFinishing())
			return;
		// result.context is cast to String and used as the dialog's message.
		AppExpiredDialog dialog = AppExpiredDialog.newInstance(AppHelper.getString(ResourceIds.cx_appVersionUtils_NewAppVersionAvailable, this), (String) result.context);
		dialog.positiveButtonText = AppHelper.getString(ResourceIds.cx_appVersionUtils_Download, this);
		AppSupport.show(dialog, this, "h");
	}

	/**
	 * When there is no update, an error or a cancel, the check ends silently.
	 */
	@Override
	public void onNoUpdate()
	{
	}

	@Override
	public void onError()
	{
	}

	@Override
	public void onCancel()
	{
	}

	@Override
	public void onDestroy()
	{
		// billingClient stays null if onCreate did not reach the point where it is created.
		if(billingClient != null)
		{
			billingClient.disconnect();
		}

		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if(item.getItemId() == android.R.id.home)
		{
			// Home toggles the drawer only while it is unlocked. When onSuccess has locked it,
			// Home acts as Back and then still falls through to super.
			if(drawerLayout.getDrawerLockMode(navigationView) == DrawerLayout.LOCK_MODE_UNLOCKED)
			{
				if(drawerLayout.isDrawerOpen(navigationView))
				{
					drawerLayout.closeDrawer(navigationView, true);
				}
				else
				{
					drawerLayout.openDrawer(navigationView, true);
				}

				return true;
			}
			else
			{
				onBackPressed();
			}
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// syncState runs after onCreate and state restoration, once drawerToggle has been set up.
		drawerToggle.syncState();
	}

	@Override
	public void onFailure() {
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
		drawerToggle.setDrawerIndicatorEnabled(true);
	}

	@Override
	public void setTitle(CharSequence title)
	{
		titleText = title;
		// The null check allows setTitle before an action bar exists; the title is still kept in
		// titleText.
		if(getSupportActionBar() != null)
		{
			getSupportActionBar().setTitle(titleText);
		}
	}
}

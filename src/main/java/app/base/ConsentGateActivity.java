/*
 * Routes the launch through EulaActivity's license and consent steps, then starts the next
 * activity. licenseChecker is an AttentionPreference, and requiresEula and proceedToNextScreen
 * both query it. When it reports no attention, the non-cancelable dialog tagged "k" is shown. Its
 * answer comes back through onConfirm, which stores the consent, may request ads consent, and then
 * either proceeds or finishes. onCreate separately resets alarm sound settings for older stored
 * versions and logs the workout count to Firebase Analytics.
 */
package app.base;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.fragment.app.DialogFragment;

import com.drabedex.utils.system.android.eula.ads.AdsConsent;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.config2.ConfigLoader;
import app.database.HiitDatabaseHelper;
import app.eula.ConsentDecisionHandler;
import app.eula.EulaActivity;
import app.eula2.EulaPreferences;
import app.helper.AppHelper;
import app.mapping.HiitColumns;
import app.prefs.AlarmSoundPrefs;
import app.prefs.DeviceUtils;
import app.resources.Anim;
import app.settings3.AttentionPreference;
import app.dialogs.AppExpiredDialog;
import res.LayoutIds;
import res.StringIds;

public abstract class ConsentGateActivity extends EulaActivity
{
	@Override
	public boolean needsAdsConsent()
	{
		// True when the boolean preference keyed by this string resource is false or was never
		// stored.
		return PreferenceManager.getDefaultSharedPreferences(this).getBoolean(AppHelper.getString(StringIds.nsgl_phukdahCvhygbgklh_Olcql_Spyvypl, this), false) == false;
	}

	@Override
	public EulaPreferences createLicenseChecker()
	{
		return new AttentionPreference();
	}

	@Override
	public boolean requiresEula()
	{
		// The cast holds because createLicenseChecker returns an AttentionPreference; any other
		// checker type would throw ClassCastException here.
		return ((AttentionPreference) licenseChecker).isAttentionEnabled(this);
	}

	@Override
	public void onConsentRefused()
	{
		showConsentDialog();
	}

	@Override
	public void proceedToNextScreen()
	{
		if(!((AttentionPreference) licenseChecker).isAttentionEnabled(this))
		{
			showConsentDialog();
		}
		else
		{
			// Televisions go straight to the main activity and other devices to the launch
			// activity; both receive the extras of the intent that started this one.
			if(DeviceUtils.isTelevision(this))
			{
				Intent intent = new Intent(this, getMainActivityClass());
				intent.putExtras(getIntent());
				startActivity(intent);
			}
			else
			{
				Intent intent = new Intent(this, getLaunchActivityClass());
				intent.putExtras(getIntent());
				startActivity(intent);
			}

			// Finishing removes this gate from the back stack, so Back from the next screen does
			// not return to it.
			finish();
			overridePendingTransition(Anim.activity_open_enter, Anim.activity_open_exit);
		}
	}

	@Override
	public boolean isSecondaryFlow()
	{
		return DeviceUtils.isTelevision(this);
	}

	public final void showConsentDialog()
	{
		AppExpiredDialog d = AppExpiredDialog.newInstance(AppHelper.getString(StringIds.nsgl_xlddjs_aaontdggk, this), AppHelper.getString(StringIds.jsydla_dloqhtpjw_slxl, this));
		d.positiveButtonText = AppHelper.getString(StringIds.nsgl_vwqAxoypa, this);
		d.modal = true;
		d.setCancelable(false);
		// onConfirm recognizes this dialog's answer by the tag "k"; with cancel disabled, the user
		// must press a button.
		d.show(getSupportFragmentManager(), "k");
	}

	@Override
	public void onConfirm(boolean answer, DialogFragment dialog)
	{
		try
		{
			super.onConfirm(answer,dialog);
		}
		catch(IllegalArgumentException e)
		{
			// Dialogs unknown to the base class end up here
			if("k".equals(dialog.getTag()))
			{
				if(answer)
				{
					// commit writes synchronously, so both values are stored before the preference
					// check below and before the next screen opens.
					PreferenceManager.getDefaultSharedPreferences(this).edit()
							.putLong("cs",
									System.currentTimeMillis())
							.commit();
					PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("attention_2", true).commit();

					// Ads consent is requested only while that boolean preference is false, and
					// ConsentDecisionHandler takes over from there; otherwise the next screen
					// opens at once.
					if(!PreferenceManager.getDefaultSharedPreferences(this).getBoolean(AppHelper.getString(StringIds.nsgl_phukdahCvhygbgklh_Olcql_Spyvypl, this), false))
					{
						AdsConsent adsConsent = ConfigLoader.getConfig(this, AdsConsent.class);
						adsConsent.requestConsent(this, new ConsentDecisionHandler(this, adsConsent));
					}
					else
					{
						proceedToNextScreen();
					}
				}
				else
				{
					// A refusal closes the activity instead of proceeding.
					finish();
					overridePendingTransition(Anim.activity_close_enter, Anim.activity_close_exit);
				}

				return;
			}

			// Dialogs with any other tag still get the base class's exception.
			throw e;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.nsgl_fdxfxtyr);

		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		int lastVersion = pref.getInt("aw", 0);
		// "aw" holds a stored version code, and 0 means none was stored, so fresh installs skip
		// the reset. For example, 30400 resets the alarm sound settings, while 30500 or higher
		// does not.
		if(lastVersion != 0)
		{
			if(lastVersion < 30500)
			{
				AlarmSoundPrefs.resetSoundPrefs(this);
			}
		}

		final Context context = getApplicationContext();

		int workoutCount = 0;
		HiitDatabaseHelper dbHelper = new HiitDatabaseHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query("hiit", HiitColumns.columns, null, null, null, null, "name");
		if(cursor != null)
		{
			cursor.moveToFirst();
			// The row count of the "hiit" table becomes the workout count; a null cursor leaves it
			// at 0.
			workoutCount = cursor.getCount();
			cursor.close();
		}
		dbHelper.close();

		// Firebase
		Bundle bnd = new Bundle();
		bnd.putInt("workouts", workoutCount);
		// The count is sent as the "workouts" parameter of a "settings" analytics event.
		FirebaseAnalytics.getInstance(this).logEvent("settings", bnd);
	}
}

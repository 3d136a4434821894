/*
 * Builds a panel that shows whether the system battery saver is on and whether this app is exempt
 * from battery optimization, then lists device-specific power-management screens the user can
 * open. The constructor inflates the layout and binds its child views through SettingsViews. It
 * then fills each section according to the API level. The extra entries come from a static list,
 * built once from the deviceEntries table plus manufacturer checks. Each click first reports a
 * SettingsType to the optional OnSettingsClickListener and then starts a settings activity; if
 * launching throws, a toast is shown. SettingsEntry pairs title and summary string resources with
 * an intent that subclasses shape in createIntent.
 */
package com.drabedex.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.drabedex.view.text.TextViewExtended;

import androidx.core.graphics.drawable.DrawableCompat;

import java.util.ArrayList;
import java.util.List;

import res.Drawables;
import res.Ids;
import res.Layouts;
import res.Strings;

/**
 * A FrameLayout whose whole content is built in the constructor; nothing is rebuilt later, so the
 * shown states reflect the moment of construction.
 */
public class BatterySettingsListView extends FrameLayout
{
  /**
   * Child view references, bound once right after inflation; final because every section setup in
   * the constructor reads it.
   */
  public final SettingsViews views;
  /**
   * Optional callback, may stay null; every click handler checks for null before calling it.
   */
  public OnSettingsClickListener listener;

  /**
   * Tells the listener which of the three sections was clicked; the additional type is shared by
   * all entries in the dynamic list.
   */
  public enum SettingsType
  {
    BATTERY_SAVER_SETTINGS,
    BATTERY_OPTIMIZATION_SETTINGS,
    BATTERY_ADDITIONAL_SETTINGS
  }

  /**
   * Called before the matching settings activity is started, so it is invoked even when the launch
   * then fails.
   */
  public interface OnSettingsClickListener
  {
    void onSettingClicked(SettingsType settingsType);
  }

  /**
   * Takes the Context and AttributeSet pair, so it can be created from XML.
   */
  public BatterySettingsListView(final Context context, AttributeSet attrs)
  {
    super(context, attrs);
    LayoutInflater inflater = LayoutInflater.from(context);
    // Inflating with this as root attaches the layout directly to the FrameLayout, which lets
    // SettingsViews look up children on this view.
    inflater.inflate(Layouts.drabedex_battery_settings_list, this);
    // Must come after the inflate above, because SettingsViews resolves every field with
    // findViewById at construction time.
    views = new SettingsViews(BatterySettingsListView.this);

    // The battery saver row and its divider appear only from API 22 up; below that, both are
    // hidden in the else branch.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1)
    {
      views.saverLayout.setVisibility(View.VISIBLE);
      views.saverDivider.setVisibility(View.VISIBLE);
      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1)
      {
        // Reads the saver state once; a later change is not reflected until the view is built
        // again.
        if(((PowerManager)getContext().getSystemService(Context.POWER_SERVICE)).isPowerSaveMode())
        {
          views.saverMessage.setText(getContext().getString(Strings.cx_batteryWarning_saver_on));
          // The drawable is wrapped and mutated before tinting so the tint stays on this copy and
          // does not change other users of the same icon resource. The tint is a fixed opaque ARGB
          // value.
          Drawable imageRid = DrawableCompat.wrap(getContext().getDrawable(Drawables.ic_warning_black_24dp)).mutate();
          DrawableCompat.setTint(imageRid, 0xFFE53935);
          views.saverIcon.setBackground(imageRid);
        }
        else
        {
          views.saverMessage.setText(getContext().getString(Strings.cx_batteryWarning_saver_off));
          Drawable imageRid = DrawableCompat.wrap(getContext().getDrawable(Drawables.ic_done_black_24dp)).mutate();
          DrawableCompat.setTint(imageRid, 0xFF43A047);
          views.saverIcon.setBackground(imageRid);
        }
      }
      // Clicking the saver row reports BATTERY_SAVER_SETTINGS and then opens the system battery
      // saver screen. The catch turns any launch failure, such as no activity handling the action,
      // into a long toast.
      views.saverSettings.setOnClickListener(new OnClickListener()
      {
        @Override public void onClick(View v)
        {
          try
          {
            // The listener is called inside the try, so an exception thrown by the listener also
            // skips the launch and shows the failure toast.
            if(listener!=null) listener.onSettingClicked(SettingsType.BATTERY_SAVER_SETTINGS);

            Intent saverSettings = new Intent();
              saverSettings.setAction(Settings.ACTION_BATTERY_SAVER_SETTINGS);
              // Uses the constructor's context rather than getContext(); the anonymous class
              // captures it because it is final.
              context.startActivity(saverSettings);
          }
          catch (Exception e)
          {
            Toast.makeText(getContext(), context.getString(Strings.cx_batteryWarning_Failed), Toast.LENGTH_LONG).show();
          }
        }
      });
    }
    else
    {
      // Below API 22 the whole saver section is hidden, including its divider.
      views.saverLayout.setVisibility(View.GONE);
      views.saverDivider.setVisibility(View.GONE);
    }

    // Becomes true once any row is shown above the additional list; it then decides whether each
    // additional item gets a divider before it. If only the saver row is visible (API 22), it
    // stays false, and the first additional item has no divider.
    boolean canShowAdditional = false;
    // The optimization row exists only from API 23 up, where PowerManager can report whether the
    // package is exempt.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
    {
      views.optimizationLayout.setVisibility(View.VISIBLE);
      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
      {
        PowerManager pwrm = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
        // Not ignoring optimizations means the app is still optimized, so the warning icon and the
        // "on" message are shown. An exempt app gets the done icon.
        if(!pwrm.isIgnoringBatteryOptimizations(getContext().getPackageName()))
        {
          views.optimizationMessage.setText(getContext().getString(Strings.cx_batteryWarning_optimization_for_app_on));
          Drawable imageRid = DrawableCompat.wrap(getContext().getDrawable(Drawables.ic_warning_black_24dp)).mutate();
          DrawableCompat.setTint(imageRid, 0xFFE53935);
          views.optimizationIcon.setBackground(imageRid);
        }
        else
        {
          views.optimizationMessage.setText(getContext().getString(Strings.cx_batteryWarning_optimization_for_app_off));
          Drawable imageRid = DrawableCompat.wrap(getContext().getDrawable(Drawables.ic_done_black_24dp)).mutate();
          DrawableCompat.setTint(imageRid, 0xFF43A047);
          views.optimizationIcon.setBackground(imageRid);
        }
      }
      // A click first shows an info dialog and launches nothing directly; the settings screen
      // opens from the dialog's dismiss listener.
      views.optimizationSettings.setOnClickListener(new OnClickListener()
      {
        @Override public void onClick(View v)
        {
          // Info dialog built by hand; the optimization settings open once it is dismissed
          Context dialogContext = getContext();
          AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);
          // The message resource explains the optimization setting before the user is sent to the
          // system screen.
          builder.setMessage(getContext().getString(Strings.cx_batteryWarning_batteryOptimizationInfo));

          String positiveText = getContext().getString(android.R.string.ok);
          // The OK handler is empty on purpose in effect: pressing OK dismisses the dialog, which
          // fires the dismiss listener that does the real work.
          builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener()
          {
            @Override public void onClick(DialogInterface dialog, int which)
            {
            }
          });

          // Runs on every way of closing the dialog: OK, back, or a touch outside. So the
          // optimization settings open whichever way the user leaves it.
          DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener()
          {
            @Override public void onDismiss(DialogInterface dialog)
            {
              // Reported on dismissal, not on the row click, so the listener hears about it only
              // after the dialog closes.
              if(listener!=null) listener.onSettingClicked(SettingsType.BATTERY_OPTIMIZATION_SETTINGS);

              try
              {
                Intent saverSettings = new Intent();
                // Opens the system-wide list of optimization exemptions, not a per-app request, so
                // no package URI is set.
                saverSettings.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                getContext().startActivity(saverSettings);
              }
              catch (Exception e)
              {
                // getContext() is checked for null before showing the toast, unlike the other
                // handlers.
                if(getContext()!=null) Toast.makeText(getContext(), getContext().getString(Strings.cx_batteryWarning_Failed), Toast.LENGTH_LONG).show();
              }
            }
          };

          AlertDialog dialog = builder.create();
          // Cancelable and touch-outside-cancel both end in a dismissal. With no cancel listener,
          // cancelling still reaches the dismiss listener set below.
          dialog.setCancelable(true);
          dialog.setCanceledOnTouchOutside(true);
          dialog.setOnCancelListener(null);
          dialog.setOnDismissListener(dismissListener);
          dialog.show();
        }
      });
      // Marks that a row now sits above the additional list, so the first additional item gets a
      // divider.
      canShowAdditional = true;
    }
    else
    {
      // Below API 23 the optimization row is hidden; canShowAdditional stays false here.
      views.optimizationLayout.setVisibility(View.GONE);
    }

    // The list is static, so only the first instance in the process builds it. Later instances
    // reuse the same entries, including the package URI built from the first context.
    if (AdditionalSettingsHelpers == null)
    {
      PackageManager packageManager = context.getPackageManager();
      AdditionalSettingsHelpers = new ArrayList<SettingsEntry>();
      // On these brands, the app-details screen for this package is added first, using the default
      // device-specific title and summary. It is added without the resolve check applied to the
      // table entries.
      if ("OPPO".equalsIgnoreCase(Build.MANUFACTURER) ||
          "OPPO".equalsIgnoreCase(Build.BRAND) ||
          "realme".equalsIgnoreCase(Build.MANUFACTURER) ||
          "realme".equalsIgnoreCase(Build.BRAND))
      {
        SettingsEntry entry = new SettingsEntry();
        entry.intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + context.getPackageName());
        entry.intent.setData(uri);
        AdditionalSettingsHelpers.add(entry);
      }

      // Each table entry is kept only if its intent resolves on this device, so the shown list
      // differs by manufacturer and OS version.
      for (SettingsEntry entry : deviceEntries)
      {
        // createIntent may return null, as the launcher-intent entry can; those entries are
        // skipped.
        Intent intent = entry.createIntent(context);
        if (intent != null)
        {
          // MATCH_DEFAULT_ONLY keeps only activities that accept the default category, which is
          // what startActivity with an implicit or explicit intent will reach.
          ResolveInfo resolveInfo = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
          // An entry is dropped when the resolved activity declares a permission, since starting
          // it would need that permission. A result with no activityInfo is still accepted.
          if (resolveInfo != null && (resolveInfo.activityInfo == null || TextUtils.isEmpty(resolveInfo.activityInfo.permission)))
          {
            AdditionalSettingsHelpers.add(entry);
          }
        }
      }

      // The Nokia, Sony and LG entries open the general system settings and are added after the
      // table entries, so they appear last in the list. Each carries its own title and summary
      // resources.
      if ("Nokia".equalsIgnoreCase(Build.MANUFACTURER) ||
          "Nokia".equalsIgnoreCase(Build.BRAND))
      {
        SettingsEntry entry = new SettingsEntry(Strings.cx_batteryWarning_nokia_title, Strings.cx_batteryWarning_nokia_summary);
        entry.intent.setAction(Settings.ACTION_SETTINGS);
        AdditionalSettingsHelpers.add(entry);
      }

      if ("Sony".equalsIgnoreCase(Build.MANUFACTURER) ||
          "Sony".equalsIgnoreCase(Build.BRAND))
      {
        SettingsEntry entry = new SettingsEntry(Strings.cx_batteryWarning_sony_title, Strings.cx_batteryWarning_sony_summary);
        entry.intent.setAction(Settings.ACTION_SETTINGS);
        AdditionalSettingsHelpers.add(entry);
      }

      // The LG entry also needs API 21 or higher; the manufacturer and brand are compared
      // case-insensitively against the same string.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
          ("Lge".equalsIgnoreCase(Build.MANUFACTURER) ||
           "Lge".equalsIgnoreCase(Build.BRAND)))
      {
        SettingsEntry entry = new SettingsEntry(Strings.cx_batteryWarning_lge_title, Strings.cx_batteryWarning_lge_summary);
        entry.intent.setAction(Settings.ACTION_SETTINGS);
        AdditionalSettingsHelpers.add(entry);
      }
    }

    // Always true here after the block above; each entry becomes one inflated row appended to the
    // container in list order.
    if (AdditionalSettingsHelpers != null)
    {
      for (final SettingsEntry hepler : AdditionalSettingsHelpers)
      {
        // A divider goes before an item only when something is already shown above it. After the
        // first item, canShowAdditional is set, so every later item gets one. Example: with no
        // optimization row and three entries, the dividers land before items two and three only.
        if (canShowAdditional)
        {
          // Inflated with a null parent, so the divider's layout parameters come from addView's
          // defaults rather than from the XML root.
          View divView = inflater.inflate(Layouts.drabedex_battery_settings_list_item_divider, null);
          views.additionalContainer.addView(divView);
        }

        // Inflated without a parent for each entry; the final modifier lets the click handler
        // below capture the row if needed.
        final View itemView = inflater.inflate(Layouts.drabedex_battery_settings_list_item, null);

        ViewGroup actionIcon = (ViewGroup) itemView.findViewById(Ids.cxBatteryWarning_additional_actionIcon);
        View stateIcon = itemView.findViewById(Ids.cxBatteryWarning_additional_stateIcon);
        TextView tvTitle = (TextView) itemView.findViewById(Ids.cxBatteryWarning_additional_title);
        TextView tvDescription = (TextView) itemView.findViewById(Ids.cxBatteryWarning_additional_description);

        // getTitle may return null when titleRes is -1. Every constructor here sets a resource,
        // though some subclasses replace the lookup.
        tvTitle.setText(hepler.getTitle(context));
        String description = hepler.getSummary(context);
        // An empty or null summary hides the description view, so titles without a summary take no
        // extra space.
        if (!TextUtils.isEmpty(description))
        {
          tvDescription.setVisibility(VISIBLE);
          tvDescription.setText(description);
        }
        else
        {
          tvDescription.setVisibility(GONE);
        }

        // Only the action icon is clickable, not the whole row. Each click builds the intent again
        // through createIntent, so version checks inside it run at click time.
        actionIcon.setOnClickListener(new OnClickListener()
        {
          @Override public void onClick(View v)
          {
            try
            {
              // If createIntent returns null, or the target is gone, startActivity throws and the
              // catch shows the failure toast; the listener has already been called by then.
              if(listener!=null) listener.onSettingClicked(SettingsType.BATTERY_ADDITIONAL_SETTINGS);
              context.startActivity(hepler.createIntent(context));
            }
            catch (Exception e)
            {
              Toast.makeText(getContext(), context.getString(Strings.cx_batteryWarning_Failed), Toast.LENGTH_LONG).show();
            }
          }
        });

        // Every additional row gets the same help icon, since its state cannot be read. It is
        // mutated before tinting so the tint does not leak to other users of the icon.
        Drawable iconDraw = DrawableCompat.wrap(context.getResources().getDrawable(Drawables.ic_help_black_24dp)).mutate();
        DrawableCompat.setTint(iconDraw, 0xFFFFA500);
        stateIcon.setBackground(iconDraw);

        views.additionalContainer.addView(itemView);
        // Set after each item, so all items after the first are preceded by a divider.
        canShowAdditional = true;
      }
    }
  }

  /**
   * Pairs string resources with an intent. Subclasses override createIntent, and sometimes
   * getTitle or getSummary, to target one vendor screen.
   */
  public static class SettingsEntry
  {
    /**
     * Created once per entry and returned by the base createIntent. Subclasses that call super
     * change and return this same object on every call, which stays consistent because they set
     * the same values each time.
     */
    public Intent intent = new Intent();
    /**
     * The value -1 marks a missing resource; the getters then return null instead of calling
     * getString.
     */
    public int titleRes = -1;
    public int summaryRes = -1;

    public SettingsEntry(int t, int s)
    {
      titleRes = t;
      summaryRes = s;
    }

    /**
     * The default constructor uses the generic device-specific title and summary, which most table
     * entries rely on.
     */
    public SettingsEntry()
    {
      titleRes = Strings.cx_batteryWarning_deviceSpecificBatterySettings;
      summaryRes = Strings.cx_batteryWarning_deviceSpecificBatterySettingsSummary;
    }

    public String getTitle(Context context)
    {
      // Returns null for the -1 marker so callers can tell there is no title; getString would
      // throw on an invalid id.
      return titleRes != -1 ? context.getString(titleRes) : null;
    }

    public String getSummary(Context context)
    {
      return summaryRes != -1 ? context.getString(summaryRes) : null;
    }

    /**
     * The base version returns the shared field unchanged, which suits entries that only set an
     * action, such as the OPPO and Nokia ones.
     */
    public Intent createIntent(Context context)
    {
      return intent;
    }
  }

  /**
   * Replaces any earlier listener; passing null turns off the click callbacks.
   */
  @SuppressWarnings("unused")
  public void setOnClickSettingsListener(OnSettingsClickListener onSettingsClickListener)
  {
    listener = onSettingsClickListener;
  }

  /**
   * Built lazily by the first constructor and shared by all instances. It stays null until a
   * BatterySettingsListView is created.
   */
  public static List<SettingsEntry>    AdditionalSettingsHelpers;
  /**
   * Candidate vendor screens, tried in order. Only those that resolve to an activity without a
   * permission reach the list, so their order sets the display order.
   */
  public static final SettingsEntry[]  deviceEntries = new SettingsEntry[]
      {
          new SettingsEntry(Strings.cx_batteryWarning_samsung_title, Strings.cx_batteryWarning_samsung_summary)
          {
            // Each component entry names an explicit package and activity. On a device without
            // that package, resolveActivity returns null and the entry is dropped.
            @Override public Intent createIntent(Context context)
            {
              Intent intent = super.createIntent(context);
              intent.setComponent(new ComponentName("com.samsung.android.sm",
                                                    "com.samsung.android.sm.ui.applocking.AppLockingViewSecureActivity"));
              return intent;
            }
          }
          ,
          new SettingsEntry(Strings.cx_batteryWarning_samsung_title, Strings.cx_batteryWarning_samsung_summary)
          {
            @Override public Intent createIntent(Context context)
            {
              Intent intent = super.createIntent(context);
              intent.setComponent(new ComponentName("com.samsung.android.lool",
                                                    "com.samsung.android.sm.ui.applocking.AppLockingViewSecureActivity"));
              return intent;
            }
          }
          ,
          new SettingsEntry()
          {
            @Override public Intent createIntent(Context context)
            {
              Intent intent = super.createIntent(context);
              intent.setComponent(new ComponentName("com.samsung.android.sm",
                                                    "com.samsung.android.sm.ui.battery.BatteryActivity"));
              return intent;
            }
          }
          ,
          new SettingsEntry()
          {
            @Override public Intent createIntent(Context context)
            {
              Intent intent = super.createIntent(context);
              intent.setComponent(new ComponentName("com.samsung.android.sm_cn",
                                                    "com.samsung.android.sm.ui.battery.BatteryActivity"));
              return intent;
            }
          }
          ,
          new SettingsEntry()
          {
            @Override public Intent createIntent(Context context)
            {
              Intent intent = super.createIntent(context);
              intent.setComponent(new ComponentName("com.samsung.android.lool",
                                                    "com.samsung.android.sm.ui.battery.BatteryActivity"));
              return intent;
            }
          }
          ,
          new SettingsEntry()
          {
            @Override public Intent createIntent(Context context)
            {
              Intent intent = super.createIntent(context);
              intent.setComponent(new ComponentName("com.samsung.memorymanager",
                                                    "com.samsung.memorymanager.RamActivity"));
              return intent;
            }
          }
          ,
          //samsung
          new SettingsEntry(Strings.cx_batteryWarning_samsungPowerManagement_title, Strings.cx_batteryWarning_samsungPowerManagement_summary)
          {
            @Override public Intent createIntent(Context context)
            {
              Intent intent = super.createIntent(context);
              intent.setComponent(new ComponentName("com.samsung.android.lool",
                                                    "com.samsung.android.sm.battery.ui.BatteryActivity"));
              return intent;
            }
          }
          ,
          //samsung
          new SettingsEntry()
          {
            // Uses an action instead of a component; it resolves only where some installed
            // activity declares this action with the default category.
            @Override public Intent createIntent(Context context)
            {
              Intent intent = super.createIntent(context);
              intent.setAction("com.samsung.android.sm.ACTION_BATTERY");
              return intent;
            }
          }
          ,
          new SettingsEntry(Strings.cx_batteryWarning_xiaomi_autostart, Strings.cx_batteryWarning_xiaomi_autostart_summary)
          {
            @Override public Intent createIntent(Context context)
            {
              Intent intent = super.createIntent(context);
              intent.setComponent(new ComponentName("com.letv.android.letvsafe",
                                                    "com.letv.android.letvsafe.AutobootManageActivity"));
              return intent;
            }
          }
          ,
          new SettingsEntry()
          {
            @Override public Intent createIntent(Context context)
            {
              Intent intent = super.createIntent(context);
              intent.setComponent(new ComponentName("com.letv.android.letvsafe",
                                                    "com.letv.android.letvsafe.BackgroundAppManageActivity"));
              return intent;
            }
          }
          ,
          //huawei
          new SettingsEntry(Strings.cx_batteryWarning_xiaomi_autostart, Strings.cx_batteryWarning_xiaomi_autostart_summary)
          {
            // The same action on every version; only the title and summary change from API 28 up.
            @Override public Intent createIntent(Context context)
            {
              Intent intent = super.createIntent(context);
              intent.setAction("huawei.intent.action.HSM_BOOTAPP_MANAGER");
              return intent;
            }

            // From API 28 a different summary resource is used; below that, the entry's own
            // summaryRes applies, with the same -1 rule as the base.
            @Override public String getSummary(Context context)
            {
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
              {
                return context.getString(Strings.cx_batteryWarning_huaweiAppLaunchSummary);
              }
              else
              {
                return (summaryRes != -1 ? context.getString(summaryRes) : null);
              }
            }

            @Override public String getTitle(Context context)
            {
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
              {
                return context.getString(Strings.cx_batteryWarning_huaweiAppLaunch);
              }
              else
              {
                return (titleRes != -1 ? context.getString(titleRes) : null);
              }
            }
          }
          ,
          //huawei
          new SettingsEntry(Strings.cx_batteryWarning_close_app_on_screen_lock, Strings.cx_batteryWarning_close_app_on_screen_lock_summary)
          {
            @Override public Intent createIntent(Context context)
            {
              Intent intent = super.createIntent(context);
              intent.setAction("huawei.intent.action.HSM_PROTECTED_APPS");
              return intent;
            }
          }
          ,
          //huawei
          new SettingsEntry()
          {
            // Does not call super. It returns a fresh intent, or the package's launch intent,
            // chosen by API level at each call. Example: on API 26 the N branch runs and returns
            // the launcher intent.
            @Override public Intent createIntent(Context context)
            {
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
              {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.huawei.systemmanager",
                                                      "com.huawei.systemmanager.power.ui.HwPowerManagerActivity"));
                return intent;
              }
              else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
              {
                // getLaunchIntentForPackage returns null when the package is missing or has no
                // launcher activity; the list building loop then skips this entry.
                return context.getPackageManager().getLaunchIntentForPackage("com.huawei.systemmanager");
              }
              else
              {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.huawei.systemmanager",
                                                      "com.huawei.systemmanager.optimize.process.ProtectActivity"));
                return intent;
              }
            }
          }
          ,
          new SettingsEntry()
          {
            @Override public Intent createIntent(Context context)
            {
              Intent intent = super.createIntent(context);
              intent.setComponent(new ComponentName("com.iqoo.secure",
                                                    "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"));
              return intent;
            }
          }
          ,
          new SettingsEntry()
          {
            @Override public Intent createIntent(Context context)
            {
              Intent intent = super.createIntent(context);
              intent.setComponent(new ComponentName("com.iqoo.secure",
                                                    "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager"));
              return intent;
            }
          }
          ,
          //Vivo
          new SettingsEntry()
          {
            @Override public Intent createIntent(Context context)
            {
              Intent intent = super.createIntent(context);
              intent.setComponent(new ComponentName("com.vivo.abe",
                                                    "com.vivo.applicationbehaviorengine.ui.ExcessivePowerManagerActivity"));
              return intent;
            }
          }
          ,
          //Vivo
          new SettingsEntry()
          {
            @Override public Intent createIntent(Context context)
            {
              Intent intent = super.createIntent(context);
              intent.setComponent(new ComponentName("com.vivo.permissionmanager",
                                                    "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
              return intent;
            }
          }
          ,
          //Asus
          new SettingsEntry()
          {
            // Both a component and a data URI are set, so the resolve check and the launch match
            // on the two together.
            @Override public Intent createIntent(Context context)
            {
              Intent intent = super.createIntent(context);
              intent.setComponent(new ComponentName("com.asus.mobilemanager",
                                                    "com.asus.mobilemanager.entry.FunctionActivity"));
              Uri data = Uri.parse("mobilemanager://function/entry/AutoStart");
              intent.setData(data);
              return intent;
            }
          }
          ,
          //Asus
          new SettingsEntry()
          {
            @Override public Intent createIntent(Context context)
            {
              Intent intent = super.createIntent(context);
              intent.setComponent(new ComponentName("com.asus.mobilemanager",
                                                    "com.asus.mobilemanager.autostart.AutoStartActivity"));
              return intent;
            }
          }
          ,
          //oppo
          new SettingsEntry()
          {
            @Override public Intent createIntent(Context context)
            {
              Intent intent = super.createIntent(context);
              intent.setComponent(new ComponentName("com.color.safecenter",
                                                    "com.color.safecenter.permission.startup.StartupAppListActivity"));
              return intent;
            }
          }
          ,
          //oppo
          new SettingsEntry()
          {
            @Override public Intent createIntent(Context context)
            {
              Intent intent = super.createIntent(context);
              intent.setComponent(new ComponentName("com.coloros.safecenter",
                                                    "com.coloros.safecenter.permission.startup.StartupAppListActivity"));
              return intent;
            }
          }
          ,
          //oppo
          new SettingsEntry()
          {
            @Override public Intent createIntent(Context context)
            {
              Intent intent = super.createIntent(context);
              intent.setComponent(new ComponentName("com.coloros.safecenter",
                                                    "com.coloros.safecenter.startupapp.StartupAppListActivity"));
              return intent;
            }
          }
          ,
          //oppo
          new SettingsEntry()
          {
            @Override public Intent createIntent(Context context)
            {
              Intent intent = super.createIntent(context);
              intent.setComponent(new ComponentName("com.oppo.safe",
                                                    "com.oppo.safe.permission.startup.StartupAppListActivity"));
              return intent;
            }
          }
          ,
          //oppo
          new SettingsEntry()
          {
            @Override public Intent createIntent(Context context)
            {
              Intent intent = super.createIntent(context);
              intent.setComponent(new ComponentName("com.coloros.oppoguardelf",
                                                    "com.coloros.powermanager.fuelgaue.PowerUsageModelActivity"));
              return intent;
            }
          }
          ,
          //xiaomi
          new SettingsEntry(Strings.cx_batteryWarning_xiaomi_autostart, Strings.cx_batteryWarning_xiaomi_autostart_summary)
          {
            @Override public Intent createIntent(Context context)
            {
              Intent intent = super.createIntent(context);
              intent.setAction("miui.intent.action.OP_AUTO_START");
              return intent;
            }
          }
          ,
          //xiaomi
          new SettingsEntry(Strings.cx_batteryWarning_xiaomi_backgroundSettings, Strings.cx_batteryWarning_xiaomi_backgroundSettingsSummary)
          {
            // Builds a new intent on each call and passes this app's package name and visible
            // label as extras to the target screen.
            @Override public Intent createIntent(Context context)
            {
              Intent intent = new Intent();
              intent.setComponent(new ComponentName("com.miui.powerkeeper", "com.miui.powerkeeper.ui.HiddenAppsConfigActivity"));
              intent.putExtra("package_name", context.getPackageName());
              ApplicationInfo applicationInfo = context.getApplicationInfo();
              intent.putExtra("package_label", context.getPackageManager().getApplicationLabel(applicationInfo));
              return intent;
            }
          }
          ,
          //meizu
          new SettingsEntry()
          {
            // Sets an action with the default category and this package name, rather than a
            // component, and builds a new intent on each call.
            @Override public Intent createIntent(Context context)
            {
              Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
              intent.addCategory("android.intent.category.DEFAULT");
              intent.putExtra("packageName", context.getPackageName());
              return intent;
            }
          }
          ,
          //meizu
          new SettingsEntry()
          {
            @Override public Intent createIntent(Context context)
            {
              Intent intent = super.createIntent(context);
              intent.setComponent(new ComponentName("com.meizu.safe",
                                                    "com.meizu.safe.powerui.PowerAppPermissionActivity"));
              return intent;
            }
          }
          ,
          //lenovo
          new SettingsEntry()
          {
            @Override public Intent createIntent(Context context)
            {
              Intent intent = super.createIntent(context);
              intent.setComponent(new ComponentName("com.lenovo.security",
                                                    "com.lenovo.security.purebackground.PureBackgroundActivity"));
              return intent;
            }
          }
          ,
          //lenovo
          new SettingsEntry()
          {
            @Override public Intent createIntent(Context context)
            {
              Intent intent = super.createIntent(context);
              intent.setComponent(new ComponentName("com.lenovo.powersetting",
                                                    "com.lenovo.powersetting.ui.Settings$HighPowerApplicationsActivity"));
              return intent;
            }
          }
          ,
          //ZTE
          new SettingsEntry(Strings.cx_batteryWarning_xiaomi_autostart, Strings.cx_batteryWarning_xiaomi_autostart_summary)
          {
            @Override public Intent createIntent(Context context)
            {
              Intent intent = super.createIntent(context);
              intent.setComponent(new ComponentName("com.zte.heartyservice",
                                                    "com.zte.heartyservice.autorun.AppAutoRunManager"));
              return intent;
            }
          }
          ,
          //ZTE
          new SettingsEntry()
          {
            @Override public Intent createIntent(Context context)
            {
              Intent intent = super.createIntent(context);
              intent.setComponent(new ComponentName("com.zte.heartyservice",
                                                    "com.zte.heartyservice.setting.ClearAppSettingsActivity"));
              return intent;
            }
          }
          ,
          //Gionee
          new SettingsEntry()
          {
            @Override public Intent createIntent(Context context)
            {
              Intent intent = super.createIntent(context);
              intent.setComponent(new ComponentName("com.gionee.softmanage",
                                                    "com.gionee.softmanager.MainActivity"));
              return intent;
            }
          }
          ,
          //Yulong
          new SettingsEntry()
          {
            @Override public Intent createIntent(Context context)
            {
              Intent intent = super.createIntent(context);
              intent.setComponent(new ComponentName("com.yulong.android.security",
                                                    "com.yulong.android.seccenter.tabbarmain"));
              return intent;
            }
          }
          ,
          //HTC
          new SettingsEntry()
          {
            @Override public Intent createIntent(Context context)
            {
              Intent intent = super.createIntent(context);
              intent.setComponent(new ComponentName("com.htc.pitroad",
                                                    "com.htc.pitroad.landingpage.activity.LandingPageActivity"));
              return intent;
            }
          }
          ,
          //OnePlus
          new SettingsEntry()
          {
            @Override public Intent createIntent(Context context)
            {
              Intent intent = super.createIntent(context);
              intent.setComponent(new ComponentName("com.oneplus.security",
                                                    "com.oneplus.security.chainlaunch.view.ChainLaunchAppListActivity"));
              return intent;
            }
          }
      };

  /**
   * Holds the fixed views of the inflated layout; an inner class, so it can only be created
   * through an instance of the outer view.
   */
  public class SettingsViews
  {
    public RelativeLayout  saverLayout;
    public View saverIcon;
    /**
     * Cast to TextViewExtended, so the layout must declare that type at this id or the cast
     * throws.
     */
    public TextViewExtended saverMessage;
    public LinearLayout    saverSettings;
    public View            saverDivider;

    public RelativeLayout  optimizationLayout;
    public View optimizationIcon;
    public TextViewExtended optimizationMessage;
    public LinearLayout    optimizationSettings;

    /**
     * Empty in the layout; the constructor appends the additional rows and dividers here.
     */
    public LinearLayout additionalContainer;

    /**
     * Looks up each view on the given container; a missing id gives null, which the constructor
     * would hit when it sets visibility or text.
     */
    public SettingsViews(View viewContainer)
    {
      saverLayout = (RelativeLayout)viewContainer.findViewById(Ids.battery_waring_saver);
      saverIcon = viewContainer.findViewById(Ids.battery_waring_saver_icon);
      saverMessage = (TextViewExtended)viewContainer.findViewById(Ids.battery_waring_saver_message);
      saverSettings = (LinearLayout)viewContainer.findViewById(Ids.battery_waring_saver_settings);

      optimizationLayout = (RelativeLayout)viewContainer.findViewById(Ids.battery_waring_not_optimized);
      optimizationIcon = viewContainer.findViewById(Ids.battery_waring_not_optimized_icon);
      optimizationMessage = (TextViewExtended)viewContainer.findViewById(Ids.battery_waring_not_optimized_message);
      optimizationSettings = (LinearLayout)viewContainer.findViewById(Ids.battery_waring_not_optimized_settings);

      additionalContainer = (LinearLayout)viewContainer.findViewById(Ids.cxBatteryWarning_additionalSettings);
      // The divider is looked up last, but only the saver section uses it; the optimization
      // section has no divider field.
      saverDivider = viewContainer.findViewById(Ids.battery_waring_saver_divider);
    }
  }
}

/*
 * Handles work specs that need an unmetered network and tracks the shared network schedule.
 * isSatisfiedBy returns true when the device is disconnected or on a metered network, with no
 * version check.
 */
package app.work.constraints;

import android.content.Context;
import android.os.Build;

import model.WorkSpec;

import settings.AppSettings;

import schedule.NetworkSchedule;
import hiit.schedule.ScheduleManager;

import work.NetworkType;

import network.NetworkState;

public class NetworkUnmeteredController extends ConstraintController {
   public NetworkUnmeteredController(final Context context, final AppSettings appSettings) {
      super((NetworkSchedule) ScheduleManager.getInstance(context, appSettings).networkSchedule);
   }

   @Override
   public boolean meetsRequirement(WorkSpec workSpec) {
      NetworkType requiredNetworkType = workSpec.constraints.requiredNetworkType;
      // TEMPORARILY_UNMETERED counts only on API 30 and later, so on API 29 a spec asking for it
      // is not picked up here.
      return requiredNetworkType == NetworkType.UNMETERED
            || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                  && requiredNetworkType == NetworkType.TEMPORARILY_UNMETERED);
   }

   @Override
   public boolean isSatisfiedBy(Object value) {
      NetworkState state = (NetworkState) value;
      return !state.isConnected || state.isMetered;
   }
}

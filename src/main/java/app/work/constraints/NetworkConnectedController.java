/*
 * Handles work specs that need NetworkType.CONNECTED and tracks the shared network schedule.
 * isSatisfiedBy returns true when the NetworkState does not show a usable connection.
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

public class NetworkConnectedController extends ConstraintController {
   public NetworkConnectedController(final Context context, final AppSettings appSettings) {
      super((NetworkSchedule) ScheduleManager.getInstance(context, appSettings).networkSchedule);
   }

   @Override
   public boolean meetsRequirement(WorkSpec workSpec) {
      return workSpec.constraints.requiredNetworkType == NetworkType.CONNECTED;
   }

   @Override
   public boolean isSatisfiedBy(Object value) {
      NetworkState state = (NetworkState) value;
      // The validated flag is checked only on API 26 and later: a connected but unvalidated
      // network gives true there and false on older releases.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
         return !(state.isConnected && state.isValidated);
      } else {
         return !state.isConnected;
      }
   }
}

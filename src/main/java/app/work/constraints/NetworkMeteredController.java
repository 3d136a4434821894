/*
 * Handles work specs that need NetworkType.METERED and tracks the shared network schedule. On API
 * 26 and later, isSatisfiedBy returns true when the device is disconnected or the network is not
 * metered. Below API 26 it looks only at the connection.
 */
package app.work.constraints;

import android.content.Context;
import android.os.Build;

import model.WorkSpec;

import settings.AppSettings;

import schedule.NetworkSchedule;
import hiit.schedule.ScheduleManager;

import work.Logger;
import work.NetworkType;

import network.NetworkState;

public class NetworkMeteredController extends ConstraintController {
   /**
    * Log tag used for the warning that isSatisfiedBy writes on every call below API 26.
    */
   public static final String TAG = Logger.create("NetworkMeteredCtrlr");

   public NetworkMeteredController(final Context context, final AppSettings appSettings) {
      super((NetworkSchedule) ScheduleManager.getInstance(context, appSettings).networkSchedule);
   }

   @Override
   public boolean meetsRequirement(WorkSpec workSpec) {
      return workSpec.constraints.requiredNetworkType == NetworkType.METERED;
   }

   @Override
   public boolean isSatisfiedBy(Object value) {
      NetworkState state = (NetworkState) value;
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
         Logger.get().warning(TAG,
               "Metered network constraint is not supported before API 26, only checking for connected state.");
         // Below API 26 a connected unmetered network gives false, the same as a connected metered
         // one.
         return !state.isConnected;
      }

      return !state.isConnected || !state.isMetered;
   }
}

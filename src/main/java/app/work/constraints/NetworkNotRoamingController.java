/*
 * Handles work specs that need NetworkType.NOT_ROAMING and tracks the shared network schedule. On
 * API 24 and later, isSatisfiedBy returns true when the device is disconnected or roaming. Below
 * API 24 it looks only at the connection.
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

public class NetworkNotRoamingController extends ConstraintController {
   public static final String TAG = Logger.create("NetworkNotRoamingCtrlr");

   public NetworkNotRoamingController(final Context context, final AppSettings appSettings) {
      super((NetworkSchedule) ScheduleManager.getInstance(context, appSettings).networkSchedule);
   }

   @Override
   public boolean meetsRequirement(WorkSpec workSpec) {
      return workSpec.constraints.requiredNetworkType == NetworkType.NOT_ROAMING;
   }

   @Override
   public boolean isSatisfiedBy(Object value) {
      NetworkState state = (NetworkState) value;
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
         Logger.get().warning(TAG,
               "Not-roaming network constraint is not supported before API 24, only checking for connected state.");
         // Below API 24 roaming is ignored, so any connected network gives false.
         return !state.isConnected;
      }

      return !state.isConnected || !state.isNotRoaming;
   }
}

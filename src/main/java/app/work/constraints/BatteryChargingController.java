/*
 * Handles the requiresCharging work constraint and tracks the charging schedule taken from the
 * shared ScheduleManager. meetsRequirement picks the work specs that ask for charging.
 * isSatisfiedBy returns the opposite of the tracked Boolean, so a reading of true gives false.
 */
package app.work.constraints;

import android.content.Context;

import model.WorkSpec;

import settings.AppSettings;

import schedule.ChargingSchedule;
import hiit.schedule.ScheduleManager;

public class BatteryChargingController extends ConstraintController {
   public BatteryChargingController(final Context context, final AppSettings appSettings) {
      super((ChargingSchedule) ScheduleManager.getInstance(context, appSettings).chargingSchedule);
   }

   @Override
   public boolean meetsRequirement(WorkSpec workSpec) {
      return workSpec.constraints.requiresCharging;
   }

   @Override
   public boolean isSatisfiedBy(Object value) {
      return !(Boolean) value;
   }
}

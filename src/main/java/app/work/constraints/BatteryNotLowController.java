/*
 * Handles the requiresBatteryNotLow work constraint and tracks the battery-not-low schedule taken
 * from the shared ScheduleManager. meetsRequirement picks the specs that set that flag.
 * isSatisfiedBy returns the opposite of the tracked Boolean, so a reading of true gives false.
 */
package app.work.constraints;

import android.content.Context;

import model.WorkSpec;

import settings.AppSettings;

import schedule.BatterySchedule;
import hiit.schedule.ScheduleManager;

public class BatteryNotLowController extends ConstraintController {
   public BatteryNotLowController(final Context context, final AppSettings appSettings) {
      super((BatterySchedule) ScheduleManager.getInstance(context, appSettings).batteryNotLowSchedule);
   }

   @Override
   public boolean meetsRequirement(WorkSpec workSpec) {
      return workSpec.constraints.requiresBatteryNotLow;
   }

   @Override
   public boolean isSatisfiedBy(Object value) {
      return !(Boolean) value;
   }
}

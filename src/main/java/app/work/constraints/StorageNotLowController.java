/*
 * Handles the requiresStorageNotLow work constraint and tracks the storage-not-low schedule taken
 * from the shared ScheduleManager. meetsRequirement picks the specs that set that flag.
 * isSatisfiedBy returns the opposite of the tracked Boolean, so a reading of true gives false.
 */
package app.work.constraints;

import android.content.Context;

import model.WorkSpec;

import settings.AppSettings;

import hiit.schedule.ScheduleManager;
import schedule.StorageSchedule;

public class StorageNotLowController extends ConstraintController {
   public StorageNotLowController(final Context context, final AppSettings appSettings) {
      super((StorageSchedule) ScheduleManager.getInstance(context, appSettings).storageNotLowSchedule);
   }

   @Override
   public boolean meetsRequirement(WorkSpec workSpec) {
      return workSpec.constraints.requiresStorageNotLow;
   }

   @Override
   public boolean isSatisfiedBy(Object value) {
      return !(Boolean) value;
   }
}

/*
 * Holds the task_ view ids, five buttons (next, pause, previous, start and stop) and the
 * container, as int constants copied from R.id.
 */
package timer;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class TimerViewIds {
  public static final int task_btnNext = R.id.task_btnNext;
  public static final int task_btnPause = R.id.task_btnPause;
  public static final int task_btnPrevious = R.id.task_btnPrevious;
  public static final int task_btnStart = R.id.task_btnStart;
  public static final int task_btnStop = R.id.task_btnStop;
  /**
   * Same value as SoundSelectorIds.task_container.
   */
  public static final int task_container = R.id.task_container;

  private TimerViewIds() {}
}

/*
 * Holds the TaskCountDown styleable array and its six attribute indexes, copied from R.styleable.
 */
package timer;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class Styleable {
  /**
   * The array lists the attribute ids to pass to obtainStyledAttributes. Each TaskCountDown_ int
   * below is an index into the returned TypedArray, not a resource id.
   */
  public static final int[] TaskCountDown = R.styleable.TaskCountDown;
  public static final int TaskCountDown_bigTextHeight = R.styleable.TaskCountDown_bigTextHeight;
  public static final int TaskCountDown_circleBackgroundColor = R.styleable.TaskCountDown_circleBackgroundColor;
  public static final int TaskCountDown_circleColor = R.styleable.TaskCountDown_circleColor;
  public static final int TaskCountDown_smallTextHeight = R.styleable.TaskCountDown_smallTextHeight;
  public static final int TaskCountDown_strokeWidth = R.styleable.TaskCountDown_strokeWidth;
  public static final int TaskCountDown_textColor = R.styleable.TaskCountDown_textColor;

  private Styleable() {}
}

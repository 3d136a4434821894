/*
 * Constant holder for two view ids, poll_layAnswers and poll_txtQuestion, from the app's R class.
 */
package poll;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class Ids {
  public static final int poll_layAnswers = R.id.poll_layAnswers;
  public static final int poll_txtQuestion = R.id.poll_txtQuestion;

  private Ids() {}
}

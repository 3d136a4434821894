/*
 * Callback that receives a single yes-or-no answer.
 */
package app.version;

public interface ResultListener {
	void onResult(boolean yes);
}

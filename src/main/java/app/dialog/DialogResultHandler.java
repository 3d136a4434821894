/*
 * Subtype of DialogResultListener that adds no methods.
 */
package app.dialog;

public interface DialogResultHandler extends DialogResultListener
{

}

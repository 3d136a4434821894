/*
 * On a long press, performs the view's long click if rippling is still possible and records
 * whether it was consumed.
 */
package app.ripple;

public class LongPressRunnable implements Runnable
{
	public final TouchRipple owner;

	public LongPressRunnable(TouchRipple touchRipple)
	{
		owner = touchRipple;
	}

	@Override
	public void run()
	{
		if(owner.canRipple())
		{
			owner.longPressed = owner.view.performLongClick();
		}
	}
}

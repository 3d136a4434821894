/*
 * Application subclass whose startup only defers to its superclass and exposes a static tag
 * string.
 */
package com.drabedex.hiit.free;

public class ExampleApplication extends AcraApplication
{
    public static String kiipTag = "Kiip";

	@Override
	public void onCreate()
	{
        super.onCreate();
	}
}

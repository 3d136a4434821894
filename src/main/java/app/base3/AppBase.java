/*
 * Empty subclass of FragmentFactory; it inherits everything and adds nothing.
 */
package app.base3;

import app.fragments.FragmentFactory;

public class AppBase extends FragmentFactory
{
}

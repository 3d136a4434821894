package app.base2;

import app.fragments3.ScreenConfig;
import app.hiit.screens.AbstractScreenFragment;

/**
 * Screen 14: AbstractScreenFragment as its own type, with the screen id that the drawer matches.
 */
@ScreenConfig(14)
public class SharedBase extends AbstractScreenFragment {
}

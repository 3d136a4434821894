package app.base2;

import app.fragments3.ScreenConfig;
import app.hiit.screens.AbstractScreenFragment;

/**
 * Adds nothing to AbstractScreenFragment and serves only as a separate type.
 */
@ScreenConfig(14)
public class SharedBase extends AbstractScreenFragment {
}

package app.base2;

import app.hiit.screens.AbstractScreenFragment;

/**
 * Adds nothing to AbstractScreenFragment and serves only as a separate type.
 */
public class SharedBase extends AbstractScreenFragment {
}

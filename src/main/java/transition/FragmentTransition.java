package transition;

/**
 * Transition requested for a fragment change; BaseFragmentChanger.showFragmentDelayed takes one
 * (its callers pass none).
 */
public class FragmentTransition {
}

package errors;

/**
 * Thrown by FragmentFactory.findFragment when the container does not show the screen asked for.
 */
public class FragmentNotFoundException extends Exception {
}

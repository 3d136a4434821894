package errors;

/**
 * Thrown by FragmentFactory.createFragment for a screen id it does not map.
 */
public class UnknownFragmentException extends Exception {
}

package app.callback;

/**
 * Where a long task shows its progress (a ProgressableLayout); tasks without one fall back to a
 * progress dialog.
 */
public interface ProgressTarget {
}

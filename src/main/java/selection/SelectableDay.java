package selection;

/**
 * A day that a calendar may offer for selection.
 */
public interface SelectableDay {
}

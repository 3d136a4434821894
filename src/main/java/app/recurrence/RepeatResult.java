/*
 * Holds the two outcomes of a RepeatRule check: whether the instant matches, and whether it is the
 * anchor itself.
 */
package app.recurrence;

public class RepeatResult
{
    public boolean matches;
    public boolean nearAnchor;
}

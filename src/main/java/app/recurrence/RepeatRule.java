/*
 * Tests a millisecond instant against a recurrence and returns the match and the near-anchor flag.
 */
package app.recurrence;

public interface RepeatRule
{
    RepeatResult evaluate(long millis);
}

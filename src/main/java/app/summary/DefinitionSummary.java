/*
 * Maps one second of a stage to an optional spoken number. The three counting limits are read from
 * the held definition on every call, so a change to the definition applies at once.
 */
package app.summary;

import com.drabedex.hiit.lib.hiit.HiitDefinition;

import app.util.FlagValue;

/**
 * Which numbers a workout's voice counts during a stage, from the definition's counting options:
 * the first N seconds count up, the last N seconds count down, and every N seconds the time left
 * is said.
 */
public class DefinitionSummary
{
    public HiitDefinition definition;

    public DefinitionSummary(HiitDefinition definition)
    {
        this.definition = definition;
    }

    /**
     * For second (1-based, elapsed) of a stage lasting duration seconds: flag tells whether a
     * number is said, value which one. For example, with the last 3 seconds counted, seconds 58,
     * 59 and 60 of a 60-second stage give 3, 2 and 1.
     */
    public FlagValue getSegment(int second, int duration)
    {
        // Counts the seconds still to go, including the current one: second 1 of 60 gives 60 and
        // second 60 gives 1.
        int remaining = duration - second + 1;
        // The countdown wins over the other rules. In a 4-second stage that counts the first 3 and
        // the last 3 seconds, second 2 leaves 3, so 3 is said, not 2. A limit of 0 turns the rule
        // off.
        if (remaining >= 1 && remaining <= definition.countLastNSeconds)
            return new FlagValue(true, remaining);
        // The count-up applies only where the countdown did not: second 2 of 60, with the first 3
        // counted, says 2.
        if (second >= 1 && second <= definition.countFirstNSeconds)
            return new FlagValue(true, second);
        // The > 0 test avoids dividing by zero. remaining < duration skips second 1, where
        // remaining equals duration. For a 60 s stage with N = 10, second 31 leaves 30, and 30 %
        // 10 = 0, so 30 is said.
        if (definition.countEveryNSeconds > 0 && remaining > 0 && remaining < duration && remaining % definition.countEveryNSeconds == 0)
            return new FlagValue(true, remaining);
        return new FlagValue(false, 0);
    }
}

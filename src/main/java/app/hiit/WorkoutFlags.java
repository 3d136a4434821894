/*
 * Wraps a long bitmask of workout and cue options. Each query tests one bit: the low bits 1, 2, 4
 * and 8 for sound, voice, vibrate and beep, and shifted constants for the rest. setFlag sets or
 * clears bits in place.
 */
package app.hiit;

public class WorkoutFlags {
    public long flags;

    public WorkoutFlags(long flags) {
        this.flags = flags;
    }

    public boolean isCountdownEnabled() {
        return (flags & WORKOUT_FLAG_COUNT_DOWN)  == WORKOUT_FLAG_COUNT_DOWN;
    }

    public boolean isPaused() {
        return (flags & WORKOUT_FLAG_PAUSED)  == WORKOUT_FLAG_PAUSED;
    }

    public boolean isLastRound() {
        return (flags & WORKOUT_FLAG_LAST_ROUND)  == WORKOUT_FLAG_LAST_ROUND;
    }

    public boolean isFirstRound() {
        return (flags & WORKOUT_FLAG_FIRST_ROUND)  == WORKOUT_FLAG_FIRST_ROUND;
    }

    public boolean isSkipWarmup() {
        return (flags & WORKOUT_FLAG_SKIP_WARMUP)  == WORKOUT_FLAG_SKIP_WARMUP;
    }

    public boolean isSkipRest() {
        return (flags & WORKOUT_FLAG_SKIP_REST)  == WORKOUT_FLAG_SKIP_REST;
    }

    /**
     * For the last set the answer comes from the skip-warmup bit (1<<15), otherwise from the
     * after-set bit (1<<13). For example, set 3 of 3 with only bit 15 on returns true.
     */
    public boolean isRestAfterSet(int set, int lastSetId) {
        if (set == lastSetId) {
            return isSkipWarmup();
        } else {
            return (flags & WORKOUT_FLAG_AFTER_SET) == WORKOUT_FLAG_AFTER_SET;
        }
    }

    /**
     * Same pattern: the last round reads the skip-rest bit (1<<14), and any other round reads the
     * after-round bit (1<<12).
     */
    public boolean isRestAfterRound(int round, int lastRoundId) {
        if (round == lastRoundId) {
            return isSkipRest();
        } else {
            return (flags & WORKOUT_FLAG_AFTER_ROUND) == WORKOUT_FLAG_AFTER_ROUND;
        }
    }

    public boolean isBeepEnabled() {
        long BEEP = 8;
        return (flags & BEEP) == BEEP;
    }

    public boolean isVibrateEnabled() {
        long VIBRATE = 4;
        return (flags & VIBRATE) == VIBRATE;
    }

    public boolean isVoiceEnabled() {
        long VOICE = 2;
        return (flags & VOICE) == VOICE;
    }

    public boolean isSoundEnabled() {
        return (flags & 1) == 1;
    }

    /**
     * The int flag widens to long before the OR, so a negative int also sets the high 32 bits.
     * Clearing uses ~flag, which for a positive flag keeps every high bit. Example: flags 0x30
     * with setFlag(false, 0x10) gives 0x20.
     */
    public void setFlag(boolean isOn, int flag) {
        if (isOn) {
            flags = flags | flag;
        } else {
            flags = ~flag & flags;
        }
    }

    private static final int WORKOUT_FLAG_SKIP_REST = 1 << 14;
    private static final int WORKOUT_FLAG_SKIP_WARMUP = 1 << 15;
    private static final int WORKOUT_FLAG_FIRST_ROUND = 1 << 16;
    private static final int WORKOUT_FLAG_LAST_ROUND = 1 << 17;
    private static final int WORKOUT_FLAG_COUNT_DOWN = 1 << 5;
    private static final int WORKOUT_FLAG_PAUSED = 1 << 4;
    private static final int WORKOUT_FLAG_AFTER_SET = 1 << 13;
    private static final int WORKOUT_FLAG_AFTER_ROUND = 1 << 12;
}

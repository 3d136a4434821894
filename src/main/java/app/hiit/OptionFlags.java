package app.hiit;

/**
 * Mute is bit value 4 and dynamic rounds (per-round times from dynamicRounds) 16; setFlag
 * widens negative int flags into the high bits.
 */
public class OptionFlags {

    public OptionFlags(long flags) {
        this.flags = flags;
    }

    public boolean isMuted() {
        long MUTE = 4;
        return (flags & MUTE) == MUTE;
    }

    public boolean hasDynamicRounds() {
        long DYNAMIC_ROUNDS = 16;
        return (flags & DYNAMIC_ROUNDS) == DYNAMIC_ROUNDS;
    }

    public void setFlag(boolean isOn, int flag) {
        if (isOn) {
            flags = flags | flag;
        } else {
            flags = ~flag & flags;
        }
    }

    public long flags;
}

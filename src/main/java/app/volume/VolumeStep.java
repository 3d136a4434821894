/*
 * Pairs two ints set together in the constructor and kept in public, mutable fields.
 */
package app.volume;

/**
 * One step of a volume ramp: the stream index to set and the player gain in percent.
 */
public class VolumeStep {
    public int streamIndex;
    public int percent;

    public VolumeStep(int streamIndex, int percent) {
        this.streamIndex = streamIndex;
        this.percent = percent;
    }
}

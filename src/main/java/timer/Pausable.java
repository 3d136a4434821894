/*
 * Single-method contract for pausing; TimedStageFragment implements it with its final pause().
 */
package timer;

public interface Pausable {
    void pause();
}

/*
 * A checked exception that carries only a message, so callers must catch or declare it.
 */
package timer;

/**
 * Thrown by StageList.getStage for an index outside the stage list.
 */
public class InvalidStageException extends Exception {
    public InvalidStageException(String message) {
        super(message);
    }
}

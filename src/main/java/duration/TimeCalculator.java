package duration;

/**
 * Works out how long a workout definition takes; HiitDefinition picks the implementation from its
 * countdown type.
 */
public interface TimeCalculator {
}

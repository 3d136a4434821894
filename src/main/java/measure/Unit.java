/*
 * A unit known only by its name; the type parameters play no part at runtime.
 */
package measure;

import java.util.Objects;

/**
 * A unit of measure for values of type V and quantity Q, known by its name. Two units are equal
 * when their names are.
 */
public class Unit<V, Q> {

    public final String name;

    public Unit(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain Unit
        // with the same name.
        if (o == null || getClass() != o.getClass()) return false;
        return Objects.equals(name, ((Unit<?, ?>) o).name);
    }

    @Override
    public int hashCode() {
        // Matches equals: a null name hashes to 0, and two units with null names are equal.
        return Objects.hashCode(name);
    }
}

/*
 * Turns a class's JsonClass annotation into an immutable pair of the class and its declared name,
 * and of() is the only way to build one.
 */
package app.json.cache;

/**
 * What JsonClass says about a class: its name.
 */
public class ClassMetadata {
    public final Class<?> type;
    public final String name;

    private ClassMetadata(Class<?> type, String name) {
        this.type = type;
        this.name = name;
    }

    /** Throws IllegalArgumentException for a class without JsonClass. */
    public static ClassMetadata of(Class<?> type) {
        JsonClass json = type.getAnnotation(JsonClass.class);
        // getAnnotation gives null when the annotation is absent, and that becomes an exception
        // rather than a null name.
        if (json == null) {
            throw new IllegalArgumentException(type.getName() + " has no @JsonClass");
        }
        return new ClassMetadata(type, json.name());
    }
}

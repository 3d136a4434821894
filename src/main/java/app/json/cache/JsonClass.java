/*
 * Class marker with runtime retention, so JsonMapper and ClassMetadata can find it by reflection
 * while the app runs.
 */
package app.json.cache;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class that JsonMapper reads and writes; name is the class's key (ClassMetadata.name).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface JsonClass {
    String name();
}

/*
 * Field marker JsonMapper reads by reflection. listClass matters only for List fields, and its
 * Object default leaves list elements as raw JSON values.
 */
package app.json.cache;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A field JsonMapper reads and writes under name. For a List field, listClass is the class of its
 * elements.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonField {
    String name();

    Class<?> listClass() default Object.class;
}

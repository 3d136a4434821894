/*
 * A class annotation holding one int, kept at runtime so reflection can read it.
 */
package app.fragments3;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface ScreenConfig {
    int value();
}

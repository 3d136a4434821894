// Stand-in for androidx.annotation.RecentlyNonNull, the nullness marker that the Android SDK's
// compile-time android.jar carries and that neither android-all nor androidx.annotation provides.
// A marker only: it is used on fields, parameters and return values.
package androidx.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.PARAMETER, ElementType.FIELD})
public @interface RecentlyNonNull {
}

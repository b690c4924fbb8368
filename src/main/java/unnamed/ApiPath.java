/*
 * Runtime-retained annotation holding a path string, empty unless a value is given.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ApiPath {
    String value() default "";
}

/*
 * Runtime-retained annotation naming a path parameter; its encoded flag stays false unless set.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ApiPathParam {

    boolean encoded() default false;

    String value();
}

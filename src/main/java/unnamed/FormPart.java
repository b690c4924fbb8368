package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Kept at runtime so it can be read by reflection; encoding defaults to binary.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface FormPart {
    /**
     * 编码
     * @return 编码
     */
    String encoding() default "binary";
    /**
     * 字段名
     * @return 字段名
     */
    String value() default "";
}

/*
 * Runtime-retained annotation for methods; its single int value defaults to 0.
 */
package app.core.support.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface PermissionSettings {
    int value() default 0;
}

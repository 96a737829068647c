/*
 * Runtime-retained annotation naming a raw Class, with a nullSafe flag that defaults to true.
 */
package app.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface TypeBinding {
    @SuppressWarnings("rawtypes")
    Class value();

    boolean nullSafe() default true;
}

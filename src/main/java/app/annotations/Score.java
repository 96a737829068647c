/*
 * Runtime-retained annotation that carries a single required double value.
 */
package app.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Score {
    double value();
}

package co.uk.zaltaza.core.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Annotate a lists associated sub class
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface RushList {
    String classname();
}

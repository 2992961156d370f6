/*
 * Bounds the size of the array a method returns: min to max elements.
 */
package h;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface bb_2 {
    long min();

    long max();
}

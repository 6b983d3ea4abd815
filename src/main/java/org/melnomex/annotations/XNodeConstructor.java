package org.melnomex.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the constructor that creates a node, with its fields and their default values
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.CONSTRUCTOR)
public @interface XNodeConstructor {
    String[] fields();

    /**
     * Holds one text per constructor parameter, read by create where no text is given at that
     * position.
     */
    String[] values();
}

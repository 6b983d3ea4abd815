package org.melnomex.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Indicates which loops a node may be linked into
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface XNodePrefixes {
    /** An Output of the node may be linked to an Input of the same node */
    boolean AllowSelfRecursion();

    /** The node may stand on a loop through other nodes */
    boolean AllowImplicitRecursion();
}

package org.melnomex.logic;

/**
 * Defines the operation to compare two objects with
 */
public enum Relation {
    /**
     * Each OR_EQUAL variant also holds when both sides are equal.
     */
    EQUAL, NOT_EQUAL, HIGHER, HIGHER_OR_EQUAL, LOWER, LOWER_OR_EQUAL;
}

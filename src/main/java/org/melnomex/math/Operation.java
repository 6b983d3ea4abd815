package org.melnomex.math;

/**
 * Indicates an arithmetic operation
 */
public enum Operation {
    /**
     * These are the four arithmetic operations a node can apply.
     */
    ADD, SUBTRACT, MULTIPLY, DIVIDE;
}

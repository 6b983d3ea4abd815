package org.melnomex.logic;

/**
 * Indicates an operation for a gate
 */
public enum Gate {
    /** Single output only occurs if all inputs are true */
    AND,

    /** Single output only occurs if not all inputs are true */
    NAND,

    /** Single output only occurs if at least one input is true */
    OR,

    /** Single output only occurs if all inputs are false */
    NOR,

    /** Single output occurs if an odd number of inputs are true */
    XOR,

    /** Single output occurs if an even number of inputs are true */
    XNOR,

    /** Inverse of the input */
    NOT;
}

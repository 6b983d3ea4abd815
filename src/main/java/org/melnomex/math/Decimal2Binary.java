/*
 * Splits an integer into one Boolean output per bit, least significant first. The constructor
 * picks the input type and the bit count from the class it is given. evaluate reads the input as a
 * long and sets each output from the matching bit.
 */
package org.melnomex.math;

import org.melnomex.XNode;
import org.melnomex.io.Input;
import org.melnomex.io.Output;

/**
 * Converts decimal numbers to binary numbers
 */
public class Decimal2Binary extends XNode {

    @Override
    public String getNodeName() {
        return "Decimal2Binary";
    }

    /**
     * Only Long, Integer, Short and Byte are matched; any other class leaves the node with no
     * ports.
     */
    public Decimal2Binary(Class<?> size) {
        if (size.equals(Long.class)) {
            addInput(new Input(0L, "In", this));
            for (int i = 0; i < Long.SIZE; i++) {
                addOutput(new Output(false, String.valueOf(i), this));
            }
        } else if (size.equals(Integer.class)) {
            addInput(new Input(0, "In", this));
            for (int i = 0; i < Integer.SIZE; i++) {
                addOutput(new Output(false, String.valueOf(i), this));
            }
        } else if (size.equals(Short.class)) {
            addInput(new Input((short) 0, "In", this));
            for (int i = 0; i < Short.SIZE; i++) {
                addOutput(new Output(false, String.valueOf(i), this));
            }
        } else if (size.equals(Byte.class)) {
            addInput(new Input((byte) 0, "In", this));
            for (int i = 0; i < Byte.SIZE; i++) {
                addOutput(new Output(false, String.valueOf(i), this));
            }
        }
    }

    @Override
    public void evaluate() {
        // Widening to long keeps the sign, so a byte of -1 sets all 8 outputs true.
        long value = ((Number) getInput(0).getInput()).longValue();
        for (int i = 0; i < getOutputs().size(); i++) {
            // Output i holds bit i: for 6 (binary 110), outputs 0, 1 and 2 are false, true and
            // true.
            getOutput(i).setOutput((value >> i & 1) == 1);
        }
    }
}

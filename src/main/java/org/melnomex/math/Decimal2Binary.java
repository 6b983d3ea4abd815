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

    public Decimal2Binary(Class<?> size) {
        if (size.equals(Long.class)) {
            addInput(new Input(new Long(0l), "In", this));
            for (int i = 0; i < 64; i++) {
                addOutput(new Output(false, String.valueOf(i), this));
            }
        } else if (size.equals(Integer.class)) {
            addInput(new Input(new Integer(0), "In", this));
            for (int i = 0; i < 32; i++) {
                addOutput(new Output(false, String.valueOf(i), this));
            }
        } else if (size.equals(Short.class)) {
            addInput(new Input(new Short((short) 0), "In", this));
            for (int i = 0; i < 16; i++) {
                addOutput(new Output(false, String.valueOf(i), this));
            }
        } else if (size.equals(Byte.class)) {
            addInput(new Input(new Byte((byte) 0), "In", this));
            for (int i = 0; i < 8; i++) {
                addOutput(new Output(false, String.valueOf(i), this));
            }
        }
    }

    @Override
    public void evaluate() {
        long value = ((Number) getInput(0).getInput()).longValue();
        for (int i = 0; i < getOutputs().size(); i++) {
            getOutput(i).setOutput((value >> i & 1) == 1);
        }
    }
}

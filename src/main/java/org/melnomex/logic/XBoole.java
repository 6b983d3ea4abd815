/*
 * Computes a logic gate over Boolean inputs named A, B, C and so on, writing the result to one
 * Boolean output. evaluate makes a single pass over the inputs, tracking parity, whether all are
 * true and whether any is true. It then picks the flag that matches the chosen gate.
 */
package org.melnomex.logic;

import org.melnomex.XNode;
import org.melnomex.annotations.XNodeConstructor;
import org.melnomex.annotations.XNodePrefixes;
import org.melnomex.io.Input;
import org.melnomex.io.Output;

/**
 * A logic gate node
 */
@XNodePrefixes(AllowSelfRecursion=true, AllowImplicitRecursion=true)
public class XBoole extends XNode {

    /**
     * Gate to use in calculation
     */
    private Gate gate;

    @Override
    public String getNodeName() {
        return "Boole";
    }

    @XNodeConstructor(fields = {"Gate", "Inputs"}, values = {"AND", "2"})
    public XBoole(Gate gate, Integer inputs) {
        this.gate = gate;

        for (int i = 0; i < inputs; i++) {
            // Names come from character codes counted up from 'A', so input 2 is named "C"; every
            // input starts false.
            addInput(new Input(Boolean.class, false, String.valueOf((char) ('A' + i)), this));
        }

        addOutput(new Output(false, "Output", this));
    }

    @Override
    public void evaluate() {
        // odd flips on each true input, so it holds parity: three true inputs leave it true.
        boolean odd = false;
        boolean allHigh = true;
        boolean anyHigh = false;

        for (Input input : getInputs()) {
            // Each input is unboxed to boolean, so a null value throws a NullPointerException
            // here.
            if ((Boolean) input.getInput()) {
                odd = !odd;
                anyHigh = true;
                // One true input settles OR and NOR, so the scan stops early; odd is then
                // incomplete, but these gates do not read it.
                if (gate == Gate.OR || gate == Gate.NOR) {
                    break;
                }
            } else {
                allHigh = false;
                // Likewise, one false input settles AND and NAND.
                if (gate == Gate.AND || gate == Gate.NAND) {
                    break;
                }
            }
        }

        switch (gate) {
            case AND:
                getOutput(0).setOutput(allHigh);
                break;
            case NAND:
                getOutput(0).setOutput(!allHigh);
                break;
            case OR:
                getOutput(0).setOutput(anyHigh);
                break;
            case NOR:
                getOutput(0).setOutput(!anyHigh);
                break;
            case XOR:
                getOutput(0).setOutput(odd);
                break;
            case XNOR:
                getOutput(0).setOutput(!odd);
                break;
            // NOT inverts allHigh, which with a single input is that input negated; with several
            // inputs it gives the same result as NAND.
            case NOT:
                getOutput(0).setOutput(!allHigh);
                break;
        }
    }
}

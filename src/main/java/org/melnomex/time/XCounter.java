/*
 * Counts how many evaluations see the Input equal to a reference value, keeping the running total
 * in its Count output. A true Reset zeroes the count. Because reset is checked after counting, it
 * wins when both happen in the same evaluation.
 */
package org.melnomex.time;

import org.melnomex.XNode;
import org.melnomex.annotations.XNodeConstructor;
import org.melnomex.annotations.XNodePrefixes;
import org.melnomex.io.Input;
import org.melnomex.io.Output;

/**
 * Stores a count of an input
 */
@XNodePrefixes(AllowSelfRecursion=false, AllowImplicitRecursion=true)
public class XCounter extends XNode {

    @Override
    public String getNodeName() {
        return "Counter";
    }

    @XNodeConstructor(fields = {"Reference", "Initial"}, values = {"java.lang.Integer:0", "0"})
    public XCounter(Object reference, int initial) {
        // The Input takes its type from the reference's runtime class, so a null reference throws
        // here.
        addInput(new Input(reference.getClass(), null, "Input", this));
        addInput(new Input(reference, "Reference", this));
        addInput(new Input(false, "Reset", this));
        addOutput(new Output(initial, "Count", this));
    }

    public XCounter(Object reference) {
        this(reference, 0);
    }

    @Override
    public void evaluate() {
        // Null inputs never count; matching uses equals, so an Integer 1 does not match a Long 1.
        if (getInput("Input").getInput() != null &&
                getInput("Input").getInput().equals(getInput("Reference").getInput())) {
            // The total is stored on the output as an Integer and read back each time, which is
            // how it persists across evaluations.
            getOutput("Count").setOutput((Integer) getOutput("Count").getOutput() + 1);
        }
        if ((Boolean) getInput("Reset").getInput()) {
            getOutput("Count").setOutput(0);
        }
    }
}

/*
 * Copies each input to the output at the same index whenever the node is evaluated, so one link
 * can carry several values of different types side by side. The constructor builds the inputs and
 * outputs in matching pairs, and evaluate depends on that pairing by index.
 */
package org.melnomex.adapter;

import org.melnomex.XNode;
import org.melnomex.annotations.XNodeConstructor;
import org.melnomex.annotations.XNodePrefixes;
import org.melnomex.io.Input;
import org.melnomex.io.Output;

/**
 * A node that links Inputs directly to Outputs continuously
 */
@XNodePrefixes(AllowSelfRecursion=false, AllowImplicitRecursion=true)
public class XLink extends XNode {

    @Override
    public String getNodeName() {
        return "Link";
    }

    @XNodeConstructor(fields = {"Type"}, values = {"java.lang.Integer"})
    public XLink(Class<?>... types) {
        for (int i = 0; i < types.length; i++) {
            addInput(new Input(types[i], null, "Input" + i, this));
            addOutput(new Output(types[i], null, "Output" + i, this));
        }
    }

    @Override
    public void evaluate() {
        // Output i exists for every input i because the constructor adds them together; with no
        // types given there are no ports and nothing is copied.
        for (int i = 0; i < getInputs().size(); i++) {
            getOutput(i).setOutput(getInput(i).getInput());
        }
    }
}

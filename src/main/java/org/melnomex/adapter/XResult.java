/*
 * A terminal node with a single input of the given type and no outputs; it computes nothing, and
 * its value stays on the input for display.
 */
package org.melnomex.adapter;

import org.melnomex.XNode;
import org.melnomex.annotations.XNodeConstructor;
import org.melnomex.annotations.XNodePrefixes;
import org.melnomex.io.Input;
import org.melnomex.wrappers.TextWrapper;

/**
 * Displays a result as a string
 */
@XNodePrefixes(AllowSelfRecursion=false, AllowImplicitRecursion=false)
public class XResult extends XNode {

    @Override
    public String getNodeName() {
        return "Result";
    }

    @XNodeConstructor(fields = {"Type"}, values = {"java.lang.Integer"})
    public XResult(Class<?> type) {
        addInput(new Input(type, null, "Input", this));
    }

    /**
     * Left empty on purpose: the node only holds its input, so there is nothing to calculate.
     */
    @Override
    public void evaluate() {

    }

    /**
     * Returns the preferred wrapper
     *
     * @return Preferred wrapper
     */
    public Class<?> getPreferredWrapper() {
        // Names TextWrapper as the class to present this node with.
        return TextWrapper.class;
    }
}

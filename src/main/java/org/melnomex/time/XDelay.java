/*
 * Passes its Input to its Output after blocking the evaluating thread for the number of
 * milliseconds given on the Delay input.
 */
package org.melnomex.time;

import org.melnomex.XNode;
import org.melnomex.annotations.XNodeConstructor;
import org.melnomex.annotations.XNodePrefixes;
import org.melnomex.io.Input;
import org.melnomex.io.Output;

/**
 * A node that delays the input
 */
@XNodePrefixes(AllowSelfRecursion=false, AllowImplicitRecursion=true)
public class XDelay extends XNode {

    @Override
    public String getNodeName() {
        return "Delay";
    }

    @XNodeConstructor(fields = {"Type"}, values = {"java.lang.Boolean"})
    public XDelay(Class<?> defaultType) {
        addInput(new Input(defaultType, null, "Input", this));
        addOutput(new Output(defaultType, null, "Output", this));
        // Delay is added after Input, so it sits at index 1, which is where evaluate reads it.
        addInput(new Input(Integer.class, null, "Delay", this));
    }

    @Override
    public void evaluate() {
        // A null delay fails on unboxing; that NullPointerException is swallowed along with
        // interruption, so the value then passes through without waiting.
        try {
            Thread.sleep((Integer) getInput(1).getInput());
        } catch (InterruptedException | NullPointerException ignored) {
        }
        // The input is read after the wait, so a value that changed during the delay is the one
        // passed on.
        getOutput(0).setOutput(getInput(0).getInput());
    }
}

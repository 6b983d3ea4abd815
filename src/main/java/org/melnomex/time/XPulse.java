/*
 * Drives its Output alternately with the Off and On input values, holding each for OffTime and
 * OnTime milliseconds, then calls repeat. Each evaluate blocks its thread for the whole cycle.
 */
package org.melnomex.time;

import org.melnomex.XNode;
import org.melnomex.annotations.XNodeConstructor;
import org.melnomex.annotations.XNodePrefixes;
import org.melnomex.io.Input;
import org.melnomex.io.Output;

/**
 * A node that transmits a pulse between one input
 * and the other
 */
@XNodePrefixes(AllowSelfRecursion=false, AllowImplicitRecursion=false)
public class XPulse extends XNode {

    @Override
    public String getNodeName() {
        return "Pulse";
    }

    @XNodeConstructor(fields = {"Type"}, values = {"java.lang.Boolean"})
    public XPulse(Class<?> type) {
        addInput(new Input(type, null, "On", this));
        addInput(new Input(type, null, "Off", this));
        addInput(new Input(Integer.class, null, "OnTime", this));
        addInput(new Input(Integer.class, null, "OffTime", this));
        addOutput(new Output(type, null, "Output", this));
    }

    @Override
    public void evaluate() {
        // Without both durations no cycle runs and repeat is not called, so the output keeps its
        // last value.
        if (getInput("OnTime").getInput() == null || getInput("OffTime").getInput() == null) {
            return;
        }

        try {
            // Off comes first: with OffTime 100 and OnTime 50, the output shows Off for 100 ms and
            // then On for 50 ms.
            getOutput("Output").setOutput(getInput("Off").getInput());

            Thread.sleep((Integer) getInput("OffTime").getInput());

            getOutput("Output").setOutput(getInput("On").getInput());

            Thread.sleep((Integer) getInput("OnTime").getInput());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This is reached even when a sleep fails, because the exception is only printed.
        repeat();
    }
}

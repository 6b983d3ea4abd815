/*
 * A source node with one output and no inputs, holding either a given value or an empty slot of a
 * given type; evaluate does nothing, so the output changes only when set from elsewhere.
 */
package org.melnomex.adapter;

import org.melnomex.XNode;
import org.melnomex.annotations.XNodeConstructor;
import org.melnomex.annotations.XNodePrefixes;
import org.melnomex.io.Output;
import org.melnomex.wrappers.TextWrapper;

/**
 * Provides a standard value output
 */
@XNodePrefixes(AllowSelfRecursion=true, AllowImplicitRecursion=true)
public class XValue extends XNode {

    @Override
    public String getNodeName() {
        return "Value";
    }

    @XNodeConstructor(fields = {"Value"}, values = {"java.lang.Integer:0"})
    public XValue(Object value) {
        // The output starts holding the given value.
        addOutput(new Output(value, "Output", this));
    }

    public XValue(Class<?> type) {
        // Only the type is fixed here; null is passed as the output's starting value.
        addOutput(new Output(type, null, "Output", this));
    }

    @Override
    public void evaluate() {

    }

    public Class<?> getPreferredWrapper() {
        return TextWrapper.class;
    }
}

package org.melnomex.wrappers;

import org.melnomex.XNode;

/**
 * Displays the value of a node as text
 */
public class TextWrapper {

    private final XNode node;

    public TextWrapper(XNode node) {
        this.node = node;
    }

    /**
     * Returns the value of the first Output, or of the first Input where the node has no Output
     *
     * @return Value as text
     */
    public String getText() {
        // Nodes with no Output show their first Input. String.valueOf gives "null" before any
        // value arrives.
        if (node.getOutputs().isEmpty()) {
            return String.valueOf(node.getInput(0).getInput());
        }
        return String.valueOf(node.getOutput(0).getOutput());
    }
}

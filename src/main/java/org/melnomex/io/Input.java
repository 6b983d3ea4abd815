package org.melnomex.io;

import org.melnomex.XNode;

/**
 * A named, typed value that a node evaluates
 */
public class Input {

    final Class<?> type;
    final String name;
    final XNode node;
    private volatile Object value;

    public Input(Class<?> type, Object value, String name, XNode node) {
        this.type = type;
        this.value = value;
        this.name = name;
        this.node = node;
    }

    public Input(Object value, String name, XNode node) {
        this(value.getClass(), value, name, node);
    }

    public String getName() {
        return name;
    }

    public Object getInput() {
        return value;
    }

    /**
     * Stores the value and makes the node evaluate
     *
     * @param value New value
     */
    public void setInput(Object value) {
        // Stored before the node is asked to repeat, so the run it queues reads this value. It is
        // volatile, as the node's own thread reads it.
        this.value = value;
        node.repeat();
    }
}

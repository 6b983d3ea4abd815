package org.melnomex.io;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.melnomex.XNode;
import org.melnomex.annotations.XNodePrefixes;

/**
 * A named, typed value that a node sets and passes on to the Inputs linked to it
 */
public class Output {

    final Class<?> type;
    final String name;
    final XNode node;
    private volatile Object value;

    /**
     * Inputs that this Output passes its value on to
     */
    private final List<Input> links = new CopyOnWriteArrayList<>();

    public Output(Class<?> type, Object value, String name, XNode node) {
        this.type = type;
        this.value = value;
        this.name = name;
        this.node = node;
    }

    public Output(Object value, String name, XNode node) {
        this(value.getClass(), value, name, node);
    }

    public String getName() {
        return name;
    }

    public Object getOutput() {
        return value;
    }

    /**
     * Stores the value and sets it on every linked Input
     *
     * @param value New value
     */
    public void setOutput(Object value) {
        this.value = value;
        // links is copy on write, as this loop and reach iterate it while link may add from
        // another thread.
        for (Input input : links) {
            input.setInput(value);
        }
    }

    /**
     * Links this Output to an Input and hands the current value on
     *
     * @param input Input to link to
     * @return false, and nothing linked, where the Input does not take this type, or the
     * link closes a loop that a node on it does not allow
     */
    public boolean link(Input input) {
        // A Boolean Output into an Integer Input is refused, for example. A link to the same node
        // needs AllowSelfRecursion.
        if (!input.type.isAssignableFrom(type)
                || (input.node == node ? !allows(node, true) : !loopAllowed(input.node))) {
            return false;
        }
        links.add(input);
        if (value != null) {
            input.setInput(value);
        }
        return true;
    }

    /**
     * Checks every node that leads from the start back to this Output's node
     */
    private boolean loopAllowed(XNode start) {
        // Every node the new Input leads to that also leads back here would stand on the loop,
        // this Output's node included. Each of them must allow implicit recursion.
        for (XNode other : reach(start)) {
            if (reach(other).contains(node) && !allows(other, false)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the start and every node that its links lead to
     */
    private static Set<XNode> reach(XNode start) {
        Set<XNode> seen = new HashSet<>();
        Deque<XNode> next = new ArrayDeque<>(List.of(start));
        while (!next.isEmpty()) {
            XNode current = next.pop();
            // Seen nodes are not walked again, so loops already linked do not make this run
            // forever.
            if (seen.add(current)) {
                for (Output output : current.getOutputs()) {
                    for (Input input : output.links) {
                        next.push(input.node);
                    }
                }
            }
        }
        return seen;
    }

    private static boolean allows(XNode node, boolean self) {
        XNodePrefixes prefixes = node.getClass().getAnnotation(XNodePrefixes.class);
        // Nodes without @XNodePrefixes allow no loop.
        return prefixes != null && (self ? prefixes.AllowSelfRecursion() : prefixes.AllowImplicitRecursion());
    }
}

package org.melnomex;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.melnomex.io.Input;
import org.melnomex.io.Output;

/**
 * A node with named, typed Inputs and Outputs that evaluates when a value reaches an Input
 */
public abstract class XNode {

    private final List<Input> inputs = new ArrayList<>();
    private final List<Output> outputs = new ArrayList<>();

    /**
     * Set while an evaluation waits on the node's thread
     */
    private final AtomicBoolean waiting = new AtomicBoolean();

    /**
     * The node's own thread, which runs its evaluations one after the other
     */
    private final ExecutorService thread = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, getNodeName());
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Returns the name of the node
     *
     * @return Node name
     */
    public abstract String getNodeName();

    /**
     * Reads the Inputs and sets the Outputs
     */
    public abstract void evaluate();

    /**
     * Queues one more evaluation on the node's thread, unless one is already waiting
     */
    public void repeat() {
        if (waiting.compareAndSet(false, true)) {
            thread.execute(() -> {
                waiting.set(false);
                evaluate();
            });
        }
    }

    protected void addInput(Input input) {
        inputs.add(input);
    }

    protected void addOutput(Output output) {
        outputs.add(output);
    }

    public List<Input> getInputs() {
        return inputs;
    }

    public List<Output> getOutputs() {
        return outputs;
    }

    public Input getInput(int index) {
        return inputs.get(index);
    }

    public Input getInput(String name) {
        for (Input input : inputs) {
            if (input.getName().equals(name)) {
                return input;
            }
        }
        return null;
    }

    public Output getOutput(int index) {
        return outputs.get(index);
    }

    public Output getOutput(String name) {
        for (Output output : outputs) {
            if (output.getName().equals(name)) {
                return output;
            }
        }
        return null;
    }
}

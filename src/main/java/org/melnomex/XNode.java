package org.melnomex;

import java.lang.invoke.MethodType;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.melnomex.annotations.XNodeConstructor;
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
     * and ends after a second idle, so that it does not keep a discarded node
     */
    private final ExecutorService thread = new ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), runnable -> {
        // Core size 0 and at most one thread, so a node's evaluations never overlap and the
        // unbounded queue never refuses one. The thread takes the node name.
        Thread thread = new Thread(runnable, getNodeName());
        // Daemon, so queued evaluations do not keep the JVM running.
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
        // Only the caller that sets the flag queues a run. The others can rely on that run, as it
        // reads the Inputs only when it starts.
        if (waiting.compareAndSet(false, true)) {
            thread.execute(() -> {
                // Cleared before evaluate, so a value that arrives during an evaluation queues one
                // more run.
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

    /**
     * Returns the first match by name, or null where none has it.
     */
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

    /**
     * Creates a node through its constructor marked @XNodeConstructor, each argument read
     * from the text given at its position, or else from the annotation's default value
     */
    public static XNode create(Class<? extends XNode> type, String... values) throws ReflectiveOperationException {
        // Only public constructors are searched, and the first annotated one found is used.
        for (Constructor<?> constructor : type.getConstructors()) {
            XNodeConstructor annotation = constructor.getAnnotation(XNodeConstructor.class);
            if (annotation != null) {
                Class<?>[] types = constructor.getParameterTypes();
                Object[] arguments = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    // Extra texts are ignored. Missing ones fall back to the defaults, which must
                    // cover every parameter.
                    arguments[i] = read(types[i], i < values.length ? values[i] : annotation.values()[i]);
                }
                return (XNode) constructor.newInstance(arguments);
            }
        }
        throw new NoSuchMethodException(type.getName() + " has no @XNodeConstructor");
    }

    /**
     * Reads class names, "class:value", a text, or what the type's valueOf(String) reads
     */
    private static Object read(Class<?> type, String text) throws ReflectiveOperationException {
        if (type == Class.class) {
            return Class.forName(text);
        } else if (type == Class[].class) {
            String[] names = text.split(",");
            Class<?>[] classes = new Class<?>[names.length];
            for (int i = 0; i < names.length; i++) {
                classes[i] = Class.forName(names[i].trim());
            }
            return classes;
        } else if (type == Object.class) {
            // Splits at the first colon, so "java.lang.Boolean:true" reads "true" as a Boolean.
            int colon = text.indexOf(':');
            return read(Class.forName(text.substring(0, colon)), text.substring(colon + 1));
        } else if (type == String.class) {
            return text;
        }
        // wrap() boxes a primitive, so an int reads "3" through Integer.valueOf, and enums read a
        // constant name. Failures come wrapped as InvocationTargetException.
        return MethodType.methodType(type).wrap().returnType().getMethod("valueOf", String.class).invoke(null, text);
    }
}

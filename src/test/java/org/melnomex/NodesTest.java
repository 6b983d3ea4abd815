/*
 * Tests build small node graphs by linking Outputs to Inputs and check the values that reach them,
 * along with the link rules and reflective creation through XNode.create. Each Input change queues
 * an evaluation on that node's own thread, so assertions on values computed by a node poll through
 * await instead of reading at once.
 */
package org.melnomex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;
import org.melnomex.adapter.XLink;
import org.melnomex.adapter.XResult;
import org.melnomex.adapter.XValue;
import org.melnomex.logic.Gate;
import org.melnomex.logic.XBoole;
import org.melnomex.math.Decimal2Binary;
import org.melnomex.time.XCounter;
import org.melnomex.time.XDelay;
import org.melnomex.time.XPulse;
import org.melnomex.wrappers.TextWrapper;

class NodesTest {

    /** Nodes evaluate on their own threads: waits five seconds at most for the expected value */
    static void await(Object expected, Supplier<Object> actual) throws InterruptedException {
        // The loop polls every 2 ms until the values match or five seconds pass. The final
        // assertEquals then reports the last value seen when the deadline passes.
        long end = System.currentTimeMillis() + 5000;
        while (!expected.equals(actual.get()) && System.currentTimeMillis() < end) {
            Thread.sleep(2);
        }
        assertEquals(expected, actual.get());
    }

    @Test
    void valueReachesResultText() throws Exception {
        XValue value = new XValue(5);
        XResult result = new XResult(Integer.class);
        // Output.link hands a non-null current value on at once, so "5" arrives without any
        // setOutput call.
        assertTrue(value.getOutput(0).link(result.getInput(0)));
        TextWrapper text = new TextWrapper(result);
        await("5", text::getText);
        value.getOutput(0).setOutput(6);
        await("6", text::getText);
        // Once idle, the node's thread ends and no longer keeps the node
        await(false, () -> Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().equals("Result")));
        // TextWrapper reads the first Output here because XValue has Outputs, and setOutput stored
        // 6 there.
        assertEquals("6", new TextWrapper(value).getText());
    }

    @Test
    void booleGates() throws Exception {
        // Outputs for the inputs TT, TF and FF, in the order of Gate
        String[] table = {"TFF", "FTT", "TTF", "FFT", "FTF", "TFT", "FTT"};
        for (Gate gate : Gate.values()) {
            XValue a = new XValue(Boolean.class);
            XValue b = new XValue(Boolean.class);
            XBoole boole = new XBoole(gate, 2);
            a.getOutput(0).link(boole.getInput(0));
            b.getOutput(0).link(boole.getInput(1));
            // Rows set a and b to true/true, true/false and false/false, which matches the TT, TF
            // and FF columns of the table.
            for (int row = 0; row < 3; row++) {
                a.getOutput(0).setOutput(row < 2);
                b.getOutput(0).setOutput(row == 0);
                await(table[gate.ordinal()].charAt(row) == 'T', () -> boole.getOutput(0).getOutput());
            }
        }
    }

    @Test
    void linkPassesEachInput() throws Exception {
        XLink link = new XLink(Integer.class, Boolean.class);
        new XValue(7).getOutput(0).link(link.getInput(0));
        new XValue(true).getOutput(0).link(link.getInput(1));
        await(7, () -> link.getOutput(0).getOutput());
        await(true, () -> link.getOutput(1).getOutput());
    }

    @Test
    void counterCountsAndResets() throws Exception {
        XCounter counter = new XCounter(1);
        XValue value = new XValue(1);
        value.getOutput(0).link(counter.getInput("Input"));
        await(1, () -> counter.getOutput("Count").getOutput());
        // Setting the same value again still re-evaluates, because Input.setInput calls repeat
        // without comparing values.
        value.getOutput(0).setOutput(1);
        await(2, () -> counter.getOutput("Count").getOutput());
        new XValue(true).getOutput(0).link(counter.getInput("Reset"));
        await(0, () -> counter.getOutput("Count").getOutput());
    }

    @Test
    void delayPassesInputAfterDelay() throws Exception {
        XDelay delay = new XDelay(Boolean.class);
        long start = System.currentTimeMillis();
        new XValue(300).getOutput(0).link(delay.getInput("Delay"));
        new XValue(true).getOutput(0).link(delay.getInput("Input"));
        await(true, () -> delay.getOutput(0).getOutput());
        // The start time is taken before Delay is linked, so the elapsed time covers the whole
        // path.
        assertTrue(System.currentTimeMillis() - start >= 300);
    }

    @Test
    void pulseAlternatesOffAndOn() throws Exception {
        XPulse pulse = new XPulse(Boolean.class);
        new XValue(true).getOutput(0).link(pulse.getInput("On"));
        new XValue(false).getOutput(0).link(pulse.getInput("Off"));
        new XValue(100).getOutput(0).link(pulse.getInput("OnTime"));
        new XValue(100).getOutput(0).link(pulse.getInput("OffTime"));
        for (boolean on : new boolean[] {false, true, false, true}) {
            await(on, () -> pulse.getOutput(0).getOutput());
        }
    }

    @Test
    void decimal2BinarySetsEachBit() throws Exception {
        Decimal2Binary integer = new Decimal2Binary(Integer.class);
        new XValue(5).getOutput(0).link(integer.getInput(0));
        // 5 is binary 101, so outputs 0 and 2 are true and output 1 is false.
        await(true, () -> integer.getOutput(2).getOutput());
        assertEquals(true, integer.getOutput(0).getOutput());
        assertEquals(false, integer.getOutput(1).getOutput());

        Decimal2Binary bytes = new Decimal2Binary(Byte.class);
        new XValue((byte) -1).getOutput(0).link(bytes.getInput(0));
        // (byte) -1 is 11111111 in two's complement, so all eight outputs are true.
        await(true, () -> bytes.getOutput(7).getOutput());
        bytes.getOutputs().forEach(output -> assertEquals(true, output.getOutput()));
    }

    @Test
    void linkRefusesTypesSelfLinksAndLoops() {
        XLink link = new XLink(Boolean.class);
        // Neither node has links, so the loop check passes and only the type check can refuse this
        // link.
        assertFalse(new XValue(true).getOutput(0).link(new XResult(Integer.class).getInput(0)));
        // Both ends are on one node, so only the class's AllowSelfRecursion decides the result.
        assertFalse(link.getOutput(0).link(link.getInput(0)));
        XBoole boole = new XBoole(Gate.OR, 2);
        assertTrue(boole.getOutput(0).link(boole.getInput(0)));

        // A loop through XLink and XDelay is allowed, with an XResult beside it
        XDelay delay = new XDelay(Boolean.class);
        assertTrue(link.getOutput(0).link(delay.getInput(0)));
        assertTrue(link.getOutput(0).link(new XResult(Boolean.class).getInput(0)));
        // This closes the loop link→delay→link, so both nodes must allow implicit recursion. The
        // XResult is reached but leads nowhere back, so it is never checked.
        assertTrue(delay.getOutput(0).link(link.getInput(0)));

        // A loop through XPulse is refused, and the loop above does not stop the check
        XPulse pulse = new XPulse(Boolean.class);
        assertTrue(pulse.getOutput(0).link(link.getInput(0)));
        // reach(pulse) covers pulse, link, delay and result. Pulse leads back to link and does not
        // allow the loop. The seen set in reach keeps the link/delay cycle from looping forever.
        assertFalse(link.getOutput(0).link(pulse.getInput("On")));
    }

    @Test
    void createsEachNodeFromDefaults() throws Exception {
        for (Class<? extends XNode> type : List.of(XValue.class, XLink.class, XResult.class, XBoole.class,
                XCounter.class, XDelay.class, XPulse.class)) {
            // With no texts given, every argument comes from the annotation's default values.
            assertEquals(type, XNode.create(type).getClass());
        }
        assertEquals(0, XNode.create(XValue.class).getOutput(0).getOutput());
    }

    @Test
    void createReadsGivenTexts() throws Exception {
        // Each text is read by its parameter type's valueOf(String), with primitives going through
        // their wrapper class.
        XNode xor = XNode.create(XBoole.class, "XOR", "3");
        assertEquals(3, xor.getInputs().size());
        xor.getInput(0).setInput(true);
        await(true, () -> xor.getOutput(0).getOutput());
        // An Object parameter is split at the colon, then Boolean.valueOf reads "true".
        assertEquals(true, XNode.create(XValue.class, "java.lang.Boolean:true").getOutput(0).getOutput());
        // Class names are split on commas and trimmed, so the space after the comma is harmless.
        assertEquals(2, XNode.create(XLink.class, "java.lang.Integer, java.lang.Boolean").getOutputs().size());
    }

    @Test
    void createRefusesBadTexts() {
        // Method.invoke wraps an exception thrown by valueOf in InvocationTargetException, which
        // is a ReflectiveOperationException.
        assertThrows(ReflectiveOperationException.class, () -> XNode.create(XBoole.class, "MAYBE"));
        assertThrows(ReflectiveOperationException.class, () -> XNode.create(XBoole.class, "AND", "x"));
    }
}

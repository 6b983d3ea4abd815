import org.melnomex.XNode;
import org.melnomex.adapter.XResult;
import org.melnomex.adapter.XValue;
import org.melnomex.logic.XBoole;
import org.melnomex.wrappers.TextWrapper;

/**
 * Links two values into an AND gate and prints its result
 */
public class Example {

    public static void main(String[] args) throws Exception {
        XNode a = XNode.create(XValue.class, "java.lang.Boolean:true");
        XNode b = XNode.create(XValue.class, "java.lang.Boolean:false");
        XNode and = XNode.create(XBoole.class); // by default AND of two inputs
        XNode result = XNode.create(XResult.class, "java.lang.Boolean");
        // Linking hands on the Output's current value at once where it is not null, so the gate
        // gets both inputs without a separate set.
        a.getOutput(0).link(and.getInput(0));
        b.getOutput(0).link(and.getInput(1));
        and.getOutput(0).link(result.getInput(0));
        TextWrapper text = new TextWrapper(result);

        // Nodes evaluate on their own threads: give them a moment
        Thread.sleep(200);
        System.out.println("true AND false = " + text.getText());
        // Passes true to the gate's second Input, which queues one more evaluation of the gate.
        b.getOutput(0).setOutput(true);
        Thread.sleep(200);
        System.out.println("true AND true = " + text.getText());
    }
}

/*
 * The handler that ReflowFactory builds passes each item on to the caller's listener.
 */
package reflow;

import common.DataHandler;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Plain JUnit without Robolectric: no AppContext is set before the handler is built and called.
 */
public class ReflowFactoryTest {
    @Test
    public void handlerPassesItemsToListenerInOrder() {
        List<String> received = new ArrayList<>();
        DataHandler handler = ReflowFactory.getInstance().createHandler((data, reliable, id) ->
                received.add(new String(data) + "/" + reliable + "/" + id));
        handler.onReceived("a".getBytes(), true, "id-1");
        handler.onReceived("b".getBytes(), false, "id-2");
        // Items reach the listener in call order, with data, reliable flag and id unchanged; new
        // String(data) uses the default charset, which decodes these ASCII bytes as written.
        assertEquals(List.of("a/true/id-1", "b/false/id-2"), received);
    }
}

/*
 * A DataHandler that passes each received item on to a cache listener.
 */
package reflow;

import common.DataHandler;

public class ReflowDataHandler implements DataHandler {
    private final ReflowCache.Listener listener;

    public ReflowDataHandler(ReflowCache.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceived(byte[] data, boolean reliable, String id) {
        listener.onReceived(data, reliable, id);
    }
}

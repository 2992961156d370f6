/*
 * A DataHandler that passes each received item on to the handler it wraps.
 */
package reflow;

import common.DataHandler;

public class DataHandlerWrapper implements DataHandler {
    private final DataHandler handler;

    public DataHandlerWrapper(DataHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceived(byte[] data, boolean reliable, String id) {
        handler.onReceived(data, reliable, id);
    }
}

/*
 * Builds each handler as a ReflowDataHandler for the listener, wrapped in a DataHandlerWrapper.
 */
package reflow;

import common.DataHandler;

public class DefaultReflowFactory extends ReflowFactory {
    @Override
    public DataHandler createHandler(ReflowCache.Listener cacheHandler) {
        return new DataHandlerWrapper(new ReflowDataHandler(cacheHandler));
    }
}

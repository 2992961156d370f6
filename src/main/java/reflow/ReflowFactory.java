/*
 * Supplies, through a reassignable static instance, the factory that builds a DataHandler from a
 * cache listener.
 */
package reflow;

import common.DataHandler;

public abstract class ReflowFactory {
    public static ReflowFactory instance = new DefaultReflowFactory();

    public static ReflowFactory getInstance() {
        return instance;
    }

    public abstract DataHandler createHandler(ReflowCache.Listener cacheHandler);
}

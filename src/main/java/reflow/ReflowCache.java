/*
 * The cache side of a reflow channel. Its Listener, implemented by the library's caller, receives
 * the data that the handlers from ReflowFactory pass on.
 */
package reflow;

public class ReflowCache {
    public interface Listener {
        void onReceived(byte[] data, boolean reliable, String id);
    }
}

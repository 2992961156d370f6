/*
 * Takes the data a reflow channel receives, as ReflowConfig.onReceived does.
 */
package common;

public interface DataHandler {
    void onReceived(byte[] data, boolean reliable, String id);
}

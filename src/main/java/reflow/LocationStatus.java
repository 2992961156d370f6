/*
 * The latest location source (such as "gps") and state, handed in by the location side and read
 * into the channels' headers.
 */
package reflow;

public class LocationStatus {
    private static volatile String source;
    private static volatile String state;

    public static void set(String source, String state) {
        LocationStatus.source = source;
        LocationStatus.state = state;
    }

    public static String getSource() {
        return source;
    }

    public static String getState() {
        return state;
    }
}

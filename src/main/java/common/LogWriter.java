/*
 * Appends tagged lines to the log file FILE_NAME in the app's private files directory.
 */
package common;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public class LogWriter {
    public static final String FILE_NAME = "reflow.log";
    private static final LogWriter INSTANCE = new LogWriter();

    public static LogWriter getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized on the single instance so that concurrent lines don't interleave; each call
     * reopens the file in append mode, and an IOException is logged rather than thrown.
     */
    public synchronized void write(String tag, String text) {
        File file = new File(AppContext.get().getFilesDir(), FILE_NAME);
        try (Writer writer = new FileWriter(file, true)) {
            // Tag and text are joined by a tab, one line per call; a newline inside the text would
            // split the entry.
            writer.write(tag + "\t" + text + "\n");
        } catch (IOException e) {
            Logger.error("LogWriter", "write error.", e);
        }
    }
}

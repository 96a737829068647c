/*
 * A thread that reads a stream line by line until the stream ends or a read fails, then closes the
 * reader. Each line is handed to the listener and to collectedLines when they are set, and a
 * subclass becomes the listener by implementing LineListener.
 */
package ffmpeg.shell;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

abstract class LineReaderThread extends Thread {

    public interface LineListener {
        void onLine(String line);
    }
    
    private BufferedReader reader = null;
    private List/*<String>*/ collectedLines = null;
    private LineListener lineListener = null;
    private String name;

    /**
     * Bytes are decoded with the platform default charset; name is only stored.
     */
    public LineReaderThread(String name, InputStream streamToRead) {
        this.name = name;
        reader = new BufferedReader(new InputStreamReader(streamToRead));
        if (this instanceof LineListener) {
            lineListener = (LineListener) this;
        }
    }

    @Override
    public void run() {
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                if (collectedLines != null) collectedLines.add(line);
                if (lineListener != null) lineListener.onLine(line);
            }
        } catch (IOException ignored) {
        }

        try {
            reader.close();
        } catch (IOException ignored) {
        }
    }

}//end class

/*
 * A plain mutable holder; the fields are public and unchecked, so any may be null or change after
 * construction.
 */
package output;

/**
 * Where an export goes and the tags it gets.
 */
public class OutputFile {

    public String path;
    public String title;
    public String artist;
    public String album;

    public OutputFile(String path, String title, String artist, String album) {
        this.path = path;
        this.title = title;
        this.artist = artist;
        this.album = album;
    }
}

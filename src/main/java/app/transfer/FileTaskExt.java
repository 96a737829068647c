/*
 * Extends the file job with a text label that is kept through cloning and parcelling.
 * createWithLabel mirrors FileTask.create, deriving the mime type from the path. The label is
 * written after all of the parent's fields and read after the parent constructor, so it stays last
 * in the parcel.
 */
package app.transfer;

import ffmpeg.shell.CommandList;
import app.sdk.FileUriHelper;

import android.os.Parcel;

public class FileTaskExt extends FileTask {
    public String label;

    public static FileTaskExt createWithLabel(CommandList command, String path, int duration, String label) {
        FileTaskExt fileTask = new FileTaskExt();
        fileTask.command = command;
        fileTask.path = path;
        fileTask.duration = duration;
        fileTask.mimeType = FileUriHelper.getMimeType(path);
        fileTask.label = label;
        return fileTask;
    }

    @Override
    public FileTask clone() {
        // Built through createWithLabel so the copy stays a FileTaskExt with its label and its own
        // command clone.
        FileTask ret = FileTaskExt
            .createWithLabel(command.clone(), path, duration, label);
        ret.processId = processId;
        ret.state = state;
        ret.progress = progress;
        return ret;
    }

    public FileTaskExt() {}
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // This must come after the super call so it matches the read order in the Parcel
        // constructor.
        dest.writeString(label);
    }

    public FileTaskExt(Parcel in) {
        super(in);
        label = in.readString();
    }

    /**
     * A parcel written by FileTaskExt ends with an extra label string, so it needs this creator
     * rather than FileTask's.
     */
    public static final Creator<FileTaskExt> CREATOR = new Creator<FileTaskExt>() {
        @Override
        public FileTaskExt createFromParcel(Parcel in) {
            return new FileTaskExt(in);
        }

        @Override
        public FileTaskExt[] newArray(int size) {
            return new FileTaskExt[size];
        }
    };
}

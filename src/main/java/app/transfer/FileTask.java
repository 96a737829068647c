/*
 * Describes one file job: its command list, file path, duration, progress, process id, mime type
 * and state. It moves between processes as a Parcelable. create fills in the mime type from the
 * path. copy makes a shallow copy that shares the command, while clone gives the copy its own
 * command clone. writeToParcel and the Parcel constructor must handle the fields in the same
 * order, with state stored as its ordinal or -1.
 */
package app.transfer;

import ffmpeg.shell.CommandList;
import app.sdk.FileUriHelper;

import android.os.Parcel;
import android.os.Parcelable;

public class FileTask implements Parcelable, Cloneable {
    /**
     * The parcel stores these constants by ordinal, so reordering them or inserting new ones
     * changes what an already written parcel decodes to.
     */
    public enum TaskState {
        SUCCESS,
        FAIL,
        NO_LEFT_SPACE_ERROR,
        CANCEL,
        RUNNING,
        PENDING,
        MIGRATING,
        MIGRATED,
    }

    /**
     * A null argument gives null. The result is always a plain FileTask sharing the same command
     * object, so a FileTaskExt loses its label.
     */
    public static FileTask copy(FileTask file) {
        if (file == null) {
            return null;
        }
        FileTask f = new FileTask();
        f.state = file.state;
        f.duration = file.duration;
        f.progress = file.progress;
        f.processId = file.processId;
        f.command = file.command;
        f.path = file.path;
        f.mimeType = file.mimeType;
        return f;
    }

    public TaskState state;
    public int duration;
    public int progress;
    public CommandList command;
    public String path;
    public String mimeType;
    public String processId;

    public static FileTask create(CommandList command, String path, int duration) {
        FileTask fileTask = new FileTask();
        fileTask.command = command;
        fileTask.path = path;
        fileTask.duration = duration;
        // The mime type is never taken from the caller; it is always looked up from the path.
        fileTask.mimeType = FileUriHelper.getMimeType(path);
        return fileTask;
    }

    @Override
    public FileTask clone() {
        // Gets its own command clone; the mime type is derived again from the path.
        FileTask ret = FileTask.create(command.clone(), path, duration);
        ret.processId = processId;
        ret.state = state;
        ret.progress = progress;
        return ret;
    }

    public FileTask() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(command, flags);
        dest.writeString(path);
        dest.writeInt(duration);
        dest.writeInt(progress);
        dest.writeString(mimeType);
        dest.writeString(processId);
        // -1 marks a missing state
        dest.writeInt(state == null ? -1 : state.ordinal());
    }

    protected FileTask(Parcel in) {
        // Reads the fields in exactly the order writeToParcel writes them; any mismatch shifts
        // every later field.
        command = in.readParcelable(CommandList.class.getClassLoader());
        path = in.readString();
        duration = in.readInt();
        progress = in.readInt();
        mimeType = in.readString();
        processId = in.readString();
        int tmpState = in.readInt();
        // For example, a stored 2 gives NO_LEFT_SPACE_ERROR and a stored -1 restores null.
        state = tmpState == -1 ? null : TaskState.values()[tmpState];
    }

    public static final Creator<FileTask> CREATOR = new Creator<FileTask>() {
        @Override
        public FileTask createFromParcel(Parcel in) {
            return new FileTask(in);
        }

        @Override
        public FileTask[] newArray(int size) {
            return new FileTask[size];
        }
    };
}

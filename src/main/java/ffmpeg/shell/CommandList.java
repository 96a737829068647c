/*
 * Builds ffmpeg argument lists and carries them as a Parcelable value. CommandBuilder appends
 * trimmed options, values and plain arguments to one list, and build wraps that same list without
 * copying it. toBuilder hands the list to a new builder, so later builder calls also change the
 * built CommandList. clone is the only place here that copies the list. Parceling writes and reads
 * the list as strings.
 */
package ffmpeg.shell;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Class contains list of commands (like list) builded easier
 */
public class CommandList implements Parcelable, Cloneable {

    /**
     * Class-builder ffmpeg commands
     */
    public static class CommandBuilder {
        /**
         * Starts empty; the List constructor replaces it with the caller's list, which is then
         * shared, not copied.
         */
        private List/*<String>*/ args = new ArrayList/*<String>*/();

        public CommandBuilder(List/*<String>*/ args) {
            this.args = args;
        }

        public CommandBuilder() {
        }

        /**
         * A missing dash is added, so "threads" becomes "-threads"; a null option is ignored.
         */
        public CommandBuilder addOption(String option) {
            if (option != null) {
                if (!option.startsWith("-")) option = "-" + option;
                args.add(option.trim());
            }

            return this;
        }

        /**
         * With 8 available processors this appends "-y", "-threads", "8".
         */
        public CommandBuilder addThreadOptions() {
            int threadCount = Runtime
                    .getRuntime()
                    .availableProcessors();

            addOption("-y");
            addOptionValue("-threads", threadCount + "");

            return this;
        }

        /**
         * Appends option then value as two entries; a null value is stored as null, and a null
         * option skips both.
         */
        public CommandBuilder addOptionValue(String option, String value) {
            if (option != null) {
                if (!option.startsWith("-")) option = "-" + option;
                args.add(option.trim());
                args.add(value == null ? null : value.trim());
            }

            return this;
        }

        public CommandBuilder addArg(String arg) {
            if (arg != null) {
                args.add(arg.trim());
            }

            return this;
        }

        /**
         * An index outside 0..size-1 is ignored instead of throwing.
         */
        public CommandBuilder removeArg(int index) {
            if (index >= 0 && index < args.size()) {
                args.remove(index);
            }

            return this;
        }

        /**
         * Each entry becomes an option/value pair in the map's iteration order; a key or value
         * that is not a String makes the cast throw ClassCastException.
         */
        public CommandBuilder addOptions(Map/*<String, String>*/ options) {
            if (options != null && !options.isEmpty()) {
                for (Object/*Map.Entry<String, String>*/ entry : options.entrySet()) {
                    addOptionValue(
                            (String) ((Map.Entry) entry).getKey(),
                            (String) ((Map.Entry) entry).getValue());
                }
            }

            return this;
        }

        /**
         * With withExpTag the "-strict experimental" pair is placed before the flag.
         */
        public CommandBuilder addFlag(String flag, boolean withExpTag) {
            if (withExpTag) addOptionValue("-strict", "experimental");
            return addArg(flag);
        }

        public int size() {
            return args.size();
        }

        public CommandList build() {
            return new CommandList(args);
        }

        /**
         * String concatenation turns a null argument into text, so a null title gives
         * "title=null".
         */
        public CommandBuilder addMetadata(String title, String author, String album) {
            addOptionValue("-metadata", "title=" + title);
            addOptionValue("-metadata", "artist=" + author);
            addOptionValue("-metadata", "album=" + album);

            return this;
        }
    }

    static public final Creator<CommandList> CREATOR = new Creator<CommandList>() {

        @Override
        public CommandList[] newArray(int size) {
            return new CommandList[size];
        }

        @Override
        public CommandList createFromParcel(Parcel in) {
            return new CommandList(in);
        }

    };
    private List/*<String>*/ args;

    private CommandList(List/*<String>*/ args) {
        this.args = args;
    }

    protected CommandList(Parcel in) {
        args = in.createStringArrayList();
    }

    public List getArgs() {
        return args;
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public CommandList clone() {
        return new CommandList(new ArrayList/*<String>*/(args));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(args);
    }

    public CommandBuilder toBuilder() {
        return new CommandBuilder(args);
    }

}//end class

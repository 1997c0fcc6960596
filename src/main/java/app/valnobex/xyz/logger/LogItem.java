/*
 * Holds one log entry that can travel through a Parcel and be shown as text. formatMessage, which
 * toString also uses, prefers the stored text and otherwise builds a fallback from the resource id
 * and arguments.
 */
package app.valnobex.xyz.logger;

import android.os.Parcel;
import android.os.Parcelable;

import logging.LogItemCreator;
import logging.LevelHelper;

import java.util.Arrays;
import java.util.Locale;

public class LogItem implements Parcelable {

    public static final Creator<LogItem> CREATOR = new LogItemCreator();
    public int resId, level, category;
    public Object[] args;
    public long timestamp;
    public String text;

    public final String formatMessage() {
        String text = this.text;
        if (text != null) {
            return text;
        }

        // For example, resId 5 with args {"a", 2} gives "Log (no context) resid 5a|2": the joined
        // args follow the prefix with no separator.
        String fmt = String.format(Locale.ENGLISH, "Log (no context) resid %d", resId);

        if (args != null) {
            StringBuilder builder = new StringBuilder();
            builder.append(fmt);
            boolean frst = true;
            StringBuilder sb = new StringBuilder();
            for (Object o : args) {
                if (frst) frst = false;
                else sb.append("|");
                sb.append(o);
            }
            builder.append(sb.toString());
            fmt = builder.toString();
        }

        return fmt;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof LogItem == false) return false;
        LogItem other = (LogItem) obj;
        return
                Arrays.equals(args, other.args)
                        && (text == other.text || text != null && text.equals(other.text))
                        && resId == other.resId
                        && (level == 0 && other.level == level || LevelHelper.isEqual(other.level, level))
                        && category == other.category
                        && timestamp == other.timestamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return formatMessage();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Fields are written in this order, with the level stored as its ordinal, so whatever
        // reads the parcel must read them back in the same order.
        parcel.writeArray(args);
        parcel.writeString(text);
        parcel.writeInt(resId);
        parcel.writeInt(LevelHelper.toOrdinal(level));
        parcel.writeInt(category);
        parcel.writeLong(timestamp);
    }
}

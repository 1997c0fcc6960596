/*
 * Rebuilds a LogItem from a Parcel, reading its args, text, resource id, level, category and
 * timestamp. The reads must keep the writer's order and types, or every later field is read from
 * the wrong bytes.
 */
package logging;

import android.os.Parcel;
import android.os.Parcelable;

import app.valnobex.xyz.logger.LogItem;

/** Reads a LogItem back in the order LogItem.writeToParcel writes it. */
public final class LogItemCreator implements Parcelable.Creator<LogItem> {
    @Override
    public LogItem createFromParcel(Parcel in) {
        LogItem item = new LogItem();
        item.args = in.readArray(LogItem.class.getClassLoader());
        item.text = in.readString();
        item.resId = in.readInt();
        item.level = in.readInt();
        item.category = in.readInt();
        item.timestamp = in.readLong();
        return item;
    }

    @Override
    public LogItem[] newArray(int size) {
        return new LogItem[size];
    }
}

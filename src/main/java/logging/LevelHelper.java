package logging;

/** Log levels of LogItem; a level is kept as its ordinal. */
public final class LevelHelper {
    public static boolean isEqual(int a, int b) {
        return a == b;
    }

    public static int toOrdinal(int level) {
        return level;
    }
}

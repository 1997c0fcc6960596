/*
 * Holds two shared static task lists and a busy flag, with no locking of its own.
 */
package app.valnobex.xyz.util;

import java.util.ArrayList;

public abstract class TaskRegistry {

    public static final ArrayList pendingTasks = new ArrayList<>();
    public static final ArrayList completedTasks = new ArrayList<>();
    public static boolean busy = false;
}

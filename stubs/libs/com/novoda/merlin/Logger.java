// Stand-in for Merlin (com.novoda.merlin), which is not served here: see Merlin.java.
package com.novoda.merlin;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands Merlin's log lines to the attached handles.
 */
public final class Logger {

    private static final List<LogHandle> HANDLES = new CopyOnWriteArrayList<>();

    private Logger() {
    }

    public static void attach(LogHandle handle) {
        HANDLES.add(handle);
    }

    public static void detach(LogHandle handle) {
        HANDLES.remove(handle);
    }

    static void d(Object... message) {
        for (LogHandle handle : HANDLES) {
            handle.d(message);
        }
    }

    public interface LogHandle {
        void d(Object... message);

        void w(Object... message);

        void e(Object... message);
    }
}

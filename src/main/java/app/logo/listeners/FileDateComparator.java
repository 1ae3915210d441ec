/*
 * Returns 1 when the second file is newer, so a sort puts newer files first. Elements are cast to
 * File, so any other type throws ClassCastException.
 */
package app.logo.listeners;

import android.os.Build;

import java.io.File;
import java.util.Comparator;

/** Orders files from newest to oldest by modification time. */
public final class FileDateComparator<T> implements Comparator {
    public static final FileDateComparator INSTANCE = new FileDateComparator();

    @Override
    public int compare(Object first, Object second) {
        File firstFile = (File) first;
        File secondFile = (File) second;
        int sdkInt = Build.VERSION.SDK_INT;
        // The longs are compared directly rather than subtracted, so large time gaps cannot
        // overflow. A missing file reports 0 and so sorts last.
        long secondTime = secondFile.lastModified();
        long firstTime = firstFile.lastModified();
        if (secondTime > firstTime) {
            return 1;
        }
        if (secondTime == firstTime) {
            return 0;
        }
        return -1;
    }
}

package app.logo.listeners;

import android.os.Build;

import java.io.File;
import java.util.Comparator;

/** Orders files from newest to oldest by modification time. */
public final class FileDateComparator<T> implements Comparator {
    public static final FileDateComparator INSTANCE = new FileDateComparator();

    @Override
    public int compare(Object o, Object o2) {
        File file = (File) o;
        File file2 = (File) o2;
        int sdkInt = Build.VERSION.SDK_INT;
        long lastModified = file2.lastModified();
        long lastModified2 = file.lastModified();
        // The second file's time is compared against the first's, so a newer first file returns -1
        // and sorts ahead.
        if (lastModified > lastModified2) {
            return 1;
        }
        if (lastModified == lastModified2) {
            return 0;
        }
        return -1;
    }
}

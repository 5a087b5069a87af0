/*
 * Object whose role depends on kind. It provides file operations (delete, recursive delete,
 * existence check, rename, and a truncating writer), a value supplier whose result depends on
 * kind, and a Task continuation that turns a result Bundle's notification_data Intent into a
 * CloudMessage. Static helpers convert a Keep-Alive timeout to milliseconds and set the shared
 * PreferenceStore once. SYSTEM (kind 3) and SYSTEM_ALT (kind 4) are shared instances, and only
 * kind 3 has its own toString.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.cloudmessaging.CloudMessage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.NoSuchElementException;
import java.util.logging.Logger;

public final class SettingsRegistry implements Continuation2, ValueSupplier {
    public static final Continuation[] EMPTY_HEADERS = new Continuation[0];
    public static final SettingsRegistry SYSTEM;
    public static final SettingsRegistry SYSTEM_ALT;
    public static PreferenceStore sConfig;
    public final int kind;

    // Static init SYSTEM and SYSTEM_ALT fields
    static {
        SYSTEM = new SettingsRegistry(3);
        SYSTEM_ALT = new SettingsRegistry(4);
    }

    /**
     * Returns the first element named timeout (case ignored) that has a numeric value, in
     * milliseconds; "timeout=5, max=100" gives 5000. Non-numeric timeouts are skipped and later
     * elements are still checked, and -1 means none was found.
     */
    public static long parseKeepAliveTimeout(HttpEntityEnclosingRequest header) {
        BasicHeaderElementIterator iterator = new BasicHeaderElementIterator(header.headerIterator("Keep-Alive"));
        while (iterator.hasNext()) {
            // Elements are parsed lazily into currentElement, and clearing it below makes the next
            // pass parse the following element.
            if (iterator.currentElement == null) {
                iterator.parseNext();
            }
            HeaderElement element = iterator.currentElement;
            if (element == null) {
                throw new NoSuchElementException("No more header elements available");
            }
            iterator.currentElement = null;
            String name = element.getName();
            String value = element.getValue();
            if (value != null && name.equalsIgnoreCase("timeout")) {
                long seconds;
                try {
                    seconds = Long.parseLong(value);
                } catch (NumberFormatException e) {
                    // malformed timeouts are skipped
                    continue;
                }
                return seconds * 1000L;
            }
        }
        return -1L;
    }

    /**
     * A second call throws, but init(null) leaves the store unset, so a later call is still
     * accepted.
     */
    public static synchronized void init(PreferenceStore param0) {
        if (sConfig != null) {
            throw new IllegalStateException("init() already called");
        }
        sConfig = param0;
    }

    public final void deleteFile(File file) throws IOException {
        // A file that is already gone counts as deleted, and only one that still exists after
        // delete() is reported.
        boolean deleted = file.delete();
        if (!deleted && file.exists()) {
            Assert.fail(KotlinChecks.messageFor(file, "failed to delete "));
        }
    }

    @Override
    public final Object getValue() {
        switch (kind) {
            case 5:
                // Kinds 5 to 7 read from specific suppliers, and every other kind, SYSTEM and
                // SYSTEM_ALT included, uses defaultValue().
                TimeSource nanoTimeSource = (TimeSource) TimeSources.supplier.get();
                return nanoTimeSource.read();
            case 6:
                return ((ScriptRuntime) ContextFactory.supplier.get()).currentValue();
            case 7:
                // The long value is narrowed to int, keeping only its low 32 bits.
                return (int) ((ScriptRuntime) ContextFactory.supplier.get()).longValue();
            default:
                return ((ScriptRuntime) ContextFactory.supplier.get()).defaultValue();
        }
    }

    public final void deleteRecursively(File directory) throws IOException {
        // listFiles() returns null for a non-directory or unreadable path. Children are emptied
        // depth-first before being deleted, the directory itself is kept, and the method returns
        // after reporting the first child that cannot be deleted.
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteRecursively(file);
                }
                if (!file.delete()) {
                    Assert.fail(KotlinChecks.messageFor(file, "failed to delete "));
                    return;
                }
            }
        } else {
            Assert.fail(KotlinChecks.messageFor(directory, "not a readable directory: "));
        }
    }

    public final boolean exists(File file) {
        return file.exists();
    }

    public final void renameFile(File source, File target) throws IOException {
        // An existing target is deleted first (a missing one is fine) so the rename can replace
        // it.
        deleteFile(target);
        if (!source.renameTo(target)) {
            throw new IOException("failed to rename " + source + " to " + target);
        }
    }

    public final StreamSink newWriter(File file) throws FileNotFoundException {
        try {
            Logger logger = SinkFactory.logger;
            // Append is false, so an existing file is truncated. If opening fails, the parent
            // directories are created and the open is retried once, and a second failure
            // propagates.
            FileOutputStream stream = new FileOutputStream(file, false);
            return new StreamSink(stream, new SinkTimeout());
        } catch (FileNotFoundException e) {
            file.getParentFile().mkdirs();
            Logger logger = SinkFactory.logger;
            FileOutputStream stream = new FileOutputStream(file, false);
            return new StreamSink(stream, new SinkTimeout());
        }
    }

    @Override
    public final Object then(Task taskResult) {
        // Returns null when the bundle has no notification_data Intent.
        Bundle prCloudConfig = (Bundle) taskResult.getResult();
        Intent setupIntent = (Intent) prCloudConfig.getParcelable("notification_data");
        Object cloudMessage = null;

        if (setupIntent != null) {
            cloudMessage = new CloudMessage(setupIntent);
        }
        return cloudMessage;
    }

    public SettingsRegistry(int kind) {
        this.kind = kind;
    }

    @Override
    public final String toString() {
        switch (kind) {
            case 3:
                return "FileSystem.SYSTEM";
            default:
                return super.toString();
        }
    }
}

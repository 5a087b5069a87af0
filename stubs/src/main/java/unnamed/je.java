package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the delta-patch applier that the offline databases' incremental update calls (a library that no
 * registry serves). It applies no patch: it reports the patch as unusable, and OfflineDatabasesWorker then downloads
 * the whole database instead, as it does for any patch that fails.
 */
public final class je {

    private je() {
    }

    public static void a(File oldFile, File workFile, InputStream patch, OutputStream newFile) throws IOException {
        throw new IOException("delta patches are not applied here; the whole database is downloaded instead");
    }
}

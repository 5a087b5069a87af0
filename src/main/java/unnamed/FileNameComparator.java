/*
 * Compares two offline database files by their base names, as a Kotlin two-argument function
 * returning the boxed String compareTo result.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import cz.pelvedex.praguepublictransport.database.base.OfflineRoomDatabase;

import java.io.File;

public final class FileNameComparator implements Function2 {
    @Override
    public final Object invoke(Object a, Object b) {
        File f1 = (File) a;
        File f2 = (File) b;
        return OfflineRoomDatabase.OfflineDbFiles.baseNameOf(f1).compareTo(OfflineRoomDatabase.OfflineDbFiles.baseNameOf(f2));
    }
}

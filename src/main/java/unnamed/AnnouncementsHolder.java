package unnamed;

import cz.pelvedex.praguepublictransport.database.AnnouncementsDatabase;
import cz.pelvedex.praguepublictransport.utils.CustomApplication;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

/**
 * The process-wide home of the announcement banner's loading: the announcements database that the
 * announcements worker fills, and the scope its reads run in (off the main thread).
 */
public final class AnnouncementsHolder {
    public static final AnnouncementsHolder instance = new AnnouncementsHolder();
    public static final AnnouncementsDatabase database = AnnouncementsDatabase.getInstance(CustomApplication.instance);

    public final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
}

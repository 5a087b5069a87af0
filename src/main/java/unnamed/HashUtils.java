package unnamed;

import androidx.fragment.app.Fragment;

import java.util.UUID;

/** Names each fragment that NavigationStack adds with a tag of its own. */
public final class HashUtils {

    public String tagFor(Fragment fragment) {
        return fragment.getClass().getName() + "#" + UUID.randomUUID();
    }
}

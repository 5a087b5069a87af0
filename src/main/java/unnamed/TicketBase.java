package unnamed;

import android.content.Context;

/**
 * The application side that tasks run against: its context and the language of the answers.
 */
public interface TicketBase {
    Context getContext();

    /** The app's language code, e.g. "cs" or "en". */
    String getLanguage();
}

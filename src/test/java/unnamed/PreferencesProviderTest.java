/*
 * Checks that PreferencesProvider buffers edits in its EditorImpl until commit, and that a second
 * provider opened with the same "id" reads the committed values. It also checks that a removal
 * applied through the second provider is seen by the first.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import cz.pelvedex.praguepublictransport.AppRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppRunner.class)
public class PreferencesProviderTest {
    /** AppPreferences writes through one editor and reads through the provider under the same key. */
    @Test
    public void editsAreSeenOnlyAfterCommitAndByTheNextProvider() {
        PreferencesProvider provider = new PreferencesProvider(RuntimeEnvironment.getApplication(), "id");
        // EditorImpl is an inner class, so it is created on this provider instance.
        SharedPreferences.Editor editor = provider.new EditorImpl();
        editor.putString("parking_token", "{\"token\":\"t\"}").putInt("selected_tab", 3);
        // Before commit, puts stay in the editor and the provider still returns the default.
        assertNull(provider.getString("parking_token", null));

        editor.commit();
        PreferencesProvider next = new PreferencesProvider(RuntimeEnvironment.getApplication(), "id");
        assertEquals("{\"token\":\"t\"}", next.getString("parking_token", null));
        assertEquals(3, next.getInt("selected_tab", 0));

        next.edit().remove("parking_token").apply();
        // The provider made before the removal now returns null, so reads are not served from a
        // copy taken at construction.
        assertNull(provider.getString("parking_token", null));
    }
}

/*
 * Checks DeviceInfo's key lifecycle under the name "app": no key at first, a generated key
 * encrypts the same text to the same bytes each time, and a key created after deletion gives
 * different bytes.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.security.PrivateKey;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import cz.pelvedex.praguepublictransport.AppRunner;

@RunWith(AppRunner.class)
public class DeviceInfoTest {
    /** The app id is the encrypted text xor a stored mask: it only stays the same while the key does. */
    @Test
    public void encryptionIsStableForOneKeyAndEndsWithIt() {
        DeviceInfo info = new DeviceInfo();
        assertNull(info.getPrivateKey("app"));
        assertTrue(info.generateKey("app"));
        PrivateKey key = info.getPrivateKey("app");
        assertNotNull(key);
        byte[] first = info.encrypt(key, "ExampleCard");
        // Fetching the key anew must give identical output, so encryption is repeatable for one
        // key.
        assertArrayEquals(first, info.encrypt(info.getPrivateKey("app"), "ExampleCard"));

        info.deleteKey("app");
        assertNull(info.getPrivateKey("app"));
        assertTrue(info.createKey("app"));
        // The recreated key yields different bytes for the same text.
        assertFalse(Arrays.equals(first, info.encrypt(info.getPrivateKey("app"), "ExampleCard")));
    }
}

/*
 * Feeds five identifiers, each carrying one pass, to TicketUtils.sortIdentifiers and checks which
 * result field each ends up in.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cz.pelvedex.praguepublictransport.models.Identifier;
import cz.pelvedex.praguepublictransport.models.IdentifiersSortResult;
import cz.pelvedex.praguepublictransport.models.Pass;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import cz.pelvedex.praguepublictransport.AppRunner;

/**
 * The passes screen's identifier groups as TicketUtils.sortIdentifiers builds them: this
 * device's registered identifier on top, valid identifiers with and without valid passes, and
 * blocked ones in the archive.
 */
@RunWith(AppRunner.class)
public class TicketUtilsIdentifiersTest {

    /**
     * Builds an identifier with one pass, valid from the epoch to passValidUntil. A null
     * cancelReason leaves the identifier unblocked.
     */
    private static Identifier identifier(int id, Date validUntil, String cancelReason, Date passValidUntil) {
        Identifier identifier = new Identifier(id, "card " + id, "bpk", false, validUntil, cancelReason, null, null, null);
        Pass pass = new Pass(id, 1, "adult", 30, new Date(0), passValidUntil, "P", false, false, null, false, id, null);
        identifier.setPasses(Collections.singletonList(pass));
        return identifier;
    }

    @Test
    public void identifiersGoToTheirGroups() {
        // A new ServerClock is installed so that this test starts from a fresh clock instance.
        ServerClock.instance = new ServerClock();
        long now = System.currentTimeMillis();
        // One day is 86,400,000 ms, so these dates are a day after and a day before the current
        // time.
        Date future = new Date(now + 86_400_000L);
        Date past = new Date(now - 86_400_000L);
        Identifier withPass = identifier(1, future, null, future);
        Identifier withoutPass = identifier(2, future, null, past);
        Identifier blocked = identifier(3, future, "blocked", future);
        Identifier device = identifier(4, future, null, future);
        device.setRegistered(true);
        // With no validUntil, this identifier appears in none of the checked groups: it is not the
        // default and is absent from every list asserted below.
        Identifier undated = identifier(5, null, null, future);

        IdentifiersSortResult result = TicketUtils.sortIdentifiers(Arrays.asList(withPass, withoutPass, blocked, device, undated));

        // The identifier marked registered is returned as the default, as the same instance.
        assertSame(device, result.defaultIdentifier);
        assertEquals(Collections.singletonList(withPass), result.registeredIdentifiers);
        assertEquals(Collections.singletonList(withoutPass), result.unregisteredIdentifiers);
        // The blocked identifier is the only entry in validPasses.
        assertEquals(Collections.singletonList(blocked), result.validPasses);
        // The remaining three lists stay empty for these inputs.
        assertTrue(result.expiredIdentifiers.isEmpty() && result.inactiveIdentifiers.isEmpty() && result.expiredPasses.isEmpty());
    }
}

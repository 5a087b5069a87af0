/*
 * Fetches the restrictions RSS from a local server started for each test, through a client built
 * by createPidRetrofit. It checks the first parsed item's title, its first line, its date range
 * and its encoded HTML content.
 */
package cz.pelvedex.praguepublictransport.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cz.pelvedex.praguepublictransport.models.restriction.Restriction;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import cz.pelvedex.praguepublictransport.AppRunner;

import stubs.server.StubServers;
import unnamed.DeviceInfo;

/**
 * The PID feeds client, pointed by DeviceInfo.pidUrl at the stand-in: the restrictions feed as the
 * restrictions screen asks for it, parsed from RSS into the app's restrictions.
 */
@RunWith(AppRunner.class)
public class PidApiTest {
    private StubServers stubs;

    @Before
    public void start() {
        stubs = StubServers.start();
        // Unlike the other client tests, no static Retrofit is reset here. The test builds its
        // client through createPidRetrofit only after this address is set.
        DeviceInfo.getInstance().pidUrl = stubs.url("pid");
    }

    @After
    public void stop() {
        stubs.stop();
    }

    @Test
    public void restrictionsFeedParsesIntoRestrictions() throws Exception {
        List<Restriction> restrictions = PidApi.createPidRetrofit().create(PidApi.RestrictionsApi.class)
                .getRestrictionsRss().execute().body().getChannel().getRestrictions();

        Restriction tram = restrictions.get(0);
        assertEquals("Karlovo náměstí – I. P. Pavlova: výluka tramvají", tram.getTitle());
        assertEquals("22", tram.getLines().getLines().get(0).getText());
        // Only the order of the two dates is checked, not their values, so the parsed range must
        // end after it starts.
        assertTrue(tram.getDateTo() > tram.getDateFrom());
        // The content itself is the failure message, so a mismatch shows what was actually parsed.
        assertTrue(tram.getContentEncoded(), tram.getContentEncoded().startsWith("<p>"));
    }
}

/*
 * Pays for a ticket and activates it directly through the backend's TicketsApi. It then asks
 * TicketActivationManager to activate the same ticket again and records which listener method
 * answers.
 */
package cz.pelvedex.praguepublictransport.api;

import static cz.pelvedex.praguepublictransport.activities.tickets.TicketsTransferActivityTest.await;
import static org.junit.Assert.assertEquals;

import cz.pelvedex.praguepublictransport.AppRunner;
import cz.pelvedex.praguepublictransport.activities.tickets.TicketsTransferActivityTest;
import cz.pelvedex.praguepublictransport.models.ApiError;
import cz.pelvedex.praguepublictransport.models.Ticket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import unnamed.TicketActivationManager;

/**
 * A ticket activation's error path against the backend stand-in (the ticket tests themselves run through their screens, see
 * activities.tickets): the server's refusal to activate a ticket twice reaches TicketActivationManager's listener.
 */
@RunWith(AppRunner.class)
public class BackendTicketsTest {
    @Test
    public void activatingAnActiveTicketReportsTheServersError() throws Exception {
        Ticket ticket = TicketsTransferActivityTest.paidTicket();
        // createJsonForActivation is given null here and the response is not checked; the call
        // only has to leave the ticket active before the second activation.
        BackendApi.createRetrofit(RuntimeEnvironment.getApplication(), null).create(BackendApi.TicketsApi.class)
                .activateTicket(ticket.getTid(), ticket.getProduct().createJsonForActivation(null, false)).execute();
        // A one-element array, because the anonymous listener can only write to an effectively
        // final local.
        ApiError[] error = new ApiError[1];
        TicketActivationManager.getInstance().activate(RuntimeEnvironment.getApplication(), ticket, false,
                new TicketActivationManager.ActivationListener() {
                    @Override
                    public void onSuccess(Ticket t) {
                        // onSuccess and onFailure both throw, so any answer other than a server
                        // error fails the test.
                        throw new AssertionError("activated twice");
                    }

                    @Override
                    public void onError(ApiError e) {
                        error[0] = e;
                    }

                    @Override
                    public void onFailure() {
                        throw new AssertionError("no answer");
                    }
                });
        // await idles the main looper, where the callback arrives; if error[0] is still null after
        // 10 s, the next line throws.
        await(() -> error[0]);
        // The ApiError must carry the stub's 400 status, its exact message and the SERVER error
        // kind.
        assertEquals(400, error[0].getCode());
        assertEquals("Jízdenka už je aktivní.", error[0].getMessage());
        assertEquals("SERVER", error[0].getErrorKind());
    }
}

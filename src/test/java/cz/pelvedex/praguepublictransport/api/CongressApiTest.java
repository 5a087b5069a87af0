package cz.pelvedex.praguepublictransport.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import cz.pelvedex.praguepublictransport.models.ApiError;
import cz.pelvedex.praguepublictransport.models.Ticket;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import cz.pelvedex.praguepublictransport.AppRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Call;
import retrofit2.Retrofit;
import stubs.server.StubServers;
import unnamed.ApiCallback;
import unnamed.RetrofitInfo;

/**
 * A congress code's other branches, through the client RedeemCodeActivity builds, its answers routed by the app's ApiCallback
 * (a good code on the screen itself: activities.congress.RedeemCodeActivityTest): a code that needs an e-mail
 * answers 4008 (the screen's e-mail step) and then gives tickets for that e-mail; an unknown code answers 4007
 * (a counted failure).
 */
@RunWith(AppRunner.class)
public class CongressApiTest {
    private StubServers stubs;
    private Retrofit retrofit;

    @Before
    public void start() {
        Context context = RuntimeEnvironment.getApplication();
        stubs = StubServers.start();
        RetrofitInfo.getInstance().backendUrl = stubs.url("backend");
        RetrofitInfo.getInstance().apiKey = "test";
        retrofit = BackendApi.buildRetrofit(context, null, null, null, false, false, false, false);
    }

    @After
    public void stop() {
        stubs.stop();
    }

    /** The tickets on success, else the error code ApiCallback parsed. */
    private Object redeem(Call<List<Ticket>> call) throws Exception {
        Object[] result = new Object[1];
        new ApiCallback<List<Ticket>>(retrofit) {
            @Override
            public void onSuccess(List<Ticket> value) {
                result[0] = value;
            }

            @Override
            public void onApiResult(ApiError error, boolean cancelled) {
                result[0] = error.getCode();
            }
        }.onResponse(call, call.clone().execute());
        return result[0];
    }

    @Test
    public void codesGiveTicketsOrTheErrorsTheScreenBranchesOn() throws Exception {
        BackendApi.CongressApi api = retrofit.create(BackendApi.CongressApi.class);
        assertEquals(4008, redeem(api.getCongressTicket("SJEZD2026")));
        assertFalse(((List<?>) redeem(api.getCongressTicketWithEmail("SJEZD2026", "test@example.com"))).isEmpty());
        assertEquals(4007, redeem(api.getCongressTicket("NOSUCHCODE")));
    }
}

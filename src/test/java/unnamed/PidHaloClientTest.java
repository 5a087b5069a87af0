package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import cz.pelvedex.praguepublictransport.api.PidHaloApi;
import cz.pelvedex.praguepublictransport.connections.crws.CrwsConnections;
import cz.pelvedex.praguepublictransport.models.ApiError;
import cz.pelvedex.praguepublictransport.models.pidHalo.PidHaloResponse;
import cz.pelvedex.praguepublictransport.utils.CustomApplication;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServers;

/**
 * Job 7: ordering an on-demand ride (line H1) of a connection the timetable stand-in found, through
 * PidHaloClient, answered by the PID Halo stand-in with a chat.
 */
@RunWith(RobolectricTestRunner.class)
public class PidHaloClientTest {
    private StubServers stubs;
    private PidHaloResponse answer;
    private ApiError error;

    @Before
    public void start() throws Exception {
        stubs = StubServers.start();
        RetrofitInfo.getInstance().pidHaloBaseUrl = stubs.url("pidHalo");
        DeviceInfo.getInstance().apiKey = "test-key";
        PidHaloApi.retrofit = null;
        // what CustomApplication.onCreate sets up for the client (no signed-in account)
        Application context = RuntimeEnvironment.getApplication();
        FirebaseApp.initializeApp(context, new FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("k").setProjectId("p").build());
        CustomApplication app = new CustomApplication();
        set(app, "mBase", context);
        AppPreferences.prefs = new PreferencesProvider(context, "id"); // plain preferences: the app-id key needs Crashlytics
        CustomApplication.instance = app;
        AppPreferences.instance = new AppPreferences(app);
        AnalyticsLogger.instance = new AnalyticsLogger(app);
    }

    private static void set(Object target, String name, Object value) throws ReflectiveOperationException {
        for (Class<?> type = target.getClass(); ; type = type.getSuperclass()) {
            try {
                java.lang.reflect.Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                field.set(target, value);
                return;
            } catch (NoSuchFieldException e) {
                if (type.getSuperclass() == null) throw e;
            }
        }
    }

    @After
    public void stop() {
        PidHaloApi.retrofit = null;
        stubs.stop();
    }

    @Test
    public void orderingTheOnDemandTrainOpensAChat() throws Exception {
        HttpURLConnection search = (HttpURLConnection) new URL(stubs.url("crws") + "connections").openConnection();
        search.setRequestMethod("POST");
        search.setDoOutput(true);
        try (OutputStream out = search.getOutputStream()) {
            out.write("{\"from\":[{\"name\":\"Černošice\"}],\"to\":[{\"name\":\"Smíchovské nádraží\"}],\"connParms\":{\"trTypeId\":[200]}}"
                    .getBytes(StandardCharsets.UTF_8));
        }
        String body;
        try (InputStream in = search.getInputStream()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        CrwsConnections.CrwsConnectionInfo connection =
                new CrwsConnections.CrwsConnectionListInfo(new JSONObject(body).getJSONObject("connInfo")).connections.get(0);

        new PidHaloClient().startPidHaloCall(connection, "results", new PidHaloClient.PidHaloListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(ApiError e) {
                error = e;
            }

            @Override
            public void onSuccess(PidHaloResponse response) {
                answer = response;
            }
        });
        for (int i = 0; i < 100 && answer == null && error == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNull(error);
        assertNotNull(answer);
        assertNotNull(answer.conversationId);
        assertTrue(answer.chatUrl, answer.chatUrl.startsWith(stubs.url("pidHalo") + "chat/"));
    }
}

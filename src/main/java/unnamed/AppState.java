package unnamed;

import android.content.Context;
import android.location.Location;

import com.google.gson.JsonObject;

import cz.pelvedex.praguepublictransport.api.BackendApi;
import cz.pelvedex.praguepublictransport.connections.crws.CrwsBase;
import cz.pelvedex.praguepublictransport.models.AccountSettings;
import cz.pelvedex.praguepublictransport.models.AdvancedFilters;
import cz.pelvedex.praguepublictransport.models.PlaceObject;

import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The state of the running app, one for the process (BaseApplication creates it): the last known
 * location, the app's language, what the search screens hand each other, the location prompts'
 * flags and the data the HCE service sends. It is also the context that timetable tasks run
 * against.
 */
public final class AppState implements CrwsBase.CrwsContext {
    public static AppState instance;

    public final Context context;
    public final TaskResultCache resultCache = new TaskResultCache();
    public TaskDispatcher taskDispatcher;
    public StopMarkerFactory markerOptionsProvider;

    /** The best location LocationActivity has had; null until the first fix. */
    public Location location;

    /** The places of the connection search form. */
    public PlaceObject fromPlace;
    public PlaceObject viaPlace;
    public PlaceObject toPlace;
    /** A search waiting for the search form's view; pendingType names it in analytics. */
    public boolean pendingSearch;
    public String pendingType;
    /** Until this date the search form is not filled from history again. */
    public Date searchDate;
    /** Filters for the next search only; null uses the stored ones. */
    public AdvancedFilters advancedFilters;
    /** A stop, stand or entrance whose departures the departures tab shows next. */
    public BaseModel pendingModel;
    public Object pendingResult;
    public boolean networkError;
    public boolean offlineDatabasesChecked;
    public boolean connectedBannerShown;

    /** Whether the location permission may be asked for. */
    public boolean permissionRequestAllowed = true;
    /** Whether the next start of location updates checks the location settings first. */
    public boolean settingsCheckPending = true;

    /** What the HCE service sends to an inspector's reader: the code of the ticket on screen. */
    public String currentEtd;

    public AppState(Context context) {
        this.context = context;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public String getName() {
        return context.getPackageName();
    }

    @Override
    public TaskResultCache getResultCache() {
        return resultCache;
    }

    /** The app's language code ("cs", "en" or "uk"), as chosen in the settings. */
    @Override
    public String getLanguage() {
        return AppPreferences.instance.getLocalization();
    }

    public void setLanguage(String language) {
        AppPreferences.instance.getEditor().putString("localization", language).apply();
    }

    /** Draws the stop markers of the route maps; made on first use. */
    public synchronized StopMarkerFactory getMapSettings() {
        if (markerOptionsProvider == null) {
            markerOptionsProvider = new StopMarkerFactory(context);
        }
        return markerOptionsProvider;
    }

    /**
     * Sends the push token to the backend; once it is accepted the stored token counts as backed
     * on the server, so it is not sent again.
     */
    public void sendTokenToServer(final String token) {
        if (!DeviceStateUtils.isConnected(context)) {
            return;
        }
        AccountSettings accountSettings = new AccountSettings();
        accountSettings.setPushToken(token);
        JsonObject data = accountSettings.createPushTokenJson();
        BackendApi.buildRetrofit(context, location, "", "", false, false, false, true)
                .create(BackendApi.AccountApi.class).editAccountSettings(data).enqueue(new Callback<AccountSettings>() {
                    @Override
                    public void onResponse(Call<AccountSettings> call, Response<AccountSettings> response) {
                        if (response.isSuccessful()) {
                            AppPreferences.instance.saveFirebaseToken(token, true);
                        }
                    }

                    @Override
                    public void onFailure(Call<AccountSettings> call, Throwable t) {
                        AppLogger.log.error(t);
                    }
                });
    }
}

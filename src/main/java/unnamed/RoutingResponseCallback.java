/*
 * Retrofit callback for one routing request started by an IptResultsFragment, carrying the search
 * inputs so the results can be shown when the reply arrives. On failure it either re-enables the
 * filter buttons and shows a filter error, when the fragment reports pending changes for this
 * mode, or switches the screen to its error state with a message. On a response it reads the body
 * text once and parses it twice: as JSON to get the plannedRoutes array, and through Retrofit's
 * converter into an IptRoutingResponse. Both results, with the request inputs, go to
 * handleRoutingResponse. Neither callback does anything once the fragment is no longer visible.
 */
package unnamed;

import okhttp3.ResponseBody;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.JsonObject;

import cz.pelvedex.praguepublictransport.models.AdvancedFilters;
import cz.pelvedex.praguepublictransport.models.ApiError;
import cz.pelvedex.praguepublictransport.models.PlaceObject;
import cz.pelvedex.praguepublictransport.models.ipt.IptRoutingResponse;
import cz.pelvedex.praguepublictransport.models.ipt.IptSearchParams;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

public final class RoutingResponseCallback implements Callback<ResponseBody> {
    public final AdvancedFilters filters;
    public final PlaceObject fromPlace;
    public final Date departureTime;
    public final IptSearchParams searchParams;

    public final JsonObject requestJson;
    public final String transportMode;
    public final IptResultsFragment view;
    public final String requestId;
    public final Retrofit retrofit;
    public final PlaceObject toPlace;

    public RoutingResponseCallback(IptResultsFragment ref, String mode, IptSearchParams req, Retrofit retrofit, AdvancedFilters f, PlaceObject from, PlaceObject to, Date time, JsonObject json, String id) {
        this.view = ref;
        this.transportMode = mode;
        this.searchParams = req;
        this.retrofit = retrofit;
        this.filters = f;
        this.fromPlace = from;
        this.toPlace = to;
        this.departureTime = time;
        this.requestJson = json;
        this.requestId = id;
    }

    @Override
    public final void onFailure(Call<ResponseBody> call, Throwable throwable) {
        // Cancelled calls and hidden fragments are ignored so that no views are changed for a
        // stale request.
        if (call.isCanceled() || !this.view.isVisible()) {
            return;
        }
        if (this.view.hasPendingChanges(this.transportMode)) {
            ((RefreshLayoutBinding) this.view.binding).primaryButton.setEnabled(true);
            ((RefreshLayoutBinding) this.view.binding).secondaryButton.setEnabled(true);
            this.view.showTransportFilterError();
            return;
        }
        ((RefreshLayoutBinding) this.view.binding).progressBar.setVisibility(View.GONE);
        ((RefreshLayoutBinding) this.view.binding).errorLayout.setVisibility(View.VISIBLE);
        ((RefreshLayoutBinding) this.view.binding).resultsView.setVisibility(View.GONE);
        ((RefreshLayoutBinding) this.view.binding).emptyView.setVisibility(View.GONE);
        // Shows the converted error message when it has text, and otherwise falls back to the
        // generic unknown-error string.
        ApiError error = ApiErrorsKt.convertToApiError(throwable);
        if (!TextUtils.isEmpty(error.getMessage())) {
            ((RefreshLayoutBinding) this.view.binding).errorText.setText(error.getMessage());
            return;
        }
        ((RefreshLayoutBinding) this.view.binding).errorText.setText(this.view.getString(StringRes.err_unknown_error));
    }

    @Override
    public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (!this.view.isVisible()) {
            return;
        }
        ResponseBody body = response.body();
        String mode = this.transportMode;
        // Only a null, CAR or BICYCLE mode stamps the request time from ServerClock. If the clock
        // is missing, the whole response is dropped after logging and handleRoutingResponse is
        // never called.
        if (mode == null || "CAR".equals(mode) || "BICYCLE".equals(mode)) {
            ServerClock clock = ServerClock.instance;
            if (clock == null) {
                Logger2.error("ServerTime not initialized. Call init(context) first.");
                return;
            }
            this.view.requestStamp = clock.currentDate().getTime();
        }
        // The pass zones, or an empty list, are stored on the fragment and later passed back to it
        // as the routes argument.
        if (this.searchParams.userFareInfo != null) {
            this.view.routes = this.searchParams.userFareInfo.passZones;
        } else {
            this.view.routes = new ArrayList<>();
        }
        IptRoutingResponse iptRoutingResponse = null;
        // A non-successful reply has no body, so the error body is parsed in its place with the
        // same converter.
        if (body == null && response.errorBody() != null) {
            body = response.errorBody();
        }
        String raw = null;
        JSONArray requestSchema = null;
        if (body != null) {
            Converter<ResponseBody, IptRoutingResponse> conv = this.retrofit.responseBodyConverter(IptRoutingResponse.class, new Annotation[0]);
            ResponseBody filer = null;
            try {
                // string() consumes the body stream, so the text is kept in raw and wrapped in a
                // new ResponseBody for the converter. A JSONException on the next line still
                // leaves filer set, while an IOException here leaves it null and skips conversion.
                raw = body.string();
                filer = ResponseBody.create(raw, body.contentType());
                requestSchema = new JSONObject(raw).optJSONArray("plannedRoutes");
            } catch (JSONException | IOException e) {
                AppLogger.log(e);
            }
            if (filer != null) {
                try {
                    iptRoutingResponse = conv.convert(filer);
                } catch (IOException e) {
                    AppLogger.log(e);
                }
            }
        }

        // A missing body, a failed conversion, or a parsed reply with no routing status all become
        // new IptRoutingResponse(0), so the handler always gets a non-null response.
        if (iptRoutingResponse == null || iptRoutingResponse.getRoutingStatus() == null) {
            iptRoutingResponse = new IptRoutingResponse(0);
        }
        // requestJson must be non-null, because its text is passed along with the raw reply.
        this.view.handleRoutingResponse(iptRoutingResponse, requestSchema, this.filters, this.fromPlace, this.toPlace, this.departureTime, this.view.routes, raw, this.requestJson.toString(), this.requestId, this.transportMode);
    }
}

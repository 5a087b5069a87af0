/*
 * Handles the reply to a parking-history request. On success it stores the returned session list
 * on the history activity and starts a LoadParkingTask with true, but only when that activity's
 * activity reference is set. On a result it logs the response message when a body exists, then
 * calls showSessions with null and true.
 */
package cz.pelvedex.praguepublictransport.activities.parking;

import cz.pelvedex.praguepublictransport.models.parking.BaseParkingResponse;
import cz.pelvedex.praguepublictransport.models.parking.ParkingSession;

import java.util.List;

import retrofit2.Retrofit;

import unnamed.AppLogger;
import unnamed.ParkingResponseCallback;

public final class ParkingHistoryCallback extends ParkingResponseCallback<BaseParkingResponse<List<ParkingSession>>> {

    public final ParkingHistoryActivity activity;
    public ParkingHistoryCallback(ParkingHistoryActivity activity, Retrofit retrofit){
        super(retrofit);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(BaseParkingResponse<List<ParkingSession>> data) {
        List<ParkingSession> allSessions = data.getData();
        // The list is stored even when no LoadParkingTask is started below.
        activity.sessions = allSessions;
        // Without this reference no task starts, and the list stays only in sessions.
        if(activity.activity != null) {
            activity.new LoadParkingTask(true).execute();
        }
    }

    @Override
    public final void onResult(BaseParkingResponse<List<ParkingSession>> responseBody,
            boolean success) {
        if(responseBody != null) {
            AppLogger.logger.log(responseBody.getMessage(), new Object[0]);
        }
        // Runs on every result, with or without a body, so the history screen always gets the
        // null, true refresh.
        activity.showSessions(null, true);
    }

}

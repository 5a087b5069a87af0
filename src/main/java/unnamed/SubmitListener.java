/*
 * Handles the parking feedback form's send click. It reads and trims the message and contact
 * fields, validates them, encodes the activity's photo files, then posts one "parking" Feedback
 * through BackendApi's FeedbackApi. Each failure stops before any request is made: an empty
 * message or a malformed non-empty e-mail marks its field, and a file read error shows its
 * message. While the call runs, the cancel button is hidden and priceLayout is shown. An API error
 * swaps them back, while success logs an analytics event and finishes the activity.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import cz.pelvedex.praguepublictransport.activities.FeedbackParkingActivity;
import cz.pelvedex.praguepublictransport.api.BackendApi;
import cz.pelvedex.praguepublictransport.models.ApiError;
import cz.pelvedex.praguepublictransport.models.Feedback;
import cz.pelvedex.praguepublictransport.models.FeedbackAttachment;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;

/**
 * The parking feedback's send button: checks the message and the e-mail as FeedbackSendListener
 * does, then sends them with the listed photos (base64) as a "parking" feedback.
 */
public final class SubmitListener implements View.OnClickListener {
    public final FeedbackParkingActivity activity;
    public final String dataSource;
    public final String parkingUuid;

    public SubmitListener(FeedbackParkingActivity activity, String dataSource, String parkingUuid) {
        this.activity = activity;
        this.dataSource = dataSource;
        this.parkingUuid = parkingUuid;
    }

    @Override
    public void onClick(View v) {
        ParkingSessionBinding binding = activity.binding;
        // Null text from either field is read as empty, so a blank form falls into the
        // empty-message check instead of throwing.
        String message = binding.nameEditText.getText() != null ? binding.nameEditText.getText().toString().trim() : "";
        String email = binding.plateEditText.getText() != null ? binding.plateEditText.getText().toString().trim() : "";
        if (TextUtils.isEmpty(message)) {
            binding.nameEditText.setError(activity.getString(StringRes.feedback_activity_form_error));
            binding.nameEditText.requestFocus();
            return;
        }
        // The contact is optional: only a non-empty value is checked, and an empty one is sent as
        // null in the Feedback.
        if (!TextUtils.isEmpty(email) && !EmailValidator.isValid(email)) {
            binding.plateEditText.setError(activity.getString(StringRes.feedback_activity_email_invalid_error));
            binding.plateEditText.requestFocus();
            return;
        }
        List<FeedbackAttachment> attachments = new ArrayList<>();
        try {
            for (File file : activity.loadPhotoFiles()) {
                // Each file is read whole into memory and encoded with NO_WRAP, so the base64 has
                // no line breaks. One unreadable file cancels the whole send.
                attachments.add(new FeedbackAttachment(file.getName(), Base64.encodeToString(Files.readAllBytes(file.toPath()), Base64.NO_WRAP)));
            }
        } catch (IOException e) {
            activity.showErrorMessage(e.getMessage());
            return;
        }
        // The body repeats the message, with the data source, parking id and contact on separate
        // lines. An empty contact still appears, with nothing after its label.
        String text = "Zpráva od uživatele: " + message + "\nZdroj dat: " + dataSource + "\nID parkoviště: " + parkingUuid + "\nKontakt: " + email;
        binding.cancelButton.setVisibility(View.GONE);
        binding.priceLayout.setVisibility(View.VISIBLE);
        Retrofit retrofit = BackendApi.buildRetrofit(activity, AppState.instance.location, null, null, false, false, false, false);
        retrofit.create(BackendApi.FeedbackApi.class).sendFeedback(new Feedback("parking", TextUtils.isEmpty(email) ? null : email, text, attachments))
                .enqueue(new ApiCallback<ResponseBody>(retrofit) {
                    @Override
                    public void onApiResult(ApiError apiError, boolean badRequest) {
                        // The reply may arrive after the user has left the screen, so the views of
                        // a finishing activity are not touched.
                        if (activity.isFinishing()) return;
                        binding.priceLayout.setVisibility(View.GONE);
                        binding.cancelButton.setVisibility(View.VISIBLE);
                        activity.showErrorMessage(apiError.getMessage());
                    }

                    @Override
                    public void onSuccess(ResponseBody response) {
                        if (activity.isFinishing()) return;
                        AnalyticsLogger.instance.logOriginEvent("feedback_send", "parking");
                        activity.finish();
                    }
                });
    }
}

/*
 * Shows a feedback form in one of two modes, chosen by EXTRA_TYPE. "TYPE_IPT" gives a route-detail
 * report; any other value gives a general form with a warning line and a topic row. onCreate fills
 * the labels for the mode, logs an open event with the mode as its origin, and wires text watchers
 * that clear errors and colour the email field by validity. submitFeedback swaps the form for a
 * progress container and posts a Feedback through BackendApi. It then either restores the form
 * with the error message or shows the third container. dispatchTouchEvent hides the keyboard when
 * a tap ends outside the focused field.
 */
package cz.pelvedex.praguepublictransport.activities;

import androidx.core.view.ViewCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cz.pelvedex.praguepublictransport.api.BackendApi;
import cz.pelvedex.praguepublictransport.models.ApiError;
import cz.pelvedex.praguepublictransport.models.Feedback;

import java.util.List;

import retrofit2.Retrofit;

import unnamed.ActivityBinding;
import unnamed.ActionClickListener11;
import unnamed.ApiCallback;
import okhttp3.ResponseBody;
import unnamed.AnalyticsLogger;
import unnamed.AppState;
import unnamed.AppUtilsKt;
import unnamed.BaseToolbarActivity;
import unnamed.ColorResources;
import unnamed.DrawableResources2;
import unnamed.EmailValidator;
import unnamed.FeedbackSendListener;
import unnamed.LayoutRes;
import unnamed.ParentTouchListener;
import unnamed.SharedBikeClick;
import unnamed.StringRes;

public class FeedbackActivity extends BaseToolbarActivity<ActivityBinding> {
    /**
     * Key passed to getTopicLabel. While it is null the topic row shows an empty label.
     */
    public String topic = null;

    public static final int NONE = 0;
    public static final int TIMEOUT = 0;
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final int getLayoutId() {
        return LayoutRes.activity_feedback;
    }

    @Override
    public final Integer getTitleRes() {
        return StringRes.feedback_activity_title;
    }

    @Override
    public final boolean isHomeEnabled() {
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String type = getIntent().getStringExtra("cz.pelvedex.praguepublictransport.EXTRA_TYPE");
        // A missing extra leaves type null. The constant-first equals then yields false, so a null
        // type selects the general mode without throwing.
        boolean iptRoute = "TYPE_IPT".equals(type);
        String analyticsType = "general";

        if (iptRoute) {
            analyticsType = "ipt_route_detail";

            binding.secondLabel.setText(getString(StringRes.feedback_activity_ipt_form_title));
            binding.firstLabel.setText(AppUtilsKt.fromHtmlCompat(getString(StringRes.feedback_activity_ipt_email_title)));

            binding.thirdLabel.setVisibility(View.GONE);
            binding.fourthContainer.setVisibility(View.GONE);

            // Only the route-detail mode enables submitting here. The general mode leaves the
            // button as the layout defines it.
            setSubmitEnabled(true);
        } else {
            binding.secondLabel.setText(getString(StringRes.feedback_activity_general_form_title));
            binding.firstLabel.setText(getString(StringRes.title_email));

            binding.thirdLabel.setVisibility(View.VISIBLE);
            binding.fourthContainer.setVisibility(View.VISIBLE);

            int color = ContextCompat.getColor(this, ColorResources.disabled_dark);
            // The icon is 80% of the label's line height, and its width is scaled to keep the
            // drawable's aspect ratio. With a line height of 50, size is 40: a 24×24 drawable gets
            // 40×40 bounds and a 48×24 drawable gets 80×40.
            int size = (int) (binding.thirdLabel.getLineHeight() * 0.8);
            Drawable warning = ContextCompat.getDrawable(this, DrawableResources2.ic_warning_exceptions);
            if (warning != null) {
                // Mutating before tinting keeps the tint off other users of the same drawable
                // resource.
                warning = DrawableCompat.wrap(warning);
                DrawableCompat.setTint(warning.mutate(), color);
            }

            if (warning != null) {
                // The span replaces the first of the three leading spaces with the icon, and the
                // other two spaces separate it from the text. If the drawable cannot be loaded,
                // the label keeps its layout text.
                SpannableString contentText = new SpannableString("   " + getString(StringRes.feedback_activity_general_warning));
                warning.setBounds(0, 0, size * warning.getIntrinsicWidth() / warning.getIntrinsicHeight(), size);
                ImageSpan imageSpan = new ImageSpan(warning, ImageSpan.ALIGN_BASELINE);
                contentText.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                binding.thirdLabel.setText(contentText);
            }
        }

        String topicName = getTopicLabel(this, topic);
        binding.fourthLabel.setText(topicName);

        AnalyticsLogger.instance.logOriginEvent("feedback_open", analyticsType);
        // Lets long text scroll inside the field instead of growing it without limit.
        binding.codeInput.setMovementMethod(ScrollingMovementMethod.getInstance());
        binding.codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public final void afterTextChanged(Editable editable) {
                binding.codeInput.setError(null);
            }

            @Override
            public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

            @Override
            public final void onTextChanged(CharSequence sequence, int start, int before, int count) {}
        });

        binding.codeInput.setOnTouchListener(new ParentTouchListener());
        binding.fourthLabel.setOnClickListener(new SharedBikeClick(2, this));

        binding.nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public final void afterTextChanged(Editable editable) {
                binding.nameInput.setError(null);
                // The email text turns grey when EmailValidator accepts it and red otherwise, and
                // it is rechecked after every edit.
                if (EmailValidator.isValid(editable.toString())) {
                    binding.nameInput.setTextColor(ContextCompat.getColor(FeedbackActivity.this, ColorResources.grey_5_dark));
                } else {
                    binding.nameInput.setTextColor(ContextCompat.getColor(FeedbackActivity.this, ColorResources.colorAppRed));
                }
            }

            @Override
            public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

            @Override
            public final void onTextChanged(CharSequence sequence, int start, int before, int count) {}
        });

        // The cancel button carries the send listener with the mode's type and analytics name, and
        // setSubmitEnabled toggles this same button.
        binding.cancelButton.setOnClickListener(new FeedbackSendListener(this, type, analyticsType));
        binding.confirmButton.setOnClickListener(new ActionClickListener11(4, this));
    }

    /**
     * Maps a topic key to its localized label. A null, empty or unknown key returns an empty
     * string.
     */
    public static String getTopicLabel(Context context, String topic) {
        if (!TextUtils.isEmpty(topic)) {
            switch (topic) {
                case "departureResults":
                    return context.getString(StringRes.feedback_activity_topic_departure_results);
                case "connectionResults":
                    return context.getString(StringRes.feedback_activity_topic_connection_results);
                case "map":
                    return context.getString(StringRes.feedback_activity_topic_map);
                case "account":
                    return context.getString(StringRes.feedback_activity_topic_account);
                case "parking":
                    return context.getString(StringRes.feedback_activity_topic_parking);
                case "ticketPurchase":
                    return context.getString(StringRes.feedback_activity_topic_ticket_purchase);
                case "other":
                    return context.getString(StringRes.feedback_activity_topic_other);
            }
        }

        return "";
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // Handles only the lift of a touch while a view has focus. The event is dispatched first
        // so that focus can move, and then the old and new focus are compared. If focus stayed on
        // the same view, or was lost, a tap inside that view's screen bounds keeps the keyboard.
        // If focus moved to another EditText, the keyboard also stays. Any other case hides the
        // keyboard and clears focus. For example, a field at (100,200) sized 300×80 gives the
        // rectangle (100,200)–(400,280), so a tap at (150,250) keeps the keyboard.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            View v = getCurrentFocus();
            if (v != null) {
                boolean handled = super.dispatchTouchEvent(event);

                View newFocus = getCurrentFocus();
                if (newFocus == null) newFocus = v;
                if (newFocus.equals(v)) {
                    Rect outRect = new Rect();
                    int[] coordinates = new int[2];

                    v.getLocationOnScreen(coordinates);
                    outRect.set(coordinates[0], coordinates[1], coordinates[0] + v.getWidth(), coordinates[1] + v.getHeight());

                    if (outRect.contains((int) event.getRawX(), (int) event.getRawY())) return handled;
                } else if (newFocus instanceof EditText) {
                    return handled;
                }

                hideKeyboard(v);
                newFocus.clearFocus();
                return handled;
            }
        }

        return super.dispatchTouchEvent(event);
    }

    /**
     * Uses the view's window token. A null view or a missing input service does nothing.
     */
    public void hideKeyboard(View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Hides the form and shows the progress container before sending. An empty email is sent as
     * null, and photoUrls is passed on as given.
     */
    public final void submitFeedback(String domain, String email, String message, String type, List photoUrls) {
        binding.firstContainer.setVisibility(View.GONE);
        binding.secondContainer.setVisibility(View.VISIBLE);
        Feedback feedback = new Feedback(domain, TextUtils.isEmpty(email) ? null : email, message, photoUrls);
        Retrofit retrofit = BackendApi.buildRetrofit(this, AppState.instance.location, null, null, false, false, false, false);
        retrofit.create(BackendApi.FeedbackApi.class).sendFeedback(feedback).enqueue(new ApiCallback<ResponseBody>(retrofit) {
            @Override
            public final void onApiResult(ApiError apiError, boolean badRequest) {
                // Both callbacks return early if the activity is finishing, so they never update
                // views of a closing screen.
                if (isFinishing()) return;
                binding.secondContainer.setVisibility(View.GONE);
                binding.firstContainer.setVisibility(View.VISIBLE);
                // On failure the form comes back and the API error message is shown, so the user
                // can retry.
                showErrorMessage(apiError.getMessage());
            }

            @Override
            public final void onSuccess(ResponseBody response) {
                if (isFinishing()) return;
                // On success the event is logged with the type argument and only the third
                // container stays visible.
                AnalyticsLogger.instance.logOriginEvent("feedback_send", type);
                binding.firstContainer.setVisibility(View.GONE);
                binding.secondContainer.setVisibility(View.GONE);
                binding.thirdContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Enabled gives a green selector with white text, and the tint is cleared so the selector's
     * own colours show. Disabled gives a white background tinted with the separator colour and
     * primary-label text.
     */
    public final void setSubmitEnabled(boolean enable) {
        if (enable) {
            binding.cancelButton.setEnabled(true);
            binding.cancelButton.setTextColor(ContextCompat.getColor(this, ColorResources.colorAppWhite));
            binding.cancelButton.setBackground(ContextCompat.getDrawable(this, DrawableResources2.button_green_selector));
            ViewCompat.setBackgroundTintList(binding.cancelButton, null);
        } else {
            binding.cancelButton.setEnabled(false);
            binding.cancelButton.setTextColor(ContextCompat.getColor(this, ColorResources.label_light_primary));
            binding.cancelButton.setBackground(ContextCompat.getDrawable(this, DrawableResources2.button_white_normal));
            ViewCompat.setBackgroundTintList(binding.cancelButton, ColorStateList.valueOf(ContextCompat.getColor(this, ColorResources.separator_vertical)));
        }
    }
}

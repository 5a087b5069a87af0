/*
 * Click handler for the feedback form's send button. It reads the message and contact fields and
 * flags invalid ones, then either focuses the first flagged field with the soft keyboard or builds
 * and submits the feedback. The TYPE_IPT type attaches the route and routing responses from the
 * intent and the RouteBounds singleton and stamps the server time. Any other type sends plain
 * text, with a Czech topic label, to the given recipient address.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cz.pelvedex.praguepublictransport.activities.FeedbackActivity;
import cz.pelvedex.praguepublictransport.models.FeedbackAttachment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class FeedbackSendListener implements View.OnClickListener {
  public final String feedbackType;
  public final FeedbackActivity activity;
  public final String recipientEmail;

  public FeedbackSendListener(FeedbackActivity activity, String feedbackType, String recipientEmail) {
    this.activity = activity;
    this.feedbackType = feedbackType;
    this.recipientEmail = recipientEmail;
  }

  @Override
  public final void onClick(View v) {
    int noneValue = FeedbackActivity.NONE;
    FeedbackActivity activity = this.activity;
    Editable messageText = activity.binding.codeInput.getText();
    String message;
    if (messageText != null) {
      message = activity.binding.codeInput.getText().toString();
      // Only the message is trimmed, so whitespace-only input counts as empty below; the contact
      // is kept exactly as typed.
      message = message.trim();
    } else {
      message = null;
    }

    String name;
    if (activity.binding.nameInput.getText() != null) {
      name = activity.binding.nameInput.getText().toString();
    } else {
      name = null;
    }

    if (TextUtils.isEmpty(message)) {
      String errorText = activity.getString(StringRes.feedback_activity_form_error);
      activity.binding.codeInput.setError(errorText);
    }

    // The contact field is optional: an empty value passes, and only a non-empty one must satisfy
    // EmailValidator.
    if (!TextUtils.isEmpty(name) && !EmailValidator.isValid(name)) {
      String errorText = activity.getString(StringRes.feedback_activity_email_invalid_error);
      activity.binding.nameInput.setError(errorText);
    }

    // The decision reads the fields' error state, so the message field wins when both are flagged
    // and only it gets focus and the keyboard.
    CharSequence error = activity.binding.codeInput.getError();
    if (error != null) {
      int selection;
      if (message != null) {
        // The cursor goes to the end of the trimmed message, e.g. "  hi " trims to "hi" and the
        // cursor lands at 2; a null message puts it at 0.
        selection = message.length();
      } else {
        selection = 0;
      }

      activity.binding.codeInput.setSelection(selection);
      activity.binding.codeInput.requestFocus();
      InputMethodManager inputManager = (InputMethodManager)activity.getSystemService("input_method");
      if (inputManager != null) {
        inputManager.showSoftInput(activity.getCurrentFocus(), 0);
      }
    } else {
      if (activity.binding.nameInput.getError() != null) {
        int selection;
        if (name != null) {
          selection = name.length();
        } else {
          selection = 0;
        }

        activity.binding.nameInput.setSelection(selection);
        activity.binding.nameInput.requestFocus();
        InputMethodManager inputManager = (InputMethodManager)activity.getSystemService("input_method");
        if (inputManager != null) {
          inputManager.showSoftInput(activity.getCurrentFocus(), 0);
        }

        // Returning here stops the submit when only the contact field is flagged.
        return;
      }

      if ("TYPE_IPT".equals(this.feedbackType)) {
        String routeId = activity.getIntent().getStringExtra("cz.pelvedex.praguepublictransport.EXTRA_ROUTE_ID");
        String routeJson = activity.getIntent().getStringExtra("cz.pelvedex.praguepublictransport.EXTRA_ROUTE_RESPONSE_JSON_GZIP");
        RouteBounds bounds = RouteBounds.getInstance();
        String routingId = bounds.searchId;
        String routingJson = bounds.responseJson;
        // Missing IDs become empty strings, so the attachment names and the ID lines of the
        // message show an empty value instead of null.
        if (routeId == null) {
          routeId = "";
        }

        if (routingId == null) {
          routingId = "";
        }

        FeedbackAttachment routingAttachment = new FeedbackAttachment(XmssMtUtil.concat3("routing_response_", routingId, ".json.gz"), routingJson);
        FeedbackAttachment routeAttachment = new FeedbackAttachment(XmssMtUtil.concat3("route_response_", routeId, ".json.gz"), routeJson);
        ServerClock time = ServerClock.instance;
        // Without an initialised ServerClock nothing is sent; the missing clock is only reported
        // through ErrorReporter.
        if(time != null) {
          String recordTime = PragueDateUtilsKt.formatDate(time.getTime(), "yyyy-MM-dd HH:mm:ss", "?");
          // A null contact becomes an empty string for the Kontakt line, but the raw name,
          // possibly null, is still passed as the sender.
          String contact = name != null ? name : "";
          StringBuilder feedbackMessage = new StringBuilder("Zpráva od uživatele: ").append(message).append("\nID trasy: ").append(routeId).append("\nID hledání: ").append(routingId).append("\nČas záznamu: ").append(recordTime).append("\nKontakt: ");
          activity.submitFeedback("ipt", name, StringBuilderUtil.appendAndBuild(feedbackMessage, contact, "\n"), "ipt_route_detail",
                  Arrays.asList(new FeedbackAttachment[]{routingAttachment, routeAttachment}));
        } else {
          ErrorReporter.report("ServerTime not initialized. Call init(context) first.");
        }

      } else {
        // A copy of the configuration set to the Czech locale gives a context that resolves the
        // topic label in Czech whatever the device language is, without touching the activity's
        // own configuration.
        Configuration newConfig = new Configuration(activity.getResources().getConfiguration());
        Locale czechLocale = new Locale("cs");
        newConfig.setLocale(czechLocale);
        Context context = activity.createConfigurationContext(newConfig);
        String topic = activity.topic;
        String feedbackText = new StringBuilder().append("E-mail: ").append(name).append("\n").append("Oblast: ").append(FeedbackActivity.getTopicLabel(context, topic)).append("\n").append("Zpráva od uživatele: ").append(message).toString();
        // This path always sends an empty attachment list.
        List attachments = new ArrayList();
        activity.submitFeedback(topic, name, feedbackText, this.recipientEmail, attachments);
      }
    }
  }
}

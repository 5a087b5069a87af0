/*
 * One click listener shared by several screens, where the type code picks the action and target is
 * the object it acts on. Code 0 toggles emailing of tax documents in parking settings and restarts
 * the update task. Code 1 opens a delete confirmation dialog for a payment card, and code 2 opens
 * a birthdate picker. Code 3 starts zone activation on the ticket purchase screen, and code 4 and
 * any other code forward the click to another view.
 */
package unnamed;

import android.os.AsyncTask;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import cz.pelvedex.praguepublictransport.activities.PaymentCardDetailActivity;
import cz.pelvedex.praguepublictransport.activities.ProfileEditActivity;
import cz.pelvedex.praguepublictransport.activities.WhispererActivity;
import cz.pelvedex.praguepublictransport.activities.tickets.TicketsBuyActivity;
import cz.pelvedex.praguepublictransport.activities.tickets.TicketsRecommendationActivity;
import cz.pelvedex.praguepublictransport.models.parking.BaseParkingResponse;
import cz.pelvedex.praguepublictransport.models.parking.ParkingUser;

import retrofit2.Call;

public final class ClickHandler4 implements View.OnClickListener {

   /**
    * Selects the branch in onClick: 0 to 4 are explicit, and any other value falls to the
    * WhispererActivity branch.
    */
   public final int type;
   /**
    * Must be an instance of the class the chosen branch casts to, or onClick throws
    * ClassCastException.
    */
   public final Object target;

   public ClickHandler4(int type, Object target) {
      this.type = type;
      this.target = target;
   }

   @Override
   public final void onClick(View v) {
      int type = this.type;
      Object target = this.target;
      switch(type) {
      case 0: {
         ParkingSettingsFragment fragment = (ParkingSettingsFragment)target;
         // Signed-out users only get the sign-in prompt, and the setting is left unchanged.
         if(AppPreferences.getInstance().isLoggedIn()) {
            // The clicked view is the switch itself, so its checked state becomes the new value.
            // That value is written into the cached user before anything is sent.
            fragment.parkingUser.getTaxDocumentsSendingSettings().setSendingTaxDocumentsByEmail(((SwitchCompat)v).isChecked());
            fragment.binding.taxDocuments.setLoading(true);

            ParkingUser parkingUser = fragment.parkingUser;
            Call<BaseParkingResponse<ParkingUser>> userCall = fragment.parkingUserCall;
            // The pending user fetch, the pending update call and the previous task are all
            // cancelled before a new task starts, so only one request sequence runs at a time.
            if(userCall != null) {
               userCall.cancel();
            }

            Call<BaseParkingResponse<Void>> updateCall = fragment.parkingUpdateCall;
            if(updateCall != null) {
               updateCall.cancel();
            }

            // The previous task is cancelled with interruption allowed. The field is then replaced
            // by a new FavoriteCardsUpdateTask, started with the user captured above.
            AsyncTask task = fragment.cardsTask;
            if(task != null) {
               task.cancel(true);
            }

            (fragment.cardsTask = fragment.new FavoriteCardsUpdateTask(parkingUser)).execute(new Void[0]);
         } else {
            fragment.showSignInRequired();
         }
         break;
      }
      case 1: {
         PaymentCardDetailActivity cardActivity = (PaymentCardDetailActivity)target;
         int defaultValue = PaymentCardDetailActivity.DEFAULT_VALUE;
         MessageDialogFragment.MessageDialogBuilder builder = MessageDialogFragment.newBuilder(cardActivity, cardActivity.getSupportFragmentManager());
         builder.title = cardActivity.binding.primaryLabel.getText();
         builder.message = cardActivity.getString(StringRes.payment_card_detail_delete_dialog_msg);
         builder.positiveButton = cardActivity.getString(StringRes.dialog_delete_btn);
         builder.negativeButton = cardActivity.getString(StringRes.dialog_back);
         // 733 is the request code by which the activity tells this dialog's result apart from
         // other dialogs.
         builder.requestCode = 733;
         cardActivity.attachDialog(builder);
         break;
      }
      case 2: {
         ProfileEditActivity profileActivity = (ProfileEditActivity)target;
         int unsetValue = ProfileEditActivity.unsetValue;
         // Opens the picker preset to the profile's current birthdate field.
         profileActivity.showBirthdatePicker(profileActivity.birthdate);
         break;
      }
      case 3: {
         TicketsBuyActivity buyActivity = (TicketsBuyActivity)target;
         int emptyCode = TicketsBuyActivity.EMPTY_CODE;
         // Delegates the whole action to the activity.
         buyActivity.startZoneActivation();
         break;
      }
      case 4: {
         TicketsRecommendationActivity recommendationActivity = (TicketsRecommendationActivity)target;
         int defaultCode = TicketsRecommendationActivity.defaultCode;
         // Clicks the progress view's buy button programmatically, so that button's own listener
         // does the work.
         recommendationActivity.binding.progressView.buyButton.performClick();
         break;
      }
      // Reached for any type other than 0 to 4.
      default: {
         WhispererActivity whispererActivity = (WhispererActivity)target;
         int defaultValue = WhispererActivity.DEFAULT_INDEX;
         whispererActivity.binding.footerLayout.performClick();
      }
      }

   }
}

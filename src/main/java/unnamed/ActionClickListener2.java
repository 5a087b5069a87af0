/*
 * Routes a click to one of ten numbered actions or a default one, chosen by an integer type code.
 * The object each action works on is passed in as target and cast to the class that code expects.
 * Most codes start an activity, show a dialog or forward the click to another view, while code 1
 * checks and saves a billing form and code 7 swaps search places. The caller must pair each type
 * with a target of the matching class, or onClick throws ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cz.pelvedex.praguepublictransport.activities.parking.ParkingHistoryActivity;
import cz.pelvedex.praguepublictransport.activities.passes.BillingDetailsActivity;
import cz.pelvedex.praguepublictransport.activities.passes.PassesBuyActivity;
import cz.pelvedex.praguepublictransport.activities.tickets.TicketsHistoryActivity;
import cz.pelvedex.praguepublictransport.models.Account;
import cz.pelvedex.praguepublictransport.models.AccountBillingDetails;
import cz.pelvedex.praguepublictransport.models.PlaceObject;
import cz.pelvedex.praguepublictransport.models.ipt.IptRoute;

public final class ActionClickListener2 implements View.OnClickListener
{
    /**
     * Selects the branch in onClick: 0 to 9 each have their own action, and every other value,
     * including negatives, falls to the default branch.
     */
    public final int type;
    /**
     * Object the action runs on; nothing checks its class before the cast, so it must match what
     * the branch for type expects.
     */
    public final Object target;
    public ActionClickListener2(int type, Object target)
    {
        this.type= type;
        this.target= target;
    }

   /**
    * The clicked view v is never read, so the action depends only on type and target, whichever
    * view the listener is attached to.
    */
   @Override
   public final void onClick(View v)
   {
       switch (type) {
           // Starts PassesBuyActivity with the fragment's context, two null arguments and the
           // literal "buy".
           case 0:
               PassesFragment passesFragment= (PassesFragment) target;
               passesFragment.startActivity(PassesBuyActivity.createIntent(passesFragment.context, null, null, "buy"));
               break;
           // Billing form. All eight fields are read and trimmed before any check, so
           // whitespace-only input counts as empty.
           case 1:
               BillingDetailsActivity billingDetailsActivity= (BillingDetailsActivity) target;
               AccountBillingDetails accountBillingDetails= billingDetailsActivity.billingDetails;
               String str= BillingDetailsActivity.readTrimmedText(billingDetailsActivity.binding.zipField);
               String readTrimmedText2= BillingDetailsActivity.readTrimmedText(billingDetailsActivity.binding.addressField);
               String readTrimmedText3= BillingDetailsActivity.readTrimmedText(billingDetailsActivity.binding.phoneField);
               String readTrimmedText4= BillingDetailsActivity.readTrimmedText(billingDetailsActivity.binding.passwordField);
               String readTrimmedText5= BillingDetailsActivity.readTrimmedText(billingDetailsActivity.binding.cityField);
               String readTrimmedText6= BillingDetailsActivity.readTrimmedText(billingDetailsActivity.binding.emailField);
               String readTrimmedText7= BillingDetailsActivity.readTrimmedText(billingDetailsActivity.binding.nameField);
               String readTrimmedText8= BillingDetailsActivity.readTrimmedText(billingDetailsActivity.binding.nicknameField);
               // If any of the six core fields is filled, all six become required. If all six are
               // empty, the form is saved as blank and every check is skipped, even when company
               // info is on.
               if (!TextUtils.isEmpty(str) || !TextUtils.isEmpty(readTrimmedText2) || !TextUtils.isEmpty(readTrimmedText3) || !TextUtils.isEmpty(readTrimmedText4) || !TextUtils.isEmpty(readTrimmedText5) || !TextUtils.isEmpty(readTrimmedText6)) {
                   // Checks run in the order zip, address, phone, password, city, email. The first
                   // empty field shows the error and takes focus, and break leaves onClick without
                   // saving.
                   if (TextUtils.isEmpty(str)) {
                       billingDetailsActivity.showEmptyFieldError();
                       billingDetailsActivity.binding.zipField.requestFocus();
                       break;
                   } else if (TextUtils.isEmpty(readTrimmedText2)) {
                       billingDetailsActivity.showEmptyFieldError();
                       billingDetailsActivity.binding.addressField.requestFocus();
                       break;
                   } else if (TextUtils.isEmpty(readTrimmedText3)) {
                       billingDetailsActivity.showEmptyFieldError();
                       billingDetailsActivity.binding.phoneField.requestFocus();
                       break;
                   } else if (TextUtils.isEmpty(readTrimmedText4)) {
                       billingDetailsActivity.showEmptyFieldError();
                       billingDetailsActivity.binding.passwordField.requestFocus();
                       break;
                   } else if (TextUtils.isEmpty(readTrimmedText5)) {
                       billingDetailsActivity.showEmptyFieldError();
                       billingDetailsActivity.binding.cityField.requestFocus();
                       break;
                   } else if (TextUtils.isEmpty(readTrimmedText6)) {
                       billingDetailsActivity.showEmptyFieldError();
                       billingDetailsActivity.binding.emailField.requestFocus();
                       break;
                   } else if (accountBillingDetails.useCompanyInfo()) {
                       if (TextUtils.isEmpty(readTrimmedText7)) {
                           billingDetailsActivity.showEmptyFieldError();
                           billingDetailsActivity.binding.nameField.requestFocus();
                           break;
                       } else if (TextUtils.isEmpty(readTrimmedText8)) {
                           billingDetailsActivity.showEmptyFieldError();
                           billingDetailsActivity.binding.nicknameField.requestFocus();
                           break;
                       } else {
                           // The eight trimmed values are copied into the billing details through
                           // its setters. The same copy appears in the other two save branches, so
                           // any change to it must be made in all three.
                           accountBillingDetails.setUserName(str);
                           accountBillingDetails.setStreet(readTrimmedText2);
                           accountBillingDetails.setHouseNumber(readTrimmedText3);
                           accountBillingDetails.setCity(readTrimmedText4);
                           accountBillingDetails.setZipCode(readTrimmedText5);
                           accountBillingDetails.setCounty(readTrimmedText6);
                           accountBillingDetails.setIc(readTrimmedText7);
                           accountBillingDetails.setDic(readTrimmedText8);
                           // The details are attached to the stored account and persisted only
                           // when an account exists; without one, the activity still reports
                           // RESULT_OK and closes.
                           AppPreferences appPreferences= AppPreferences.instance;
                           Account account= appPreferences.getAccount();
                           if (account != null) {
                               account.setBillingInformation(accountBillingDetails);
                               appPreferences.saveAccount(account);
                           }

                           billingDetailsActivity.setResult(Activity.RESULT_OK);
                           billingDetailsActivity.finish();
                           break;
                       }
                   } else {
                       accountBillingDetails.setUserName(str);
                       accountBillingDetails.setStreet(readTrimmedText2);
                       accountBillingDetails.setHouseNumber(readTrimmedText3);
                       accountBillingDetails.setCity(readTrimmedText4);
                       accountBillingDetails.setZipCode(readTrimmedText5);
                       accountBillingDetails.setCounty(readTrimmedText6);
                       accountBillingDetails.setIc(readTrimmedText7);
                       accountBillingDetails.setDic(readTrimmedText8);
                       AppPreferences appPreferences2= AppPreferences.instance;
                       Account account2= appPreferences2.getAccount();
                       if (account2 != null) {
                           account2.setBillingInformation(accountBillingDetails);
                           appPreferences2.saveAccount(account2);
                       }

                       billingDetailsActivity.setResult(Activity.RESULT_OK);
                       billingDetailsActivity.finish();
                       break;
                   }
               } else {
                   accountBillingDetails.setUserName(str);
                   accountBillingDetails.setStreet(readTrimmedText2);
                   accountBillingDetails.setHouseNumber(readTrimmedText3);
                   accountBillingDetails.setCity(readTrimmedText4);
                   accountBillingDetails.setZipCode(readTrimmedText5);
                   accountBillingDetails.setCounty(readTrimmedText6);
                   accountBillingDetails.setIc(readTrimmedText7);
                   accountBillingDetails.setDic(readTrimmedText8);
                   AppPreferences appPreferences3= AppPreferences.instance;
                   Account account3= appPreferences3.getAccount();
                   if (account3 != null) {
                       account3.setBillingInformation(accountBillingDetails);
                       appPreferences3.saveAccount(account3);
                   }

                   billingDetailsActivity.setResult(Activity.RESULT_OK);
                   billingDetailsActivity.finish();
                   break;
               }
           // Asks the parent listener to open advanced options, handing over the fragment's
           // current filters.
           case 2:
               IptResultsFragment iptResultsFragment= (IptResultsFragment) target;
               iptResultsFragment.parentListener.openAdvancedOptions(iptResultsFragment.filters);
               break;
           case 3:
               IptRouteDetailFragment iptRouteDetailFragment= (IptRouteDetailFragment) target;
               IptRoute iptRoute= iptRouteDetailFragment.route;
               ShareRouteDialog shareRouteDialog= new ShareRouteDialog();
               // The route goes into the dialog's arguments bundle under a fixed key, which keeps
               // it with the fragment if the dialog is recreated.
               shareRouteDialog.setArguments(androidx.core.os.BundleKt.bundleOf(new kotlin.Pair<>("cz.pelvedex.praguepublictransport.BUNDLE_IPT_ROUTE", iptRoute)));
               // A route_share analytics event with an empty parameter bundle is logged before the
               // dialog is shown.
               AnalyticsLogger instance= AnalyticsLogger.instance;
               instance.logEvent("route_share", new Bundle());
               // Shown through the fragment's child fragment manager, so the dialog is tied to
               // this fragment's lifecycle.
               shareRouteDialog.show(iptRouteDetailFragment.getChildFragmentManager(), "cz.pelvedex.praguepublictransport.ShareRouteBottomDialogFragment");
               break;
           // Forwards the click to the target image view, so its own click listener runs as if it
           // had been tapped.
           case 4:
               ImageView imageView= (ImageView) target;
               imageView.performClick();
               break;
           // Calls performClick on the holder's checkBox, so a tap on the row acts as a tap on the
           // checkbox.
           case 5:
               HistoryListAdapter.ParkingItemViewHolder holder= ((HistoryListAdapter.ParkingItemViewHolder) target);
               holder.checkBox.performClick();
               break;
           case 6:
               ParkingSettingsFragment parkingSettingsFragment= (ParkingSettingsFragment) target;
               Context context= parkingSettingsFragment.context;
               Intent intent= new Intent(context, ParkingHistoryActivity.class);
               // Opens ParkingHistoryActivity with the invoice extra set to true, built from the
               // fragment's stored context.
               intent.putExtra("cz.pelvedex.praguepublictransport.extras.EXTRA_INVOICE_ACTIVITY", true);
               parkingSettingsFragment.startActivity(intent);
               break;
           case 7:
               SearchFragment searchFragment= (SearchFragment) target;
               MainActivityBinding mainActivityBinding= searchFragment.binding;
               // With the via row hidden, from and to are swapped;
               // otherwise from and via are swapped, animating the via field.
               if (mainActivityBinding.viaRow.getVisibility() == View.GONE) {
                   PlaceObject placeObject= searchFragment.fromPlace;
                   PlaceObject placeObject2= searchFragment.toPlace;
                   // The from/to swap ends with a CallbackAdapter2 of type 8, while the from/via
                   // swap uses a MultiCallbackAdapter; refreshButton is passed to animateSwap in
                   // both cases.
                   searchFragment.animateSwap(placeObject, placeObject2, mainActivityBinding.refreshButton, mainActivityBinding.toField, new CallbackAdapter2(8, searchFragment));
                   break;
               } else {
                   PlaceObject placeObject3= searchFragment.fromPlace;
                   PlaceObject placeObject4= searchFragment.viaPlace;
                   searchFragment.animateSwap(placeObject3, placeObject4, mainActivityBinding.refreshButton, mainActivityBinding.viaField, new MultiCallbackAdapter(searchFragment));
                   break;
               }
           case 8:
               TicketInspectionFragment ticketInspectionFragment= (TicketInspectionFragment) target;
               ((TicketInspectionBinding) ticketInspectionFragment.binding).codeAnimator.showNext();
               break;
           case 9:
               TicketsHistoryActivity ticketsHistoryActivity= (TicketsHistoryActivity) target;
               ticketsHistoryActivity.showArchivedDialog();
               break;
           // Any type outside 0 to 9 lands here, so target must then be a TrafficPlansFragment,
           // whose filter is set to a fixed string.
           default:
               ((TrafficPlansFragment) target).setFilter("obecn\u00e9");
       }
   }
}

/*
 * Handles the three callbacks of a PidHalo request for a ConnectionsResultsFragment reached
 * through the holder. onStart shows a progress dialog, onSuccess dismisses it and opens the
 * response's chat URL in a custom tab, and onError dismisses it and shows the error message. Each
 * callback does nothing while the fragment is not visible. The fragment's taskFragment field is
 * the shared state: onStart stores the dialog there and the other two dismiss it.
 */
package cz.pelvedex.praguepublictransport.connections.fragment;

import androidx.fragment.app.DialogFragment;

import cz.pelvedex.praguepublictransport.models.ApiError;
import cz.pelvedex.praguepublictransport.models.pidHalo.PidHaloResponse;

import unnamed.AppUtilsKt;
import unnamed.DialogFragmentHolder;
import unnamed.BaseActivity;
import unnamed.PidHaloClient;
import unnamed.StringRes;

public final class TransportResultsListener
  implements PidHaloClient.PidHaloListener
{
  /**
   * Each callback reads the fragment through this holder when it runs rather than keeping its own
   * reference.
   */
  public final ConnectionsResultsFragment.EmptyResultListener holder;
  
  public TransportResultsListener(ConnectionsResultsFragment.EmptyResultListener holder)
  {
    this.holder = holder;
  }
  
  @Override
  public final void onError(ApiError error)
  {
    // The host activity must implement BaseActivity or the cast below throws.
    // dismissAllowingStateLoss avoids the exception a plain dismiss raises after state has been
    // saved.
    ConnectionsResultsFragment fragment = holder.fragment;
    if (fragment.isVisible())
    {
      DialogFragment dialog = fragment.taskFragment;
      // This may be null if onStart returned early because the fragment was hidden at that time.
      if (dialog != null) {
        dialog.dismissAllowingStateLoss();
      }
      ((BaseActivity)fragment.getActivity()).showErrorMessage(error.getMessage());
    }
  }
  
  @Override
  public final void onStart()
  {
    if (!holder.fragment.isVisible()) {
      return;
    }
    ConnectionsResultsFragment fragment = holder.fragment;
    // The current dialog is passed in and the returned one replaces the field, so later callbacks
    // dismiss the dialog now shown.
    fragment.taskFragment = DialogFragmentHolder.showProgressDialog(fragment.getParentFragmentManager(), fragment.taskFragment, "TransportResultsFragment.dialogProgress", "TransportResultsFragment.dialogProgress", fragment.getString(StringRes.car_detail_progress_dialog), false);
  }
  
  @Override
  public final void onSuccess(PidHaloResponse response)
  {
    ConnectionsResultsFragment fragment = holder.fragment;
    if (!fragment.isVisible()) {
      return;
    }
    DialogFragment dialog = fragment.taskFragment;
    if (dialog != null) {
      dialog.dismissAllowingStateLoss();
    }
    AppUtilsKt.openCustomTab(fragment.context, response.chatUrl);
  }
}

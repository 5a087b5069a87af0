/*
 * Handles the network reply for the pass at a given index in the fragment. A successful reply
 * starts a background delete task for that index, and any other outcome closes the progress
 * dialog.
 */
package unnamed;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class DetailCallback implements Callback<ResponseBody> {
   public final PassesFragment fragment;
   public final int index;

   public DetailCallback(PassesFragment fragment, int index) {
      this.fragment = fragment;
      this.index = index;
   }

   @Override
   public final void onFailure(Call<ResponseBody> call, Throwable error) {
      PassesFragment fragment = this.fragment;
      // A reply that arrives once the fragment is no longer visible is dropped, so no dialog or
      // task is touched.
      if (fragment.isVisible()) {
         AppLogger.logException(error);
         fragment.dismissProgressDialog();
      }

   }

   @Override
   public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
      PassesFragment fragment = this.fragment;
      if (fragment.isVisible()) {
         if (response.isSuccessful()) {
            // The task is an inner class, so it needs the fragment as its outer instance, and it
            // gets the index as its only parameter.
            PassesFragment.IdentifierDeleteTask task = fragment.new IdentifierDeleteTask();
            Integer[] params = new Integer[1];
            params[0] = this.index;
            task.execute(params);
         } else {
            // A non-2xx reply deletes nothing.
            fragment.dismissProgressDialog();
         }
      }

   }
}

/*
 * Client-side Binder proxy for a review service. launchReviewFlow marshals the package name, a
 * Bundle and a callback binder into a Parcel and sends it as a one-way transaction.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class InAppReviewServiceProxy implements InAppReviewService, IInterface {

   public final IBinder remote;

   @Override
   public final IBinder asBinder() {
      return this.remote;
   }

   public InAppReviewServiceProxy(IBinder remote) {
      this.remote = remote;
   }

   @Override
   public final void launchReviewFlow(String packageName, Bundle parcelableHolder, com.google.android.play.core.review.c reviewInfoStub) throws RemoteException {
      Parcel data = Parcel.obtain();
      // The interface token is the descriptor string the remote side checks before reading the
      // arguments.
      data.writeInterfaceToken("com.google.android.play.core.inappreview.protocol.IInAppReviewService");
      data.writeString(packageName);
      int marker = ParcelHelper.marker;
      // Writes 1 as a non-null marker before the Bundle, so the Bundle must not be null or
      // writeToParcel throws.
      data.writeInt(1);
      parcelableHolder.writeToParcel(data, 0);
      data.writeStrongBinder(reviewInfoStub);

      try {
         // Transaction code 2 with flag 1 (IBinder.FLAG_ONEWAY) returns without waiting, so no
         // reply Parcel is used. The data Parcel is recycled even if transact throws.
         this.remote.transact(2, data, null, 1);
      } finally {
         data.recycle();
      }

   }
}

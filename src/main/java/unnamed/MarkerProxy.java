/*
 * Client-side Binder proxy for a panorama delegate. Each method starts from the request Parcel
 * returned by obtainAndWriteInterfaceToken, writes its arguments in the order the remote side
 * reads them, and sends a transaction whose code selects the remote method. Void calls go through
 * transactAndReadExceptionReturnVoid. Calls with results read the reply Parcel and recycle it
 * before returning. Codes and argument order have to match the remote implementation exactly, or
 * the call reaches the wrong method or misreads its data.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

public final class MarkerProxy extends RemoteProxyBase implements IPanoramaDelegate {
   @Override
   public final void setPanoramaId(String panoramaId) throws RemoteException {
      Parcel data = this.obtainAndWriteInterfaceToken();
      data.writeString(panoramaId);
      // Transaction code 5 selects the remote setter; the panorama id is the only payload after
      // the token.
      this.transactAndReadExceptionReturnVoid(data, 5);
   }

   @Override
   public final void setOnPanoramaChangeListener(f51 listener) throws RemoteException {
      Parcel data = this.obtainAndWriteInterfaceToken();
      // Listeners go across as strong binders so that the remote side can call back into this
      // process.
      ParcelUtils.writeStrongBinder(data, listener);
      this.transactAndReadExceptionReturnVoid(data, 18);
   }

   @Override
   public final void setOnMarkerClickListener(ActivityWrapper listener) throws RemoteException {
      Parcel data = this.obtainAndWriteInterfaceToken();
      ParcelUtils.writeStrongBinder(data, listener);
      this.transactAndReadExceptionReturnVoid(data, 29);
   }

   @Override
   public final boolean isSameDelegate(IPanoramaDelegate other) throws RemoteException {
      Parcel data = this.obtainAndWriteInterfaceToken();
      ParcelUtils.writeStrongBinder(data, other);
      Parcel reply = this.transactAndReadException(data, 16);
      boolean same = false;
      // Booleans travel as ints, so any nonzero value reads as true.
      if(reply.readInt() != 0) {
         same = true;
      }

      // The reply is recycled only after its value has been read, since reading from a recycled
      // Parcel is not valid.
      reply.recycle();
      return same;
   }

   @Override
   public final void setUserNavigationEnabled(boolean enabled) throws RemoteException {
      Parcel data = this.obtainAndWriteInterfaceToken();
      int unused = ParcelUtils.initMarker;
      // Encodes true as 1 and false as 0, the int form that isSameDelegate and isPanoramaReady
      // read back.
      data.writeInt(enabled?1:0);
      this.transactAndReadExceptionReturnVoid(data, 14);
   }

   @Override
   public final void setZoom(float zoom) throws RemoteException {
      Parcel data = this.obtainAndWriteInterfaceToken();
      data.writeFloat(zoom);
      this.transactAndReadExceptionReturnVoid(data, 27);
   }

   @Override
   public final void setPosition(LatLng position) throws RemoteException {
      Parcel data = this.obtainAndWriteInterfaceToken();
      ParcelUtils.writeParcelable(data, position);
      this.transactAndReadExceptionReturnVoid(data, 3);
   }

   @Override
   public final f51 getPanorama() throws RemoteException {
      Parcel reply = this.transactAndReadException(this.obtainAndWriteInterfaceToken(), 30);
      // The reply carries a binder object rather than plain data, and f51.a.x turns it into the
      // returned f51.
      f51 panorama = f51.a.x(reply.readStrongBinder());
      reply.recycle();
      return panorama;
   }

   @Override
   public final LatLng getPosition() throws RemoteException {
      Parcel reply = this.transactAndReadException(this.obtainAndWriteInterfaceToken(), 4);
      // LatLng is rebuilt from the reply with LatLng.CREATOR, the counterpart of writeParcelable
      // in setPosition.
      LatLng position = (LatLng)ParcelUtils.createParcelable(reply, LatLng.CREATOR);
      reply.recycle();
      return position;
   }

   @Override
   public final boolean isPanoramaReady() throws RemoteException {
      Parcel reply = this.transactAndReadException(this.obtainAndWriteInterfaceToken(), 13);
      int unused = ParcelUtils.initMarker;
      boolean ready;
      if(reply.readInt() != 0) {
         ready = true;
      } else {
         ready = false;
      }

      reply.recycle();
      return ready;
   }

   @Override
   public final int getZoomLevel() throws RemoteException {
      Parcel reply = this.transactAndReadException(this.obtainAndWriteInterfaceToken(), 17);
      int zoomLevel = reply.readInt();
      reply.recycle();
      return zoomLevel;
   }

   @Override
   public final void onDestroyPanorama() throws RemoteException {
      // No arguments: the request Parcel holds only the interface token.
      this.transactAndReadExceptionReturnVoid(this.obtainAndWriteInterfaceToken(), 11);
   }

   @Override
   public final void removePanorama() throws RemoteException {
      this.transactAndReadExceptionReturnVoid(this.obtainAndWriteInterfaceToken(), 1);
   }

   public MarkerProxy(IBinder binder, String descriptor) {
      // Both values go to RemoteProxyBase, which builds the request Parcels and performs the
      // transactions.
      super(binder, descriptor);
   }
}

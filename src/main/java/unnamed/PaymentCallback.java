/*
 * Binder callback interface with three results: payment data with a status, a ready-to-pay answer
 * with a status, and an integer state code with a flag.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.wallet.PaymentData;

public interface PaymentCallback extends IInterface {

    public void onPaymentDataResult(Status status, PaymentData data) throws RemoteException;

    public void onReadyToPayResult(Status status, boolean ready) throws RemoteException;

    public void onStateResult(int stateCode, boolean userTapped) throws RemoteException;

}

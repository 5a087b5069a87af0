/*
 * Wraps another InputConnection so that rich content committed by a keyboard is first offered to a
 * CallbackAdapter5 before it reaches the wrapped connection. commitContent wraps the framework
 * InputContentInfo in a CommittedContentInfo on API 25 and later, and passes null when the info is
 * null or the device is older. The call goes on to the wrapped target only when the callback
 * returns false.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public final class ContentCommitInputConnection extends InputConnectionWrapper {

    public final CallbackAdapter5 callback;

    public ContentCommitInputConnection(InputConnection inputConnection, CallbackAdapter5 callbackAdapter5) {
        super(inputConnection, false);
        this.callback = callbackAdapter5;
    }

    @Override // android.view.inputmethod.InputConnectionWrapper, android.view.inputmethod.InputConnection
    public final boolean commitContent(InputContentInfo inputContentInfo, int i, Bundle bundle) {
        CommittedContentInfo contentInfo;
        if (inputContentInfo == null || Build.VERSION.SDK_INT < 25) {
            contentInfo = null;
        } else {
            contentInfo = new CommittedContentInfo(new CommittedContentInfo.ApiLevel25Impl(inputContentInfo));
        }
        if (this.callback.commitContent(contentInfo, i, bundle)) {
            return true;
        }
        return super.commitContent(inputContentInfo, i, bundle);
    }
}

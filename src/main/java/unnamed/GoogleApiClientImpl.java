/*
 * Passes its five constructor arguments unchanged to its superclass constructor and adds no
 * behavior of its own.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public final class GoogleApiClientImpl extends com.google.android.gms.common.api.b {
   public GoogleApiClientImpl(Context context, Activity activity, com.google.android.gms.common.api.a api,
         com.google.android.gms.common.api.a.c options, com.google.android.gms.common.api.b.a settings) {
      super(context, activity, api, options, settings);
   }
}

package unnamed;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.AppCompatEditText;

import cz.pelvedex.praguepublictransport.activities.WebViewActivity;
import cz.pelvedex.praguepublictransport.connections.fragment.TrainFragment;
import cz.pelvedex.praguepublictransport.models.restriction.Restriction;

/**
 * The owner's type depends on the entry point: a TrainFragment for results, a BaseBindingFragment
 * for clicks, an AppCompatEditText for content. Any other type throws ClassCastException.
 */
public final class CallbackAdapter5 implements HeaderedListAdapter.OnItemClickListener, ActivityResultCallback {
    public final Object owner;

    public CallbackAdapter5(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onActivityResult(Object result) {
        TrainFragment fragment = (TrainFragment) this.owner;
        LocationCallback locationCallback = fragment.mainActivity;
        // The result value is ignored; location is requested only while the main activity is
        // attached.
        if (locationCallback != null) {
            locationCallback.startGettingLocation(fragment, true);
        }
    }

    @Override
    public void onItemClick(int position, Object item) {
        BaseBindingFragment fragment = (BaseBindingFragment) this.owner;
        Restriction restriction = (Restriction) item;
        fragment.startActivity(WebViewActivity.createIntent(fragment.context, restriction.getTitle(), restriction.getLink()));
    }

    public boolean commitContent(InputContentInfoCompat inputContentInfo, int flags, Bundle opts) {
        AppCompatEditText editText = (AppCompatEditText) this.owner;
        int sdkInt = Build.VERSION.SDK_INT;
        // Flag bit 1 asks for URI read permission. On API 25+ it is granted first, and a failure
        // rejects the content.
        if (sdkInt >= 25 && (flags & 1) != 0) {
            try {
                inputContentInfo.impl.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            Parcelable infoObject = (Parcelable) inputContentInfo.impl.getInfoObject();
            if (opts == null) {
                opts = new Bundle();
            } else {
                // The caller's bundle is copied so adding the info object leaves it unchanged.
                opts = new Bundle(opts);
            }
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", infoObject);
        }
        InputContentInfoCompat.InputContentInfoImpl inputContentInfoImpl = inputContentInfo.impl;
        ClipData clip = new ClipData(inputContentInfoImpl.getDescription(), new ClipData.Item(inputContentInfoImpl.getContentUri()));
        ContentInfoWrapper.Builder builder;
        if (sdkInt >= 31) {
            // Source 2 marks content as coming from the input method.
            builder = new ContentInfoWrapper.BuilderImpl(clip, 2);
        } else {
            ContentInfoWrapper.LegacyBuilderImpl legacyBuilder = new ContentInfoWrapper.LegacyBuilderImpl();
            builder = legacyBuilder;
            legacyBuilder.clip = clip;
            legacyBuilder.source = 2;
        }
        builder.setLinkUri(inputContentInfoImpl.getLinkUri());
        builder.setExtras(opts);
        // true only when the view consumed everything, since performReceiveContent returns the
        // unconsumed remainder.
        return ViewCompat.performReceiveContent(editText, builder.build()) == null;
    }
}

/*
 * Describes content that an input method hands to an editor: a content URI, its clip description
 * and an optional link URI. The three-value constructor picks the implementation by the running
 * API level. From 25 up, the values go into a platform InputContentInfo and every call is
 * forwarded to it. Below 25, LegacyImpl only holds the values, grants nothing and has no platform
 * object to give out. Callers use impl, so both paths answer the same five methods.
 */
package unnamed;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.view.inputmethod.InputContentInfo;

public final class InputContentInfoCompat {
    /**
     * Set once by either constructor, to an ApiLevel25Impl or a LegacyImpl.
     */
    public final InputContentInfoImpl impl;

    public static final class ApiLevel25Impl implements InputContentInfoImpl {
        public final InputContentInfo inputContentInfo;

        public ApiLevel25Impl(Uri contentUri, ClipDescription description, Uri linkUri) {
            inputContentInfo = new InputContentInfo(contentUri, description, linkUri);
        }

        /**
         * Wraps a platform object that arrives typed as Object; anything other than an
         * InputContentInfo fails the cast with ClassCastException.
         */
        public ApiLevel25Impl(Object inputContentInfo) {
            this.inputContentInfo = (InputContentInfo) inputContentInfo;
        }

        @Override
        public final Uri getContentUri() {
            return inputContentInfo.getContentUri();
        }

        @Override
        public final void requestPermission() {
            inputContentInfo.requestPermission();
        }

        @Override
        public final Uri getLinkUri() {
            return inputContentInfo.getLinkUri();
        }

        @Override
        public final ClipDescription getDescription() {
            return inputContentInfo.getDescription();
        }

        @Override
        public final Object getInfoObject() {
            // Returns the wrapped platform object itself, for callers that need the framework
            // type.
            return inputContentInfo;
        }
    }

    public static final class LegacyImpl implements InputContentInfoImpl {
        public final Uri contentUri;
        public final ClipDescription description;
        public final Uri linkUri;

        public LegacyImpl(Uri contentUri, ClipDescription description, Uri linkUri) {
            this.contentUri = contentUri;
            this.description = description;
            this.linkUri = linkUri;
        }

        @Override
        public final Uri getContentUri() {
            return contentUri;
        }

        /**
         * Below API 25 there is no platform object, so there is nothing to request a permission
         * on.
         */
        @Override
        public final void requestPermission() {
        }

        @Override
        public final Uri getLinkUri() {
            return linkUri;
        }

        @Override
        public final ClipDescription getDescription() {
            return description;
        }

        @Override
        public final Object getInfoObject() {
            // Null tells the caller that no platform object exists on this path.
            return null;
        }
    }

    /**
     * Takes an API 25 wrapper that is already built, for example one made from a platform object,
     * with no API level check.
     */
    public InputContentInfoCompat(ApiLevel25Impl impl) {
        this.impl = impl;
    }

    public InputContentInfoCompat(Uri contentUri, ClipDescription description, Uri linkUri) {
        // Example: on API 24 this test fails and the three values are kept as plain fields in
        // LegacyImpl.
        if (Build.VERSION.SDK_INT >= 25) {
            impl = new ApiLevel25Impl(contentUri, description, linkUri);
            return;
        }
        impl = new LegacyImpl(contentUri, description, linkUri);
    }

    public interface InputContentInfoImpl {
        Uri getContentUri();

        void requestPermission();

        Uri getLinkUri();

        ClipDescription getDescription();

        Object getInfoObject();
    }
}

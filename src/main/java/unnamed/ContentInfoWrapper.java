/*
 * Holds content information behind one of two implementations, chosen by which builder made it.
 * BuilderApi31Impl forwards each setter to a platform ContentInfo.Builder and wraps the built
 * object in ApiContentInfo. BuilderCompat only stores values and hands itself to
 * CompatContentInfo, which checks them on construction. Callers use the BuilderImpl setters, then
 * build(), and read the result through the wrapper's ContentInfoImpl.
 */
package unnamed;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

import java.util.Objects;

public final class ContentInfoWrapper {

    public final ContentInfoImpl impl;

    public ContentInfoWrapper(ContentInfoImpl impl) {
        this.impl = impl;
    }

    /**
     * Returns the wrapped platform object. With a CompatContentInfo behind it, getContentInfo
     * gives null, so requireNonNull throws NullPointerException.
     */
    public final ContentInfo toContentInfo() {
        return Objects.requireNonNull(impl.getContentInfo());
    }

    @Override
    public final String toString() {
        return impl.toString();
    }

    public interface BuilderImpl {

        void setLinkUri(Uri linkUri);

        void setFlags(int flags);

        ContentInfoWrapper build();

        void setExtras(Bundle extras);
    }

    /**
     * Clip and source are fixed at construction, and each setter writes straight through to the
     * platform builder.
     */
    public static final class BuilderApi31Impl implements BuilderImpl {
        public final ContentInfo.Builder mPlatformBuilder;

        public BuilderApi31Impl(ClipData clip, int source) {
            mPlatformBuilder = new ContentInfo.Builder(clip, source);
        }

        @Override
        public final void setLinkUri(Uri linkUri) {
            mPlatformBuilder.setLinkUri(linkUri);
        }

        @Override
        public final void setFlags(int flags) {
            mPlatformBuilder.setFlags(flags);
        }

        @Override
        public final ContentInfoWrapper build() {
            return new ContentInfoWrapper(new ApiContentInfo(mPlatformBuilder.build()));
        }

        @Override
        public final void setExtras(Bundle extras) {
            mPlatformBuilder.setExtras(extras);
        }
    }

    /**
     * Clip and source have no setters here and are written as fields directly. Nothing is checked
     * until build() creates the CompatContentInfo.
     */
    public static final class BuilderCompat implements BuilderImpl {
        public ClipData clip;
        public int source;
        public int flags;
        public Uri linkUri;
        public Bundle extras;

        @Override
        public final void setLinkUri(Uri linkUri) {
            this.linkUri = linkUri;
        }

        @Override
        public final void setFlags(int flags) {
            this.flags = flags;
        }

        @Override
        public final ContentInfoWrapper build() {
            return new ContentInfoWrapper(new CompatContentInfo(this));
        }

        @Override
        public final void setExtras(Bundle extras) {
            this.extras = extras;
        }
    }

    public interface ContentInfoImpl {
        ClipData getClip();

        int getFlags();

        ContentInfo getContentInfo();

        int getSource();
    }

    /**
     * Reads every value from the platform object, which the constructor requires to be non-null.
     */
    public static final class ApiContentInfo implements ContentInfoImpl {
        public final ContentInfo mPlatformContentInfo;

        public ApiContentInfo(ContentInfo platformContentInfo) {
            mPlatformContentInfo = Objects.requireNonNull(platformContentInfo);
        }

        @Override
        public final ClipData getClip() {
            return mPlatformContentInfo.getClip();
        }

        @Override
        public final int getFlags() {
            return mPlatformContentInfo.getFlags();
        }

        @Override
        public final ContentInfo getContentInfo() {
            return mPlatformContentInfo;
        }

        @Override
        public final int getSource() {
            return mPlatformContentInfo.getSource();
        }

        @Override
        public final String toString() {
            return "ContentInfoCompat{" + mPlatformContentInfo + '}';
        }
    }

    /**
     * Copies a BuilderCompat's values and checks them once, at construction, so later
     * reassignments of the builder's fields do not reach it.
     */
    public static final class CompatContentInfo implements ContentInfoImpl {
        public final ClipData mClip;
        public final int mSource;
        public final int mFlags;
        public final Uri mLinkUri;
        public final Bundle mExtras;

        public CompatContentInfo(BuilderCompat builder) {
            // A builder whose clip was never set fails here with NullPointerException.
            mClip = Objects.requireNonNull(builder.clip);
            int source = builder.source;
            // Source must lie in 0 to 5, the range toString names. A negative or larger value
            // reaches ArgumentErrors.fail with a message saying which bound was crossed.
            if (source < 0) {
                ArgumentErrors.fail("source is out of range of [0, 5] (too low)");
                throw null;
            }
            if (source > 5) {
                ArgumentErrors.fail("source is out of range of [0, 5] (too high)");
                throw null;
            }
            mSource = source;
            int flags = builder.flags;
            // povolen je jen příznak převodu na prostý text
            if ((flags & 1) != flags) {
                // Only bit 0x1 may be set, because the mask keeps the value unchanged only when no
                // other bit is on. Flags 0 or 1 pass. Flags 3 gives 3 & 1 = 1, which differs from
                // 3, so the message reads "Requested flags 0x3, but only 0x1 are allowed".
                throw new IllegalArgumentException("Requested flags 0x" + Integer.toHexString(flags) + ", but only 0x"
                        + Integer.toHexString(1) + " are allowed");
            }
            mFlags = flags;
            mLinkUri = builder.linkUri;
            mExtras = builder.extras;
        }

        @Override
        public final ClipData getClip() {
            return mClip;
        }

        @Override
        public final int getFlags() {
            return mFlags;
        }

        @Override
        public final ContentInfo getContentInfo() {
            // The compat form has no platform object, which is why toContentInfo cannot be used
            // with it.
            return null;
        }

        @Override
        public final int getSource() {
            return mSource;
        }

        @Override
        public final String toString() {
            String sourceText;
            // Maps each source the constructor accepts to its name; any other value would print as
            // a plain number.
            switch (mSource) {
                case 0:
                    sourceText = "SOURCE_APP";
                    break;
                case 1:
                    sourceText = "SOURCE_CLIPBOARD";
                    break;
                case 2:
                    sourceText = "SOURCE_INPUT_METHOD";
                    break;
                case 3:
                    sourceText = "SOURCE_DRAG_AND_DROP";
                    break;
                case 4:
                    sourceText = "SOURCE_AUTOFILL";
                    break;
                case 5:
                    sourceText = "SOURCE_PROCESS_TEXT";
                    break;
                default:
                    sourceText = String.valueOf(mSource);
                    break;
            }
            StringBuilder builder = new StringBuilder();
            builder.append("ContentInfoCompat{");
            builder.append("clip=").append(mClip.getDescription());
            builder.append(", source=").append(sourceText);
            // After the constructor's check the flags are 0 or 1, so this prints either the flag
            // name or 0.
            builder.append(", flags=").append((mFlags & 1) != 0 ? "FLAG_CONVERT_TO_PLAIN_TEXT" : String.valueOf(mFlags));
            // The link URI and the extras appear only as presence markers, the URI by its length:
            // a 20-character URI prints as ", hasLinkUri(20)".
            builder.append(mLinkUri == null ? "" : ", hasLinkUri(" + mLinkUri.toString().length() + ")");
            builder.append(mExtras != null ? ", hasExtras" : "");
            builder.append("}");
            return builder.toString();
        }
    }
}

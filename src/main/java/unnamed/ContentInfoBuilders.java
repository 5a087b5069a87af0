/*
 * Wraps the platform ContentInfo.Builder constructor, which takes clip data and a source code.
 */
package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

public final class ContentInfoBuilders{
    public static ContentInfo.Builder newContentInfoBuilder(ClipData data, int src) {
        return new ContentInfo.Builder(data, src);
    }
}

/*
 * Inserts received clip content into a TextView's Editable. The first non-null item replaces the
 * current selection, and each later item is appended after a newline at the selection end. A
 * payload whose source is 2 is returned untouched. Otherwise null is returned once the items are
 * handled.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

public final class TextReceiveContentListener implements WindowInsetsCallback {

    @Override
    public final ContentInfoWrapper onApplyWindowInsets(View view, ContentInfoWrapper payload) {
        if (Log.isLoggable("ReceiveContent", Log.DEBUG)) {
            Log.d("ReceiveContent", "onReceive: " + payload);
        }
        if (payload.impl.getSource() == 2) return payload;

        ClipData clip = payload.impl.getClip();
        int flags = payload.impl.getFlags();
        // The view must be a TextView whose text is an Editable, as these casts require.
        TextView tv = (TextView) view;
        Editable editable = (Editable) tv.getText();
        Context context = tv.getContext();
        boolean didFirst = false;
        for (int i = 0; i < clip.getItemCount(); i++) {
            CharSequence itemText;
            ClipData.Item item = clip.getItemAt(i);
            // When bit 1 of flags is set, each item is coerced to plain text. Otherwise styled
            // text is kept.
            if ((flags & 1) != 0) {
                itemText = item.coerceToText(context);
                // Might be a styled-text, so make sure we convert it to plain-text if needed.
                if (itemText instanceof Spanned) {
                    itemText = itemText.toString();
                }
            } else {
                itemText = item.coerceToStyledText(context);
            }
            if (itemText != null) {
                if (!didFirst) {
                    int selStart = Selection.getSelectionStart(editable);
                    int selEnd = Selection.getSelectionEnd(editable);
                    // The selection ends may come in either order or be negative. For example,
                    // start 7 and end 3 give min 3 and max 7, so characters 3 to 7 are replaced.
                    // Start -1 and end -1 give 0 and 0, so the item is inserted at the start.
                    int min = Math.max(0, Math.min(selStart, selEnd));
                    int max = Math.max(0, Math.max(selStart, selEnd));
                    Selection.setSelection(editable, max);
                    editable.replace(min, max, itemText);
                    didFirst = true;
                } else {
                    // Later items go at the current selection end, each preceded by a newline, so
                    // several items land on separate lines.
                    editable.insert(Selection.getSelectionEnd(editable), "\n");
                    editable.insert(Selection.getSelectionEnd(editable), itemText);
                }
            }
        }

        return null;
    }
}

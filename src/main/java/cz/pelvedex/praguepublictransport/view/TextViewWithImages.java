/*
 * Replaces inline image tags in any text given to the view with drawable spans, found by resource
 * name in the app's package and sized to the text. A tag whose name has no drawable stays on
 * screen as plain text.
 */
package cz.pelvedex.praguepublictransport.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text view that shows each "[img src=NAME/]" of its text as the drawable NAME, sized to the text,
 * e.g. the line icons before the line numbers of a stop.
 */
public class TextViewWithImages extends AppCompatTextView {
    /**
     * Group 1 is the drawable name, made only of letters, digits and underscores; e.g. "[img
     * src=ic_tram/]" yields "ic_tram".
     */
    private static final Pattern IMAGE = Pattern.compile("\\[img src=([a-zA-Z0-9_]+)/\\]");

    public TextViewWithImages(Context context) {
        super(context);
    }

    public TextViewWithImages(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewWithImages(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text == null) {
            super.setText(null, type);
            return;
        }
        // Spans go on a copy while the matcher scans the original text; nothing is inserted or
        // removed, so the match offsets hold for both.
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        Matcher matcher = IMAGE.matcher(text);
        // The pixel text size is used as both width and height, so each icon is a square as tall
        // as the text size.
        int size = (int) getTextSize();
        while (matcher.find()) {
            int id = getContext().getResources().getIdentifier(matcher.group(1), "drawable", getContext().getPackageName());
            Drawable drawable = id == 0 ? null : ContextCompat.getDrawable(getContext(), id);
            if (drawable != null) {
                drawable.setBounds(0, 0, size, size);
                spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        super.setText(spannable, BufferType.SPANNABLE);
    }
}

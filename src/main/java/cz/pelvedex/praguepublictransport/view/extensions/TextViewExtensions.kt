/*
 * Replaces the text with a copy in which each link span gets a matching span that draws without an
 * underline.
 */
package cz.pelvedex.praguepublictransport.view.extensions

import android.text.SpannableString
import android.text.TextPaint
import android.text.style.URLSpan
import android.widget.TextView

fun TextView.removeUrlUnderlines() {
    val string = SpannableString(text)
    val spans = string.getSpans(0, string.length, URLSpan::class.java)

    spans.forEach { span ->
        val url = span.url
        string.setSpan(object : URLSpan(url) {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // The super call keeps the link colour and click styling; only the underline is
                // cleared afterwards.
                ds.isUnderlineText = false
            }
        }, string.getSpanStart(span), string.getSpanEnd(span), 0)
    }
    // SpannableString copies the text, so the new spans only appear once the copy is assigned
    // back.
    text = string
}

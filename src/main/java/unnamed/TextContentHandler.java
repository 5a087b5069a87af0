/*
 * Each open tag leaves a zero-length mark object at the current end of output. The matching close
 * tag finds the last mark of that kind, removes it and spans the real style from the mark's
 * position to the new end. Text arrives through characters, which collapses white space against
 * what output already holds, while p, div and br add line breaks. Output must be set before
 * parsing starts; tagHandler may be null.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

import cz.pelvedex.praguepublictransport.connections.style.HtmlFormatter;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.XMLReader;

/**
 * Turns the SAX events of HtmlFormatter's parser into styled text in output: b/strong, i/em, u,
 * font (color, face), small/big, a, br and p/div; every other tag goes to the tagHandler first.
 * Runs of white space read as one space, as in HTML.
 */
public final class TextContentHandler implements ContentHandler {
    /**
     * Receives all text and spans; almost every event handler writes to it, so it must not be null
     * when events arrive.
     */
    public SpannableStringBuilder output;
    public HtmlFormatter.SpanTagHandler tagHandler;
    public XMLReader reader;
    public HtmlTypefaceCache typefaceCache;

    /**
     * Marker types only: an instance marks where an open tag began, and its class lets end find
     * that mark again.
     */
    private static final class Bold { }
    private static final class Italic { }
    private static final class Underline { }
    private static final class Big { }
    private static final class Small { }

    /**
     * Keeps a font tag's attributes until its close tag; either may be null when the tag lacks it.
     */
    private static final class Font {
        final String color;
        final String face;

        Font(String color, String face) {
            this.color = color;
            this.face = face;
        }
    }

    private static final class Href {
        final String href;

        Href(String href) {
            this.href = href;
        }
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // A tag the tagHandler accepts is handled by it alone, before the built-in tags are
        // checked.
        if (tagHandler != null && tagHandler.startElement(localName, attributes, output, reader)) {
            return;
        }
        // Lower-cased so that B and b reach the same case.
        String tag = localName.toLowerCase();
        switch (tag) {
            // p and div break the paragraph both when they open and when they close.
            case "p":
            case "div":
                paragraph();
                break;
            case "b":
            case "strong":
                mark(new Bold());
                break;
            case "i":
            case "em":
                mark(new Italic());
                break;
            case "u":
                mark(new Underline());
                break;
            case "big":
                mark(new Big());
                break;
            case "small":
                mark(new Small());
                break;
            case "font":
                mark(new Font(attributes.getValue("", "color"), attributes.getValue("", "face")));
                break;
            case "a":
                mark(new Href(attributes.getValue("", "href")));
                break;
            default:
                break;
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        if (tagHandler != null && tagHandler.endElement(localName, output, reader)) {
            return;
        }
        String tag = localName.toLowerCase();
        switch (tag) {
            case "br":
                // br acts only on close, so both <br/> and <br></br> add exactly one line break.
                output.append('\n');
                break;
            case "p":
            case "div":
                paragraph();
                break;
            case "b":
            case "strong":
                end(Bold.class, new StyleSpan(Typeface.BOLD));
                break;
            case "i":
            case "em":
                end(Italic.class, new StyleSpan(Typeface.ITALIC));
                break;
            case "u":
                end(Underline.class, new UnderlineSpan());
                break;
            case "big":
                // big grows text by a quarter; small shrinks it to 80 percent.
                end(Big.class, new RelativeSizeSpan(1.25f));
                break;
            case "small":
                end(Small.class, new RelativeSizeSpan(0.8f));
                break;
            case "font":
                endFont();
                break;
            case "a": {
                // An a tag without href still drops its mark but gets no link span.
                Href href = (Href) last(Href.class);
                end(Href.class, href != null && href.href != null ? new URLSpan(href.href) : null);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // Each run of spaces, tabs and line ends becomes one space. E.g. output "a" plus chunk "
        // \n b": the first space follows 'a' and is kept, the newline and the next space follow
        // that space and are dropped, giving "a b".
        StringBuilder text = new StringBuilder();
        for (int i = start; i < start + length; i++) {
            char c = ch[i];
            if (c == ' ' || c == '\n' || c == '\t' || c == '\r') {
                int len = text.length();
                // The previous character is the last one kept in this chunk, else output's last
                // character, else a newline for empty output, so white space at the very start is
                // dropped.
                char prev = len == 0
                        ? (output.length() == 0 ? '\n' : output.charAt(output.length() - 1))
                        : text.charAt(len - 1);
                if (prev != ' ' && prev != '\n') {
                    text.append(' ');
                }
            } else {
                text.append(c);
            }
        }
        output.append(text);
    }

    // A paragraph starts and ends on an empty line.
    private void paragraph() {
        // E.g. "text" becomes "text\n\n", "text\n" becomes "text\n\n", while "text\n\n" and an
        // empty output stay as they are.
        int len = output.length();
        if (len >= 1 && output.charAt(len - 1) == '\n') {
            if (len >= 2 && output.charAt(len - 2) == '\n') {
                return;
            }
            output.append('\n');
        } else if (len != 0) {
            output.append("\n\n");
        }
    }

    private void mark(Object mark) {
        int len = output.length();
        // SPAN_MARK_MARK makes text appended later fall after the zero-length mark, so the mark
        // keeps its start.
        output.setSpan(mark, len, len, Spannable.SPAN_MARK_MARK);
    }

    private Object last(Class<?> kind) {
        // Of the open marks of this kind, takes the last one getSpans returns; null when none is
        // open.
        Object[] marks = output.getSpans(0, output.length(), kind);
        return marks.length == 0 ? null : marks[marks.length - 1];
    }

    private void end(Class<?> kind, Object span) {
        Object mark = last(kind);
        if (mark == null) {
            return;
        }
        int start = output.getSpanStart(mark);
        output.removeSpan(mark);
        int end = output.length();
        // The mark is removed either way; a null span or a range with no text leaves no style, so
        // <b></b> adds nothing.
        if (span != null && start != end) {
            output.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private void endFont() {
        Font font = (Font) last(Font.class);
        if (font == null) {
            return;
        }
        // The face span reads the mark's start here, before end removes the mark below.
        if (font.face != null && !font.face.isEmpty()) {
            // Typefaces go through the shared cache, so each face name is created once and then
            // reused.
            Typeface typeface = HtmlTypefaceCache.typefaceCache.get(font.face);
            if (typeface == null) {
                typeface = Typeface.create(font.face, Typeface.NORMAL);
                HtmlTypefaceCache.typefaceCache.put(font.face, typeface);
            }
            FontStyleSpan faceSpan = new FontStyleSpan();
            faceSpan.typeface = typeface;
            int start = output.getSpanStart(font);
            if (start != output.length()) {
                output.setSpan(faceSpan, start, output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        Object colorSpan = null;
        if (font.color != null && !font.color.isEmpty()) {
            // A color that Color.parseColor rejects gives no color span; the face span, if any,
            // stays.
            try {
                colorSpan = new ForegroundColorSpan(Color.parseColor(font.color));
            } catch (IllegalArgumentException unknownColor) {
                colorSpan = null;
            }
        }
        end(Font.class, colorSpan);
    }

    /**
     * The remaining ContentHandler events change nothing in output.
     */
    @Override
    public void setDocumentLocator(Locator locator) {
    }

    @Override
    public void startDocument() {
    }

    @Override
    public void endDocument() {
    }

    @Override
    public void startPrefixMapping(String prefix, String uri) {
    }

    @Override
    public void endPrefixMapping(String prefix) {
    }

    @Override
    public void ignorableWhitespace(char[] ch, int start, int length) {
    }

    @Override
    public void processingInstruction(String target, String data) {
    }

    @Override
    public void skippedEntity(String name) {
    }
}

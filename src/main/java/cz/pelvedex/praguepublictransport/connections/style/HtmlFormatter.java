/*
 * Builds small HTML strings for delays, train names and connection info, and turns them into
 * Android styled text. fromHtml feeds loose HTML through TagSoup into a TextContentHandler that
 * writes a SpannableStringBuilder, and hands each span tag to a SpanTagHandler. For the classes
 * ttfont, size and rltsz, that handler drops a zero-width mark when the tag opens and stretches it
 * to the current end when it closes. trainInfoText walks a list of fixed-code infos, using
 * switchSpanState to move between timetable-font text and ordinary text, and holds tariff-zone and
 * exitIPT captions until the end; combinedText and resultsText put a direction or train name in
 * front of that fragment before parsing it. The state shared across calls is the lazily loaded
 * static timetable font and the per-info flags that trainInfoText caches in the info objects.
 */
package cz.pelvedex.praguepublictransport.connections.style;

import com.google.common.collect.UnmodifiableListIterator;
import com.google.common.collect.ImmutableList;
import androidx.core.content.ContextCompat;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.MetricAffectingSpan;
import android.text.style.ParagraphStyle;
import android.text.style.RelativeSizeSpan;

import cz.pelvedex.praguepublictransport.connections.crws.CrwsTrains;
import cz.pelvedex.praguepublictransport.connections.lib.base.Exceptions.NotImplementedException;

import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Stack;

import org.ccil.cowan.tagsoup.HTMLSchema;
import org.ccil.cowan.tagsoup.Parser;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.XMLReader;

import unnamed.AppState;
import unnamed.FontStyleSpan;
import unnamed.ColorResources;
import unnamed.DimenIds;
import unnamed.Logger2;
import unnamed.PluralResources;
import unnamed.PointOfSaleTranslator;
import unnamed.StringRes;
import unnamed.TextContentHandler;
import unnamed.HtmlTypefaceCache;
import unnamed.XmssMtUtil;
import unnamed.Exceptions;

public final class HtmlFormatter {

    // font cestovného poriadku, načítaný z assets pri prvom použití
    public static Typeface timetableFont;

    /**
     * Serves span elements for one parse. Every opening span pushes exactly one stack entry, and
     * every closing span pops one, so the entries pair up with the tags in nesting order.
     */
    public static final class SpanTagHandler {

        /**
         * Holds the span object for ttfont, size and rltsz, and null for any other class, so an
         * unrecognised span still takes a slot and later pops stay aligned.
         */
        public final Stack<MetricAffectingSpan> spanStack = new Stack<MetricAffectingSpan>();

        public final Context appContext;

        public SpanTagHandler(Context appContext) {
            this.appContext = appContext;
        }

        /**
         * Returns the last span of the class, in array order, that still has the SPAN_MARK_MARK
         * flag, or null if there is none. Closing a span either re-sets it with exclusive flags or
         * leaves it removed, so only marks that are still open can match.
         */
        public static Object findSpan(Editable output, Class spanClass) {
            Object[] spans = output.getSpans(0, output.length(), spanClass);
            if (spans.length == 0) {
                return null;
            }
            // Walks the array backwards from its last element, so the most recently listed open
            // mark wins when spans of one class are nested.
            for (int i = spans.length; i > 0; i--) {
                if (output.getSpanFlags(spans[i - 1]) == Spannable.SPAN_MARK_MARK) {
                    return spans[i - 1];
                }
            }
            return null;
        }

        /**
         * Pops the entry that startElement pushed, finds the open mark of the same class and
         * re-sets it from the mark's position to the current end of the text. Returns true when
         * the closing span was handled, and false for other tags, for spans of an unknown class
         * (null entry) and for any other span type, which is also reported.
         */
        public final boolean endElement(String tag, Editable output, XMLReader xmlReader) {
            if (tag.equalsIgnoreCase("span")) {
                MetricAffectingSpan spanEntry = spanStack.pop();
                if (spanEntry instanceof FontStyleSpan) {
                    // Example: a mark set at offset 5, followed by the appended text "12:30",
                    // yields a span over 5..10.
                    int where = output.length();
                    Object obj = findSpan(output, FontStyleSpan.class);
                    int start = output.getSpanStart(obj);
                    output.removeSpan(obj);
                    // An element that produced no text keeps its span removed, because it would
                    // cover zero characters.
                    if (start != where) {
                        output.setSpan(obj, start, where, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else if (spanEntry instanceof AbsoluteSizeSpan) {
                    int where = output.length();
                    Object obj = findSpan(output, AbsoluteSizeSpan.class);
                    int start = output.getSpanStart(obj);
                    output.removeSpan(obj);
                    if (start != where) {
                        output.setSpan(obj, start, where, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else if (spanEntry instanceof RelativeSizeSpan) {
                    int where = output.length();
                    Object obj = findSpan(output, RelativeSizeSpan.class);
                    int start = output.getSpanStart(obj);
                    output.removeSpan(obj);
                    if (start != where) {
                        output.setSpan(obj, start, where, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else if (spanEntry == null) {
                    return false;
                } else {
                    Logger2.reportUnexpected();
                    return false;
                }
                return true;
            }
            return false;
        }

        /**
         * For a recognised class, places a zero-length mark at the current end of the text and
         * returns true; the text that follows lands after the mark until endElement fixes the
         * span's end.
         */
        public final boolean startElement(String tag, Attributes attributes, Editable output, XMLReader xmlReader) {
            if (tag.equalsIgnoreCase("span")) {
                String spanClass = attributes.getValue("", "class");
                if ("ttfont".equalsIgnoreCase(spanClass)) {
                    int start = output.length();
                    Typeface tf = timetableFont;
                    if (tf == null) {
                        // The font is read from assets only while the static field is still null,
                        // and it is then shared by every handler and every later parse.
                        tf = Typeface.createFromAsset(appContext.getAssets(), "fonts/Timetable.ttf");
                        timetableFont = tf;
                    }
                    final FontStyleSpan span = new FontStyleSpan();
                    span.typeface = tf;
                    output.setSpan(span, start, start, Spannable.SPAN_MARK_MARK);
                    spanStack.push(span);
                    return true;
                }
                if ("size".equalsIgnoreCase(spanClass)) {
                    int start = output.length();
                    final String attValue = attributes.getValue("", "size");
                    // The size attribute is taken as a whole number of pixels, which is what
                    // sizedSpan writes. A missing or non-numeric value makes parseInt throw a
                    // NumberFormatException.
                    int size = Integer.parseInt(attValue);
                    final AbsoluteSizeSpan span = new AbsoluteSizeSpan(size);
                    output.setSpan(span, start, start, Spannable.SPAN_MARK_MARK);
                    spanStack.push(span);
                    return true;
                }
                if ("rltsz".equalsIgnoreCase(spanClass)) {
                    int start = output.length();
                    final String attValue = attributes.getValue("", "size");
                    // The attribute is a percentage: size="100" gives a factor of 1.0 and "150"
                    // gives 1.5. Dividing by 100f keeps the fraction.
                    float size = Integer.parseInt(attValue) / 100f;
                    final RelativeSizeSpan span = new RelativeSizeSpan(size);
                    output.setSpan(span, start, start, Spannable.SPAN_MARK_MARK);
                    spanStack.push(span);
                    return true;
                }
                // A span with any other class is left for the content handler, because false is
                // returned.
                spanStack.push(null /*unknown*/);
            }
            return false;
        }
    }

    /**
     * Parsing consists of three steps: newlines are turned into BR tags, the text is parsed by
     * TagSoup into a builder, and paragraph spans are trimmed before an immutable copy is
     * returned. Errors from parser setup or parsing go to Exceptions.rethrowUnchecked, and the
     * method returns null if that call returns.
     */
    public static SpannedString fromHtml(Context appContext, String str) {
        // In HTML a raw newline is plain whitespace, so each one becomes a BR tag to keep the line
        // break in the styled result.
        if (str.indexOf('\n') >= 0) {
            // zalomenia riadkov prevedieme na <BR />
            str = str.replace("\n", "<BR />");
        }
        HtmlTypefaceCache typefaceCache = new HtmlTypefaceCache();
        typefaceCache.context = appContext;

        final SpanTagHandler tagHandler = new SpanTagHandler(appContext);

        // TagSoup reads the loose HTML of the app's texts (unclosed <BR>, <p>) as SAX events.
        Parser parser = new Parser();

        try {
            // The HTML schema makes TagSoup apply HTML element rules, so unclosed BR or p tags
            // still produce balanced start and end events.
            parser.setProperty(Parser.schemaProperty, new HTMLSchema());
        } catch (SAXNotRecognizedException e1) {
            Exceptions.rethrowUnchecked(e1);
            return null;
        } catch (SAXNotSupportedException e1) {
            Exceptions.rethrowUnchecked(e1);
            return null;
        }


        // All four handler fields are set before parse is called, because the handler writes into
        // output and consults the tag handler and the typeface cache during parsing.
        TextContentHandler tch = new TextContentHandler();
        SpannableStringBuilder output = new SpannableStringBuilder();
        tch.output = output;
        tch.tagHandler = tagHandler;
        tch.reader = parser;
        tch.typefaceCache = typefaceCache;

        // elementy smerujú do ContentHandlera, ten zapisuje do output
        parser.setContentHandler(tch);

        try {
            parser.parse(new InputSource(new StringReader(str)));
        } catch (IOException e2) {
            Exceptions.rethrowUnchecked(e2);
            return null;
        } catch (SAXException e2) {
            Exceptions.rethrowUnchecked(e2);
            return null;
        }

        // Each paragraph span is re-set here, because its end may be moved back by one character.
        ParagraphStyle[] paragraphs = output.getSpans(0, output.length(), ParagraphStyle.class);

        // zdvojený \n na konci paragrafu vynecháme zo spanu
        for (int i = 0; i < paragraphs.length; i++) {
            int paragraphStart = output.getSpanStart(paragraphs[i]);
            int paragraphEnd = output.getSpanEnd(paragraphs[i]);
            // Example: a span over "Hello\n\n" (0..7) has '\n' at offsets 5 and 6, so its end
            // becomes 6 and one newline stays inside. At most one character is trimmed per span,
            // and the check on paragraphEnd2 keeps both indexes at zero or above.
            int paragraphEnd2 = paragraphEnd - 2;
            if (paragraphEnd2 >= 0) {
                if (output.charAt(paragraphEnd - 1) == '\n'
                        && output.charAt(paragraphEnd2) == '\n') {
                    paragraphEnd--;
                }
            }

            // prázdny paragraf odstránime
            if (paragraphEnd == paragraphStart) {
                output.removeSpan(paragraphs[i]);
            } else {
                output.setSpan(paragraphs[i], paragraphStart, paragraphEnd,
                        Spannable.SPAN_PARAGRAPH);
            }
        }
        return SpannedString.valueOf(output);
    }

    /**
     * Vráti text vnorený do tagu &lt;b&gt;.
     */
    public static String bold(String text) {
        return XmssMtUtil.concat3("<b>", text, "</b>");
    }

    /**
     *
     * @param minutes pre zápornú hodnotu bez zadaného textu vráti prázdny text
     */
    public static String delayText(final Context context, final int minutes, final String delayText,
                                   final boolean arrival, final boolean plain, final boolean lastDelay) {

        // Text and colour are chosen as follows: non-empty delayText wins and is shown in red;
        // zero minutes gives an on-time string in green; positive minutes fill "^d^" in a
        // template. lastDelay selects the not-current template whatever arrival is. The result is
        // wrapped by fontColor, after toPlain when plain is set.
        String text;
        int color;
        if (!TextUtils.isEmpty(delayText)) {
            text = delayText;
            color = ContextCompat.getColor(context, ColorResources.red_light);
        } else if (minutes < 0) {
            return "";
        } else if (minutes == 0) {
            if (arrival) {
                text = context.getString(StringRes.delay_expected_on_time);
            } else {
                text = context.getString(StringRes.delay_current_on_time);
            }
            color = ContextCompat.getColor(context, ColorResources.green_light);
        } else {
            if (lastDelay) {
                text = context.getString(StringRes.delay_not_current);
            } else if (arrival) {
                text = context.getString(StringRes.delay_expected);
            } else {
                text = context.getString(StringRes.delay_current);
            }
            text = text.replace("^d^", String.valueOf(minutes));
            // Thresholds: 1 or 2 minutes is green, 3 to 6 orange, and 7 or more red. For example,
            // 5 minutes gives orange.
            color = ContextCompat.getColor(context, minutes < 3 ? ColorResources.green_light
                    : (minutes < 7 ? ColorResources.orange_light : ColorResources.red_light));
        }
        if (plain) {
            text = PointOfSaleTranslator.toPlain(text);
        }
        return fontColor(color, text);
    }

    // The colour as the font tag takes it, without alpha: 0xFF336699 gives "#336699".
    public static String toHexColor(int color) {
        return String.format("#%06X", color & 0xFFFFFF);
    }

    // zafarbí text, vnorené <font> tagy a ostatné tagy ponechá bez zmeny
    public static String fontColor(final int color, final String value) {
        // With no font tag in the value, the whole value is wrapped in a single font element.
        // Otherwise the value is scanned tag by tag from index a: non-blank text before each '<'
        // gets its own font element, blank text is copied as it is, and the tag itself is copied
        // through.
        if (value.indexOf("<font") < 0) {
            return "<font color=\"" + toHexColor(color) + "\">" + value
                    + "</font>";
        }
        // Trace: "<b>12</b> x" gives "<b>", then "12" in a font element, then "</b>", then " x" in
        // a font element. The tail after the last tag is always wrapped, even when it is empty.
        final String start = "<font color=\"" + toHexColor(color)
                + "\">";
        StringBuilder string = new StringBuilder();
        int a = 0;
        while (true) {
            int b = value.indexOf('<', a);
            if (b < 0) {
                string.append(start);
                string.append(value.substring(a));
                string.append("</font>");
                break;
            }
            // Whitespace between tags stays outside any font element, so no empty coloured runs
            // appear between tags.
            if (a < b && value.substring(a, b).trim().length() > 0) {
                string.append(start);
                string.append(value.substring(a, b));
                string.append("</font>");
            } else {
                string.append(value.substring(a, b));
            }
            String s = value.substring(b);
            if (s.startsWith("<font")) {
                // A font element is copied up to and including the first "</font>" after it (7
                // characters), so its own colour is kept. If no closing tag or '>' is found, the
                // rest of the value is copied unchanged and the scan stops.
                a = value.indexOf("</font>", b);
                if (a >= 0) {
                    a += 7;
                }
            } else {
                // Any other tag is copied only up to its '>', so the text that follows it is still
                // coloured.
                a = value.indexOf('>', b);
                if (a >= 0) {
                    a++;
                }
            }
            if (a >= 0) {
                string.append(value.substring(b, a));
            } else {
                string.append(value.substring(b));
                break;
            }
        }
        return string.toString();
    }

    // zostaví HTML text z informácií o spoji
    public static String trainInfoText(Context context, ImmutableList<CrwsTrains.CrwsFixedCodeInfo> infos,
            String infoSeparator, boolean localPurchase, boolean plain, boolean noCurrent) {

        // Builds one HTML fragment from the infos. Platform entries are skipped when localPurchase
        // is set, entries whose ttText is "#" are skipped when noCurrent is set, and entries whose
        // text contains "v." are always skipped. ttText is written as private-use characters
        // inside timetable-font spans, and other text is written as it is. Tariff-zone and exitIPT
        // entries are not written inline; they set the pending tails, and a later entry of the
        // same kind overwrites an earlier one.
        if (infos.isEmpty()) {
            return "";
        }
        StringBuilder b = new StringBuilder();
        int spanState = 0;
        String pendingTail = null;
        String pendingTail2 = null;
        UnmodifiableListIterator i = infos.listIterator(0);
        while (i.hasNext()) {

            CrwsTrains.CrwsFixedCodeInfo value = (CrwsTrains.CrwsFixedCodeInfo) i.next();
            boolean isPlatform = value.isPlatform();
            Integer textColor = value.textColor;
            String ttText = value.ttText;
            String infoText = value.text;

            if (isPlatform && localPurchase) {
                continue;
            }

            // príznak "#" v ttText sa vyhodnotí raz a uloží
            int hashMarkState = value.hashMarkState;
            // -1 means the flag is not computed yet; the 0 or 1 result is stored back into the
            // info, so later calls on the same object skip the check.
            if (hashMarkState == -1) {
                if (!TextUtils.isEmpty(ttText) && ttText.equals("#")) {
                    hashMarkState = 1;
                } else {
                    hashMarkState = 0;
                }
                value.hashMarkState = hashMarkState;
            }

            // The && binds tighter than ||, so a "#" entry is dropped only when noCurrent is set,
            // while a text containing "v." is dropped in every case.
            if (hashMarkState == 1 && noCurrent || infoText.contains("v.")) {
                continue;
            }

            // A separator is added unless the builder already ends with it. The check compares a
            // single character, so it only recognises a one-character separator; the branches
            // below append one more whenever the builder is not empty.
            if (b.length() > 0) {
                char last = b.charAt(b.length() - 1);
                if (!String.valueOf(last).equals(infoSeparator)) {
                    b.append(infoSeparator);
                }
            }
            if (!TextUtils.isEmpty(ttText)) {
                if (b.length() > 0) {
                    b.append(infoSeparator);
                }
                // Moving from state 0 or 2 into state 1 opens the rltsz and ttfont spans, and
                // moving from state 1 into state 2 closes both spans.
                switchSpanState(b, spanState, 1);
                // Shifts each Cp1250 byte into U+F000.., so the timetable font draws the code
                // through its own glyphs.
                infoText = toPrivateUseChars(ttText);
                spanState = 1;
            } else if (!TextUtils.isEmpty(infoText)) {
                if (b.length() > 0) {
                    b.append(infoSeparator);
                }
                switchSpanState(b, spanState, 2);
                if (value.isTariffZone()) {
                    // x zóny
                    if (infoText.contains(",")) {
                        // Several zones such as "1,2" become "1/2" with plural quantity 2, and a
                        // single zone uses quantity 1. The hint starts with a space so that it
                        // sits apart from the preceding text.
                        String displayValue = " " + context.getResources().getQuantityString(
                                PluralResources.zones_hint, 2, infoText.replace(",", "/"));
                        // The caption is placed between "</b>" and "<b>", so it falls outside an
                        // enclosing bold element and the bold resumes after it. It is grey and
                        // uses the caption pixel size through sizedSpan.
                        pendingTail =
                                "</b>"
                                + sizedSpan(
                                        context.getResources().getDimensionPixelSize(
                                                DimenIds.text_caption),
                                        fontColor(context.getResources().getColor(ColorResources.grey_3_dark),
                                                displayValue))
                                + "<b>";
                    } else {
                        String displayValue = " " + context.getResources().getQuantityString(
                                PluralResources.zones_hint, 1, infoText);
                        pendingTail =
                                "</b>"
                                + sizedSpan(
                                context.getResources().getDimensionPixelSize(
                                        DimenIds.text_caption),
                                fontColor(context.getResources().getColor(ColorResources.grey_3_dark),
                                        displayValue))
                                + "<b>";
                    }
                    infoText = "";
                } else {
                    String infoDescription = value.description;
                    // príznak "exitIPT" v popise sa vyhodnotí raz a uloží
                    int exitIptState = value.exitIptState;
                    if (exitIptState == -1) {
                        if (!TextUtils.isEmpty(infoDescription) && infoDescription.equals("exitIPT")) {
                            exitIptState = 1;
                        } else {
                            exitIptState = 0;
                        }
                        value.exitIptState = exitIptState;
                    }
                    if (exitIptState == 1) {
                        if (textColor != null) {
                            // When textColor is null, the caption text is kept uncoloured and
                            // without the leading space.
                            infoText = fontColor(textColor, " ".concat(infoText));
                        }
                        pendingTail2 =
                                "</b>"
                                + sizedSpan(
                                        context.getResources().getDimensionPixelSize(
                                                DimenIds.text_caption), infoText) + "<b>";
                        infoText = "";
                    }
                }
                spanState = 2;
            } else {
                infoText = "";
            }

            // Platform text is coloured green using the context held by AppState.instance rather
            // than the context passed in.
            if (!infoText.isEmpty() && !value.isTariffZone()) {
                if (value.isPlatform()) {
                    AppState app = AppState.instance;
                    infoText = fontColor(app.context.getResources().getColor(ColorResources.colorGreen),
                            infoText);
                }
                b.append(infoText);
            }
        }
        // Timetable-font spans are closed before the tails, so the captions never use the
        // timetable font.
        switchSpanState(b, spanState, 0);
        // The tariff-zone tail is dropped in plain mode, while the exitIPT tail is always kept.
        if (!plain && !TextUtils.isEmpty(pendingTail)) {
            b.append(pendingTail);
        }
        if (!TextUtils.isEmpty(pendingTail2)) {
            b.append(pendingTail2);
        }
        return b.toString();
    }

    /**
     * Returns a-1 non-breaking spaces (char 160) followed by one ordinary space, so spaces(2)
     * gives NBSP plus a space. Zero or a negative count gives "".
     */
    public static String spaces(int a) {
        StringBuilder bf = new StringBuilder();
        for (int i = 0; i < a; i++) {
            if (i == a - 1) {
                bf.append(' ');
            } else {
                bf.append((char) 160);
            }
        }
        return bf.toString();
    }

    /**
     * Vráti string v &lt;font face='roboto_medium'&gt;unquoted&lt;/font&gt;.
     */
    public static String mediumFont(String unquoted) {
        return XmssMtUtil.concat3("<font face='roboto_medium'>", unquoted, "</font>");
    }

    /**
     * When both lists are empty, the direction HTML is parsed unchanged. Otherwise the uzOdchTn
     * fragment follows after spaces(2), and the ptInfos fragment follows after one space, coloured
     * grey by fontColor, which keeps any colours already inside it. An empty fragment adds
     * nothing.
     */
    @SuppressWarnings("deprecation")
    public static SpannedString combinedText(Context context, String directionHtml,
            ImmutableList uzOdchTn, ImmutableList ptInfos, boolean localPurchase,
            boolean plain, boolean noCurrent) {

        if (uzOdchTn.isEmpty() && ptInfos.isEmpty()) {
            return HtmlFormatter.fromHtml(context, directionHtml);
        }
        // Both fragments use a single space as separator and the same purchase, plain and current
        // flags.
        String formattedCis = trainInfoText(context, uzOdchTn, " ", localPurchase, plain, noCurrent);
        String ptInfo = trainInfoText(context, ptInfos, " ", localPurchase, plain, noCurrent);
        StringBuilder infoBuilder = new StringBuilder(directionHtml);
        if (!formattedCis.isEmpty()) {
            infoBuilder.append(spaces(2));
            infoBuilder.append(formattedCis);
        }
        if (!ptInfo.isEmpty()) {
            infoBuilder.append(" ");
            infoBuilder.append(fontColor(context.getResources().getColor(ColorResources.grey_3_dark), ptInfo));
        }

        return HtmlFormatter.fromHtml(context, infoBuilder.toString());
    }

    /**
     * Vráti text v spane s absolútnou veľkosťou písma.
     */
    public static String sizedSpan(final int size, final String value) {
        // Writes the markup that SpanTagHandler reads as class "size", with the size taken in
        // pixels for an AbsoluteSizeSpan.
        return "<span class=\"size\" size=\""
                + size + "\">" + value + "</span>";
    }

    // bajty v Cp1250 posunie do oblasti U+F000
    public static String toPrivateUseChars(String latin2) {

        // Encodes the text as Windows-1250 and maps each byte b to U+F000+b, so 'A' (0x41) becomes
        // U+F041. Characters that Cp1250 cannot encode become the charset's replacement byte
        // before the shift.
        byte[] bytes = latin2.getBytes(Charset.forName("Cp1250"));
        final int offset = 0xf000;
        StringBuilder bldr = new StringBuilder(bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 255 turns a signed byte such as -31 into 225 (0xE1), so the result
            // stays within U+F000..U+F0FF.
            int charCode = bytes[i] & 255;
            charCode += offset;
            char c = (char) charCode;
            bldr.append(c);
        }
        return bldr.toString();
    }

    /**
     * Vráti text podčiarknutý pomocou &lt;u&gt; tagu.
     */
    public static String underline(String text) {
        return XmssMtUtil.concat3("<u>", text, "</u>");
    }

    // názov vlaku, prípadne doplnený o informácie o spoji
    public static CharSequence resultsText(Context context, String trainName,
            ImmutableList<CrwsTrains.CrwsFixedCodeInfo> infos, String from, boolean spanned, boolean shortName) {
        // The name alone is shown in medium font when shortName is set or from is empty; otherwise
        // the results_train string is filled with "from (name)". from must be non-null when
        // shortName is false, because isEmpty is called on it.
        String before;
        if (shortName) {
            before = HtmlFormatter.mediumFont(trainName);
        } else {
            if (!from.isEmpty()) {
                before = HtmlFormatter.mediumFont(context.getString(StringRes.results_train,
                        XmssMtUtil.concat4(from, " (", trainName, ")")));
            } else {
                before = HtmlFormatter.mediumFont(trainName);
            }
        }
        // Non-empty info text is appended after spaces(2) in grey, with every filter flag off. The
        // result is a Spanned when spanned is true and the raw HTML string otherwise.
        if (infos != null && infos.size() > 0) {
            String rltText = trainInfoText(context, infos, " ", false, false, false);
            if (!TextUtils.isEmpty(rltText)) {
                StringBuilder infoBuilder = new StringBuilder(before);
                infoBuilder.append(HtmlFormatter.spaces(2));
                infoBuilder.append(HtmlFormatter.fontColor(
                        context.getResources().getColor(ColorResources.grey_3_dark), rltText));
                String trainInfo = infoBuilder.toString();
                return spanned ? HtmlFormatter.fromHtml(context, trainInfo) : trainInfo;
            }
        }
        if (spanned) {
            return HtmlFormatter.fromHtml(context, before);
        }
        return before;
    }

    // prepne stav spanov: 0 bez spanu, 1 font cestovného poriadku, 2 bežný text
    public static void switchSpanState(StringBuilder b, int sa, int sb) {
        // Leaving state 1 closes two spans, and entering state 1 opens two. States 0 and 2 write
        // no markup, so switching between them adds nothing.
        if (sa == sb) {
            return;
        }
        if (sa == 1) {
            b.append("</span>");
            b.append("</span>");
        }
        switch (sb) {
        case 0:
            break;
        case 1:
            // The rltsz span at 100 percent is opened first and the ttfont span second, so the
            // closing tags pop the ttfont entry before the size entry, matching SpanTagHandler's
            // stack.
            b.append("<span class=\"rltsz\" size=\"100\">");
            b.append("<span class=\"ttfont\">");
            break;
        case 2:
            break;
        default:
            // Any target state other than 0, 1 or 2 throws, after the closing tags for state 1 may
            // already have been appended.
            throw new NotImplementedException();
        }
    }
}

/*
 * Fills one stop row of a trip timeline from a TripStop model. onFinishInflate looks up the child
 * views and loads two typefaces, and setStop must run after it. setStop chooses a two-column
 * layout when departure or platform text exists, and a left-only layout otherwise. It colours or
 * strikes out text for cancelled stops, then sets top padding, the stop block's margin and
 * gravity, the HTML note and the path segment. The segment state is kept in pathState and pushed
 * to pathSegment by both setStop and setPathState, and the width accessors let a container line up
 * the columns of several rows.
 */
package cz.pelvedex.praguepublictransport.connections.view;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import cz.pelvedex.praguepublictransport.connections.style.HtmlFormatter;
import cz.pelvedex.praguepublictransport.models.TripStop;

import unnamed.ColorResources;
import unnamed.AppUtils;
import unnamed.DimenIds;
import unnamed.FontRes;
import unnamed.ViewIds;
import unnamed.StringSplitter;

public class TripStopView extends LinearLayout {

    public TextView delayText;
    public TextView stopText;

    public LinearLayout timeLeftLayout;
    public TextView timeLeftTop;
    public TextView timeLeftBottom;

    public LinearLayout timeRightLayout;
    public TextView timeRightTop;
    public TextView timeRightBottom;

    public RelativeLayout stopLayout;
    public TrainPathSegmentView pathSegment;

    public TrainLineView dotLineView;

    public Typeface defaultTypeface;
    public Typeface mediumTypeface;

    public TrainPathSegmentView.SegmentState pathState;

    public TripStopView(Context context) {
        super(context);
    }

    public TripStopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TripStopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        timeLeftLayout = findViewById(ViewIds.ll_time_left);
        timeLeftTop = findViewById(ViewIds.tv_time_left_top);
        timeLeftBottom = findViewById(ViewIds.tv_time_left_bottom);

        timeRightLayout = findViewById(ViewIds.ll_time_right);
        timeRightTop = findViewById(ViewIds.tv_time_right_top);
        timeRightBottom = findViewById(ViewIds.tv_time_right_bottom);

        stopLayout = findViewById(ViewIds.rl_stop);
        stopText = findViewById(ViewIds.tv_stop);
        delayText = findViewById(ViewIds.tv_delay);

        pathSegment = findViewById(ViewIds.path_segment);
        dotLineView = findViewById(ViewIds.dot_line_view);

        defaultTypeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
        // Loaded here once per inflation, so setStop can pick between the two typefaces without
        // touching resources again.
        mediumTypeface = ResourcesCompat.getFont(getContext(), FontRes.roboto_medium);
    }

    public void setStop(TripStop data) {
        Context context = getContext();
        // This cast holds only while stopLayout sits inside a LinearLayout; the params are changed
        // in place below and take effect through setLayoutParams near the end.
        LinearLayout.LayoutParams stopLayoutParams = (LinearLayout.LayoutParams) stopLayout.getLayoutParams();
        int paddingNormalPx = (int) (getResources().getDimensionPixelSize(DimenIds.padding_smaller));

        boolean bold = data.showDeparture;
        String delayHtml = data.note;
        String arrival = data.arrivalTime;
        String platformArrival = data.platform;
        String departure = data.departureTime;
        TrainPathSegmentView.SegmentState segment = data.pathView;
        boolean hasArrival = data.showArrival;
        boolean cancelled = data.important;
        String stationName = data.stationName;
        int stationColor = data.labelColor;

        // showDeparture decides whether the left column uses the medium font; the right column
        // always uses the default one.
        Typeface platformTypeface = bold ? mediumTypeface : defaultTypeface;

        stopText.setText(data.styledText);

        pathState = segment;

        // The null check comes first so isBlank never sees null. Text in either departure or
        // platformArrival is enough to show the right column.
        if ((departure != null && !StringSplitter.isBlank(departure)) || (platformArrival != null && !StringSplitter.isBlank(platformArrival))) {
            timeRightLayout.setVisibility(VISIBLE);

            // Only the left column goes through getStopColor and can turn red or grey. The right
            // column always uses the plain colour of the stationColor resource.
            int color = getStopColor(context, stationColor, cancelled, hasArrival);
            int secondColor = ContextCompat.getColor(context, stationColor);

            setTextOrHide(timeLeftTop, stationName, color, platformTypeface);
            setTextOrHide(timeLeftBottom, arrival, color, platformTypeface);
            // A cancelled stop strikes out both right-hand texts but keeps their colour. A null or
            // empty value becomes an empty span, which hides its label.
            if (cancelled) {
                setSpannableOrHide(timeRightTop, strikethrough(departure), secondColor, defaultTypeface);
                setSpannableOrHide(timeRightBottom, strikethrough(platformArrival), secondColor, defaultTypeface);
            } else {
                setTextOrHide(timeRightTop, departure, secondColor, defaultTypeface);
                setTextOrHide(timeRightBottom, platformArrival, secondColor, defaultTypeface);
            }
        } else {
            timeRightLayout.setVisibility(GONE);
            // In the left-only layout a cancelled station name is struck out in the plain colour.
            // The two-column branch never strikes out the left text.
            if (!TextUtils.isEmpty(stationName)) {
                if (cancelled) {
                    setSpannableOrHide(timeLeftTop, strikethrough(stationName), ContextCompat.getColor(context, stationColor), defaultTypeface);
                } else {
                    int color = getStopColor(context, stationColor, cancelled, hasArrival);
                    setTextOrHide(timeLeftTop, stationName, color, platformTypeface);
                }
            } else {
                timeLeftTop.setVisibility(GONE);
            }

            // Here cancelled is passed to getStopColor. A cancelled stop with hasArrival true
            // therefore gets red_light for its arrival text.
            setTextOrHide(timeLeftBottom, arrival, getStopColor(context, stationColor, cancelled, hasArrival), platformTypeface);
        }

        // When showPlatform is set, padding_smaller goes on top of both time columns and becomes
        // the stop block's top margin, so all three line up.
        if (data.showPlatform) {
            timeLeftLayout.setPadding(timeLeftLayout.getPaddingLeft(), paddingNormalPx, timeLeftLayout.getPaddingRight(), timeLeftLayout.getPaddingBottom());
            timeRightLayout.setPadding(timeRightLayout.getPaddingLeft(), paddingNormalPx, timeRightLayout.getPaddingRight(), timeRightLayout.getPaddingBottom());
            stopLayoutParams.topMargin = paddingNormalPx;
        } else {
            // Drops the spacing that an earlier stop shown in this view may have set.
            timeLeftLayout.setPadding(timeLeftLayout.getPaddingLeft(), 0, timeLeftLayout.getPaddingRight(), timeLeftLayout.getPaddingBottom());
            timeRightLayout.setPadding(timeRightLayout.getPaddingLeft(), 0, timeRightLayout.getPaddingRight(), timeRightLayout.getPaddingBottom());
            stopLayoutParams.topMargin = 0;
        }
        // The bottom padding of the left column is set on every call, whichever branch ran above.
        timeLeftLayout.setPadding(timeLeftLayout.getPaddingLeft(), timeLeftLayout.getPaddingTop(), timeLeftLayout.getPaddingRight(), paddingNormalPx);

        boolean highlighted = data.highlighted;
        if (highlighted) {
            // Top padding scaled by the user's font size
            int padding = (int) (AppUtils.dpToPx(context, 11.2f) * context.getResources().getConfiguration().fontScale);
            // Highlighting clears any top margin set by showPlatform and centres the stop block
            // vertically instead.
            stopLayoutParams.topMargin = 0;
            stopLayoutParams.gravity = Gravity.CENTER_VERTICAL;

            if (timeRightLayout.getVisibility() == VISIBLE) {
                int paddingTopRight;

                // This reads visibilities that setTextOrHide set earlier in this call, so it has
                // to run after them. For example, if dpToPx gives 22.4 and fontScale is 1.5, a
                // right column with one hidden line gets a top padding of (int) 33.6 = 33; with
                // both lines shown it keeps its padding.
                if ((timeRightTop.getVisibility() == GONE || timeRightBottom.getVisibility() == GONE)) {
                    paddingTopRight = padding;
                } else {
                    paddingTopRight = timeRightLayout.getPaddingTop();
                }

                timeRightLayout.setPadding(timeRightLayout.getPaddingLeft(), paddingTopRight, timeRightLayout.getPaddingRight(), timeRightLayout.getPaddingBottom());
            }
        } else {
            // -1 is the params' default: the row's own gravity.
            stopLayoutParams.gravity = -1;
        }

        // Setting the params again makes the changed margin and gravity take effect on the next
        // layout.
        stopLayout.setLayoutParams(stopLayoutParams);

        // The note is HTML and goes through HtmlFormatter. A null or empty note hides the delay
        // line.
        if (!TextUtils.isEmpty(delayHtml)) {
            delayText.setText(HtmlFormatter.fromHtml(context, delayHtml));
            delayText.setVisibility(VISIBLE);
        } else {
            delayText.setVisibility(GONE);
        }

        pathSegment.setState(segment);
        // The dotted line shows only when the trip changes vehicle at this stop.
        dotLineView.setVisibility(data.trainChange ? VISIBLE : GONE);
    }

    /**
     * color is a colour resource id, not a colour value. When strike is true the result is
     * red_light if arrivalMode is set and disabled_dark otherwise; when strike is false it
     * resolves color.
     */
    public static int getStopColor(Context context, int color, boolean strike, boolean arrivalMode) {
        return strike ? ContextCompat.getColor(context, arrivalMode ? ColorResources.red_light : ColorResources.disabled_dark) : ContextCompat.getColor(context,color);
    }

    public TrainPathSegmentView.SegmentState getPathState() {
        return this.pathState;
    }

    /**
     * Null or empty text hides the label and leaves its old text and colour in place. Any other
     * text goes through setSpannableOrHide.
     */
    public static void setTextOrHide(TextView label, String text, int color, Typeface typeface) {
        if (TextUtils.isEmpty(text)) {
            label.setVisibility(GONE);
        } else {
            setSpannableOrHide(label, new SpannableString(text), color, typeface);
        }
    }

    /**
     * Colour and typeface are applied only on the visible path, so a label that is shown again
     * always gets all three values.
     */
    public static void setSpannableOrHide(TextView label, SpannableString span, int color, Typeface typeface) {
        if (TextUtils.isEmpty(span)) {
            label.setVisibility(GONE);
        } else {
            label.setVisibility(VISIBLE);
            label.setText(span);
            label.setTextColor(color);
            label.setTypeface(typeface);
        }
    }

    /**
     * The span covers the whole text. Null or empty input returns an empty string, which
     * setSpannableOrHide turns into a hidden label.
     */
    public static SpannableString strikethrough(String source) {
        if (!TextUtils.isEmpty(source)) {
            SpannableString spannable = new SpannableString(source);
            spannable.setSpan(new StrikethroughSpan(), 0, source.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannable;
        } else {
            return new SpannableString("");
        }
    }

    /**
     * Both right-hand lines get the same width, so the column stays aligned with the widths
     * measured on other rows.
     */
    public void setTimeRightWidth(int width) {
        timeRightTop.setWidth(width);
        timeRightBottom.setWidth(width);
    }

    /**
     * View.getWidth is 0 until layout has run, so this is only meaningful after measuring. Hidden
     * lines count with whatever width they last had.
     */
    public int getTimeLeftWidth() {
        return Math.max(this.timeLeftBottom.getWidth(), this.timeLeftTop.getWidth());
    }

    public int getTimeRightWidth() {
        return Math.max(this.timeRightTop.getWidth(), this.timeRightBottom.getWidth());
    }

    /**
     * Updates both the cached state returned by getPathState and the drawn segment, keeping the
     * two equal.
     */
    public void setPathState(TrainPathSegmentView.SegmentState state) {
        this.pathState = state;
        this.pathSegment.setState(state);
    }
}

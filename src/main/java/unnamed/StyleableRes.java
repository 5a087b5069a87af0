/*
 * Exposes, under R's own names, the styleable arrays and attribute indexes that the loading and
 * parking views use to read their XML attributes. Each int[] holds the attribute ids of one
 * styleable and is passed to obtainStyledAttributes. Each int beside it is a position in that
 * array, used to read one value from the returned TypedArray. An index is meaningful only with the
 * array whose name prefixes it.
 */
package unnamed;

/**
 * Styleable resources under the names that callers use; each value is the one aapt generates in R.
 */
public final class StyleableRes {
    /**
     * The android_ prefixed indexes point at framework attributes, such as android:text, listed
     * inside LoadingView. A layout sets those with the android: namespace, while the other indexes
     * belong to the app's own attributes.
     */
    public static final int[] LoadingView = R.styleable.LoadingView;
    public static final int LoadingView_android_text = R.styleable.LoadingView_android_text;
    public static final int LoadingView_android_textColor = R.styleable.LoadingView_android_textColor;
    public static final int LoadingView_android_textSize = R.styleable.LoadingView_android_textSize;
    public static final int LoadingView_progressBarMarginBottom = R.styleable.LoadingView_progressBarMarginBottom;
    public static final int LoadingView_progressBarMarginTop = R.styleable.LoadingView_progressBarMarginTop;
    public static final int LoadingView_progressBarVisible = R.styleable.LoadingView_progressBarVisible;
    public static final int LoadingView_textMarginFromProgressBar = R.styleable.LoadingView_textMarginFromProgressBar;
    public static final int[] ParkingItemInfoLayout = R.styleable.ParkingItemInfoLayout;
    /**
     * ParkingItemInfoLayout_image_color and ParkingZoneInfoLayout_image_color in Styleables share
     * an attribute name but index different arrays. Reading one with the other's TypedArray can
     * pick up a different attribute.
     */
    public static final int ParkingItemInfoLayout_image_color = R.styleable.ParkingItemInfoLayout_image_color;
    public static final int ParkingItemInfoLayout_image_height = R.styleable.ParkingItemInfoLayout_image_height;
    public static final int ParkingItemInfoLayout_image_src = R.styleable.ParkingItemInfoLayout_image_src;
    public static final int ParkingItemInfoLayout_image_width = R.styleable.ParkingItemInfoLayout_image_width;
    public static final int ParkingItemInfoLayout_layout_background = R.styleable.ParkingItemInfoLayout_layout_background;
    public static final int ParkingItemInfoLayout_show_separator = R.styleable.ParkingItemInfoLayout_show_separator;
    public static final int ParkingItemInfoLayout_subtitle_color = R.styleable.ParkingItemInfoLayout_subtitle_color;
    public static final int ParkingItemInfoLayout_subtitle_multiline = R.styleable.ParkingItemInfoLayout_subtitle_multiline;
    public static final int ParkingItemInfoLayout_subtitle_src = R.styleable.ParkingItemInfoLayout_subtitle_src;
    public static final int ParkingItemInfoLayout_title_color = R.styleable.ParkingItemInfoLayout_title_color;
    public static final int ParkingItemInfoLayout_title_src = R.styleable.ParkingItemInfoLayout_title_src;
    public static final int ParkingItemInfoLayout_value_editable = R.styleable.ParkingItemInfoLayout_value_editable;
    public static final int[] ParkingProgressLayout = R.styleable.ParkingProgressLayout;
    public static final int ParkingProgressLayout_stopwatch_visibility = R.styleable.ParkingProgressLayout_stopwatch_visibility;
    public static final int[] ParkingRangeSliderLayout = R.styleable.ParkingRangeSliderLayout;
    public static final int ParkingRangeSliderLayout_title = R.styleable.ParkingRangeSliderLayout_title;
    public static final int[] ParkingSessionInfoLayout = R.styleable.ParkingSessionInfoLayout;
    public static final int ParkingSessionInfoLayout_end_value_editable = R.styleable.ParkingSessionInfoLayout_end_value_editable;
    public static final int ParkingSessionInfoLayout_length_value_editable = R.styleable.ParkingSessionInfoLayout_length_value_editable;
    /**
     * ParkingSliderLayout appears with its array only, with no index constant for it in this
     * class.
     */
    public static final int[] ParkingSliderLayout = R.styleable.ParkingSliderLayout;
}

/*
 * Holds, under R's names, more styleable arrays and attribute indexes: the Ropid views, the
 * parking zone info and plus-minus layouts, and the action bar's height attribute. A view passes
 * an int[] from here to obtainStyledAttributes and then reads each value from the TypedArray at
 * the matching index. Which attributes a view actually reads, and their defaults, are decided in
 * that view's code.
 */
package unnamed;

/**
 * Styleable resources under the names that callers use; each value is the one aapt generates in R.
 */
public final class Styleables {
    public static final int[] ActionBar = R.styleable.ActionBar;
    /**
     * ActionBar_height is a position inside the ActionBar array, not a dimension. The height
     * itself comes from the TypedArray, for example through getDimensionPixelSize at this index.
     */
    public static final int ActionBar_height = R.styleable.ActionBar_height;
    public static final int[] ParkingZoneInfoLayout = R.styleable.ParkingZoneInfoLayout;
    public static final int ParkingZoneInfoLayout_image_color = R.styleable.ParkingZoneInfoLayout_image_color;
    public static final int ParkingZoneInfoLayout_image_src = R.styleable.ParkingZoneInfoLayout_image_src;
    public static final int ParkingZoneInfoLayout_layout_background = R.styleable.ParkingZoneInfoLayout_layout_background;
    public static final int ParkingZoneInfoLayout_show_separator = R.styleable.ParkingZoneInfoLayout_show_separator;
    public static final int ParkingZoneInfoLayout_title_bold = R.styleable.ParkingZoneInfoLayout_title_bold;
    public static final int ParkingZoneInfoLayout_title_color = R.styleable.ParkingZoneInfoLayout_title_color;
    public static final int ParkingZoneInfoLayout_title_src = R.styleable.ParkingZoneInfoLayout_title_src;
    public static final int ParkingZoneInfoLayout_value_bold = R.styleable.ParkingZoneInfoLayout_value_bold;
    public static final int[] PlusMinusLayout = R.styleable.PlusMinusLayout;
    public static final int PlusMinusLayout_title = R.styleable.PlusMinusLayout_title;
    /**
     * ROPID_CHECK_BOX_VIEW is declared by its array alone, with no index constant for it in this
     * class.
     */
    public static final int[] ROPID_CHECK_BOX_VIEW = R.styleable.ROPID_CHECK_BOX_VIEW;
    public static final int[] RopidEditableSettingView = R.styleable.RopidEditableSettingView;
    /**
     * Several views declare layout_background, show_separator and title, yet each view has its own
     * index for them. RopidEditableSettingView_title works only with the RopidEditableSettingView
     * array; using it on RopidSwitchView's TypedArray reads whatever attribute sits at that
     * position there.
     */
    public static final int RopidEditableSettingView_layout_background = R.styleable.RopidEditableSettingView_layout_background;
    public static final int RopidEditableSettingView_layout_background_color = R.styleable.RopidEditableSettingView_layout_background_color;
    public static final int RopidEditableSettingView_loading_def_visibility = R.styleable.RopidEditableSettingView_loading_def_visibility;
    public static final int RopidEditableSettingView_show_separator = R.styleable.RopidEditableSettingView_show_separator;
    public static final int RopidEditableSettingView_title = R.styleable.RopidEditableSettingView_title;
    public static final int RopidEditableSettingView_type = R.styleable.RopidEditableSettingView_type;
    public static final int RopidEditableSettingView_value_icon_src = R.styleable.RopidEditableSettingView_value_icon_src;
    /**
     * empty_text is the only index given here for RopidEmptySectionView, so its array is read for
     * that one value.
     */
    public static final int[] RopidEmptySectionView = R.styleable.RopidEmptySectionView;
    public static final int RopidEmptySectionView_empty_text = R.styleable.RopidEmptySectionView_empty_text;
    public static final int[] RopidLabelView = R.styleable.RopidLabelView;
    public static final int RopidLabelView_action = R.styleable.RopidLabelView_action;
    public static final int RopidLabelView_title = R.styleable.RopidLabelView_title;
    public static final int RopidLabelView_title_type = R.styleable.RopidLabelView_title_type;
    public static final int[] RopidSwitchView = R.styleable.RopidSwitchView;
    public static final int RopidSwitchView_icon_src = R.styleable.RopidSwitchView_icon_src;
    public static final int RopidSwitchView_layout_background = R.styleable.RopidSwitchView_layout_background;
    public static final int RopidSwitchView_layout_background_color = R.styleable.RopidSwitchView_layout_background_color;
    public static final int RopidSwitchView_show_separator = R.styleable.RopidSwitchView_show_separator;
    public static final int RopidSwitchView_title = R.styleable.RopidSwitchView_title;
}

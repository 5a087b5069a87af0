package unnamed;

/**
 * Holds integer ids for drawable resources, one public static final int per resource, named after
 * the R.drawable entry in its doc comment. Every value shown shares the high 16 bits 0x7F08. In
 * Android's 0xPPTTEEEE id layout that is package 0x7F, type 0x08, with the entry index in the low
 * 16 bits. For example, abc_ab_share_pack_mtrl_alpha = 2131230803 = 0x7F080053, entry 0x0053. The
 * ids rise in field order but are not contiguous: 2131230881 is followed by 2131230884, and
 * 2131230931 by 2131231002. So a new field's value cannot be derived by adding one to its
 * neighbour. The ids are tied to the resource table the build produces. Editing a number here does
 * not move the resource; it only makes this field refer to a different entry or to none. No two
 * fields share a value, and any addition has to keep that. The class is final, and every member is
 * a static field, so there is nothing to subclass or instantiate for.
 */
public final class DrawableResources {

    /**
     * Drawable resource id: R.drawable.abc_ab_share_pack_mtrl_alpha
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230803;

    /**
     * Drawable resource id: R.drawable.abc_action_bar_item_background_material
     */
    public static final int abc_action_bar_item_background_material = 2131230804;

    /**
     * Drawable resource id: R.drawable.abc_btn_borderless_material
     */
    public static final int abc_btn_borderless_material = 2131230805;

    /**
     * Drawable resource id: R.drawable.abc_btn_check_material
     */
    public static final int abc_btn_check_material = 2131230806;

    /**
     * Drawable resource id: R.drawable.abc_btn_check_material_anim
     */
    public static final int abc_btn_check_material_anim = 2131230807;

    /**
     * Drawable resource id: R.drawable.abc_btn_check_to_on_mtrl_000
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230808;

    /**
     * Drawable resource id: R.drawable.abc_btn_check_to_on_mtrl_015
     */
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230809;

    /**
     * Drawable resource id: R.drawable.abc_btn_colored_material
     */
    public static final int abc_btn_colored_material = 2131230810;

    /**
     * Drawable resource id: R.drawable.abc_btn_default_mtrl_shape
     */
    public static final int abc_btn_default_mtrl_shape = 2131230811;

    /**
     * Drawable resource id: R.drawable.abc_btn_radio_material
     */
    public static final int abc_btn_radio_material = 2131230812;

    /**
     * Drawable resource id: R.drawable.abc_btn_radio_material_anim
     */
    public static final int abc_btn_radio_material_anim = 2131230813;

    /**
     * Drawable resource id: R.drawable.abc_btn_radio_to_on_mtrl_000
     */
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230814;

    /**
     * Drawable resource id: R.drawable.abc_btn_radio_to_on_mtrl_015
     */
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230815;

    /**
     * Drawable resource id: R.drawable.abc_btn_switch_to_on_mtrl_00001
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230816;

    /**
     * Drawable resource id: R.drawable.abc_btn_switch_to_on_mtrl_00012
     */
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230817;

    /**
     * Drawable resource id: R.drawable.abc_cab_background_internal_bg
     */
    public static final int abc_cab_background_internal_bg = 2131230818;

    /**
     * Drawable resource id: R.drawable.abc_cab_background_top_material
     */
    public static final int abc_cab_background_top_material = 2131230819;

    /**
     * Drawable resource id: R.drawable.abc_cab_background_top_mtrl_alpha
     */
    public static final int abc_cab_background_top_mtrl_alpha = 2131230820;

    /**
     * Drawable resource id: R.drawable.abc_control_background_material
     */
    public static final int abc_control_background_material = 2131230821;

    /**
     * Drawable resource id: R.drawable.abc_dialog_material_background
     */
    public static final int abc_dialog_material_background = 2131230822;

    /**
     * Drawable resource id: R.drawable.abc_edit_text_material
     */
    public static final int abc_edit_text_material = 2131230823;

    /**
     * Drawable resource id: R.drawable.abc_ic_ab_back_material
     */
    public static final int abc_ic_ab_back_material = 2131230824;

    /**
     * Drawable resource id: R.drawable.abc_ic_arrow_drop_right_black_24dp
     */
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230825;

    /**
     * Drawable resource id: R.drawable.abc_ic_clear_material
     */
    public static final int abc_ic_clear_material = 2131230826;

    /**
     * Drawable resource id: R.drawable.abc_ic_commit_search_api_mtrl_alpha
     */
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230827;

    /**
     * Drawable resource id: R.drawable.abc_ic_go_search_api_material
     */
    public static final int abc_ic_go_search_api_material = 2131230828;

    /**
     * Drawable resource id: R.drawable.abc_ic_menu_copy_mtrl_am_alpha
     */
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230829;

    /**
     * Drawable resource id: R.drawable.abc_ic_menu_cut_mtrl_alpha
     */
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230830;

    /**
     * Drawable resource id: R.drawable.abc_ic_menu_overflow_material
     */
    public static final int abc_ic_menu_overflow_material = 2131230831;

    /**
     * Drawable resource id: R.drawable.abc_ic_menu_paste_mtrl_am_alpha
     */
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230832;

    /**
     * Drawable resource id: R.drawable.abc_ic_menu_selectall_mtrl_alpha
     */
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230833;

    /**
     * Drawable resource id: R.drawable.abc_ic_menu_share_mtrl_alpha
     */
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230834;

    /**
     * Drawable resource id: R.drawable.abc_ic_search_api_material
     */
    public static final int abc_ic_search_api_material = 2131230835;

    /**
     * Drawable resource id: R.drawable.abc_ic_voice_search_api_material
     */
    public static final int abc_ic_voice_search_api_material = 2131230836;

    /**
     * Drawable resource id: R.drawable.abc_item_background_holo_dark
     */
    public static final int abc_item_background_holo_dark = 2131230837;

    /**
     * Drawable resource id: R.drawable.abc_item_background_holo_light
     */
    public static final int abc_item_background_holo_light = 2131230838;

    /**
     * Drawable resource id: R.drawable.abc_list_divider_material
     */
    public static final int abc_list_divider_material = 2131230839;

    /**
     * Drawable resource id: R.drawable.abc_list_divider_mtrl_alpha
     */
    public static final int abc_list_divider_mtrl_alpha = 2131230840;

    /**
     * Drawable resource id: R.drawable.abc_list_focused_holo
     */
    public static final int abc_list_focused_holo = 2131230841;

    /**
     * Drawable resource id: R.drawable.abc_list_longpressed_holo
     */
    public static final int abc_list_longpressed_holo = 2131230842;

    /**
     * Drawable resource id: R.drawable.abc_list_pressed_holo_dark
     */
    public static final int abc_list_pressed_holo_dark = 2131230843;

    /**
     * Drawable resource id: R.drawable.abc_list_pressed_holo_light
     */
    public static final int abc_list_pressed_holo_light = 2131230844;

    /**
     * Drawable resource id: R.drawable.abc_list_selector_background_transition_holo_dark
     */
    public static final int abc_list_selector_background_transition_holo_dark = 2131230845;

    /**
     * Drawable resource id: R.drawable.abc_list_selector_background_transition_holo_light
     */
    public static final int abc_list_selector_background_transition_holo_light = 2131230846;

    /**
     * Drawable resource id: R.drawable.abc_list_selector_disabled_holo_dark
     */
    public static final int abc_list_selector_disabled_holo_dark = 2131230847;

    /**
     * Drawable resource id: R.drawable.abc_list_selector_disabled_holo_light
     */
    public static final int abc_list_selector_disabled_holo_light = 2131230848;

    /**
     * Drawable resource id: R.drawable.abc_list_selector_holo_dark
     */
    public static final int abc_list_selector_holo_dark = 2131230849;

    /**
     * Drawable resource id: R.drawable.abc_list_selector_holo_light
     */
    public static final int abc_list_selector_holo_light = 2131230850;

    /**
     * Drawable resource id: R.drawable.abc_menu_hardkey_panel_mtrl_mult
     */
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230851;

    /**
     * Drawable resource id: R.drawable.abc_popup_background_mtrl_mult
     */
    public static final int abc_popup_background_mtrl_mult = 2131230852;

    /**
     * Drawable resource id: R.drawable.abc_ratingbar_indicator_material
     */
    public static final int abc_ratingbar_indicator_material = 2131230853;

    /**
     * Drawable resource id: R.drawable.abc_ratingbar_material
     */
    public static final int abc_ratingbar_material = 2131230854;

    /**
     * Drawable resource id: R.drawable.abc_ratingbar_small_material
     */
    public static final int abc_ratingbar_small_material = 2131230855;

    /**
     * Drawable resource id: R.drawable.abc_scrubber_control_off_mtrl_alpha
     */
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230856;

    /**
     * Drawable resource id: R.drawable.abc_scrubber_control_to_pressed_mtrl_000
     */
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230857;

    /**
     * Drawable resource id: R.drawable.abc_scrubber_control_to_pressed_mtrl_005
     */
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230858;

    /**
     * Drawable resource id: R.drawable.abc_scrubber_primary_mtrl_alpha
     */
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230859;

    /**
     * Drawable resource id: R.drawable.abc_scrubber_track_mtrl_alpha
     */
    public static final int abc_scrubber_track_mtrl_alpha = 2131230860;

    /**
     * Drawable resource id: R.drawable.abc_seekbar_thumb_material
     */
    public static final int abc_seekbar_thumb_material = 2131230861;

    /**
     * Drawable resource id: R.drawable.abc_seekbar_tick_mark_material
     */
    public static final int abc_seekbar_tick_mark_material = 2131230862;

    /**
     * Drawable resource id: R.drawable.abc_seekbar_track_material
     */
    public static final int abc_seekbar_track_material = 2131230863;

    /**
     * Drawable resource id: R.drawable.abc_spinner_mtrl_am_alpha
     */
    public static final int abc_spinner_mtrl_am_alpha = 2131230864;

    /**
     * Drawable resource id: R.drawable.abc_spinner_textfield_background_material
     */
    public static final int abc_spinner_textfield_background_material = 2131230865;

    /**
     * Drawable resource id: R.drawable.abc_star_black_48dp
     */
    public static final int abc_star_black_48dp = 2131230866;

    /**
     * Drawable resource id: R.drawable.abc_star_half_black_48dp
     */
    public static final int abc_star_half_black_48dp = 2131230867;

    /**
     * Drawable resource id: R.drawable.abc_switch_thumb_material
     */
    public static final int abc_switch_thumb_material = 2131230868;

    /**
     * Drawable resource id: R.drawable.abc_switch_track_mtrl_alpha
     */
    public static final int abc_switch_track_mtrl_alpha = 2131230869;

    /**
     * Drawable resource id: R.drawable.abc_tab_indicator_material
     */
    public static final int abc_tab_indicator_material = 2131230870;

    /**
     * Drawable resource id: R.drawable.abc_tab_indicator_mtrl_alpha
     */
    public static final int abc_tab_indicator_mtrl_alpha = 2131230871;

    /**
     * Drawable resource id: R.drawable.abc_text_cursor_material
     */
    public static final int abc_text_cursor_material = 2131230872;

    /**
     * Drawable resource id: R.drawable.abc_text_select_handle_left_mtrl
     */
    public static final int abc_text_select_handle_left_mtrl = 2131230873;

    /**
     * Drawable resource id: R.drawable.abc_text_select_handle_middle_mtrl
     */
    public static final int abc_text_select_handle_middle_mtrl = 2131230874;

    /**
     * Drawable resource id: R.drawable.abc_text_select_handle_right_mtrl
     */
    public static final int abc_text_select_handle_right_mtrl = 2131230875;

    /**
     * Drawable resource id: R.drawable.abc_textfield_activated_mtrl_alpha
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131230876;

    /**
     * Drawable resource id: R.drawable.abc_textfield_default_mtrl_alpha
     */
    public static final int abc_textfield_default_mtrl_alpha = 2131230877;

    /**
     * Drawable resource id: R.drawable.abc_textfield_search_activated_mtrl_alpha
     */
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230878;

    /**
     * Drawable resource id: R.drawable.abc_textfield_search_default_mtrl_alpha
     */
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230879;

    /**
     * Drawable resource id: R.drawable.abc_textfield_search_material
     */
    public static final int abc_textfield_search_material = 2131230880;

    /**
     * Drawable resource id: R.drawable.abc_vector_test
     */
    public static final int abc_vector_test = 2131230881;

    /**
     * Drawable resource id: R.drawable.avd_hide_password
     */
    public static final int avd_hide_password = 2131230884;

    /**
     * Drawable resource id: R.drawable.avd_show_password
     */
    public static final int avd_show_password = 2131230885;

    /**
     * Drawable resource id: R.drawable.btn_checkbox_checked_mtrl
     */
    public static final int btn_checkbox_checked_mtrl = 2131230924;

    /**
     * Drawable resource id: R.drawable.btn_checkbox_checked_to_unchecked_mtrl_animation
     */
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230925;

    /**
     * Drawable resource id: R.drawable.btn_checkbox_unchecked_mtrl
     */
    public static final int btn_checkbox_unchecked_mtrl = 2131230926;

    /**
     * Drawable resource id: R.drawable.btn_checkbox_unchecked_to_checked_mtrl_animation
     */
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230927;

    /**
     * Drawable resource id: R.drawable.btn_radio_off_mtrl
     */
    public static final int btn_radio_off_mtrl = 2131230928;

    /**
     * Drawable resource id: R.drawable.btn_radio_off_to_on_mtrl_animation
     */
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230929;

    /**
     * Drawable resource id: R.drawable.btn_radio_on_mtrl
     */
    public static final int btn_radio_on_mtrl = 2131230930;

    /**
     * Drawable resource id: R.drawable.btn_radio_on_to_off_mtrl_animation
     */
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230931;

    /**
     * Drawable resource id: R.drawable.design_fab_background
     */
    public static final int design_fab_background = 2131231002;

    /**
     * Drawable resource id: R.drawable.design_ic_visibility
     */
    public static final int design_ic_visibility = 2131231003;

    /**
     * Drawable resource id: R.drawable.design_ic_visibility_off
     */
    public static final int design_ic_visibility_off = 2131231004;

    /**
     * Drawable resource id: R.drawable.design_password_eye
     */
    public static final int design_password_eye;

    /**
     * Drawable resource id: R.drawable.design_snackbar_background
     */
    public static final int design_snackbar_background = 2131231006;

    /**
     * Drawable resource id: R.drawable.ic_arrow_back_black_24
     */
    public static final int ic_arrow_back_black_24;

    /**
     * Drawable resource id: R.drawable.ic_call_answer
     */
    public static final int ic_call_answer = 2131231038;

    /**
     * Drawable resource id: R.drawable.ic_call_answer_low
     */
    public static final int ic_call_answer_low = 2131231039;

    /**
     * Drawable resource id: R.drawable.ic_call_answer_video
     */
    public static final int ic_call_answer_video = 2131231040;

    /**
     * Drawable resource id: R.drawable.ic_call_answer_video_low
     */
    public static final int ic_call_answer_video_low = 2131231041;

    /**
     * Drawable resource id: R.drawable.ic_call_decline
     */
    public static final int ic_call_decline = 2131231042;

    /**
     * Drawable resource id: R.drawable.ic_call_decline_low
     */
    public static final int ic_call_decline_low = 2131231043;

    /**
     * Drawable resource id: R.drawable.ic_clear_black_24
     */
    public static final int ic_clear_black_24 = 2131231053;

    /**
     * Drawable resource id: R.drawable.ic_clock_black_24dp
     */
    public static final int ic_clock_black_24dp = 2131231056;

    /**
     * Drawable resource id: R.drawable.ic_keyboard_black_24dp
     */
    public static final int ic_keyboard_black_24dp = 2131231111;

    /**
     * Drawable resource id: R.drawable.ic_m3_chip_check
     */
    public static final int ic_m3_chip_check = 2131231120;

    /**
     * Drawable resource id: R.drawable.ic_m3_chip_checked_circle
     */
    public static final int ic_m3_chip_checked_circle = 2131231121;

    /**
     * Drawable resource id: R.drawable.ic_m3_chip_close
     */
    public static final int ic_m3_chip_close = 2131231122;

    /**
     * Drawable resource id: R.drawable.ic_mtrl_checked_circle
     */
    public static final int ic_mtrl_checked_circle = 2131231156;

    /**
     * Drawable resource id: R.drawable.ic_mtrl_chip_checked_black
     */
    public static final int ic_mtrl_chip_checked_black = 2131231157;

    /**
     * Drawable resource id: R.drawable.ic_mtrl_chip_checked_circle
     */
    public static final int ic_mtrl_chip_checked_circle = 2131231158;

    /**
     * Drawable resource id: R.drawable.ic_mtrl_chip_close_circle
     */
    public static final int ic_mtrl_chip_close_circle = 2131231159;

    /**
     * Drawable resource id: R.drawable.ic_search_black_24
     */
    public static final int ic_search_black_24;

    /**
     * Drawable resource id: R.drawable.indeterminate_static
     */
    public static final int indeterminate_static;

    /**
     * Drawable resource id: R.drawable.m3_avd_hide_password
     */
    public static final int m3_avd_hide_password = 2131231298;

    /**
     * Drawable resource id: R.drawable.m3_avd_show_password
     */
    public static final int m3_avd_show_password = 2131231299;

    /**
     * Drawable resource id: R.drawable.m3_bottom_sheet_drag_handle
     */
    public static final int m3_bottom_sheet_drag_handle = 2131231300;

    /**
     * Drawable resource id: R.drawable.m3_password_eye
     */
    public static final int m3_password_eye = 2131231301;

    /**
     * Drawable resource id: R.drawable.m3_popupmenu_background_overlay
     */
    public static final int m3_popupmenu_background_overlay = 2131231302;

    /**
     * Drawable resource id: R.drawable.m3_radiobutton_ripple
     */
    public static final int m3_radiobutton_ripple = 2131231303;

    /**
     * Drawable resource id: R.drawable.m3_selection_control_ripple
     */
    public static final int m3_selection_control_ripple = 2131231304;

    /**
     * Drawable resource id: R.drawable.m3_tabs_background
     */
    public static final int m3_tabs_background = 2131231305;

    /**
     * Drawable resource id: R.drawable.m3_tabs_line_indicator
     */
    public static final int m3_tabs_line_indicator = 2131231306;

    /**
     * Drawable resource id: R.drawable.m3_tabs_rounded_line_indicator
     */
    public static final int m3_tabs_rounded_line_indicator = 2131231307;

    /**
     * Drawable resource id: R.drawable.m3_tabs_transparent_background
     */
    public static final int m3_tabs_transparent_background = 2131231308;

    /**
     * Drawable resource id: R.drawable.material_cursor_drawable
     */
    public static final int material_cursor_drawable = 2131231314;

    /**
     * Drawable resource id: R.drawable.material_ic_calendar_black_24dp
     */
    public static final int material_ic_calendar_black_24dp;

    /**
     * Drawable resource id: R.drawable.material_ic_clear_black_24dp
     */
    public static final int material_ic_clear_black_24dp = 2131231316;

    /**
     * Drawable resource id: R.drawable.material_ic_edit_black_24dp
     */
    public static final int material_ic_edit_black_24dp;

    /**
     * Drawable resource id: R.drawable.material_ic_keyboard_arrow_left_black_24dp
     */
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231318;

    /**
     * Drawable resource id: R.drawable.material_ic_keyboard_arrow_next_black_24dp
     */
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231319;

    /**
     * Drawable resource id: R.drawable.material_ic_keyboard_arrow_previous_black_24dp
     */
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231320;

    /**
     * Drawable resource id: R.drawable.material_ic_keyboard_arrow_right_black_24dp
     */
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231321;

    /**
     * Drawable resource id: R.drawable.material_ic_menu_arrow_down_black_24dp
     */
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231322;

    /**
     * Drawable resource id: R.drawable.material_ic_menu_arrow_up_black_24dp
     */
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231323;

    /**
     * Drawable resource id: R.drawable.mtrl_bottomsheet_drag_handle
     */
    public static final int mtrl_bottomsheet_drag_handle = 2131231324;

    /**
     * Drawable resource id: R.drawable.mtrl_checkbox_button
     */
    public static final int mtrl_checkbox_button;

    /**
     * Drawable resource id: R.drawable.mtrl_checkbox_button_checked_unchecked
     */
    public static final int mtrl_checkbox_button_checked_unchecked;

    /**
     * Drawable resource id: R.drawable.mtrl_checkbox_button_icon
     */
    public static final int mtrl_checkbox_button_icon;

    /**
     * Drawable resource id: R.drawable.mtrl_checkbox_button_icon_checked_indeterminate
     */
    public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131231328;

    /**
     * Drawable resource id: R.drawable.mtrl_checkbox_button_icon_checked_unchecked
     */
    public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131231329;

    /**
     * Drawable resource id: R.drawable.mtrl_checkbox_button_icon_indeterminate_checked
     */
    public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131231330;

    /**
     * Drawable resource id: R.drawable.mtrl_checkbox_button_icon_indeterminate_unchecked
     */
    public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231331;

    /**
     * Drawable resource id: R.drawable.mtrl_checkbox_button_icon_unchecked_checked
     */
    public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131231332;

    /**
     * Drawable resource id: R.drawable.mtrl_checkbox_button_icon_unchecked_indeterminate
     */
    public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231333;

    /**
     * Drawable resource id: R.drawable.mtrl_checkbox_button_unchecked_checked
     */
    public static final int mtrl_checkbox_button_unchecked_checked = 2131231334;

    /**
     * Drawable resource id: R.drawable.mtrl_dialog_background
     */
    public static final int mtrl_dialog_background = 2131231335;

    /**
     * Drawable resource id: R.drawable.mtrl_dropdown_arrow
     */
    public static final int mtrl_dropdown_arrow;

    /**
     * Drawable resource id: R.drawable.mtrl_ic_arrow_drop_down
     */
    public static final int mtrl_ic_arrow_drop_down = 2131231337;

    /**
     * Drawable resource id: R.drawable.mtrl_ic_arrow_drop_up
     */
    public static final int mtrl_ic_arrow_drop_up = 2131231338;

    /**
     * Drawable resource id: R.drawable.mtrl_ic_cancel
     */
    public static final int mtrl_ic_cancel;

    /**
     * Drawable resource id: R.drawable.mtrl_ic_check_mark
     */
    public static final int mtrl_ic_check_mark = 2131231340;

    /**
     * Drawable resource id: R.drawable.mtrl_ic_checkbox_checked
     */
    public static final int mtrl_ic_checkbox_checked = 2131231341;

    /**
     * Drawable resource id: R.drawable.mtrl_ic_checkbox_unchecked
     */
    public static final int mtrl_ic_checkbox_unchecked = 2131231342;

    /**
     * Drawable resource id: R.drawable.mtrl_ic_error
     */
    public static final int mtrl_ic_error = 2131231343;

    /**
     * Drawable resource id: R.drawable.mtrl_ic_indeterminate
     */
    public static final int mtrl_ic_indeterminate = 2131231344;

    /**
     * Drawable resource id: R.drawable.mtrl_navigation_bar_item_background
     */
    public static final int mtrl_navigation_bar_item_background;

    /**
     * Drawable resource id: R.drawable.mtrl_popupmenu_background
     */
    public static final int mtrl_popupmenu_background = 2131231346;

    /**
     * Drawable resource id: R.drawable.mtrl_popupmenu_background_overlay
     */
    public static final int mtrl_popupmenu_background_overlay = 2131231347;

    /**
     * Drawable resource id: R.drawable.mtrl_switch_thumb
     */
    public static final int mtrl_switch_thumb = 2131231348;

    /**
     * Drawable resource id: R.drawable.mtrl_switch_thumb_checked
     */
    public static final int mtrl_switch_thumb_checked = 2131231349;

    /**
     * Drawable resource id: R.drawable.mtrl_switch_thumb_checked_pressed
     */
    public static final int mtrl_switch_thumb_checked_pressed = 2131231350;

    /**
     * Drawable resource id: R.drawable.mtrl_switch_thumb_checked_unchecked
     */
    public static final int mtrl_switch_thumb_checked_unchecked = 2131231351;

    /**
     * Drawable resource id: R.drawable.mtrl_switch_thumb_pressed
     */
    public static final int mtrl_switch_thumb_pressed = 2131231352;

    /**
     * Drawable resource id: R.drawable.mtrl_switch_thumb_pressed_checked
     */
    public static final int mtrl_switch_thumb_pressed_checked = 2131231353;

    /**
     * Drawable resource id: R.drawable.mtrl_switch_thumb_pressed_unchecked
     */
    public static final int mtrl_switch_thumb_pressed_unchecked = 2131231354;

    /**
     * Drawable resource id: R.drawable.mtrl_switch_thumb_unchecked
     */
    public static final int mtrl_switch_thumb_unchecked = 2131231355;

    /**
     * Drawable resource id: R.drawable.mtrl_switch_thumb_unchecked_checked
     */
    public static final int mtrl_switch_thumb_unchecked_checked = 2131231356;

    /**
     * Drawable resource id: R.drawable.mtrl_switch_thumb_unchecked_pressed
     */
    public static final int mtrl_switch_thumb_unchecked_pressed = 2131231357;

    /**
     * Drawable resource id: R.drawable.mtrl_switch_track
     */
    public static final int mtrl_switch_track = 2131231358;

    /**
     * Drawable resource id: R.drawable.mtrl_switch_track_decoration
     */
    public static final int mtrl_switch_track_decoration = 2131231359;

    /**
     * Drawable resource id: R.drawable.mtrl_tabs_default_indicator
     */
    public static final int mtrl_tabs_default_indicator = 2131231360;

    /**
     * Drawable resource id: R.drawable.navigation_empty_icon
     */
    public static final int navigation_empty_icon;

    /**
     * Drawable resource id: R.drawable.notification_action_background
     */
    public static final int notification_action_background = 2131231362;

    /**
     * Drawable resource id: R.drawable.notification_bg
     */
    public static final int notification_bg = 2131231363;

    /**
     * Drawable resource id: R.drawable.notification_bg_low
     */
    public static final int notification_bg_low = 2131231364;

    /**
     * Drawable resource id: R.drawable.notification_bg_low_normal
     */
    public static final int notification_bg_low_normal = 2131231365;

    /**
     * Drawable resource id: R.drawable.notification_bg_low_pressed
     */
    public static final int notification_bg_low_pressed = 2131231366;

    /**
     * Drawable resource id: R.drawable.notification_bg_normal
     */
    public static final int notification_bg_normal = 2131231367;

    /**
     * Drawable resource id: R.drawable.notification_bg_normal_pressed
     */
    public static final int notification_bg_normal_pressed = 2131231368;

    /**
     * Drawable resource id: R.drawable.notification_icon_background
     */
    public static final int notification_icon_background = 2131231369;

    /**
     * Drawable resource id: R.drawable.notification_oversize_large_icon_bg
     */
    public static final int notification_oversize_large_icon_bg = 2131231370;

    /**
     * Drawable resource id: R.drawable.notification_template_icon_bg
     */
    public static final int notification_template_icon_bg = 2131231371;

    /**
     * Drawable resource id: R.drawable.notification_template_icon_low_bg
     */
    public static final int notification_template_icon_low_bg = 2131231372;

    /**
     * Drawable resource id: R.drawable.notification_tile_bg
     */
    public static final int notification_tile_bg = 2131231373;

    /**
     * Drawable resource id: R.drawable.notify_panel_notification_icon_bg
     */
    public static final int notify_panel_notification_icon_bg = 2131231374;

    /**
     * Drawable resource id: R.drawable.test_level_drawable
     */
    public static final int test_level_drawable = 2131231415;

    /**
     * Drawable resource id: R.drawable.tooltip_frame_dark
     */
    public static final int tooltip_frame_dark = 2131231416;

    /**
     * Drawable resource id: R.drawable.tooltip_frame_light
     */
    public static final int tooltip_frame_light = 2131231417;

    // These ids are assigned at class initialization, so they are not compile-time constants.
    static {
        // Each field below is a blank final, so this block must assign it exactly once. Deleting a
        // line, or also giving the field an initializer at its declaration, stops the class from
        // compiling. Because these values are not constant expressions, they cannot appear as
        // switch case labels or annotation arguments, and readers in other classes are not given a
        // copied literal. Every read goes through this class and first triggers its static
        // initialization, unlike the fields initialized at declaration above. design_password_eye
        // is 2131231005 (0x7F08011D). That fills the slot between design_ic_visibility_off at
        // 2131231004 and design_snackbar_background at 2131231006, keeping the design_ ids in one
        // unbroken run.
        design_password_eye = 2131231005;
        // ic_arrow_back_black_24 is 2131231025 (0x7F080131). It falls in the gap between
        // design_snackbar_background at 2131231006 and ic_call_answer at 2131231038, ahead of the
        // other ic_ ids listed in this class.
        ic_arrow_back_black_24 = 2131231025;
        // ic_search_black_24 is 2131231234 (0x7F080202). That places it after
        // ic_mtrl_chip_close_circle at 2131231159 and before indeterminate_static at 2131231293.
        // The 75-id gap on the low side shows how sparse this part of the range is in this class.
        ic_search_black_24 = 2131231234;
        // indeterminate_static is 2131231293 (0x7F08023D), five below m3_avd_hide_password at
        // 2131231298. The four ids between them are not declared in this class.
        indeterminate_static = 2131231293;
        // material_ic_calendar_black_24dp is 2131231315 (0x7F080253). It sits directly between
        // material_cursor_drawable at 2131231314 and material_ic_clear_black_24dp at 2131231316,
        // so the material_ ids stay consecutive from 2131231314 through 2131231323.
        material_ic_calendar_black_24dp = 2131231315;
        // material_ic_edit_black_24dp is 2131231317 (0x7F080255). It fills the single slot between
        // material_ic_clear_black_24dp at 2131231316 and
        // material_ic_keyboard_arrow_left_black_24dp at 2131231318.
        material_ic_edit_black_24dp = 2131231317;
        // mtrl_checkbox_button is 2131231325 (0x7F08025D), one above mtrl_bottomsheet_drag_handle
        // at 2131231324. Together with the next two lines it opens the run of mtrl_checkbox_button
        // ids that continues at 2131231328.
        mtrl_checkbox_button = 2131231325;
        // mtrl_checkbox_button_checked_unchecked is 2131231326 (0x7F08025E), one above
        // mtrl_checkbox_button on the previous line.
        mtrl_checkbox_button_checked_unchecked = 2131231326;
        // mtrl_checkbox_button_icon is 2131231327 (0x7F08025F). It closes the gap below
        // mtrl_checkbox_button_icon_checked_indeterminate at 2131231328, so ids 2131231324 through
        // 2131231334 are all declared.
        mtrl_checkbox_button_icon = 2131231327;
        // mtrl_dropdown_arrow is 2131231336 (0x7F080268). It sits between mtrl_dialog_background
        // at 2131231335 and mtrl_ic_arrow_drop_down at 2131231337.
        mtrl_dropdown_arrow = 2131231336;
        // mtrl_ic_cancel is 2131231339 (0x7F08026B). It fills the slot between
        // mtrl_ic_arrow_drop_up at 2131231338 and mtrl_ic_check_mark at 2131231340.
        mtrl_ic_cancel = 2131231339;
        // mtrl_navigation_bar_item_background is 2131231345 (0x7F080271). It sits between
        // mtrl_ic_indeterminate at 2131231344 and mtrl_popupmenu_background at 2131231346.
        mtrl_navigation_bar_item_background = 2131231345;
        // navigation_empty_icon is 2131231361 (0x7F080281). It sits between
        // mtrl_tabs_default_indicator at 2131231360 and notification_action_background at
        // 2131231362, so the declared ids run unbroken from 2131231335 to 2131231374.
        navigation_empty_icon = 2131231361;
    }
}

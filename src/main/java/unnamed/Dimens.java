package unnamed;

/**
 * Dimension resources under the names that callers use; each value is the one aapt generates in R.
 */
public final class Dimens {
    public static final int abc_action_bar_stacked_max_height = R.dimen.abc_action_bar_stacked_max_height;
    public static final int material_input_text_to_prefix_suffix_padding = R.dimen.material_input_text_to_prefix_suffix_padding;
    public static final int mtrl_min_touch_target_size = R.dimen.mtrl_min_touch_target_size;
}

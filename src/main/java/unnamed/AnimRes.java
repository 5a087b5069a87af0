package unnamed;

/**
 * Animation resources under the names that callers use; each value is the one aapt generates in R.
 */
public final class AnimRes {
    public static final int anim_slide_fade_in_bottom = R.anim.anim_slide_fade_in_bottom;
    public static final int anim_slide_fade_out_bottom = R.anim.anim_slide_fade_out_bottom;
}

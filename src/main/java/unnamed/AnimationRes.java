package unnamed;

/**
 * Animation resources under the names that callers use; each value is the one aapt generates in R.
 */
public final class AnimationRes {
    public static final int anim_slide_in_left = R.anim.anim_slide_in_left;
    public static final int anim_slide_in_right = R.anim.anim_slide_in_right;
    public static final int anim_slide_out_left = R.anim.anim_slide_out_left;
    public static final int anim_slide_out_right = R.anim.anim_slide_out_right;
}

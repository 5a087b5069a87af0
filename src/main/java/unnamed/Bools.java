package unnamed;

/**
 * Boolean resources under the names that callers use; each value is the one aapt generates in R.
 */
public final class Bools {
    public static final int abc_action_bar_embed_tabs = R.bool.abc_action_bar_embed_tabs;
}

/*
 * Holds integer layout resource identifiers as named constants for other code.
 */
package unnamed;

public final class AmuLayoutIds {
    public static final int amu_info_window = 2131558492;
    public static final int amu_text_bubble = 2131558493;
    public static final int amu_webview = 2131558494;
}

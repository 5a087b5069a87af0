/*
 * Looks up Shift_JIS, GB2312 and EUC_JP once at class load, leaving a field null when the platform
 * does not support that charset. It also records whether the platform default charset is Shift_JIS
 * or EUC_JP.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

public final class CharsetConstants {
    public static final Charset DEFAULT_CHARSET = Charset.defaultCharset();
    public static final Charset GB2312_CHARSET;
    public static final boolean IS_SHIFT_JIS_OR_EUC_DEFAULT;
    public static final Charset SHIFT_JIS_CHARSET;

    static {
        Charset charset = null;
        Charset charset2 = null;
        try {
            // An unsupported charset is swallowed, so callers must null-check SHIFT_JIS_CHARSET
            // and GB2312_CHARSET.
            charset2 = Charset.forName("SJIS");
        } catch (UnsupportedCharsetException unused) {
        }
        SHIFT_JIS_CHARSET = charset2;
        Charset charset3 = null;
        try {
            charset3 = Charset.forName("GB2312");
        } catch (UnsupportedCharsetException unused2) {
        }
        GB2312_CHARSET = charset3;
        try {
            charset = Charset.forName("EUC_JP");
        } catch (UnsupportedCharsetException unused3) {
        }
        boolean z = true;
        // The flag is cleared only when neither charset equals the default, and a null lookup
        // counts as no match. A SJIS default keeps it true; a UTF-8 default makes it false.
        if ((SHIFT_JIS_CHARSET == null || !SHIFT_JIS_CHARSET.equals(DEFAULT_CHARSET)) && (charset == null || !charset.equals(DEFAULT_CHARSET))) {
            z = false;
        }
        IS_SHIFT_JIS_OR_EUC_DEFAULT = z;
    }
}

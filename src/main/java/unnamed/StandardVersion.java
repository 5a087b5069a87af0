/*
 * A major.minor version with three shared constants. of returns this when the numbers match, one
 * of the constants for 0.9, 1.0 or 1.1, and a new instance otherwise. For example,
 * VERSION_0_9.of(1, 1) returns VERSION_1_1, while of(2, 0) creates a new object.
 */
package unnamed;

public final class StandardVersion extends HeaderGroup2 {

    public static final StandardVersion VERSION_0_9 = new StandardVersion(0, 9);

    public static final StandardVersion VERSION_1_0 = new StandardVersion(1, 0);

    public static final StandardVersion VERSION_1_1 = new StandardVersion(1, 1);

    public StandardVersion(int major, int minor) {
        super(major, minor);
    }

    @Override
    public final HeaderGroup2 of(int major, int minor) {
        if (major == this.major && minor == this.minor) {
            return this;
        } else if (major == 1) {
            if (minor == 0) {
                return VERSION_1_0;
            } else if (minor == 1) {
                return VERSION_1_1;
            }
        } else if (major == 0 && minor == 9) {
            return VERSION_0_9;
        }
        return new StandardVersion(major, minor);
    }
}

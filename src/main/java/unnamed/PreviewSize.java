/*
 * Holds an immutable width and height pair with value equality and area ordering. It also has two
 * helpers that scale this size's aspect ratio against a target: fitWithin keeps the result inside
 * the target, and expandToCover makes it cover the target.
 */
package unnamed;

public final class PreviewSize implements Comparable<PreviewSize> {
    public final int width;
    public final int height;

    public PreviewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final int compareTo(PreviewSize other) {
        // Orders by area, smaller sizes first
        int area = height * width;
        int otherArea = other.height * other.width;
        // Equal areas compare as 0 even for different shapes, such as 2x8 and 4x4, so this
        // ordering does not agree with equals.
        if (otherArea < area) {
            return 1;
        }
        if (otherArea > area) {
            return -1;
        }
        return 0;
    }

    /**
     * Like scale to fit but with a crop instead of letterboxing
     */
    public final PreviewSize expandToCover(PreviewSize contentSize) {
        // Example: 4x3 against 1920x1080 checks 4·1080 = 4320 <= 1920·3 = 5760, so the result is
        // 1920x1440, taller than the target and cropped vertically.
        return width * contentSize.height <= contentSize.width * height
                ? new PreviewSize(contentSize.width, height * contentSize.width / width)
                : new PreviewSize(width * contentSize.height / height, contentSize.height);
    }

    /**
     * Scale to fit
     */
    public final PreviewSize fitWithin(PreviewSize contentSize) {
        // Example: 4x3 against 1920x1080 fails 4320 >= 5760, so the result is 4·1080/3 = 1440 wide
        // by 1080, which fits inside.
        return width * contentSize.height >= contentSize.width * height
                ? new PreviewSize(contentSize.width, height * contentSize.width / width)
                : new PreviewSize(width * contentSize.height / height, contentSize.height);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null || getClass() != o.getClass()) {
            return false;
        } else {
            PreviewSize other = (PreviewSize) o;
            return width == other.width && height == other.height;
        }
    }

    @Override
    public final int hashCode() {
        return (width * 31) + height;
    }

    @Override
    public final String toString() {
        return width + "x" + height;
    }
}

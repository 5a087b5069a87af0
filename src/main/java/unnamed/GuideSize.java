package unnamed;

/** Where a GuideView's arrow points along its anchor: the first or the second of two tabs. */
public enum GuideSize {
    quarter(0.25f),
    threeQuarters(0.75f);

    public final float fraction;

    GuideSize(float fraction) {
        this.fraction = fraction;
    }
}

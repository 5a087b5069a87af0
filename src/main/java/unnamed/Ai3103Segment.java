/*
 * A weight segment for identifier 3103: the indicator is returned unchanged as the field length,
 * so indicator 4 gives length 4, and the literal (3103) is written as its identifier.
 */
package unnamed;

public final class Ai3103Segment extends WeightSegment {
    public Ai3103Segment(BitBuffer bits) {
        super(bits);
    }

    @Override
    public final int lengthFor(int indicator) {
        return indicator;
    }

    @Override
    public final void appendIdentifier(int value, StringBuilder builder) {
        builder.append("(3103)");
    }
}

/*
 * Event position (x, y) that also carries a float weight.
 */
package unnamed;

public final class WeightedPoint extends Event {
	public final float weight;

	public WeightedPoint(float x, float y, float weight) {
		super(x, y);

		this.weight = weight;
	}
}

/*
 * Event at an x, y position that also carries a radius and a color value.
 */
package unnamed;

public final class ScaledPoint extends Event {
	public final float radius;
	public final int color;

	public ScaledPoint(final float x, final float y, final float radius, final int color) {
		super(x, y);
		this.radius = radius;
		this.color = color;
	}
}

/*
 * Immutable four-edge inset value that converts to and from the platform Insets type. Creation
 * goes through create, which returns the shared EMPTY instance for an all-zero value, and max
 * combines two values edge by edge. equals and hashCode use all four edges, so EMPTY and a
 * separately built zero value still compare equal.
 */
package unnamed;

import android.graphics.Insets;

public final class Insets2 {
	public static final Insets2 EMPTY = new Insets2(0, 0, 0, 0);
	public final int left;
	public final int top;
	public final int right;
	public final int bottom;

	public Insets2(int left, int top, int right, int bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	public static Insets2 max(Insets2 a, Insets2 b) {
		// Example: max of (10,0,5,0) and (4,8,5,0) gives (10,8,5,0); two all-zero inputs give
		// EMPTY.
		return create(Math.max(a.left, b.left), Math.max(a.top, b.top), Math.max(a.right, b.right), Math.max(a.bottom, b.bottom));
	}

	public static Insets2 create(int left, int top, int right, int bottom) {
		// An all-zero request reuses EMPTY instead of allocating; only the public constructor can
		// still produce a distinct zero instance.
		if (left == 0 && top == 0 && right == 0 && bottom == 0) {
			return EMPTY;
		}
		return new Insets2(left, top, right, bottom);
	}

	public static Insets2 fromInsets(Insets insets) {
		// Each platform edge is read through its own helper, and the result goes through create,
		// so a zero platform inset becomes EMPTY.
		return create(CoroutineUtils.getLeft(insets), StringFormat.getTop(insets), SqlUtils.getRight(insets), EnumValueMapper.getBottom(insets));
	}

	public final Insets toInsets() {
		return InsetsHelper.of(left, top, right, bottom);
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// Null or any other class is not equal; otherwise all four edges must match.
		return o != null && Insets2.class == o.getClass() && bottom == ((Insets2)o).bottom && left == ((Insets2)o).left && right == ((Insets2)o).right && top == ((Insets2)o).top ? true : false;
	}

	@Override
	public final int hashCode() {
		// Example: (1,2,3,4) gives ((31+2)*31+3)*31+4 = 31810; large edges wrap on int overflow.
		return ((left * 31 + top) * 31 + right) * 31 + bottom;
	}

	@Override
	public final String toString() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("Insets{left=");
		stringBuilder.append(left);
		stringBuilder.append(", top=");
		stringBuilder.append(top);
		stringBuilder.append(", right=");
		stringBuilder.append(right);
		stringBuilder.append(", bottom=");
		stringBuilder.append(bottom);
		stringBuilder.append('}');
		return stringBuilder.toString();
	}

	public static final class InsetsHelper {
		public static Insets of(int left, int top, int right, int bottom) {
			return Insets.of(left, top, right, bottom);
		}
	}
}

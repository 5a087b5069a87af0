package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

/**
 * The identicon of a ticket code (TicketInspectionFragment.JdenticonTask): the digits of a hex
 * hash pick shapes, rotations and colours on a 4x4 grid of cells, so the same code always gives
 * the same picture. Colours are RGB without alpha; drawShape paints them opaque.
 */
public final class JdenticonGenerator {
    private static final float SATURATION = 0.5F;

    /** Cells (column, row) of each group: 0 the corners, 1 the sides, 3 the centre. */
    private static final int[][] CORNERS = {{0, 0}, {3, 0}, {3, 3}, {0, 3}};
    private static final int[][] SIDES = {{1, 0}, {2, 0}, {3, 1}, {3, 2}, {2, 3}, {1, 3}, {0, 2}, {0, 1}};
    private static final int[][] CENTRE = {{1, 1}, {2, 1}, {2, 2}, {1, 2}};

    private JdenticonGenerator() {
    }

    /** The value of the hex digit at index. */
    public static int hashDigit(int index, String hash) {
        return Character.digit(hash.charAt(index), 16);
    }

    /** A colour of hue (0..1) and lightness (0..1). */
    public static int hslColor(double hue, double lightness) {
        return ColorUtils.HSLToColor(new float[]{(float) (hue * 360.0), SATURATION, (float) lightness}) & 0xFFFFFF;
    }

    /** As hslColor, with the lightness moved against the hue's own brightness (yellow darker, blue lighter). */
    public static int correctedHslColor(double hue, double lightness) {
        double luminance = ColorUtils.calculateLuminance(ColorUtils.HSLToColor(new float[]{(float) (hue * 360.0), 1F, 0.5F}));
        return hslColor(hue, Math.max(0.0, Math.min(1.0, lightness + (0.5 - luminance) * 0.25)));
    }

    /** One of four shapes for the corner and side cells, in a cell of the given size. */
    public static Path createOuterShape(float cell, int index) {
        Path path = new Path();
        switch (index % 4) {
            case 0:
                polygon(path, 0, 0, cell, 0, 0, cell);
                break;
            case 1:
                path.addRect(0, cell / 2, cell, cell, Path.Direction.CW);
                break;
            case 2:
                polygon(path, cell / 2, 0, cell, cell / 2, cell / 2, cell, 0, cell / 2);
                break;
            default:
                path.addCircle(cell / 2, cell / 2, cell / 3, Path.Direction.CW);
                break;
        }
        return path;
    }

    /** One of six shapes for the centre cells, in a cell of the given size. */
    public static Path createCenterShape(float cell, int index) {
        Path path = new Path();
        switch (index % 6) {
            case 0:
                path.addRect(cell / 4, cell / 4, cell * 3 / 4, cell * 3 / 4, Path.Direction.CW);
                break;
            case 1:
                polygon(path, 0, cell, cell, cell, cell, 0);
                break;
            case 2:
                path.addCircle(cell * 3 / 4, cell * 3 / 4, cell / 4, Path.Direction.CW);
                break;
            case 3:
                path.addRect(0, 0, cell / 2, cell, Path.Direction.CW);
                break;
            case 4:
                polygon(path, 0, 0, cell, 0, cell, cell / 2, cell / 2, cell, 0, cell);
                break;
            default:
                polygon(path, cell / 2, cell / 4, cell * 3 / 4, cell / 2, cell / 2, cell * 3 / 4, cell / 4, cell / 2);
                break;
        }
        return path;
    }

    /**
     * Paints the shape in every cell of the group (0 corners, 1 sides, 3 centre), the n-th cell
     * turned by (rotation + n) quarter turns.
     */
    public static void drawShape(Path shape, int group, int rotation, int color, int cellSize, Canvas canvas) {
        int[][] cells = group == 0 ? CORNERS : group == 1 ? SIDES : CENTRE;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFF000000 | color);
        for (int n = 0; n < cells.length; n++) {
            Matrix matrix = new Matrix();
            matrix.setRotate(90 * ((rotation + n) % 4), cellSize / 2F, cellSize / 2F);
            matrix.postTranslate(cells[n][0] * cellSize, cells[n][1] * cellSize);
            Path path = new Path();
            shape.transform(matrix, path);
            canvas.drawPath(path, paint);
        }
    }

    private static void polygon(Path path, float... points) {
        path.moveTo(points[0], points[1]);
        for (int i = 2; i < points.length; i += 2) {
            path.lineTo(points[i], points[i + 1]);
        }
        path.close();
    }
}

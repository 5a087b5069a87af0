/*
 * Builds the outline of a rectangle whose four corners and four edges are each drawn by a
 * treatment taken from a CornerShapeModel. Each corner is made in its own local frame and then
 * placed by a matrix that moves it to its rectangle corner and rotates it. Each edge is placed by
 * a second matrix anchored where its corner ends. Corners and edges are appended in turn to the
 * caller's path. An edge that forces intersection, or that overlaps a neighbouring corner, is
 * drawn instead as a separate subpath and unioned in at the end. Every scratch path, matrix and
 * buffer is a field, so calls on one instance must not overlap; InstanceHolder gives a shared
 * instance that is created when the holder class is first used.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;

public final class CornerPathBuilder {
    public final Path cornerPath = new Path();
    /**
     * Scratch corner shapes, filled again on every build; index 0 is top-right, 1 bottom-right, 2
     * bottom-left and 3 top-left.
     */
    public final ShapeEdge[] cornerPaths = new ShapeEdge[4];
    public final Matrix[] cornerTransforms = new Matrix[4];
    public final Path edgePath = new Path();
    public final ShapeEdge edgeShape = new ShapeEdge();
    /**
     * Per-edge placement: translation to the mapped end point of corner i, plus the same rotation
     * as that corner.
     */
    public final Matrix[] edgeTransforms = new Matrix[4];
    public final Path interiorPath = new Path();
    public final float[] nextPointBuffer = new float[2];
    public final float[] pointBuffer = new float[2];
    public final Path rectPath = new Path();
    public final PointF tempPoint = new PointF();

    public static final class InstanceHolder {
        public static final CornerPathBuilder INSTANCE = new CornerPathBuilder();
    }

    public CornerPathBuilder() {
        for (int i = 0; i < 4; i++) {
            this.cornerPaths[i] = new ShapeEdge();
            this.cornerTransforms[i] = new Matrix();
            this.edgeTransforms[i] = new Matrix();
        }
    }

    public final void buildPath(CornerShapeModel cornerShapeModel, float interpolation, RectF rectF, ElevationDrawable.Callback callback, Path path) {
        path.rewind();
        Path edgePath = this.edgePath;
        edgePath.rewind();
        Path rectPath = this.rectPath;
        rectPath.rewind();
        rectPath.addRect(rectF, Path.Direction.CW);
        // The first pass fills each corner shape at the current interpolation and size. It then
        // sets up both matrices, so the second pass can look at the next corner's placement.
        for (int i = 0; i < 4; i++) {
            (i == 1 ? cornerShapeModel.bottomRightCorner : i == 2 ? cornerShapeModel.bottomLeftCorner : i == 3 ? cornerShapeModel.topLeftCorner : cornerShapeModel.topRightCorner).applyTransform(this.cornerPaths[i], interpolation, (i == 1 ? cornerShapeModel.bottomRightSize : i == 2 ? cornerShapeModel.bottomLeftSize : i == 3 ? cornerShapeModel.topLeftSize : cornerShapeModel.topRightSize).getSize(rectF));
            // Worked angles: i = 0, 1, 2, 3 give nextIndex 1, 2, 3, 0, which is 90, 180, 270 and 0
            // degrees.
            int nextIndex = (i + 1) % 4;
            // Each corner is rotated by a further quarter turn.
            float angle = (float) (nextIndex * 90);
            this.cornerTransforms[i].reset();
            PointF pointF = this.tempPoint;
            if (i == 1) {
                pointF.set(rectF.right, rectF.bottom);
            } else if (i == 2) {
                pointF.set(rectF.left, rectF.bottom);
            } else if (i != 3) {
                pointF.set(rectF.right, rectF.top);
            } else {
                pointF.set(rectF.left, rectF.top);
            }
            this.cornerTransforms[i].setTranslate(pointF.x, pointF.y);
            // preRotate applies the rotation in local space before the translation, so each corner
            // turns about its own anchor point.
            this.cornerTransforms[i].preRotate(angle);
            ShapeEdge corner = this.cornerPaths[i];
            float[] point = this.pointBuffer;
            point[0] = corner.startX;
            point[1] = corner.startY;
            // The corner's end point, mapped into rectangle space, is where the following edge
            // will start.
            this.cornerTransforms[i].mapPoints(point);
            this.edgeTransforms[i].reset();
            this.edgeTransforms[i].setTranslate(point[0], point[1]);
            this.edgeTransforms[i].preRotate(angle);
        }
        for (int i = 0; i < 4; i++) {
            ShapeEdge corner = this.cornerPaths[i];
            float[] point = this.pointBuffer;
            point[0] = corner.x;
            point[1] = corner.y;
            this.cornerTransforms[i].mapPoints(point);
            // Corner 0's mapped start opens the outline, and every later corner joins the previous
            // edge with a straight line.
            if (i == 0) {
                path.moveTo(point[0], point[1]);
            } else {
                path.lineTo(point[0], point[1]);
            }
            this.cornerPaths[i].appendTo(this.cornerTransforms[i], path);
            // The corner's operations are stored in the drawable, and bit i is cleared; corners
            // use bits 0 to 3 and edges use 4 to 7. The point list and the matrix are copied,
            // because the scratch objects are reused.
            if (callback != null) {
                ShapeEdge cornerShape = this.cornerPaths[i];
                Matrix matrix = this.cornerTransforms[i];
                ElevationDrawable elevationDrawable = callback.outer;
                elevationDrawable.dirtyBits.set(i, false);
                ShapeEdge.Operation[] cornerData = elevationDrawable.cornerData;
                cornerShape.addOperations(cornerShape.operations);
                cornerData[i] = new PathOperation(new ArrayList<>(cornerShape.edgePoints), new Matrix(matrix));
            }
            int nextIndex = (i + 1) % 4;
            ShapeEdge currentCorner = this.cornerPaths[i];
            point[0] = currentCorner.startX;
            point[1] = currentCorner.startY;
            this.cornerTransforms[i].mapPoints(point);
            ShapeEdge nextCorner = this.cornerPaths[nextIndex];
            float[] nextPoint = this.nextPointBuffer;
            nextPoint[0] = nextCorner.x;
            nextPoint[1] = nextCorner.y;
            this.cornerTransforms[nextIndex].mapPoints(nextPoint);
            // This is the gap from the end of this corner to the start of the next, less 0.001 and
            // never below zero. For example, points (100,0) and (100,80) give 79.999.
            float edgeLength = Math.max((float) Math.hypot(point[0] - nextPoint[0], point[1] - nextPoint[1]) - 0.001F, 0.0F);
            ShapeEdge startCorner = this.cornerPaths[i];
            point[0] = startCorner.startX;
            point[1] = startCorner.startY;
            this.cornerTransforms[i].mapPoints(point);
            float centerDistance;
            // For indices 1 and 3 the horizontal offset from the centre is used, and for the
            // others the vertical one. For example, in a rectangle from x=0 to x=200, x=150 gives
            // |100 − 150| = 50.
            if (i == 1 || i == 3) {
                centerDistance = Math.abs(rectF.centerX() - point[0]);
            } else {
                centerDistance = Math.abs(rectF.centerY() - point[1]);
            }
            // This resets the shared edge shape before the treatment writes this edge into it.
            this.edgeShape.setEdge(0.0f, 0.0f, 270.0f, 0.0f);
            EdgeTreatment edgeTreatment = i == 1 ? cornerShapeModel.rightEdge : i == 2 ? cornerShapeModel.bottomEdge : i == 3 ? cornerShapeModel.leftEdge : cornerShapeModel.topEdge;
            edgeTreatment.getEdgePath(edgeLength, centerDistance, interpolation, this.edgeShape);
            this.cornerPath.reset();
            this.edgeShape.appendTo(this.edgeTransforms[i], this.cornerPath);
            // Because && short-circuits, a forced intersection skips both overlap tests. Each call
            // to intersectsCorner also overwrites cornerPath with its result.
            if (!edgeTreatment.forceIntersection() && !intersectsCorner(this.cornerPath, i) && !intersectsCorner(this.cornerPath, nextIndex)) {
                this.edgeShape.appendTo(this.edgeTransforms[i], path);
            } else {
                this.cornerPath.op(this.cornerPath, rectPath, Path.Op.DIFFERENCE);
                point[0] = this.edgeShape.x;
                point[1] = this.edgeShape.y;
                this.edgeTransforms[i].mapPoints(point);
                // The edge is started as its own subpath at its mapped start point, rather than
                // being joined to the outline.
                edgePath.moveTo(point[0], point[1]);
                this.edgeShape.appendTo(this.edgeTransforms[i], edgePath);
            }
            if (callback != null) {
                Matrix matrix = this.edgeTransforms[i];
                ElevationDrawable elevationDrawable = callback.outer;
                elevationDrawable.dirtyBits.set(i + 4, false);
                ShapeEdge.Operation[] edgeData = elevationDrawable.edgeData;
                this.edgeShape.addOperations(this.edgeShape.operations);
                edgeData[i] = new PathOperation(new ArrayList<>(this.edgeShape.edgePoints), new Matrix(matrix));
            }
        }
        path.close();
        edgePath.close();
        // The union runs only when at least one edge went into edgePath.
        if (!edgePath.isEmpty()) {
            path.op(edgePath, Path.Op.UNION);
        }
    }

    /**
     * Draws corner index into interiorPath and replaces path with its intersection with that
     * corner. It returns true when the bounds of that intersection are not empty, or when both
     * sides are longer than 1.
     */
    public final boolean intersectsCorner(Path path, int index) {
        this.interiorPath.reset();
        this.cornerPaths[index].appendTo(this.cornerTransforms[index], this.interiorPath);
        RectF rectF = new RectF();
        path.computeBounds(rectF, true);
        this.interiorPath.computeBounds(rectF, true);
        path.op(this.interiorPath, Path.Op.INTERSECT);
        path.computeBounds(rectF, true);
        return !rectF.isEmpty() || (rectF.width() > 1.0f && rectF.height() > 1.0f);
    }
}

/*
 * Interpolates vector values over time points. The create factory returns a linear, spline or
 * constant curve depending on the mode and the number of points. Callers then ask for values,
 * float values or derivatives at a time through the abstract methods, and the implementation that
 * answers is fixed at creation.
 */
package unnamed;

public abstract class CurveInterpolator2 {

    /**
     * Curve for a single time point: every query returns the stored vector unchanged and every
     * derivative is zero, whatever time is asked for.
     */
    public static final class SinglePointCurve extends CurveInterpolator2 {
        public double time;
        public double[] values;

        @Override // unnamed.CurveInterpolator2
        public final void fillDerivatives(double v, double[] val) {
            // Writes one zero per stored component, so val must hold at least values.length
            // entries.
            for (int i = 0; true; i++) {
                double[] dArr = this.values;
                if (i >= dArr.length) {
                    return;
                }
                val[i] = 0.0d;
            }
        }

        @Override // unnamed.CurveInterpolator2
        public final void fillFloatValues(double time, float[] val) {
            for (int i = 0; true; i++) {
                double[] dArr = this.values;
                if (i >= dArr.length) {
                    return;
                }
                val[i] = (float) dArr[i];
            }
        }

        @Override // unnamed.CurveInterpolator2
        public final void fillValues(double v, double[] val) {
            double[] dArr = this.values;
            // Copies values.length entries, so val must be at least that long or arraycopy throws.
            System.arraycopy(dArr, 0, val, 0, dArr.length);
        }

        @Override // unnamed.CurveInterpolator2
        public final double[] getTimePoints() {
            return new double[]{this.time};
        }

        @Override // unnamed.CurveInterpolator2
        public final double valueAt(double v) {
            // Returns only the first component.
            return this.values[0];
        }

        @Override // unnamed.CurveInterpolator2
        public final double derivativeAt(double v) {
            return 0.0d;
        }
    }

    public static CurveInterpolator2 create(int mode, double[] timePoints, double[][] values) {
        // A single time point always yields SinglePointCurve, whatever mode was passed. Otherwise
        // mode 0 gives a linear curve, mode 2 gives the constant curve and every other mode builds
        // a spline.
        if (timePoints.length == 1) {
            mode = 2;
        }
        if (mode == 0) {
            return new LinearInterpolator2(timePoints, values);
        }
        if (mode != 2) {
            SplineInterpolator splineInterpolator = new SplineInterpolator();
            // The buffer has one slot per component of a value vector, for example 3 when each
            // value is {x, y, z}.
            splineInterpolator.buffer = new double[values[0].length];
            splineInterpolator.timePoints = timePoints;
            splineInterpolator.values = values;
            if (values[0].length > 2) {
                double previous = 0.0d;
                int i = 0;
                while (i < timePoints.length) {
                    double d = values[i][0];
                    if (i > 0) {
                        Math.hypot(d - previous, d - previous);
                    }
                    i++;
                    previous = d;
                }
            }
            return splineInterpolator;
        }
        double d2 = timePoints[0];
        double[] dArr = values[0];
        SinglePointCurve singlePointCurve = new SinglePointCurve();
        singlePointCurve.time = d2;
        singlePointCurve.values = dArr;
        return singlePointCurve;
    }

    public abstract void fillDerivatives(double d, double[] dArr);

    public abstract void fillFloatValues(double d, float[] fArr);

    public abstract void fillValues(double d, double[] dArr);

    public abstract double[] getTimePoints();

    public abstract double valueAt(double d);

    public abstract double derivativeAt(double d);
}

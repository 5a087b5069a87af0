/*
 * Curve of keyframe points, each holding an integer timestamp and three floats, plus a periodic
 * waveform. values and timestamps must be allocated with room for every point before addPoint is
 * called. build then sorts the points by timestamp, keeps one point per timestamp, scales
 * timestamps by 0.01 and hands the result to CurveInterpolator2.create. waveValue maps a phase to
 * a wave shape, and toString lists the points.
 */
package unnamed;

import java.text.DecimalFormat;

public abstract class SplineCurve {
    public float[][] values;
    public int[] timestamps;
    public CurveInterpolator2 spline;
    public int pointCount;
    public String name;
    public int waveform;
    public float[] tempValues;
    public float scale;
    public boolean periodic;
    public long offset;

    /**
     * gx is a phase in cycles (one cycle is 2π radians). Examples at gx 0.25: case 0 gives 1, case
     * 3 gives (1.5 % 2) - 1 = 0.5, and case 6 gives 1 - 0 * 0 = 1. Case 1 is simply the sign of
     * gx.
     */
    public final float waveValue(float gx) {
        switch (this.waveform) {
            case 0:
                return (float)Math.sin((double)(gx * 6.2831855F));
            case 1:
                return Math.signum(gx * 6.2831855F);
            case 2:
                return 1.0F - Math.abs(gx);
            case 3:
                return ((gx + gx + 1.0F) % 2.0F) - 1.0F;
            case 4:
                return 1.0F - ((gx + gx + 1.0F) % 2.0F);
            case 5:
                return (float)Math.cos((double)(gx * 6.2831855F));
            case 6:
                float phase2 = 1.0F - Math.abs((gx * 4.0F) % 4.0F - 2.0F);
                return 1.0F - phase2 * phase2;
            default:
                return (float)Math.sin((double)(gx * 6.2831855F));
        }
    }

    /**
     * The curve keeps the largest waveform seen across all points. Adding past the array capacity
     * throws ArrayIndexOutOfBoundsException.
     */
    public void addPoint(float yz, float yv, float yt, int gx, int waveform) {
        this.timestamps[this.pointCount] = gx;
        float[] point = this.values[this.pointCount];
        point[0] = yz;
        point[1] = yv;
        point[2] = yt;
        this.waveform = Math.max(this.waveform, waveform);
        ++this.pointCount;
    }

    /**
     * With no points, it only prints an error and leaves spline unchanged.
     */
    public void build(int TSS) {
        float[][] pPt = this.values;
        int[] pG = this.timestamps;
        int pvp = this.pointCount;
        if (pvp == 0) {
            System.err.println("Error no points added to " + this.name);
        } else {
            // iterative quicksort of the points by timestamp, using an explicit (hi, lo) stack
            int[] sp = new int[pG.length + 10];
            int pos = 0;
            sp[pos++] = pvp - 1;
            sp[pos++] = 0;

            while (pos > 0) {
                // Pops the low bound b, then the high bound a, and partitions with the element at
                // a as the pivot, moving each values row with its timestamp.
                int b = sp[--pos];
                int a = sp[--pos];
                if (b < a) {
                    int pivot = pG[a];
                    int i = b;

                    int temp;
                    int j;
                    for(j = b; j < a; ++j) {
                        if (pG[j] <= pivot) {
                            temp = pG[i];
                            pG[i] = pG[j];
                            pG[j] = temp;
                            float[] ppa = pPt[i];
                            pPt[i] = pPt[j];
                            pPt[j] = ppa;
                            ++i;
                        }
                    }

                    temp = pG[i];
                    pG[i] = pG[a];
                    pG[a] = temp;
                    float[] ppa = pPt[i];
                    pPt[i] = pPt[a];
                    pPt[a] = ppa;
                    sp[pos++] = i - 1;
                    sp[pos++] = b;
                    sp[pos++] = a;
                    sp[pos++] = i + 1;
                }
            }

            // Counts distinct timestamps in the sorted array; timestamps 0, 0, 50 give 2.
            int newLength = 1;
            for(int i = 1; i < pvp; ++i) {
                if (pG[i] != pG[i - 1]) {
                    ++newLength;
                }
            }

            if (newLength == 0) {
                newLength = 1;
            }

            double[] t = new double[newLength];
            double[][] pointData = new double[newLength][3];

            int index = 0;
            for(pos = 0; pos < this.pointCount; ++pos) {
                // Copies the first point of each run of equal timestamps; a timestamp of 50
                // becomes 0.5.
                if (pos <= 0 || pG[pos] != pG[pos - 1]) {
                    t[index] = (double)pG[pos] * 0.01;
                    pointData[index][0] = (double)pPt[pos][0];
                    pointData[index][1] = (double)pPt[pos][1];
                    pointData[index][2] = (double)pPt[pos][2];
                    ++index;
                }
            }

            this.spline = CurveInterpolator2.create(TSS, t, pointData);
        }
    }

    public final String toString() {
        String ret = this.name;
        DecimalFormat df = new DecimalFormat("##.##");

        for(int pos = 0; pos < this.pointCount; ++pos) {
            // Each point is appended as "[50 , 1.5 , 0 , 2.25] ", with values in ##.## format.
            ret = StringConcat.builder(ret, "[").append(this.timestamps[pos]).append(" , ").append(df.format(this.values[pos][0])).append(" , ").append(df.format(this.values[pos][1])).append(" , ").append(df.format(this.values[pos][2])).append("] ").toString();
        }

        return ret;
    }
}

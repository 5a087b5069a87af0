/*
 * Builds a 2D path through timed points, with one segment for each pair of consecutive times. Each
 * segment is either a straight line or a quarter of an axis-aligned ellipse traced at constant
 * speed. The constructor measures each arc and builds a table that turns elapsed time into an
 * angle, so equal time steps cover equal arc lengths. b, c and d return positions and e and f
 * return slopes; each uses the first segment ending at or after the time. Outside the covered
 * span, positions extend along the end segment's tangent. Evaluation writes sin and cos into the
 * segment, so segments keep state between calls.
 */
package unnamed;

import java.util.Arrays;

public final class ArcLengthSplineCurve extends k70 {
    /**
     * The same array the constructor received, returned as is by g(); segment i runs from times[i]
     * to times[i+1].
     */
    public final double[] timePoints;
    /**
     * Holds one fewer entry than timePoints, and the constructor fills every slot.
     */
    public final ArcSegment[] segments;

    /**
     * For an arc, position is (vx*sin+avx, vy*cos+avy), and sin and cos are set by updateTrig, so
     * updateTrig(time) must run before currentX, currentY or the derivatives. For a flat segment,
     * avx and avy hold a velocity instead of an offset.
     */
    public static final class ArcSegment {
        // Shared scratch table of normalized arc lengths over a quarter turn
        public static final double[] AL = new double[91];
        /**
         * Per-arc inverse table of 101 entries: entry i is the fraction of the quarter turn at
         * which i/100 of the arc length has been covered. It stays null for flat segments.
         */
        public double[] al;
        public double avx;
        public double avy;
        public double cos;
        /**
         * Set for mode 1, where the angle falls from a quarter turn to zero as time advances, so
         * progress is counted from end and the derivatives change sign.
         */
        public boolean curve;
        public double end;
        public double endX;
        public double endY;
        public boolean flat;
        /**
         * The reciprocal of the duration; it turns elapsed time into a progress value from 0 to 1.
         */
        public double k;
        public double len;
        public double sin;
        /**
         * Arc length, or straight length, divided by duration: the constant magnitude of the
         * velocity.
         */
        public double speed;
        public double start;
        public double startX;
        public double startY;
        public double vx;
        public double vy;

        public final double currentX() {
            return (this.vx * this.sin) + this.avx;
        }

        public final double currentY() {
            return (this.vy * this.cos) + this.avy;
        }

        public final double derivativeX() {
            // The angle derivative of (vx*sin, vy*cos) is (vx*cos, -vy*sin). It is rescaled to
            // length speed, so the tangent moves at the segment's constant speed rather than at
            // the angular rate.
            double scale = this.speed / Math.hypot(this.vx * this.cos, this.vy * (-this.sin));
            double slope = this.vx * this.cos * scale;
            // When curve is set the angle shrinks as time grows, so the direction is flipped.
            return this.curve ? -slope : slope;
        }

        public final double derivativeY() {
            double slopeX = this.vx * this.cos;
            double slopeY = this.vy * (-this.sin);
            double scale = this.speed / Math.hypot(slopeX, slopeY);
            double slope = slopeY * scale;
            return this.curve ? -slope : slope;
        }

        public final double interpolateX(double time) {
            // k*(time-start) is 0 at start and 1 at end, so the result runs linearly from startX
            // to endX.
            return ((time - this.start) * this.k * (this.endX - this.startX)) + this.startX;
        }

        public final double interpolateY(double time) {
            return ((time - this.start) * this.k * (this.endY - this.startY)) + this.startY;
        }

        public final void updateTrig(double time) {
            double fraction;
            // For curve segments progress counts down from 1 at start to 0 at end, so the angle
            // reaches zero at end.
            double progress = (this.curve ? this.end - time : time - this.start) * this.k;
            // Progress outside 0..1 clamps to the end angles, so times past either end give that
            // endpoint's sin and cos.
            if (progress <= 0.0d) {
                fraction = 0.0d;
            } else if (progress >= 1.0d) {
                fraction = 1.0d;
            } else {
                double[] lookup = this.al;
                // Example: progress 0.255 gives scaled 25.5 and slot 25, and the fraction lands
                // halfway between al[25] and al[26]. Because progress is below 1 here, slot+1
                // stays within 100.
                double scaled = progress * (lookup.length - 1);
                int slot = (int) scaled;
                double lower = lookup[slot];
                fraction = (lookup[slot + 1] - lower) * (scaled - slot) + lower;
            }
            // Converts the fraction of a quarter turn into radians.
            double angle = fraction * 1.5707963267948966d;
            this.sin = Math.sin(angle);
            this.cos = Math.cos(angle);
        }
    }

    /**
     * Needs at least two times, points at least as long as times with x at [0] and y at [1], and
     * one arc mode per segment. With no times the array creation throws; with one time the
     * evaluators fail on segments[0].
     */
    public ArcLengthSplineCurve(int[] arcModes, double[] times, double[][] points) {
        this.timePoints = times;
        ArcSegment[] segmentArray = new ArcSegment[times.length - 1];
        this.segments = segmentArray;
        int length = segmentArray.length;
        // lastMode remembers the last arc direction so that code 3 can alternate. A linear code 0
        // leaves it unchanged, and any unlisted code reuses the previous mode.
        int lastMode = 1;
        int mode = 1;
        int index = 0;
        while (index < length) {
            if (arcModes[index] == 1) {
                mode = 1;
                lastMode = 1;
            } else if (arcModes[index] == 2) {
                mode = 2;
                lastMode = 2;
            } else if (arcModes[index] == 3) {
                // Code 3 takes the opposite of the previous arc: 2 after 1, 1 after 2. With no
                // previous arc lastMode starts at 1, so the first code 3 gives 2.
                mode = lastMode == 1 ? 2 : 1;
                lastMode = mode;
            } else if (arcModes[index] == 0) {
                mode = 3;
            }
            double startTime = times[index];
            double endTime = times[index + 1];
            double startX = points[index][0];
            double startY = points[index][1];
            double endX = points[index + 1][0];
            double endY = points[index + 1][1];
            ArcSegment segment = new ArcSegment();
            segment.flat = false;
            // Mode 1 leaves the start moving along y and reaches the end moving along x; mode 2
            // does the reverse.
            boolean reversed = mode == 1;
            segment.curve = reversed;
            segment.start = startTime;
            segment.end = endTime;
            double duration = endTime - startTime;
            segment.k = 1.0d / duration;
            boolean linear = 3 == mode;
            if (linear) {
                segment.flat = true;
            }
            double dx = endX - startX;
            double dy = endY - startY;
            // Mode 3, or a chord that moves less than 0.001 in x or in y, is drawn as a straight
            // line, where a quarter ellipse would be degenerate.
            if (linear || (Math.abs(dx) < 0.001d) || (Math.abs(dy) < 0.001d)) {
                segment.flat = true;
                segment.startX = startX;
                segment.endX = endX;
                segment.startY = startY;
                segment.endY = endY;
                segment.len = Math.hypot(dy, dx);
                segment.speed = segment.len * segment.k;
                // Here avx and avy hold the constant velocity used for slopes and for
                // extrapolation.
                segment.avx = dx / duration;
                segment.avy = dy / duration;
            } else {
                double[] lookup = segment.al = new double[101];
                // Mode 1 example: start (0,0) and end (4,2) give vx -4, vy 2, avx 4, avy 0. At
                // start, sin 1 and cos 0 yield (0,0); at end, sin 0 and cos 1 yield (4,2).
                segment.vx = (reversed ? -1 : 1) * dx;
                segment.vy = dy * (reversed ? 1 : -1);
                segment.avx = reversed ? endX : startX;
                segment.avy = reversed ? startY : endY;
                // The quarter ellipse has semi-axes dx and startY-endY; only their lengths affect
                // the measured arc length.
                double heightDelta = startY - endY;
                double[] table = ArcSegment.AL;
                double arcLength = 0.0d;
                double lastX = 0.0d;
                double lastY = 0.0d;
                // Accumulate the arc length over a quarter ellipse in 90 steps
                for (int step = 0; step < table.length; step++) {
                    // Steps of one degree from 0 to 90. table[0] is never written in this loop and
                    // stays 0.
                    double radians = Math.toRadians(step * 90.0d / 90.0d);
                    double x = Math.sin(radians) * dx;
                    double y = Math.cos(radians) * heightDelta;
                    if (step > 0) {
                        // Sums the chord lengths between neighbouring sample points to approximate
                        // the arc length.
                        arcLength += Math.hypot(x - lastX, y - lastY);
                        table[step] = arcLength;
                    }
                    lastX = x;
                    lastY = y;
                }
                segment.len = arcLength;
                for (int step = 0; step < table.length; step++) {
                    // Normalizes the table so it rises from 0 to exactly 1 at table[90].
                    table[step] /= arcLength;
                }
                // Invert the table: for evenly spaced arc lengths find the angle fraction
                for (int step = 0; step < lookup.length; step++) {
                    double position = step / 100.0d;
                    // binarySearch returns the index on an exact hit, and otherwise -(insertion
                    // point)-1.
                    int found = Arrays.binarySearch(table, position);
                    if (found >= 0) {
                        lookup[step] = found / 90.0d;
                    } else if (found == -1) {
                        lookup[step] = 0.0d;
                    } else {
                        // Example: position 0.5 between table[44]=0.49 and table[45]=0.51 returns
                        // -46, so insertion is 46 and below is 44. The entry becomes
                        // ((0.5-0.49)/0.02 + 44)/90 = 44.5/90.
                        int insertion = -found;
                        int below = insertion - 2;
                        double lower = table[below];
                        lookup[step] = ((position - lower) / (table[insertion - 1] - lower) + below) / 90.0d;
                    }
                }
                segment.speed = segment.len * segment.k;
            }
            segmentArray[index] = segment;
            index++;
        }
    }

    @Override
    public final double[] g() {
        return this.timePoints;
    }

    /**
     * Returns x at time. Before the first start or after the last end it extrapolates linearly
     * from that endpoint using the segment's slope. Inside the span it takes the first segment
     * whose end is at or after time, so a time on a shared boundary uses the earlier segment.
     */
    @Override
    public final double b(double time) {
        ArcSegment[] segmentArray = this.segments;
        ArcSegment first = segmentArray[0];
        double start = first.start;
        if (time < start) {
            double offset = time - start;
            if (first.flat) {
                return segmentArray[0].interpolateX(start) + (segmentArray[0].avx * offset);
            }
            // updateTrig must set sin and cos before currentX and derivativeX read them.
            first.updateTrig(start);
            return this.segments[0].currentX() + (this.segments[0].derivativeX() * offset);
        } else if (time > segmentArray[segmentArray.length - 1].end) {
            double end = segmentArray[segmentArray.length - 1].end;
            if (segmentArray[segmentArray.length - 1].flat) {
                return segmentArray[segmentArray.length - 1].interpolateX(end) + (this.segments[segmentArray.length - 1].avx * (time - end));
            }
            segmentArray[segmentArray.length - 1].updateTrig(end);
            return this.segments[segmentArray.length - 1].currentX() + (this.segments[segmentArray.length - 1].derivativeX() * (time - end));
        } else {
            for (int i = 0; i < segmentArray.length; i++) {
                if (time <= segmentArray[i].end) {
                    ArcSegment segment = segmentArray[i];
                    double value;
                    if (segment.flat) {
                        value = segment.interpolateX(time);
                    } else {
                        segment.updateTrig(time);
                        value = this.segments[i].currentX();
                    }
                    return value;
                }
            }
            // Reached only when time compares false with every bound, as a NaN time does.
            return Double.NaN;
        }
    }

    /**
     * Uses the same lookup as b but writes x to values[0] and y to values[1], so values needs at
     * least two slots.
     */
    @Override
    public final void c(double time, double[] values) {
        ArcSegment[] segmentArray = this.segments;
        ArcSegment first = segmentArray[0];
        double start = first.start;
        if (time < start) {
            double offset = time - start;
            if (first.flat) {
                values[0] = segmentArray[0].interpolateX(start) + (segmentArray[0].avx * offset);
                values[1] = this.segments[0].interpolateY(start) + (offset * this.segments[0].avy);
                return;
            }
            first.updateTrig(start);
            values[0] = this.segments[0].currentX() + (this.segments[0].derivativeX() * offset);
            values[1] = this.segments[0].currentY() + (offset * this.segments[0].derivativeY());
        } else if (time > segmentArray[segmentArray.length - 1].end) {
            double end = segmentArray[segmentArray.length - 1].end;
            double offset = time - end;
            if (segmentArray[segmentArray.length - 1].flat) {
                values[0] = segmentArray[segmentArray.length - 1].interpolateX(end) + (this.segments[segmentArray.length - 1].avx * offset);
                values[1] = this.segments[segmentArray.length - 1].interpolateY(end) + (offset * this.segments[segmentArray.length - 1].avy);
                return;
            }
            // Passing a time past end is clamped inside updateTrig, so it gives the same sin and
            // cos as end would.
            segmentArray[segmentArray.length - 1].updateTrig(time);
            values[0] = this.segments[segmentArray.length - 1].currentX() + (this.segments[segmentArray.length - 1].derivativeX() * offset);
            values[1] = this.segments[segmentArray.length - 1].currentY() + (offset * this.segments[segmentArray.length - 1].derivativeY());
        } else {
            // A NaN time matches no branch and leaves values unchanged.
            for (int i = 0; i < segmentArray.length; i++) {
                if (time <= segmentArray[i].end) {
                    ArcSegment segment = segmentArray[i];
                    if (segment.flat) {
                        values[0] = segment.interpolateX(time);
                        values[1] = this.segments[i].interpolateY(time);
                        return;
                    }
                    segment.updateTrig(time);
                    values[0] = this.segments[i].currentX();
                    values[1] = this.segments[i].currentY();
                    return;
                }
            }
        }
    }

    /**
     * Returns dx/dt. The time is clamped into the covered span first, so outside it the slope is
     * that of the nearest endpoint.
     */
    @Override
    public final double e(double time) {
        double slope;
        ArcSegment[] segmentArray = this.segments;
        double start = segmentArray[0].start;
        if (time < start) {
            time = start;
        }
        if (time > segmentArray[segmentArray.length - 1].end) {
            time = this.segments[segmentArray.length - 1].end;
        }
        for (int i = 0; i < segmentArray.length; i++) {
            if (time <= segmentArray[i].end) {
                ArcSegment segment = segmentArray[i];
                if (segment.flat) {
                    // A flat segment keeps its constant x velocity in avx.
                    slope = segment.avx;
                } else {
                    segment.updateTrig(time);
                    slope = this.segments[i].derivativeX();
                }
                return slope;
            }
        }
        return Double.NaN;
    }

    /**
     * Writes the x and y slopes into slopes[0] and slopes[1], clamping time the same way e does.
     */
    @Override
    public final void f(double time, double[] slopes) {
        ArcSegment[] segmentArray = this.segments;
        double start = segmentArray[0].start;
        if (time < start) {
            time = start;
        } else if (time > segmentArray[segmentArray.length - 1].end) {
            time = this.segments[segmentArray.length - 1].end;
        }
        for (int i = 0; i < segmentArray.length; i++) {
            if (time <= segmentArray[i].end) {
                ArcSegment segment = segmentArray[i];
                if (segment.flat) {
                    slopes[0] = segment.avx;
                    slopes[1] = this.segments[i].avy;
                    return;
                }
                segment.updateTrig(time);
                slopes[0] = this.segments[i].derivativeX();
                slopes[1] = this.segments[i].derivativeY();
                return;
            }
        }
    }

    /**
     * Float-array counterpart of c: it takes the same branches and casts each result to float.
     */
    @Override
    public final void d(double time, float[] values) {
        ArcSegment[] segmentArray = this.segments;
        ArcSegment first = segmentArray[0];
        double start = first.start;
        if (time < start) {
            double offset = time - start;
            if (first.flat) {
                values[0] = (float) (segmentArray[0].interpolateX(start) + (segmentArray[0].avx * offset));
                values[1] = (float) (this.segments[0].interpolateY(start) + (offset * this.segments[0].avy));
                return;
            }
            first.updateTrig(start);
            values[0] = (float) (this.segments[0].currentX() + (this.segments[0].derivativeX() * offset));
            values[1] = (float) (this.segments[0].currentY() + (offset * this.segments[0].derivativeY()));
        } else if (time > segmentArray[segmentArray.length - 1].end) {
            double end = segmentArray[segmentArray.length - 1].end;
            double offset = time - end;
            if (segmentArray[segmentArray.length - 1].flat) {
                values[0] = (float) (segmentArray[segmentArray.length - 1].interpolateX(end) + (this.segments[segmentArray.length - 1].avx * offset));
                values[1] = (float) (this.segments[segmentArray.length - 1].interpolateY(end) + (offset * this.segments[segmentArray.length - 1].avy));
                return;
            }
            segmentArray[segmentArray.length - 1].updateTrig(time);
            values[0] = (float) (this.segments[segmentArray.length - 1].currentX() + (this.segments[segmentArray.length - 1].derivativeX() * offset));
            values[1] = (float) (this.segments[segmentArray.length - 1].currentY() + (offset * this.segments[segmentArray.length - 1].derivativeY()));
        } else {
            for (int i = 0; i < segmentArray.length; i++) {
                if (time <= segmentArray[i].end) {
                    ArcSegment segment = segmentArray[i];
                    if (segment.flat) {
                        values[0] = (float) segment.interpolateX(time);
                        values[1] = (float) this.segments[i].interpolateY(time);
                        return;
                    }
                    segment.updateTrig(time);
                    values[0] = (float) this.segments[i].currentX();
                    values[1] = (float) this.segments[i].currentY();
                    return;
                }
            }
        }
    }
}

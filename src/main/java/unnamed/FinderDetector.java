package unnamed;

import com.google.zxing.NotFoundException;

/**
 * The image field holds a BitMatrix or a RequestExecutor, depending on the constructor used. All
 * detection methods cast it to BitMatrix, so they only work on instances built with the BitMatrix
 * constructor.
 */
public final class FinderDetector {
    public final Object image;
    public Object resultPointCallback;

    public FinderDetector(RequestExecutor requestExecutor, RetryHandler retryHandler) {
        new ClassLog(FinderDetector.class);
        Checks.notNull(retryHandler, "HTTP request retry handler");
        this.image = requestExecutor;
        this.resultPointCallback = retryHandler;
    }

    public FinderDetector(BitMatrix image) {
        this.image = image;
    }

    /**
     * <p>Searches the region around an estimated position for a pattern and returns the first
     * confirmed one, or else the first candidate that was seen.</p>
     *
     * @param moduleSize estimated module size so far
     * @param windowSize factor applied to the module size to get the half-size of the search region
     * @param startX     x position of search center
     * @param startY     y position of search center
     * @return {@link WeightedPoint} encapsulating the pattern found
     * @throws NotFoundException if the region is too small or no pattern was seen
     */
    public WeightedPoint detectFinderPattern(float moduleSize, float windowSize, int startX, int startY) throws NotFoundException {
        int end;
        int currentRange;
        // Clamp the search region around the estimated position to the image
        int horizontalRange = (int) (windowSize * moduleSize);

        int startBound = Math.max(0, startX - horizontalRange);
        // The window is clamped to the image. For example, startX = 10 and a half-size of 20 give
        // startBound = 0 and width = min(width - 1, 30) = 30.
        int width = Math.min(((BitMatrix) this.image).width - 1, startX + horizontalRange) - startBound;
        // The window must span at least three modules on each axis, otherwise no pattern can fit
        // in it.
        if (width < moduleSize * 3.0f) {
            throw NotFoundException.getNotFoundInstance();
        }

        int leftOrTopBound = Math.max(0, startY - horizontalRange);
        int range = Math.min(((BitMatrix) this.image).height - 1, startY + horizontalRange) - leftOrTopBound;
        if (range < moduleSize * 3.0f) {
            throw NotFoundException.getNotFoundInstance();
        }

        PatternFinder patternFinder = new PatternFinder((BitMatrix) image, startBound, leftOrTopBound, width, range, moduleSize, (EventListener2) resultPointCallback);
        // The exclusive right edge of the scan. Columns run from startX up to, but not including,
        // this value.
        currentRange = (patternFinder.width + patternFinder.startX);
        end = (patternFinder.height / 2 + patternFinder.startY);
        int height = patternFinder.height;

        int[] stateCount = new int[3]; // reading state machines
        for (int i = 0; i < height; i++) {
            // Search from middle outwards
            int iSum = end + ((i & 0x01) == 0 ? (i + 1) / 2 : -((i + 1) / 2));
            stateCount[0] = 0;
            stateCount[1] = 0;
            stateCount[2] = 0;

            // Burn off leading white pixels before anything else; if we start in the middle of
            // a white run, it doesn't make sense to count its length, since we don't know if the
            // white run continued to the left of the start point
            int j = patternFinder.startX;
            while (j < currentRange && !((BitMatrix) this.image).get(j, iSum)) {
                j++;
            }
            // reading state
            int currentState = 0;
            while (j < currentRange) {
                if (((BitMatrix) this.image).get(j, iSum)) {
                    // Black pixel
                    if (currentState == 1) { // Counting black pixels
                        stateCount[1]++;
                    } else { // Counting white pixels
                        if (currentState == 2) { // A winner?
                            if (patternFinder.isPatternRatioValid(stateCount)) {
                                WeightedPoint confirmed = patternFinder.findPattern(iSum, j, stateCount);
                                if (confirmed != null) {
                                    return confirmed;
                                }
                            }
                            // Keep the last white run as the leading count and start a new black
                            // run of length 1, so overlapping candidates are still tested.
                            stateCount[0] = stateCount[2];
                            stateCount[1] = 1;
                            stateCount[2] = 0;
                            currentState = 1;
                        } else {
                            // The first black pixel after the leading white moves from state 0 to
                            // state 1.
                            stateCount[++currentState]++;
                        }
                    }
                } else { // White pixel
                    if (currentState == 1) { // Counting black pixels
                        currentState++;
                    }
                    stateCount[currentState]++;
                }
                j++;
            }
            // A row can end while a valid run is still open, so test it once more, using the right
            // edge as its end.
            if (patternFinder.isPatternRatioValid(stateCount)) {
                WeightedPoint confirmed = patternFinder.findPattern(iSum, currentRange, stateCount);
                if (confirmed != null) {
                    return confirmed;
                }
            }

        }

        // Nothing was confirmed; fall back to the first candidate, if any.
        if (!patternFinder.centers.isEmpty()) {
            return (WeightedPoint) patternFinder.centers.get(0);
        }

        throw NotFoundException.getNotFoundInstance();
    }

    /**
     * @return estimated module size (pixels)
     */
    public float computeModuleSize(ScaledPoint a1, ScaledPoint a2) {
        int startX = (int) a1.x;
        int startY = (int) a1.y;
        int endX = (int) a2.x;
        int endY = (int) a2.y;
        float firstBlackSum = this.sizeOfBlackWhiteBlackRunBothWays(startX, startY, endX, endY);

        startX = (int) a2.x;
        endX = (int) a1.x;
        // Measure again from a2 towards a1, so both patterns contribute.
        float lastBlackSum = this.sizeOfBlackWhiteBlackRunBothWays(startX, endY, endX, startY);
        // If one direction found no run, use the other alone. If both are NaN, the result is NaN.
        if (Float.isNaN(firstBlackSum)) {
            return lastBlackSum / 7.0f;
        }
        if (Float.isNaN(lastBlackSum)) {
            return firstBlackSum / 7.0f;
        }
        // Average them, and divide by 7 since we've counted the width of 3 black modules,
        // and 1 white and 1 black module on either side. Ergo, divide sum by 14.
        return (firstBlackSum + lastBlackSum) / 14.0f;
    }

    /**
     * Computes the total width of a finder pattern by looking for a black-white-black run from the center
     * in the direction of another point, and in the opposite direction too.
     */
    public float sizeOfBlackWhiteBlackRunBothWays(int fromX, int fromY, int toX, int toY) {

        float result = this.sizeOfBlackWhiteBlackRun(fromX, fromY, toX, toY);

        // Now count other way -- don't run off image though of course
        float scale = 1.0f;
        // Mirror the target through the start point. For fromX = 5 and toX = 20, otherToX = -10 is
        // clamped to 0 with scale = 5/15.
        int otherToX = fromX - (toX - fromX);
        if (otherToX < 0) {
            scale = (float) fromX / (float) (fromX - otherToX);
            otherToX = 0;
        } else if (otherToX >= ((BitMatrix) image).width) {
            scale = (float) (((BitMatrix) image).width - 1 - fromX) / (float) (otherToX - fromX);
            otherToX = ((BitMatrix) image).width - 1;
        }
        // Shorten y by the same factor, so the clamped line keeps its direction.
        int otherToY = (int) (fromY - (toY - fromY) * scale);

        scale = 1.0f;
        if (otherToY < 0) {
            scale = (float) fromY / (float) (fromY - otherToY);
            otherToY = 0;
        } else if (otherToY >= ((BitMatrix) image).height) {
            scale = (float) (((BitMatrix) image).height - 1 - fromY) / (float) (otherToY - fromY);
            otherToY = ((BitMatrix) image).height - 1;
        }
        // Re-apply the y clamp factor to x, so both axes stay proportional.
        otherToX = (int) (fromX + (otherToX - fromX) * scale);

        result += this.sizeOfBlackWhiteBlackRun(fromX, fromY, otherToX, otherToY);

        // Middle pixel is double-counted this way; subtract 1
        return result - 1.0f;
    }

    /**
     * This is used when figuring out how wide a finder pattern is, when the finder pattern
     * may be skewed or rotated.
     */
    public float sizeOfBlackWhiteBlackRun(int fromX, int fromY, int toX, int toY) {
        // Line walk in the style of Bresenham; axes are swapped for steep lines
        boolean steep = Math.abs(toY - fromY) > Math.abs(toX - fromX);
        if (steep) {
            int temp = fromX;
            fromX = fromY;
            fromY = temp;
            temp = toX;
            toX = toY;
            toY = temp;
        }

        int dx = Math.abs(toX - fromX);
        int dy = Math.abs(toY - fromY);
        // Starting the error at -dx/2 rounds y to the nearest pixel along the line.
        int error = -dx / 2;
        int xstep = fromX < toX ? 1 : -1;
        int ystep = fromY < toY ? 1 : -1;

        // In black pixels, looking for white, first or second time.
        int state = 0;
        // Loop up until x == toX, but not beyond
        int xLimit = toX + xstep;
        for (int x = fromX, y = fromY; x != xLimit; x += xstep) {
            int realX = steep ? y : x;
            int realY = steep ? x : y;

            // Does current pixel mean we have moved white to black or vice versa?
            // Scanning black in state 0,2 and white in state 1, so if we find the wrong
            // color, advance to next state or end if we are in state 2 already
            if (((BitMatrix) image).get(realX, realY) == (state == 1)) {
                if (state == 2) {
                    // This is the first white pixel after the second black run. Distance is
                    // symmetric, so swapped axes give the same value.
                    return ArgumentReader.distance(x, y, fromX, fromY);
                }
                state++;
            }

            error += dy;
            if (error > 0) {
                // Stop at the target row rather than stepping past it.
                if (y == toY) {
                    break;
                }
                y += ystep;
                error -= dx;
            }
        }
        // Found black-white-black; give the benefit of the doubt that the next pixel outside the image
        // is "white" so this last point at (toX+xStep,toY) is the right ending. This is really a
        // small approximation; (toX+xStep,toY+yStep) might be really correct. Ignore this.
        if (state == 2) {
            return ArgumentReader.distance(xLimit, toY, fromX, fromY);
        }
        // else we didn't find even black-white-black; no estimate is really possible
        return Float.NaN;
    }

}

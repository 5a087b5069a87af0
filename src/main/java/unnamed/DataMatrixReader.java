package unnamed;

import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

import java.util.List;
import java.util.Map;

/**
 * This implementation can detect and decode Data Matrix codes in an image.
 */
public final class DataMatrixReader implements Reader {

	/**
	 * Pure-barcode results have no located corners, so they all share this empty array.
	 */
	public static final ResultPoint[] NO_POINTS = new ResultPoint[0];

	public final Decoder decoder = new Decoder();

	/**
	 * Locates and decodes a Data Matrix code in an image.
	 *
	 * @return the result decoded from the Data Matrix code
	 * @throws NotFoundException if a Data Matrix code cannot be found
	 * @throws FormatException   if a Data Matrix code cannot be decoded
	 */
	@Override
	public final DecodeResult decode(BinaryBitmap image, Map<DecodeHintType, ?> hints)
			throws NotFoundException, ChecksumException, FormatException
	{
		ResultPoint[] points;
		AztecDetectorResult aztecDetectorResult;

		// With PURE_BARCODE the image is taken to hold only the upright symbol, and its grid is
		// read directly without corner detection.
		if (hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE)) {
			BitMatrix bits = image.getBlackMatrix();
			int[] leftTopBlack = bits.getTopLeftOnBit();
			int[] rightBottomBlack = bits.getBottomRightOnBit();
			if (leftTopBlack == null || rightBottomBlack == null) {
				throw NotFoundException.getNotFoundInstance();
			}

			// The module size is the length of the first black run on the top row
			int width = bits.width;
			int scanX = leftTopBlack[0];
			int scanY = leftTopBlack[1];
			// A run that reaches the right edge gives no module size, so the symbol is rejected.
			while (scanX < width && bits.get(scanX, scanY)) {
				scanX++;
			}
			if (scanX == width) {
				throw NotFoundException.getNotFoundInstance();
			}
			int left = leftTopBlack[0];
			int moduleSize = scanX - left;
			if (moduleSize == 0) {
				throw NotFoundException.getNotFoundInstance();
			}

			int top = leftTopBlack[1];
			int bottom = rightBottomBlack[1];
			int right = rightBottomBlack[0];

			// For example, left 10, right 109 and module size 5 give (109 - 10 + 1) / 5 = 20
			// columns.
			int matrixWidth = (right - left + 1) / moduleSize;
			int matrixHeight = (bottom - top + 1) / moduleSize;
			if (matrixWidth <= 0 || matrixHeight <= 0) {
				throw NotFoundException.getNotFoundInstance();
			}

			// Push in the "border" by half the module width so that we start
			// sampling in the middle of the module. Just in case the image is a
			// little off, this will help recover.
			int nudge = moduleSize / 2;
			top += nudge;
			left += nudge;

			BitMatrix sampled = new BitMatrix(matrixWidth, matrixHeight);
			for (int y = 0; y < matrixHeight; y++) {
				// Each row and column is sampled at one pixel, half a module in from the module's
				// edge.
				int iOffset = y * moduleSize + top;
				for (int x = 0; x < matrixWidth; x++) {
					if (bits.get(x * moduleSize + left, iOffset)) {
						sampled.set(x, y);
					}
				}
			}
			points = NO_POINTS;
			aztecDetectorResult = decoder.decode(sampled);
		}
		else {
			// General path: find four corners, order them, then sample the grid through a
			// perspective transform.
			BitMatrix bits = image.getBlackMatrix();
			DetectorHelper detector = new DetectorHelper(bits);
			ResultPoint[] cornerPoints = ((PointDetector) detector.pointDetector).detect();

			// Indices 2 and 3 are swapped here, so A-B-C-D runs around the quadrilateral.
			ResultPoint pointA = cornerPoints[0];
			ResultPoint pointB = cornerPoints[1];
			ResultPoint pointC = cornerPoints[3];
			ResultPoint pointD = cornerPoints[2];

			int tr = detector.distance(pointA, pointB);
			int tl = detector.distance(pointB, pointC);
			int bl = detector.distance(pointC, pointD);
			int br = detector.distance(pointD, pointA);

			// Point A and D are across the diagonal from one another,
			// as are B and C. Figure out which are the solid black lines
			// by counting transitions
			ResultPoint[] points2 = {pointD, pointA, pointB, pointC};
			// After these checks the edge with the smallest distance sits between points2[1] and
			// points2[2]. Strict > keeps the earlier edge on ties.
			int minDist = tr;
			if (minDist > tl) {
				points2[0] = pointA;
				points2[1] = pointB;
				points2[2] = pointC;
				points2[3] = pointD;
				minDist = tl;
			}
			if (minDist > bl) {
				points2[0] = pointB;
				points2[1] = pointC;
				points2[2] = pointD;
				points2[3] = pointA;
				minDist = bl;
			}
			if (minDist > br) {
				points2[0] = pointC;
				points2[1] = pointD;
				points2[2] = pointA;
				points2[3] = pointB;
			}

			ResultPoint pointA2 = points2[0];
			ResultPoint pointB2 = points2[1];
			ResultPoint pointC2 = points2[2];
			ResultPoint pointD2 = points2[3];

			// Decide the corner order by comparing transitions from points moved along the B-C edge
			int shift = (detector.distance(pointA2, pointD2) + 1) * 4;
			ResultPoint pointB3 = DetectorHelper.intersect(pointB2, pointC2, shift);
			ResultPoint pointC3 = DetectorHelper.intersect(pointC2, pointB2, shift);
			if (detector.distance(pointB3, pointA2) < detector.distance(pointC3, pointD2)) {
				points2[0] = pointA2;
				points2[1] = pointB2;
				points2[2] = pointC2;
				points2[3] = pointD2;
			}
			else {
				points2[0] = pointB2;
				points2[1] = pointC2;
				points2[2] = pointD2;
				points2[3] = pointA2;
			}

			ResultPoint pointA3 = points2[0];
			ResultPoint pointB4 = points2[1];
			ResultPoint pointC4 = points2[2];
			ResultPoint pointD3 = points2[3];

			int transA = detector.distance(pointA3, pointD3);
			ResultPoint pointB5 = DetectorHelper.intersect(pointA3, pointB4,
														   (detector.distance(pointB4, pointD3) + 1) * 4);
			ResultPoint pointC5 = DetectorHelper.intersect(pointC4, pointB4, (transA + 1) * 4);
			int transB = detector.distance(pointB5, pointD3);
			int transC = detector.distance(pointC5, pointD3);

			// Two candidates for the fourth corner
			ResultPoint candidate1 = new ResultPoint((pointC4.x - pointB4.x) / (float) (transB + 1) + pointD3.x,
													 (pointC4.y - pointB4.y) / (float) (transB + 1) + pointD3.y);
			ResultPoint candidate2 = new ResultPoint((pointA3.x - pointB4.x) / (float) (transC + 1) + pointD3.x,
													 (pointA3.y - pointB4.y) / (float) (transC + 1) + pointD3.y);

			// Only an in-bounds candidate can be used; with neither in bounds the symbol is not
			// found. With both in bounds, candidate2 is kept unless candidate1 has the strictly
			// larger sum.
			if (!detector.isInBounds(candidate1)) {
				if (!detector.isInBounds(candidate2)) {
					candidate1 = null;
				}
				else {
					candidate1 = candidate2;
				}
			}
			else if (detector.isInBounds(candidate2)) {
				int sum1 = detector.distance(pointB5, candidate1) + detector.distance(pointC5, candidate1);
				int sum2 = detector.distance(pointB5, candidate2) + detector.distance(pointC5, candidate2);
				if (sum1 <= sum2) {
					candidate1 = candidate2;
				}
			}
			points2[3] = candidate1;
			if (candidate1 == null) {
				throw NotFoundException.getNotFoundInstance();
			}

			ResultPoint corner0 = points2[0];
			ResultPoint corner1 = points2[1];
			ResultPoint corner2 = points2[2];

			int shiftTop = detector.distance(corner0, candidate1) + 1;
			// Estimate the dimensions so they can be fixed up to an even number of modules
			ResultPoint pointTop = DetectorHelper.intersect(corner0, corner1,
															(detector.distance(corner2, candidate1) + 1) * 4);
			ResultPoint pointRight = DetectorHelper.intersect(corner2, corner1, shiftTop * 4);

			int transTop = detector.distance(pointTop, candidate1);
			int dimensionTop = transTop + 1;
			int transRight = detector.distance(pointRight, candidate1);
			int dimensionRight = transRight + 1;
			// Each dimension is made even. For example, 13 gives 14, which stays 14, while 14
			// gives 15, which is odd and becomes 16.
			dimensionTop = (dimensionTop & 1) == 1 ? transTop + 2 : dimensionTop;
			dimensionRight = (dimensionRight & 1) == 1 ? transRight + 2 : dimensionRight;

			float centerX = (corner0.x + corner1.x + corner2.x + candidate1.x) / 4f;
			float centerY = (corner0.y + corner1.y + corner2.y + candidate1.y) / 4f;

			// Move the corners away from the center, then shift them along the edges
			ResultPoint moved0 = DetectorHelper.expand(corner0, centerX, centerY);
			ResultPoint moved1 = DetectorHelper.expand(corner1, centerX, centerY);
			ResultPoint moved2 = DetectorHelper.expand(corner2, centerX, centerY);
			ResultPoint moved3 = DetectorHelper.expand(candidate1, centerX, centerY);

			int shiftRight = dimensionRight * 4;
			ResultPoint shifted0 = DetectorHelper.intersect(moved0, moved1, shiftRight);
			int shiftTopDim = dimensionTop * 4;
			ResultPoint[] finalCoords = {
					DetectorHelper.intersect(shifted0, moved3, shiftTopDim),
					DetectorHelper.intersect(DetectorHelper.intersect(moved1, moved0, shiftRight), moved2, shiftTopDim),
					DetectorHelper.intersect(DetectorHelper.intersect(moved2, moved3, shiftRight), moved1, shiftTopDim),
					DetectorHelper.intersect(DetectorHelper.intersect(moved3, moved2, shiftRight), moved0, shiftTopDim)};

			ResultPoint r0 = finalCoords[0];
			ResultPoint r1 = finalCoords[1];
			ResultPoint r2 = finalCoords[2];
			ResultPoint r3 = finalCoords[3];

			int transWidth = detector.distance(r0, r3);
			int dimensionWidth = transWidth + 1;
			int transHeight = detector.distance(r2, r3);
			int dimensionHeight = transHeight + 1;
			if ((dimensionWidth & 1) == 1) {
				dimensionWidth = transWidth + 2;
			}
			if ((dimensionHeight & 1) == 1) {
				dimensionHeight = transHeight + 2;
			}

			// A nearly square symbol is sampled as a square
			if (dimensionWidth * 4 < dimensionHeight * 6 && dimensionHeight * 4 < dimensionWidth * 6) {
				// Reached only when neither side is 1.5 times the other or more. For example, 16
				// by 20 passes (64 < 120, 80 < 96) and becomes 20 by 20.
				dimensionWidth = Math.max(dimensionWidth, dimensionHeight);
				dimensionHeight = dimensionWidth;
			}

			// Samples are taken at module centres from 0.5 to dimension - 0.5. The corners map in
			// the order r0, r3, r2, r1.
			float limitX = dimensionWidth - 0.5f;
			float limitY = dimensionHeight - 0.5f;

			BitMatrix matrix = Args.sampleBitMatrix(bits, dimensionWidth, dimensionHeight,
													PerspectiveTransform.create(0.5f, 0.5f,
																				limitX, 0.5f,
																				limitX, limitY,
																				0.5f, limitY,
																				r0.x, r0.y,
																				r3.x, r3.y,
																				r2.x, r2.y,
																				r1.x, r1.y));

			points = new ResultPoint[] {r0, r1, r2, r3};
			aztecDetectorResult = decoder.decode(matrix);
		}
		// Here the decoder's fileName, width and index fields supply the error-correction level,
		// the corrected-error count and the symbology modifier.
		DecodeResult result = new DecodeResult(aztecDetectorResult.mimeType, aztecDetectorResult.data, points,
											   BarcodeFormat.DATA_MATRIX);
		List byteSegments = aztecDetectorResult.chunks;
		if (byteSegments != null) {
			result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
		}
		String ecLevel = aztecDetectorResult.fileName;
		if (ecLevel != null) {
			result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
		}
		result.putMetadata(ResultMetadataType.ERRORS_CORRECTED, aztecDetectorResult.width);
		// The identifier is "]d" followed by the modifier, for example "]d1".
		result.putMetadata(ResultMetadataType.SYMBOLOGY_IDENTIFIER, "]d" + aztecDetectorResult.index);
		return result;
	}

	@Override
	public final void reset()
	{
		// do nothing
	}

}

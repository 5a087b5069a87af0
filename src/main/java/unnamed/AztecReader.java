/*
 * Decodes an Aztec symbol from the image's matrix in up to two passes, first running the detector
 * with false and, only if that pass throws, running it again with true. When both passes fail, the
 * first pass's exception wins. On success each found point goes to an optional callback taken from
 * the hints, and a ScanResult is built with byte segments, error-correction level, corrected-error
 * count and a symbology identifier attached as metadata.
 */
package unnamed;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

import java.util.List;
import java.util.Map;

public final class AztecReader implements Reader {
  @Override
  public ScanResult decode(ProviderFactory image, Map<DecodeHintType, ?> hints)
      throws NotFoundException, FormatException {

    AztecDetectorResult detectorResult;
    Event[] points = null;
    int rotation = 0;
    NotFoundException notFoundException = null;
    FormatException formatException = null;

    // One detector instance serves both passes.
    AztecDetector detector = new AztecDetector(image.getMatrix());
    try {
      DetectionResult detectionResult = detector.detect(false);
      points = detectionResult.points;
      rotation = detectionResult.errorsCorrected;
      detectorResult = new AztecDecoder().decode(detectionResult);
    } catch (NotFoundException e) {
      notFoundException = e;
      detectorResult = null;
    } catch (FormatException e) {
      formatException = e;
      detectorResult = null;
    }

    // Null here only after the first pass threw, so a first-pass success skips the retry entirely.
    if (detectorResult == null) {
      try {
        DetectionResult detectionResult = detector.detect(true);
        points = detectionResult.points;
        rotation = detectionResult.errorsCorrected;
        detectorResult = new AztecDecoder().decode(detectionResult);
      } catch (NotFoundException e) {
        // Prefers the first pass's NotFoundException, then its FormatException, and rethrows the
        // second pass's own exception only when the first recorded neither.
        if (notFoundException != null) {
          throw notFoundException;
        }
        if (formatException != null) {
          throw formatException;
        }
        throw e;
      } catch (FormatException e) {
        if (notFoundException != null) {
          throw notFoundException;
        }
        if (formatException != null) {
          throw formatException;
        }
        throw e;
      }
    }

    if (hints != null) {
      EventListener2 rpcb = (EventListener2) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
      if (rpcb != null) {
        for (Event point : points) {
          rpcb.onPoint(point);
        }
      }
    }

    ScanResult result = new ScanResult(
        detectorResult.mimeType,
        detectorResult.data,
        points,
        BarcodeFormat.AZTEC,
        0);

    List<byte[]> byteSegments = detectorResult.chunks;
    if (byteSegments != null) {
      result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
    }
    String ecLevel = detectorResult.fileName;
    if (ecLevel != null) {
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
    }

    // Adds the rotation read from the detection result to the decoder's width field, e.g. width 3
    // and rotation 2 record 5.
    int errorsCorrected = detectorResult.width + rotation;
    result.putMetadata(ResultMetadataType.ERRORS_CORRECTED, errorsCorrected);
    // Prefixes the decoder's index with "]z", so index 0 gives "]z0".
    String symbologyIdentifier = "]z" + detectorResult.index;
    result.putMetadata(ResultMetadataType.SYMBOLOGY_IDENTIFIER, symbologyIdentifier);

    return result;
  }

  /**
   * The reader keeps no state between calls, so there is nothing to clear.
   */
  @Override
  public void reset() {
    // Do nothing.
  }
}

/*
 * Turns a row of bits into text using three encodations: two digits at a time (numeric),
 * alphanumeric, and ISO/IEC 646. decodeAll calls decodeSegment again and again, and passes each
 * segment's text through Ai3103Segment.parseFields. A digit left over from one segment becomes the
 * starting text of the next. decoderState and textBuilder are instance fields that every
 * decodeSegment call changes, so the encoding mode carries over from one segment to the next. One
 * instance therefore decodes one bit row, one call at a time.
 */
package unnamed;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

public final class BitStreamDecoder {

  /**
   * Holds the current bit position and encoding mode. It starts at position 0 in NUMERIC.
   * decodeSegment resets only the position, so the mode stays as the previous segment left it.
   */
  public final ParsingState decoderState;
  /**
   * Scratch buffer for the segment being decoded; decodeSegment empties it on entry, so its
   * contents last only until the next call.
   */
  public final StringBuilder textBuilder;
  public final BarcodeRow bitSource;

  public BitStreamDecoder(BarcodeRow bitSource) {
    ParsingState state = new ParsingState();
    state.position = 0;
    state.encoding = ParsingState.Encoding.NUMERIC;
    decoderState = state;
    textBuilder = new StringBuilder();
    this.bitSource = bitSource;
  }

  /**
   * Reads bitsCount bits from offset, most significant first, into an int; for example bits 1,0,1
   * with bitsCount 3 give 0b101 = 5. There is no bounds check here: callers first compare offset
   * plus width against bitSource.size.
   */
  public static int readBits(int offset, int bitsCount, BarcodeRow bitSource) {
    int resultBits = 0;
    for (int i = 0; i < bitsCount; i++) {
      if (bitSource.get(offset + i)) {
        resultBits |= 1 << bitsCount - i - 1;
      }
    }
    return resultBits;
  }

  /**
   * Decodes segment after segment from initialPosition and appends every non-null parseFields
   * output to result. The return value is all of result's contents, including any text it held
   * before the call. The loop stops once a segment ends at the position where it started.
   */
  public final String decodeAll(int initialPosition, StringBuilder result) throws NotFoundException, FormatException {
    int position = initialPosition;
    String bufferText = null;
    do {
      ErrorResult info = decodeSegment(position, bufferText);
      String parsedFields = Ai3103Segment.parseFields(info.text);
      if (parsedFields != null) {
        result.append(parsedFields);
      }
      if (info.hasRemaining) {
        // The second digit left after a numeric terminator becomes the opening text of the next
        // segment.
        bufferText = String.valueOf(info.remainingValue);
      } else {
        bufferText = null;
      }
      // Without this check, a segment that consumes no bits would repeat forever.
      if (position == info.position) { // No step forward!
        break;
      }
      position = info.position;
    } while (true);

    return result.toString();
  }

  /**
   * Decodes from initialPosition in the current mode and follows the latches between modes. It
   * stops when a terminator ends the segment ('$' in the alphanumeric and ISO modes, digit value
   * 10 in numeric mode) or when no mode can consume the next bits. It returns the end position and
   * the text, plus the leftover digit when there is one. An invalid ISO value throws
   * FormatException. An invalid alphanumeric value goes to ErrorHelper.fail, and null is returned
   * if that call comes back.
   */
  public final ErrorResult decodeSegment(int initialPosition, String bufferText) throws FormatException {
    boolean endOfSegmentFound;

    // Append leftover decoded text if necessary
    StringBuilder textBuilder = this.textBuilder;
    // The buffer is shared, so text from the previous call is cleared before the carried-over text
    // goes in.
    textBuilder.setLength(0);
    if (bufferText != null) {
      textBuilder.append(bufferText);
    }

    ParsingState decoderState = this.decoderState;
    BarcodeRow bitSource = this.bitSource;
    // Only the position is set here; the encoding stays as the previous segment left it.
    decoderState.position = initialPosition;
    SegmentStatus info;
    int offset;
    // Each pass runs the loop for one mode. The while condition reduces to "position moved and no
    // terminator found", so the loop ends at a terminator or on a pass that consumed nothing and
    // latched nothing.
    do {
      offset = decoderState.position;
      ParsingState.Encoding encoding = decoderState.encoding;
      if (encoding == ParsingState.Encoding.ALPHA) {
        while (true) {
          int position = decoderState.position;
          boolean stillAlpha = false;
          // A 5-bit value from 5 to 15 (a digit or '$') or a 6-bit value from 16 to 62 keeps the
          // run alphanumeric; anything else, or too few bits, ends the run.
          if (position + 5 <= bitSource.size) {
            int fiveBitValue = readBits(position, 5, bitSource);
            if (fiveBitValue >= 5 && fiveBitValue < 16) {
              stillAlpha = true;
            } else if (position + 6 <= bitSource.size) {
              int sixBitValue = readBits(position, 6, bitSource);
              stillAlpha = sixBitValue >= 16 && sixBitValue < 63;
            }
          }
          if (!stillAlpha) {
            // Switch to numeric on 000, or to ISO/IEC 646 on the latch pattern
            int latchEnd = decoderState.position + 3;
            boolean numericLatch = false;
            if (latchEnd <= bitSource.size) {
              numericLatch = true;
              for (int i = decoderState.position; i < latchEnd; i++) {
                if (bitSource.get(i)) {
                  numericLatch = false;
                  break;
                }
              }
            }
            // Three clear bits consume 3 bits and switch to numeric. Otherwise, 00100
            // (isAlphaIsoLatch) consumes up to 5 bits and switches to ISO/IEC 646. If neither
            // matches, the position stays put and the outer loop stops.
            if (numericLatch) {
              decoderState.position += 3;
              decoderState.encoding = ParsingState.Encoding.NUMERIC;
            } else if (isAlphaIsoLatch(decoderState.position)) {
              // The clamp handles a latch cut short by the end of the data. With exactly 5 bits
              // left, both branches give the same position.
              if (decoderState.position + 5 < bitSource.size) {
                decoderState.position += 5;
              } else {
                decoderState.position = bitSource.size;
              }
              decoderState.encoding = ParsingState.Encoding.ISO_IEC_646;
            }
            info = new SegmentStatus();
            break;
          }

          CharLiteralToken token;
          // A 5-bit value of 5 maps to 5 + 43 = 48, '0', and 14 maps to '9'; 15 is '$'.
          int twoDigits = readBits(position, 5, bitSource);
          if (twoDigits == 15) { // 01111 pad character $
            token = new CharLiteralToken(position + 5, '$');
          } else if (twoDigits >= 5 && twoDigits < 15) {
            // 00101 to 01110 define digit characters 0 to 9
            token = new CharLiteralToken(position + 5, (char) (twoDigits + 43));
          } else {
            int sixDigits = readBits(position, 6, bitSource);
            // A 6-bit value from 32 to 57 plus 33 gives 65 to 90, 'A' to 'Z'; for example 32 gives
            // 'A'.
            if (sixDigits >= 32 && sixDigits < 58) { // 100000 to 111001
              token = new CharLiteralToken(position + 6, (char) (sixDigits + 33));
            } else {
              int character;
              switch (sixDigits) {
                case 58:  // 111010
                  character = '*';
                  break;
                case 59:  // 111011
                  character = ',';
                  break;
                case 60:  // 111100
                  character = '-';
                  break;
                case 61:  // 111101
                  character = '.';
                  break;
                case 62:  // 111110
                  character = '/';
                  break;
                default:
                  ErrorHelper.fail(TextUtil.concat(sixDigits, "Decoding invalid alphanumeric value: "));
                  return null;
              }
              token = new CharLiteralToken(position + 6, (char) character);
            }
          }
          decoderState.position = token.position;
          // '$' finishes the segment and is not appended; the result carries the position after it
          // and the text so far.
          if (token.value == '$') {
            info = new SegmentStatus(new ErrorResult(token.position, textBuilder.toString()), true);
            break;
          }

          textBuilder.append(token.value);
        }
        endOfSegmentFound = info.finished;
      } else if (encoding == ParsingState.Encoding.ISO_IEC_646) {
        while (true) {
          int position = decoderState.position;
          boolean stillIso = false;
          // An ISO character is a 5-bit value from 5 to 15, a 7-bit value from 64 to 115, or an
          // 8-bit value from 232 to 252; anything else ends the run.
          if (position + 5 <= bitSource.size) {
            int fiveBitValue = readBits(position, 5, bitSource);
            if (fiveBitValue >= 5 && fiveBitValue < 16) {
              stillIso = true;
            } else if (position + 7 <= bitSource.size) {
              int sevenBitValue = readBits(position, 7, bitSource);
              if (sevenBitValue >= 64 && sevenBitValue < 116) {
                stillIso = true;
              } else if (position + 8 <= bitSource.size) {
                int eightBitValue = readBits(position, 8, bitSource);
                stillIso = eightBitValue >= 232 && eightBitValue < 253;
              }
            }
          }
          if (!stillIso) {
            // Switch to numeric on 000, or back to alphanumeric on the latch pattern
            int latchEnd = decoderState.position + 3;
            boolean numericLatch = false;
            if (latchEnd <= bitSource.size) {
              numericLatch = true;
              for (int i = decoderState.position; i < latchEnd; i++) {
                if (bitSource.get(i)) {
                  numericLatch = false;
                  break;
                }
              }
            }
            if (numericLatch) {
              decoderState.position += 3;
              decoderState.encoding = ParsingState.Encoding.NUMERIC;
            } else if (isAlphaIsoLatch(decoderState.position)) {
              if (decoderState.position + 5 < bitSource.size) {
                decoderState.position += 5;
              } else {
                decoderState.position = bitSource.size;
              }
              decoderState.encoding = ParsingState.Encoding.ALPHA;
            }
            info = new SegmentStatus();
            break;
          }

          CharLiteralToken token;
          int twoDigits = readBits(position, 5, bitSource);
          if (twoDigits == 15) { // 01111 pad character $
            token = new CharLiteralToken(position + 5, '$');
          } else if (twoDigits >= 5 && twoDigits < 15) {
            // 00101 to 01110 define digit characters 0 to 9
            token = new CharLiteralToken(position + 5, (char) (twoDigits + 43));
          } else {
            int sevenDigits = readBits(position, 7, bitSource);
            // 7-bit values 64 to 89 plus 1 give 'A' to 'Z'; values 90 to 115 plus 7 give 'a' to
            // 'z', for example 90 gives 97, 'a'.
            if (sevenDigits >= 64 && sevenDigits < 90) { // upper case letters
              token = new CharLiteralToken(position + 7, (char) (sevenDigits + 1));
            } else if (sevenDigits >= 90 && sevenDigits < 116) { // lower case letters
              token = new CharLiteralToken(position + 7, (char) (sevenDigits + 7));
            } else {
              int character;
              // The 8-bit values 232 to 252 map to punctuation and space; any other value throws
              // FormatException.
              switch (readBits(position, 8, bitSource)) {
                case 232:
                  character = '!';
                  break;
                case 233:
                  character = '"';
                  break;
                case 234:
                  character = '%';
                  break;
                case 235:
                  character = '&';
                  break;
                case 236:
                  character = '\'';
                  break;
                case 237:
                  character = '(';
                  break;
                case 238:
                  character = ')';
                  break;
                case 239:
                  character = '*';
                  break;
                case 240:
                  character = '+';
                  break;
                case 241:
                  character = ',';
                  break;
                case 242:
                  character = '-';
                  break;
                case 243:
                  character = '.';
                  break;
                case 244:
                  character = '/';
                  break;
                case 245:
                  character = ':';
                  break;
                case 246:
                  character = ';';
                  break;
                case 247:
                  character = '<';
                  break;
                case 248:
                  character = '=';
                  break;
                case 249:
                  character = '>';
                  break;
                case 250:
                  character = '?';
                  break;
                case 251:
                  character = '_';
                  break;
                case 252:
                  character = ' ';
                  break;
                default:
                  throw FormatException.getFormatInstance();
              }
              token = new CharLiteralToken(position + 8, (char) character);
            }
          }
          decoderState.position = token.position;
          if (token.value == '$') {
            info = new SegmentStatus(new ErrorResult(token.position, textBuilder.toString()), true);
            break;
          }

          textBuilder.append(token.value);
        }
        endOfSegmentFound = info.finished;
      } else {
        // Decode two digits at a time, while the stream supports it.
        while (true) {
          int unitBlock = decoderState.position;
          int endBits = bitSource.size;
          boolean stillNumeric;
          // With at least 7 bits left, the mode stays numeric unless the first four bits are all
          // clear, since those are the alphanumeric latch. With fewer bits left, it stays numeric
          // only if at least 4 bits remain.
          if (unitBlock + 7 <= endBits) {
            boolean anyBitSet = false;
            for (int i = unitBlock; i < unitBlock + 3; i++) {
              if (bitSource.get(i)) {
                anyBitSet = true;
                break;
              }
            }
            stillNumeric = anyBitSet || bitSource.get(unitBlock + 3);
          } else {
            stillNumeric = unitBlock + 4 <= endBits;
          }

          if (stillNumeric) {
            FormatBounds doubleDigitBounds;
            // Short form: a 4-bit value v of 0 gives digits 10 and 10, a terminator with no
            // leftover. Any other v gives first digit v-1 and second digit 10. For example 0101 =
            // 5 gives "4" and ends the segment. The position jumps to the end of the data.
            if (unitBlock + 7 > endBits) { // only four bits left
              int digitsNumber = readBits(unitBlock, 4, bitSource);
              if (digitsNumber == 0) {
                doubleDigitBounds = new FormatBounds(bitSource.size, 10, 10);
              } else {
                doubleDigitBounds = new FormatBounds(bitSource.size, digitsNumber - 1, 10);
              }
            } else {
              // seven bits hold two digits as (first * 11 + second + 8)
              int digitsNumber = readBits(unitBlock, 7, bitSource) - 8;
              doubleDigitBounds = new FormatBounds(unitBlock + 7, digitsNumber / 11, digitsNumber % 11);
            }

            decoderState.position = doubleDigitBounds.position;

            int secondDigit = doubleDigitBounds.secondDigit;
            int firstDigit = doubleDigitBounds.firstDigit;
            // A first digit of 10 is the terminator. If the second digit is also 10, nothing is
            // left over; otherwise the second digit goes back as the remaining value, and
            // decodeAll carries it into the next segment.
            if (firstDigit == 10) {
              ErrorResult result;
              if (secondDigit == 10) {
                result = new ErrorResult(doubleDigitBounds.position, textBuilder.toString());
              } else {
                result = new ErrorResult(doubleDigitBounds.position, secondDigit, textBuilder.toString());
              }
              info = new SegmentStatus(result, true);
            } else {
              textBuilder.append(firstDigit);
              if (secondDigit != 10) {
                textBuilder.append(secondDigit);
                // Keeps decoding digit pairs inside numeric mode without returning to the outer
                // loop.
                continue;
              }
              // A real first digit followed by 10 appends that one digit and finishes the segment.
              info = new SegmentStatus(new ErrorResult(decoderState.position, textBuilder.toString()), true);
            }
          } else {
            // Up to four clear bits switch to alphanumeric
            if (unitBlock + 1 <= endBits) {
              boolean allBitsClear = true;
              // Four clear bits, or fewer when the data ends first, latch to alphanumeric and
              // consume 4 bits. If any of them is set, the mode stays and the pass ends.
              for (int bitsCount = 0; bitsCount < 4 && bitsCount + unitBlock < bitSource.size; bitsCount++) {
                if (bitSource.get(bitsCount + unitBlock)) {
                  allBitsClear = false;
                  break;
                }
              }
              if (allBitsClear) {
                decoderState.encoding = ParsingState.Encoding.ALPHA;
                decoderState.position += 4;
              }
            }
            info = new SegmentStatus();
          }
          endOfSegmentFound = info.finished;
          // Every terminator or dead end in numeric mode leaves this loop; only complete digit
          // pairs repeat it.
          break;
        }
      }
    } while ((offset != decoderState.position || endOfSegmentFound) && !endOfSegmentFound);

    ErrorResult remaining = info.result;
    // Keeps the leftover digit from a numeric terminator, with the final position and the text.
    if (remaining != null && remaining.hasRemaining) {
      return new ErrorResult(decoderState.position, remaining.remainingValue, textBuilder.toString());
    }

    return new ErrorResult(decoderState.position, textBuilder.toString());
  }

  // Checks for the five-bit latch 00100, which may be cut short by the end of the data
  public final boolean isAlphaIsoLatch(int position) {
    BarcodeRow bitSource = this.bitSource;
    if (position + 1 <= bitSource.size) {
      for (int i = 0; i < 5; i++) {
        int index = i + position;
        if (index >= bitSource.size) {
          break;
        }
        if (i == 2 ? !bitSource.get(position + 2) : bitSource.get(index)) {
          return false;
        }
      }
      return true;
    }
    return false;
  }
}

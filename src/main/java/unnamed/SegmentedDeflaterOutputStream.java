package unnamed;

import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

/**
 * Compress chunks of data with registered compression settings ({@link Segment})
 */
public final class SegmentedDeflaterOutputStream extends FilterOutputStream {

    /**
     * Bytes inside each segment [start, start + length) are deflated with that segment's settings.
     * All other bytes go to the file unchanged. Segments must be in ascending start order and not
     * overlap. A start below bytesWritten gives a negative write count.
     */
    public final FileOutputStream outputFile;

    public final Iterator<Segment<DeflateSettings>> segments;

    /**
     * Settings of the last finished segment, null until the first segment has ended
     */
    public DeflateSettings lastSegmentParams = null;

    /**
     * The current deflater. Null until the first segment starts; it is reset and reused between segments
     * and ended after the last one.
     */
    public Deflater deflater = null;

    /**
     * The current deflater stream. After finish() was called, value is null again
     */
    public DeflaterOutputStream deflaterStream = null;

    /**
     * Counts uncompressed input bytes, not file bytes. Segment offsets use this count. For
     * example, with start 100 and length 50, input bytes 0 to 99 are raw, 100 to 149 compressed,
     * and 150 onward raw again.
     */
    public long bytesWritten;

    public final byte[] singleByteBuffer = new byte[1];

    public Segment<DeflateSettings> currentSegment = null;

    public SegmentedDeflaterOutputStream(List<Segment<DeflateSettings>> segments, FileOutputStream outputFile) {
        super(outputFile);
        this.outputFile = outputFile;
        this.segments = segments.iterator();

        if (this.segments.hasNext()) {
            currentSegment = this.segments.next();
        } else {
            currentSegment = null;
        }
    }

    private void updateEncoderParams() {
        compressEncoderParams(currentSegment.data);
    }

    private void compressEncoderParams(DeflateSettings params) {
        // noWrap can only be given to the constructor, so a change needs a new Deflater.
        // lastSegmentParams is non-null here, because deflater exists past the first segment only
        // after a segment has ended.
        if (deflater == null) {
            deflater = new Deflater(params.level, params.noWrap);
        } else if (lastSegmentParams.noWrap != params.noWrap) {
            // A different nowrap setting requires a new deflater
            deflater.end();
            deflater = new Deflater(params.level, params.noWrap);
        }
        deflater.setLevel(params.level);
        deflater.setStrategy(params.strategy);
        // Writes straight to outputFile with a 32768-byte (1 << 15) buffer.
        deflaterStream = new DeflaterOutputStream(outputFile, deflater, 1 << 15);
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        int totalBytesRead = 0;

        while (totalBytesRead < length) {
            final int remainingDataBytes = length - totalBytesRead;
            int currentMaxWriteCount = remainingDataBytes;

            OutputStream currentOutputStream;

            if (currentSegment == null) {
                currentOutputStream = outputFile;
            } else {
                long remainingSegmentBytes = currentSegment.start - bytesWritten;

                if (remainingSegmentBytes == 0) {
                    // At the start of a segment, instantiate encoder
                    if (deflaterStream == null) {
                        updateEncoderParams();
                    }
                }

                // Before a segment starts, the raw write is capped so it stops exactly at the
                // segment's start.
                if (deflaterStream == null) {
                    if (currentSegment != null) {
                        // Write raw data until next segment starts
                        currentMaxWriteCount = (int) Math.min(
                                remainingDataBytes,
                                remainingSegmentBytes
                        );
                    }

                    currentOutputStream = outputFile;
                } else {
                    // Compress data until this segment ends
                    if (currentSegment != null) {
                        remainingSegmentBytes = currentSegment.start + currentSegment.length - bytesWritten;
                        currentMaxWriteCount = (int) Math.min(
                                remainingDataBytes,
                                remainingSegmentBytes
                        );
                    }

                    currentOutputStream = deflaterStream;
                }
            }

            currentOutputStream.write(buffer, offset + totalBytesRead, currentMaxWriteCount);
            totalBytesRead += currentMaxWriteCount;
            bytesWritten += currentMaxWriteCount;

            // Immediately finish() compressed data when segment ends
            if (deflaterStream != null) {
                long currentSegmentBytes = -1;
                if (currentSegment != null) {
                    currentSegmentBytes = currentSegment.start + currentSegment.length - bytesWritten;
                }

                if (currentSegmentBytes == 0) {
                    // finish() writes the deflate trailer and flush() pushes it to the file. A
                    // finished Deflater accepts no input until reset().
                    deflaterStream.finish();
                    deflaterStream.flush();
                    deflaterStream = null;

                    // Reset deflater so it can be reused for the next segment
                    deflater.reset();

                    lastSegmentParams = currentSegment.data;
                    if (segments.hasNext()) {
                        // Consider next segment
                        currentSegment = segments.next();
                    } else {
                        currentSegment = null;

                        // Release resources after all segments have been consumed
                        deflater.end();
                        deflater = null;
                    }
                }
            }
        }
    }

    @Override
    public void write(byte[] buffer) throws IOException {
        write(buffer, 0, buffer.length);
    }

    /**
     * FilterOutputStream.write(int) would write straight to out. Routing through write(byte[],
     * int, int) keeps bytesWritten and the segment bounds correct.
     */
    @Override
    public void write(int oneByte) throws IOException {
        singleByteBuffer[0] = (byte) oneByte;
        write(singleByteBuffer, 0, 1);
    }

}

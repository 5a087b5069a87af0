/*
 * Reads QR structure from a square module matrix. The constructor rejects impossible sizes.
 * readFormatInformation reads and caches both format-info copies, readVersion derives the version
 * from the size or from the version blocks, and unmaskBitMatrix flips masked modules using the
 * cached format info. unmaskBitMatrix does nothing until readFormatInformation has succeeded. When
 * mirrored is set, copyBit swaps row and column for every read.
 */
package unnamed;

import com.google.zxing.FormatException;

public final class QrMatrixParser {
    
    public final ModuleMatrix bitMatrix;
    public QrVersion version;
    public FormatInfo formatInfo;
    public boolean mirrored;

    
    public QrMatrixParser(ModuleMatrix bitMatrix) throws FormatException {
        final int dimension = bitMatrix.size;
        // QR side length is 17 + 4 × version, so it is at least 21 and leaves remainder 1 mod 4.
        // For example 25 passes (25 & 3 = 1) and 24 fails.
        if (dimension < 21 || (dimension & 0x03) != 1) {
            throw FormatException.a();
        }
        this.bitMatrix = bitMatrix;
    }

    
    /**
     * Shifts the accumulated bits left and appends this module as the new lowest bit, so the first
     * module read ends up most significant.
     */
    public final int copyBit(int i, int j, int versionBits) {
    	boolean bit = this.mirrored ? bitMatrix.isSet(j, i) : bitMatrix.isSet(i, j);
        
        if (bit) {
            return versionBits << 1 | 0x1;
        }
        
        return versionBits << 1;
    }

    
    public final FormatInfo readFormatInformation() throws FormatException {

        
        if (formatInfo != null) {
            return formatInfo;
        }

        
        // First copy, 15 bits in copyBit order: (0..5, 8), then (7,8), (8,8), (8,7), then (8,
        // 5..0). (6, 8) is passed over.
        int formatInfoBits1 = 0;
        for (int i = 0; i < 6; i++) {
            formatInfoBits1 = copyBit(i, 8, formatInfoBits1);
        }
        
        formatInfoBits1 = copyBit(8, 7, copyBit(8, 8, copyBit(7, 8, formatInfoBits1)));
        
        for (int j = 5; j >= 0; j--) {
            formatInfoBits1 = copyBit(8, j, formatInfoBits1);
        }

        
        int dimension = bitMatrix.size;
        // Second copy, 15 bits: (8, size-1 down to size-7), then (size-8 up to size-1, 8).
        int formatInfoBits2 = 0;
        int jMin = dimension - 7;
        for (int j = dimension - 1; j >= jMin; j--) {
            formatInfoBits2 = copyBit(8, j, formatInfoBits2);
        }
        for (int i = dimension - 8; i < dimension; i++) {
            formatInfoBits2 = copyBit(i, 8, formatInfoBits2);
        }

        FormatInfo _formatInfo =  FormatInfo.decode(formatInfoBits1, formatInfoBits2);
        // If neither word decodes, both are retried after XOR with the same constant.
        if(_formatInfo==null) _formatInfo = FormatInfo.decode(formatInfoBits1 ^ 0x5412, formatInfoBits2 ^ 0x5412);

        // On failure formatInfo stays null, so a later call reads the modules again.
        formatInfo = _formatInfo;
        if (formatInfo != null) {
            return formatInfo;
        }
        throw FormatException.a();
    }

    
    public final QrVersion readVersion() throws FormatException {

        
        if (version != null) {
            return version;
        }

        int dimension = bitMatrix.size;

        // For example, size 41 gives (41-17)/4 = 6 and returns at once without caching; size 45
        // gives 7, so the version blocks must be read.
        int provisionalVersion = (dimension - 17) / 4;
        if (provisionalVersion <= 6) {
            return QrVersion.forNumber(provisionalVersion);
        }

        
        // 18 bits: j from 5 down to 0, each over i from size-9 down to size-11. The decoded
        // version is accepted only if it implies exactly this size; otherwise the other block is
        // read with i and j swapped.
        int versionBits = 0;
        int ijMin = dimension - 11;
        for (int j = 5; j >= 0; j--) {
            for (int i = dimension - 9; i >= ijMin; i--) {
                versionBits = copyBit(i, j, versionBits);
            }
        }
        QrVersion theParsedVersion = QrVersion.fromVersionBits(versionBits);
        if (theParsedVersion != null && theParsedVersion.number * 4 + 17 == dimension) {
            version = theParsedVersion;
            return version;
        }

        
        versionBits = 0;
        for (int i = 5; i >= 0; i--) {
            for (int j = dimension - 9; j >= ijMin; j--) {
                versionBits = copyBit(i, j, versionBits);
            }
        }
        theParsedVersion = QrVersion.fromVersionBits(versionBits);
        if (theParsedVersion != null && theParsedVersion.number * 4 + 17 == dimension) {
            version = theParsedVersion;
            return version;
        }
        throw FormatException.a();
    }

    
    public final void unmaskBitMatrix() {
        
        if(this.formatInfo == null) return;
        
        // dataMask indexes MaskPattern.values(), so the enum's declaration order must match the
        // mask numbers.
        final MaskPattern dataMask = MaskPattern.values()[this.formatInfo.dataMask];
        final int dimension = this.bitMatrix.size;
        for (int i = 0; i < dimension; i++) {
            for (int j = 0; j < dimension; j++) {
                if (dataMask.isMasked(i, j)) {
                    this.bitMatrix.flip(j, i);
                }
            }
        }
    }
}

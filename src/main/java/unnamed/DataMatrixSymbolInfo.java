/*
 * Holds a fixed table of 48 symbol formats. Each format gives its version, overall width and
 * height, data-region width and height, and error-correction block layout. The constructor works
 * out totalCodewords from the block layout once, so each entry in SYMBOLS already carries its
 * codeword capacity. ECBlocks groups one or two ECBlock entries that share a per-block
 * error-correction count. ECBlock pairs a block count with the data codewords per block. The
 * static block fills SYMBOLS in version order when the class loads.
 */
package unnamed;

public final class DataMatrixSymbolInfo {
    /**
     * Index i holds version i + 1. Indices 0 to 23 are square, with width equal to height. Indices
     * 24 to 47 are rectangular, with width smaller than height.
     */
    public static final DataMatrixSymbolInfo[] SYMBOLS;
    public final ECBlocks errorCorrection;
    public final int dataHeight;
    /**
     * Not derived from the symbol size: version 10 pairs a 32 by 32 symbol with 14 by 14 here.
     */
    public final int dataWidth;
    public final int symbolHeight;
    public final int symbolWidth;
    /**
     * Sum of data plus error-correction codewords over every block, set once by the constructor.
     */
    public final int totalCodewords;
    public final int version;

    public DataMatrixSymbolInfo(int version, int symbolWidth, int symbolHeight, int dataWidth, int dataHeight, ECBlocks errorCorrection) {
        this.version = version;
        this.symbolWidth = symbolWidth;
        this.symbolHeight = symbolHeight;
        this.dataWidth = dataWidth;
        this.dataHeight = dataHeight;
        this.errorCorrection = errorCorrection;
        // Every group in one ECBlocks shares this count, so it is read once outside the loop.
        int ecCodewordsPerBlock = errorCorrection.ecCodewordsPerBlock;
        int total = 0;
        for (ECBlock ecBlock : errorCorrection.ecBlocks) {
            // Each group adds (data + ec) per block times its block count. Version 1: (3 + 5) * 1
            // = 8. Version 15: (102 + 42) * 2 = 288. Version 24: (156 + 62) * 8 + (155 + 62) * 2 =
            // 1744 + 434 = 2178.
            total += (ecBlock.dataCodewords + ecCodewordsPerBlock) * ecBlock.count;
        }
        this.totalCodewords = total;
    }

    @Override
    public final String toString() {
        // Only the version number is printed, so the entry for version 24 shows as "24" with no
        // size.
        return String.valueOf(this.version);
    }

    /**
     * Error-correction layout: a per-block count shared by one or two block groups.
     */
    public static final class ECBlocks {
        public final int ecCodewordsPerBlock;
        public final ECBlock[] ecBlocks;

        /**
         * Single-group layout, used by every entry except version 24.
         */
        public ECBlocks(int ecCodewordsPerBlock, ECBlock ecBlock) {
            this.ecCodewordsPerBlock = ecCodewordsPerBlock;
            this.ecBlocks = new ECBlock[]{ecBlock};
        }

        // the only two-group symbol uses 62 error-correction codewords per block
        public ECBlocks(ECBlock first, ECBlock second) {
            this.ecCodewordsPerBlock = 62;
            this.ecBlocks = new ECBlock[]{first, second};
        }
    }

    /**
     * One group of equally sized blocks: count blocks, each holding dataCodewords data codewords.
     */
    public static final class ECBlock {
        public final int count;
        public final int dataCodewords;

        public ECBlock(int count, int dataCodewords) {
            this.count = count;
            this.dataCodewords = dataCodewords;
        }
    }

    static {
        // Entries are built in version order, and the array is assigned to SYMBOLS only after all
        // 48 slots are set.
        DataMatrixSymbolInfo[] symbols = new DataMatrixSymbolInfo[48];
        symbols[0] = new DataMatrixSymbolInfo(1, 10, 10, 8, 8, new ECBlocks(5, new ECBlock(1, 3)));
        symbols[1] = new DataMatrixSymbolInfo(2, 12, 12, 10, 10, new ECBlocks(7, new ECBlock(1, 5)));
        symbols[2] = new DataMatrixSymbolInfo(3, 14, 14, 12, 12, new ECBlocks(10, new ECBlock(1, 8)));
        symbols[3] = new DataMatrixSymbolInfo(4, 16, 16, 14, 14, new ECBlocks(12, new ECBlock(1, 12)));
        symbols[4] = new DataMatrixSymbolInfo(5, 18, 18, 16, 16, new ECBlocks(14, new ECBlock(1, 18)));
        symbols[5] = new DataMatrixSymbolInfo(6, 20, 20, 18, 18, new ECBlocks(18, new ECBlock(1, 22)));
        symbols[6] = new DataMatrixSymbolInfo(7, 22, 22, 20, 20, new ECBlocks(20, new ECBlock(1, 30)));
        symbols[7] = new DataMatrixSymbolInfo(8, 24, 24, 22, 22, new ECBlocks(24, new ECBlock(1, 36)));
        symbols[8] = new DataMatrixSymbolInfo(9, 26, 26, 24, 24, new ECBlocks(28, new ECBlock(1, 44)));
        symbols[9] = new DataMatrixSymbolInfo(10, 32, 32, 14, 14, new ECBlocks(36, new ECBlock(1, 62)));
        symbols[10] = new DataMatrixSymbolInfo(11, 36, 36, 16, 16, new ECBlocks(42, new ECBlock(1, 86)));
        symbols[11] = new DataMatrixSymbolInfo(12, 40, 40, 18, 18, new ECBlocks(48, new ECBlock(1, 114)));
        symbols[12] = new DataMatrixSymbolInfo(13, 44, 44, 20, 20, new ECBlocks(56, new ECBlock(1, 144)));
        symbols[13] = new DataMatrixSymbolInfo(14, 48, 48, 22, 22, new ECBlocks(68, new ECBlock(1, 174)));
        symbols[14] = new DataMatrixSymbolInfo(15, 52, 52, 24, 24, new ECBlocks(42, new ECBlock(2, 102)));
        symbols[15] = new DataMatrixSymbolInfo(16, 64, 64, 14, 14, new ECBlocks(56, new ECBlock(2, 140)));
        symbols[16] = new DataMatrixSymbolInfo(17, 72, 72, 16, 16, new ECBlocks(36, new ECBlock(4, 92)));
        symbols[17] = new DataMatrixSymbolInfo(18, 80, 80, 18, 18, new ECBlocks(48, new ECBlock(4, 114)));
        symbols[18] = new DataMatrixSymbolInfo(19, 88, 88, 20, 20, new ECBlocks(56, new ECBlock(4, 144)));
        symbols[19] = new DataMatrixSymbolInfo(20, 96, 96, 22, 22, new ECBlocks(68, new ECBlock(4, 174)));
        symbols[20] = new DataMatrixSymbolInfo(21, 104, 104, 24, 24, new ECBlocks(56, new ECBlock(6, 136)));
        symbols[21] = new DataMatrixSymbolInfo(22, 120, 120, 18, 18, new ECBlocks(68, new ECBlock(6, 175)));
        symbols[22] = new DataMatrixSymbolInfo(23, 132, 132, 20, 20, new ECBlocks(62, new ECBlock(8, 163)));
        // Only entry built with the two-group constructor, so its 62 error-correction codewords
        // per block come from that constructor rather than from an argument.
        symbols[23] = new DataMatrixSymbolInfo(24, 144, 144, 22, 22, new ECBlocks(new ECBlock(8, 156), new ECBlock(2, 155)));
        // Rectangular formats begin here at version 25, given as 8 wide by 18 high.
        symbols[24] = new DataMatrixSymbolInfo(25, 8, 18, 6, 16, new ECBlocks(7, new ECBlock(1, 5)));
        symbols[25] = new DataMatrixSymbolInfo(26, 8, 32, 6, 14, new ECBlocks(11, new ECBlock(1, 10)));
        symbols[26] = new DataMatrixSymbolInfo(27, 12, 26, 10, 24, new ECBlocks(14, new ECBlock(1, 16)));
        symbols[27] = new DataMatrixSymbolInfo(28, 12, 36, 10, 16, new ECBlocks(18, new ECBlock(1, 22)));
        symbols[28] = new DataMatrixSymbolInfo(29, 16, 36, 14, 16, new ECBlocks(24, new ECBlock(1, 32)));
        symbols[29] = new DataMatrixSymbolInfo(30, 16, 48, 14, 22, new ECBlocks(28, new ECBlock(1, 49)));
        symbols[30] = new DataMatrixSymbolInfo(31, 8, 48, 6, 22, new ECBlocks(15, new ECBlock(1, 18)));
        symbols[31] = new DataMatrixSymbolInfo(32, 8, 64, 6, 14, new ECBlocks(18, new ECBlock(1, 24)));
        symbols[32] = new DataMatrixSymbolInfo(33, 8, 80, 6, 18, new ECBlocks(22, new ECBlock(1, 32)));
        symbols[33] = new DataMatrixSymbolInfo(34, 8, 96, 6, 22, new ECBlocks(28, new ECBlock(1, 38)));
        symbols[34] = new DataMatrixSymbolInfo(35, 8, 120, 6, 18, new ECBlocks(32, new ECBlock(1, 49)));
        symbols[35] = new DataMatrixSymbolInfo(36, 8, 144, 6, 22, new ECBlocks(36, new ECBlock(1, 63)));
        symbols[36] = new DataMatrixSymbolInfo(37, 12, 64, 10, 14, new ECBlocks(27, new ECBlock(1, 43)));
        symbols[37] = new DataMatrixSymbolInfo(38, 12, 88, 10, 20, new ECBlocks(36, new ECBlock(1, 64)));
        symbols[38] = new DataMatrixSymbolInfo(39, 16, 64, 14, 14, new ECBlocks(36, new ECBlock(1, 62)));
        symbols[39] = new DataMatrixSymbolInfo(40, 20, 36, 18, 16, new ECBlocks(28, new ECBlock(1, 44)));
        symbols[40] = new DataMatrixSymbolInfo(41, 20, 44, 18, 20, new ECBlocks(34, new ECBlock(1, 56)));
        symbols[41] = new DataMatrixSymbolInfo(42, 20, 64, 18, 14, new ECBlocks(42, new ECBlock(1, 84)));
        symbols[42] = new DataMatrixSymbolInfo(43, 22, 48, 20, 22, new ECBlocks(38, new ECBlock(1, 72)));
        symbols[43] = new DataMatrixSymbolInfo(44, 24, 48, 22, 22, new ECBlocks(41, new ECBlock(1, 80)));
        symbols[44] = new DataMatrixSymbolInfo(45, 24, 64, 22, 14, new ECBlocks(46, new ECBlock(1, 108)));
        symbols[45] = new DataMatrixSymbolInfo(46, 26, 40, 24, 18, new ECBlocks(38, new ECBlock(1, 70)));
        symbols[46] = new DataMatrixSymbolInfo(47, 26, 48, 24, 22, new ECBlocks(42, new ECBlock(1, 90)));
        symbols[47] = new DataMatrixSymbolInfo(48, 26, 64, 24, 14, new ECBlocks(50, new ECBlock(1, 118)));
        SYMBOLS = symbols;
    }
}

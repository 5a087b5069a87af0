/*
 * Precomputes AES tables when the class loads and derives AES-128 round keys from them. The static
 * block fills the S-box, its inverse, four byte-rotated InvMixColumns tables and the round
 * constants. expandKey builds the encryption key schedule, and decryptKey reworks that schedule
 * into the form a table-driven inverse cipher uses; createDecryptionKey chains the two. splitBytes
 * separately cuts an int into 2-bit fields.
 */
package com.albedor.threeds.sdk.infrastructure;

public class ThreeDS2Service {
    static final byte[] sbox;
    static final byte[] inverseSbox;
    static final int[] table0;
    static final int[] table1;
    static final int[] table2;
    static final int[] table3;
    static final int[] rcon;

    /**
     * Accepts only a 16-byte key; rounds must be at most 10 because rcon holds 10 constants.
     * AES-128 uses exactly 10 rounds, which gives (10 + 1) * 4 = 44 words.
     */
    public static int[] expandKey(byte[] key, int rounds) throws IllegalArgumentException {
        if (key.length == 16) {
            int[] words = new int[((rounds + 1) * 4)];
            int offset = 0;
            int index = 0;
            for (int column = 0; column < 4; column++) {
                // The first byte needs no & 255 mask because shifting left by 24 pushes its
                // sign-extended bits out of the int.
                words[index] = (key[offset] << 24) | ((key[offset + 1] & 255) << 16) | ((key[offset + 2] & 255) << 8) | (key[offset + 3] & 255);
                index++;
                offset += 4;
            }
            int round = 0;
            int remaining = 0;
            while (index < words.length) {
                int word = words[index - 1];
                if (remaining == 0) {
                    // RotWord, SubWord and the round constant, once every four words
                    byte[] box = sbox;
                    // Substituting the top byte into the low position and each other byte one
                    // position higher performs the rotation and the substitution in one
                    // expression.
                    word = ((box[word >>> 24] & 255) | (box[(word >>> 16) & 255] << 24) | ((box[(word >>> 8) & 255] & 255) << 16) | ((box[word & 255] & 255) << 8)) ^ rcon[round];
                    round++;
                    remaining = 4;
                }
                words[index] = word ^ words[index - 4];
                index++;
                remaining--;
            }
            return words;
        }
        unnamed.Failures.invalidArgument();
        return null;
    }

    private static int[] decryptKey(byte[] key, int[] encryptionKey, int rounds) throws IllegalArgumentException {
        if (key.length == 16) {
            int[] words = new int[((rounds + 1) * 4)];
            int source = rounds * 4;
            // The last round key becomes the first; with rounds = 10, source starts at 40 and the
            // loop moves back nine times, so the original key words 0 to 3 end up at 40 to 43.
            words[0] = encryptionKey[source];
            words[1] = encryptionKey[source + 1];
            words[2] = encryptionKey[source + 2];
            words[3] = encryptionKey[source + 3];
            source -= 4;
            int target = 4;
            for (int round = 1; round < rounds; round++) {
                // Middle round keys are taken in reverse order through InvMixColumns
                for (int column = 0; column < 4; column++) {
                    int word = encryptionKey[source + column];
                    // A table entry sits at index sbox[i], so looking up sbox[b] first cancels
                    // that placement and yields InvMixColumns of the byte b itself.
                    words[target + column] = table0[sbox[word >>> 24] & 255] ^ table1[sbox[(word >>> 16) & 255] & 255]
                            ^ table2[sbox[(word >>> 8) & 255] & 255] ^ table3[sbox[word & 255] & 255];
                }
                target += 4;
                source -= 4;
            }
            words[target] = encryptionKey[source];
            words[target + 1] = encryptionKey[source + 1];
            words[target + 2] = encryptionKey[source + 2];
            words[target + 3] = encryptionKey[source + 3];
            return words;
        }
        unnamed.Failures.invalidArgument();
        return null;
    }

    private static void initTables() {
        byte power = 1;
        byte inverse = 1;
        while (true) {
            // power is multiplied by 3 in the AES field each step, and the shifts below multiply
            // inverse by the inverse of 3, so inverse stays the reciprocal of power; after 255
            // steps power returns to 1 and the loop ends.
            power = (byte) (((power & 128) != 0 ? 27 : 0) ^ ((power << 1) ^ power));
            byte step1 = (byte) (inverse ^ (inverse << 1));
            byte step2 = (byte) (step1 ^ (step1 << 2));
            byte step3 = (byte) (step2 ^ (step2 << 4));
            byte next = (byte) (step3 ^ ((step3 & 128) != 0 ? 9 : 0));
            byte[] box = sbox;
            int index = power & 255;
            box[index] = (byte) (next ^ 0x63 ^ rotate(next, 1) ^ rotate(next, 2) ^ rotate(next, 3) ^ rotate(next, 4));
            if (index == 1) {
                // Zero has no inverse and is never reached by power, so its entry is set directly.
                sbox[0] = 99;
                return;
            }
            inverse = next;
        }
    }

    /**
     * Returns an int that can carry bits above the low eight; the byte cast at the caller drops
     * them.
     */
    private static int rotate(byte value, int shift) {
        int bits = value & 255;
        return (bits >> (8 - shift)) | (bits << shift);
    }

    static {
        sbox = new byte[256];
        inverseSbox = new byte[256];
        table0 = new int[256];
        table1 = new int[256];
        table2 = new int[256];
        table3 = new int[256];
        rcon = new int[10];
        initTables();
        // Each table entry is the InvMixColumns column of i, stored at index sbox[i]
        for (int i = 0; i < 256; i++) {
            int index = sbox[i] & 255;
            inverseSbox[index] = (byte) i;
            int times2 = i << 1;
            // 283 is the AES reduction polynomial, which folds a product that overflowed eight
            // bits back into the field.
            if (times2 >= 256) {
                times2 ^= 283;
            }
            int times4 = times2 << 1;
            if (times4 >= 256) {
                times4 ^= 283;
            }
            int times8 = times4 << 1;
            if (times8 >= 256) {
                times8 ^= 283;
            }
            int times9 = i ^ times8;
            int times14 = (times2 ^ times4) ^ times8;
            // Packs 14, 9, 13 and 11 times i from the top byte down; the other tables hold the
            // same column rotated right by 8, 16 and 24 bits.
            int column = (times9 << 16) | (times14 << 24) | ((times9 ^ times4) << 8) | (times9 ^ times2);
            table0[index] = column;
            table1[index] = (column << 24) | (column >>> 8);
            table2[index] = (column << 16) | (column >>> 16);
            table3[index] = (column << 8) | (column >>> 24);
        }
        int highByte = 16777216;
        rcon[0] = 16777216;
        int value = 1;
        // Doubling runs 1, 2, 4 up to 128, then 256 reduces to 27 and the next step gives 54; each
        // value is placed in the top byte.
        for (int i = 1; i < 10; i++) {
            value <<= 1;
            if (value >= 256) {
                value ^= 283;
            }
            rcon[i] = highByte * value;
        }
    }

    public static int[] createDecryptionKey(byte[] key, int rounds) throws IllegalArgumentException {
        return decryptKey(key, expandKey(key, rounds), rounds);
    }

    /**
     * parts[k] holds the 2-bit fields of byte k, lowest first; for value 27, part 0 is {3, 2, 1,
     * 0}.
     */
    public static byte[][] splitBytes(int value) {
        byte[][] parts = new byte[4][];
        for (int index = 0; index < 4; index++) {
            int shifted = value >>> (index * 8);
            parts[index] = new byte[]{(byte) (shifted & 3), (byte) ((shifted >> 2) & 3), (byte) ((shifted >> 4) & 3), (byte) ((shifted >> 6) & 3)};
        }
        return parts;
    }
}

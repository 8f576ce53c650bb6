/*
 * Writes an int into a byte array in big-endian order starting at offset, either all four bytes or
 * only its low two.
 */
package app.com.rtsplibrary.util;

public class ByteArrayTools {
    public static void intToByteArrayFull(byte[] b, int offset, int value) {
        b[offset + 0] = (byte) ((value >> 24) & 0xFF);
        b[offset + 1] = (byte) ((value >> 16) & 0xFF);
        b[offset + 2] = (byte) ((value >> 8) & 0xFF);
        b[offset + 3] = (byte) ((value) & 0xFF);
    }

    /**
     * Keeps only the low 16 bits, e.g. 0x12345678 writes 0x56 then 0x78.
     */
    public static void intToByteArrayTwoByte(byte[] b, int offset, int value) {
        b[offset + 0] = (byte) ((value >> 8) & 0xFF);
        b[offset + 1] = (byte) ((value) & 0xFF);
    }
}

/*
 * Stand-in for the ByteConverter library used by B4A programs: written from the project's callers
 * (digitalhash), not from that library.
 */
package anywheresoftware.b4a.agraham.byteconverter;

import java.nio.ByteBuffer;

public class ByteConverter {
	private static final char[] HEX = "0123456789abcdef".toCharArray();

	/** The bytes as lower-case hexadecimal text, two digits per byte. */
	public String HexFromBytes(byte[] bytes) {
		char[] c = new char[bytes.length * 2];
		for (int i = 0; i < bytes.length; i++) {
			c[2 * i] = HEX[(bytes[i] >> 4) & 0xf];
			c[2 * i + 1] = HEX[bytes[i] & 0xf];
		}
		return new String(c);
	}

	/** Each long as 8 bytes, most significant first. */
	public byte[] LongsToBytes(long[] longs) {
		ByteBuffer b = ByteBuffer.allocate(longs.length * 8);
		for (long l : longs)
			b.putLong(l);
		return b.array();
	}
}

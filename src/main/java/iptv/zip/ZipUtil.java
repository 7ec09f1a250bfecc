/*
 * Works wholly in memory: compress pushes all input through a deflater into a growing buffer, and
 * decompress reads the inflater in 4096-byte chunks until end of stream.
 */
package iptv.zip;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

/**
 * zlib (deflate) compression for Tools.zip/unZip, i.e. the save game. decompress reverses
 * compress exactly.
 */
public class ZipUtil {
	public static byte[] compress(byte[] data) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (DeflaterOutputStream z = new DeflaterOutputStream(out)) {
			z.write(data);
		}
		// Read only after the try closes the deflater, since closing writes its final block.
		return out.toByteArray();
	}

	public static byte[] decompress(byte[] data) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (InflaterInputStream z = new InflaterInputStream(new ByteArrayInputStream(data))) {
			byte[] buf = new byte[4096];
			int n;
			// Data that is not zlib makes read throw a ZipException.
			while ((n = z.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
		}
		return out.toByteArray();
	}
}

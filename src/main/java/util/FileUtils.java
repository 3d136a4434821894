/*
 * Reads or writes a file's whole content as one UTF-8 string, wrapping the file stream in gzip
 * when the flag is set. A file must be read with the same flag it was written with.
 */
package util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Reads and writes a whole text file in UTF-8, gzip-compressed when asked.
 */
public class FileUtils {

    public static String readText(File file, boolean compressed) throws IOException {
        // Try-with-resources closes the gzip wrapper, which also closes the file stream under it,
        // even when a read throws.
        try (InputStream in = compressed ? new GZIPInputStream(new FileInputStream(file)) : new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of stream. With a non-empty buffer it never returns 0, so the
            // loop ends only at the end of the data.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    public static void writeText(String text, File file, boolean compressed) throws IOException {
        // The existing file is truncated, not appended to. With gzip, the trailer is written only
        // when the stream closes at the end of the try block.
        try (OutputStream out = compressed ? new GZIPOutputStream(new FileOutputStream(file)) : new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }
}

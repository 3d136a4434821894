/*
 * Scans the lines of a file whose path and two search patterns come from r6.StringDecoder, and
 * records in rootFound whether any lowercased line contains either pattern. The scan runs once in
 * the no-argument constructor. The second constructor sets both flags directly without reading
 * anything.
 */
package app.device;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class RootChecker {
    public boolean rootFound;
    public boolean checked;
    public boolean bannerTooSmall;

    public RootChecker() {
        boolean rootDetected = false;
        BufferedReader reader = null;
        try {
            r6.StringDecoder data = new r6.StringDecoder("");
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(data.decode(""))));
            String rootPattern1 = data.decode("");
            String rootPattern2 = data.decode("");
            String line;
            int iteration = 0;
            // The first matching line ends the scan.
            while ((line = reader.readLine()) != null) {
                // Only the line is lowercased; the patterns are compared exactly as decoded.
                String normalizedLine = line.toLowerCase();
                if (normalizedLine.contains(rootPattern1) || normalizedLine.contains(rootPattern2)) {
                    rootDetected = true;
                    break;
                }
                iteration++;
                if (iteration % 500 == 0) {
                    System.gc();
                }
            }
        } catch (Exception e) {
            // A failed read counts as not detected
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException ignor) {
            }
        }

        // A read failure leaves rootDetected false; checked is never set by this constructor and
        // stays false.
        this.rootFound = rootDetected;
    }

    public RootChecker(boolean rootFound, boolean checked) {
        this.rootFound = rootFound;
        this.checked = checked;
    }
}

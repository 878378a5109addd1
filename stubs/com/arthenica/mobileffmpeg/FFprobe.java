// Stand-in for Mobile FFmpeg's FFprobe class: runs Debian's ffprobe.
package com.arthenica.mobileffmpeg;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

public class FFprobe {

    /**
     * Probes the file's duration. Returns null when ffprobe fails or the file has no duration.
     */
    public static MediaInformation getMediaInformation(String path) {
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                    "-of", "default=nw=1:nk=1", path)
                    .redirectInput(new File("/dev/null"))
                    .redirectError(ProcessBuilder.Redirect.DISCARD)
                    .start();
            String line;
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                line = reader.readLine();
                while (reader.readLine() != null) {
                    // drained so ffprobe can end
                }
            }
            if (process.waitFor() != 0 || line == null) {
                return null;
            }
            // ffprobe gives seconds, such as 2.040000, or N/A
            return new MediaInformation(Math.round(Double.parseDouble(line.trim()) * 1000));
        } catch (IOException | NumberFormatException e) {
            return null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }
}

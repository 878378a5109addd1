// Stand-in for Mobile FFmpeg's FFmpeg class: runs Debian's ffmpeg.
package com.arthenica.mobileffmpeg;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {

    private static final String TAG = "mobile-ffmpeg";

    /**
     * Splits the command on spaces, a quoted part staying one argument without its quotes, and
     * runs it.
     */
    public static int execute(String command) {
        return execute(parseArguments(command));
    }

    /**
     * Runs ffmpeg with these arguments and blocks until it ends. Standard input is /dev/null, so a
     * run never waits on it. Returns ffmpeg's exit code, 0 on success.
     */
    public static int execute(String[] arguments) {
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-nostdin", "-hide_banner"));
        command.addAll(Arrays.asList(arguments));
        Process process = null;
        try {
            process = new ProcessBuilder(command)
                    .redirectErrorStream(true)
                    .redirectInput(new File("/dev/null"))
                    .start();
            StringBuilder output = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    output.append(line).append('\n');
                }
            }
            int rc = process.waitFor();
            if (rc != 0) {
                Log.e(TAG, "ffmpeg " + String.join(" ", arguments) + " failed with " + rc + "\n" + output);
            }
            return rc;
        } catch (IOException e) {
            Log.e(TAG, "ffmpeg could not run", e);
            return 1;
        } catch (InterruptedException e) {
            process.destroy();
            Thread.currentThread().interrupt();
            return 255;
        }
    }

    // Single or double quotes keep a part whole; a quote after a backslash is kept as it is.
    static String[] parseArguments(String command) {
        List<String> arguments = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        boolean singleQuote = false;
        boolean doubleQuote = false;
        for (int i = 0; i < command.length(); i++) {
            char c = command.charAt(i);
            boolean escaped = i > 0 && command.charAt(i - 1) == '\\';
            if (c == ' ' && !singleQuote && !doubleQuote) {
                if (current.length() > 0) {
                    arguments.add(current.toString());
                    current.setLength(0);
                }
            } else if (c == '\'' && !escaped && !doubleQuote) {
                singleQuote = !singleQuote;
            } else if (c == '"' && !escaped && !singleQuote) {
                doubleQuote = !doubleQuote;
            } else {
                current.append(c);
            }
        }
        if (current.length() > 0) {
            arguments.add(current.toString());
        }
        return arguments.toArray(new String[0]);
    }
}

package com.ralvovex.effectmotion.photoseffectfx;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Makes test media with Debian's ffmpeg and reads media back with ffprobe, outside the app's own
 * code.
 */
public final class TestMedia {

    private TestMedia() {
    }

    /** Runs ffmpeg with the arguments and fails the test when it does not succeed. */
    public static File ffmpeg(File out, String... args) throws IOException, InterruptedException {
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-nostdin", "-v", "error"));
        command.addAll(Arrays.asList(args));
        command.add(out.getAbsolutePath());
        assertEquals(0, run(command).exitCode);
        return out;
    }

    /** A still picture of the given size and colour, written as the file's extension says. */
    public static File picture(File out, int width, int height, String colour) throws Exception {
        return ffmpeg(out, "-f", "lavfi", "-i", "color=" + colour + ":s=" + width + "x" + height, "-frames:v", "1");
    }

    /** A sine tone of the given length in seconds. */
    public static File tone(File out, double seconds) throws Exception {
        return ffmpeg(out, "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds);
    }

    /** A test pattern video of the given length in seconds. */
    public static File video(File out, double seconds, int width, int height) throws Exception {
        return ffmpeg(out, "-f", "lavfi", "-i", "testsrc=size=" + width + "x" + height + ":rate=25:duration=" + seconds,
                "-pix_fmt", "yuv420p");
    }

    /** The container's duration in seconds. */
    public static double duration(File file) throws Exception {
        return Double.parseDouble(probe(file, "format=duration").trim());
    }

    /** The codec types of the file's streams, such as "video,audio". */
    public static String streams(File file) throws Exception {
        return probe(file, "stream=codec_type").trim().replace("\n", ",");
    }

    /** The size of the first video stream, such as "640x360". */
    public static String size(File file) throws Exception {
        return probe(file, "stream=width,height", "-select_streams", "v:0").trim().replace("\n", "x");
    }

    private static String probe(File file, String entries, String... options) throws Exception {
        List<String> command = new ArrayList<>(Arrays.asList("ffprobe", "-v", "error"));
        command.addAll(Arrays.asList(options));
        command.addAll(Arrays.asList("-show_entries", entries, "-of", "default=nw=1:nk=1", file.getAbsolutePath()));
        Result result = run(command);
        assertEquals(0, result.exitCode);
        return result.output;
    }

    private static Result run(List<String> command) throws IOException, InterruptedException {
        Process process = new ProcessBuilder(command).redirectErrorStream(true)
                .redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null"))).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        return new Result(process.waitFor(), output);
    }

    private static final class Result {
        final int exitCode;
        final String output;

        Result(int exitCode, String output) {
            this.exitCode = exitCode;
            this.output = output;
        }
    }

    /** The media store: every query answers the rows last served, a map of column values each. */
    public static class MediaStoreRows extends ContentProvider {
        private static List<Map<String, Object>> rows = new ArrayList<>();

        @SafeVarargs
        public static void serve(Map<String, Object>... served) {
            rows = Arrays.asList(served);
            Robolectric.setupContentProvider(MediaStoreRows.class, "media");
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Map<String, Object> row : rows) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = row.get(projection[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}

/*
 * Static helpers for blank checks, length-prefixed byte packing, stack trace text and query
 * parsing, plus a DequeFactory whose create returns a new ArrayDeque. The constructors ignore
 * their arguments and hold no state.
 */
package app.web;

import android.net.Uri;
import android.text.TextUtils;

import data.DataSource;
import data.SourceOptions;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class TextUtils2 implements DequeFactory, DataSource {
    public static TextUtils2 instance;

    public TextUtils2() {
    }

    public TextUtils2(SourceOptions options) {
    }

    public static boolean isNullOrEmpty(CharSequence charSequence) {
        return charSequence == null || charSequence.length() == 0;
    }

    // Each chunk is written as a five-digit decimal length followed by its bytes.
    public static byte[] packChunks(byte[]... chunks) {
        // With no chunks, nothing is packed and the caller gets null rather than an empty array.
        if (chunks.length == 0) {
            return null;
        }
        ByteArrayOutputStream byteStream = null;
        DataOutputStream dataStream = null;
        byte[] result = null;
        try {
            byteStream = new ByteArrayOutputStream();
            dataStream = new DataOutputStream(byteStream);
            for (byte[] chunk : chunks) {
                int length = chunk.length;
                // For a 12-byte chunk the prefix is the ASCII text 00012. A length above 99999
                // gets more than five digits, so the fixed width holds only below that.
                dataStream.write(String.format(Locale.US, "%05d", Integer.valueOf(length)).getBytes());
                dataStream.write(chunk);
            }
            dataStream.flush();
            // Stays null if any write throws, since the exception is swallowed.
            result = byteStream.toByteArray();
        } catch (Exception ignored) {
        } finally {
            if (byteStream != null) {
                try {
                    byteStream.close();
                } catch (Exception ignored) {
                }
            }
            if (dataStream != null) {
                try {
                    dataStream.close();
                } catch (Exception ignored) {
                }
            }
        }
        return result;
    }

    public static String formatStackTrace(StackTraceElement[] stackTrace) {
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement stackTraceElement : stackTrace) {
            sb.append("    at ");
            sb.append(stackTraceElement.toString());
            sb.append("\n");
        }
        return sb.toString();
    }

    public static Map<String, String> parseQuery(Uri uri) {
        String encodedQuery = uri.getEncodedQuery();
        // A URI with no query yields an immutable empty map.
        if (encodedQuery == null) {
            return Collections.emptyMap();
        }
        LinkedHashMap params = new LinkedHashMap();
        int start = 0;
        do {
            int end = encodedQuery.indexOf('&', start);
            if (end == -1) {
                end = encodedQuery.length();
            }
            // An equals sign past the next ampersand belongs to a later pair, so the name runs to
            // the end of this pair and the value is empty. For a&b=1, a maps to an empty string.
            int equalsIndex = encodedQuery.indexOf('=', start);
            if (equalsIndex > end || equalsIndex == -1) {
                equalsIndex = end;
            }
            String name = encodedQuery.substring(start, equalsIndex);
            // Empty names, as in &&, are skipped, and a repeated name keeps its first position but
            // takes the last value.
            if (!TextUtils.isEmpty(name)) {
                params.put(Uri.decode(name), Uri.decode(equalsIndex == end ? "" : encodedQuery.substring(equalsIndex + 1, end)));
            }
            start = end + 1;
        } while (start < encodedQuery.length());
        return Collections.unmodifiableMap(params);
    }

    @Override
    public Object create() {
        return new ArrayDeque();
    }
}

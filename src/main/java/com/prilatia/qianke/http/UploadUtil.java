/*
 * Builds a multipart/form-data body by hand and writes it straight to the connection's output
 * stream. The body is one part per text field, then one part per file with its bytes copied in,
 * then the closing boundary. The response is read only after that stream is closed, and the
 * finally block disconnects the connection whether the upload succeeds or throws.
 */
package com.prilatia.qianke.http;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

/**
 * Uploads files as a multipart/form-data POST. Blocking: call it off the main thread.
 */
public class UploadUtil {
    private static final String LINE_END = "\r\n";
    private static final String PREFIX = "--";

    /**
     * Posts the text fields in params and the files in files (each under its key) to url and
     * returns the reply body. A reply other than HTTP 200 throws IOException.
     */
    public static String post(String url, Map<String, String> params, Map<String, File> files) throws IOException {
        // A fresh random UUID per call marks the parts; the same value goes into the Content-Type
        // header and into every delimiter below.
        String boundary = UUID.randomUUID().toString();
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(60000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

            try (DataOutputStream out = new DataOutputStream(conn.getOutputStream())) {
                if (params != null) {
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        // Each part is "--", the boundary, CRLF, the headers, a blank line, then
                        // the value and CRLF. With boundary b and field uid=7 this gives --b, the
                        // Content-Disposition line with name "uid", the Content-Type line, an
                        // empty line and 7. A null value is sent as an empty part.
                        String part = PREFIX + boundary + LINE_END
                                + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END
                                + "Content-Type: text/plain; charset=UTF-8" + LINE_END
                                + LINE_END
                                + (entry.getValue() == null ? "" : entry.getValue()) + LINE_END;
                        out.write(part.getBytes(StandardCharsets.UTF_8));
                    }
                }
                if (files != null) {
                    for (Map.Entry<String, File> entry : files.entrySet()) {
                        File file = entry.getValue();
                        String head = PREFIX + boundary + LINE_END
                                + "Content-Disposition: form-data; name=\"" + entry.getKey()
                                + "\"; filename=\"" + file.getName() + "\"" + LINE_END
                                + "Content-Type: application/octet-stream" + LINE_END
                                + LINE_END;
                        out.write(head.getBytes(StandardCharsets.UTF_8));
                        // A file that cannot be opened throws FileNotFoundException, an
                        // IOException, out of post after the earlier parts were already written.
                        try (InputStream in = new FileInputStream(file)) {
                            byte[] buffer = new byte[8192];
                            int len;
                            while ((len = in.read(buffer)) != -1) {
                                out.write(buffer, 0, len);
                            }
                        }
                        // The CRLF after the file bytes ends the part before the next delimiter.
                        out.write(LINE_END.getBytes(StandardCharsets.UTF_8));
                    }
                }
                // The final delimiter has "--" on both sides, which tells the server that no more
                // parts follow.
                out.write((PREFIX + boundary + PREFIX + LINE_END).getBytes(StandardCharsets.UTF_8));
                out.flush();
            }

            // Closing the output stream above ends the body, so the request is complete before the
            // status is read.
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("upload failed: HTTP " + code);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    body.write(buffer, 0, len);
                }
                return body.toString("UTF-8");
            }
        } finally {
            conn.disconnect();
        }
    }
}

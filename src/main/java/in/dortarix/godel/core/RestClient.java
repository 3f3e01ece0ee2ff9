/*
 * Downloads a URL's body into memory with one GET. Connect and read each time out after 10
 * seconds, any status other than 200 is rejected, and the connection is disconnected in every
 * case. I/O errors are rethrown unchecked with the URL in the message.
 */
package in.dortarix.godel.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET for the browser's downloads. Failures come back as RuntimeException, which the
 * callers catch.
 */
public class RestClient {

    public static byte[] get(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Only 200 is accepted; for example, a 204, or a redirect the connection did not
            // follow, throws with that code.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new RuntimeException("GET " + url + " answered " + connection.getResponseCode());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                // Copies 8 KB at a time until read returns -1, so the body can be any size the
                // heap holds.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException("GET " + url + " failed", e);
        } finally {
            // Null when the URL could not be parsed or opened.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

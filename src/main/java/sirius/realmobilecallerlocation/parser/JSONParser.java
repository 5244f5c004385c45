/*
 * Performs one blocking HTTP exchange per call with HttpURLConnection. makeHttpRequest encodes the
 * pairs with encode, sends them in the query string for GET or as the body otherwise, and reads
 * the reply with read. The status goes into the static Tlstatics.status, which callers check after
 * the call returns, so it always describes the most recent request from any caller. Because the
 * call blocks, it must run off the main thread.
 */
package sirius.realmobilecallerlocation.parser;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

import sirius.realmobilecallerlocation.Constants.Tlstatics;

/**
 * Sends form-encoded requests to the service and returns the reply body. The HTTP status code of
 * the last request is left in Tlstatics.status; a request that fails gets a status of -1.
 */
public class JSONParser {

    /**
     * The timeout applies to connecting and to each read separately, so a slow reply can take
     * longer than 15 seconds in total.
     */
    private static final int TIMEOUT_MS = 15000;

    public static String makeHttpRequest(String url, String method, List<NameValuePair> params) {
        HttpURLConnection connection = null;
        try {
            String query = encode(params);
            // Any method other than GET, including null, is sent as POST.
            boolean get = "GET".equalsIgnoreCase(method);
            if (get && query.length() > 0) {
                // Example: "a?x=1" with the query "mobile=5" becomes "a?x=1&mobile=5", and a URL
                // without "?" gets one added; an empty query leaves the URL unchanged.
                url = url + (url.contains("?") ? "&" : "?") + query;
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (!get) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(query.getBytes("UTF-8"));
                out.close();
            }
            int code = connection.getResponseCode();
            // Statuses of 400 and above are read from the error stream so their bodies are
            // returned too; that stream can be null, which gives an empty body.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            String body = in == null ? "" : read(in);
            // Set only after the body is fully read, so a failure while reading leaves -1 rather
            // than the code.
            Tlstatics.status = code;
            return body;
        } catch (IOException e) {
            Log.e("JSONParser", "Request to " + url + " failed: " + e);
            Tlstatics.status = -1;
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String encode(List<NameValuePair> params) throws IOException {
        StringBuilder query = new StringBuilder();
        if (params != null) {
            for (NameValuePair pair : params) {
                if (query.length() > 0) {
                    query.append('&');
                }
                // Names and values are form-encoded as UTF-8: ("mobile", "+91 98") becomes
                // "mobile=%2B91+98", and a null value gives just "mobile=".
                query.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=');
                if (pair.getValue() != null) {
                    query.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
                }
            }
        }
        return query.toString();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        in.close();
        // All bytes are collected before decoding, so a multi-byte UTF-8 character split across
        // two 4096-byte chunks still decodes correctly.
        return buffer.toString("UTF-8");
    }
}

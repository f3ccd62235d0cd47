/*
 * Builds HttpURLConnection requests. Parameters are URL-encoded into the query string, then the
 * method, both timeouts and the headers are set. An optional body is written in UTF-8 before the
 * connection is returned. Reading the response is left to whoever holds the returned connection,
 * and isHttpSuccessful classifies its status code.
 */
package de.ixtero.sommer.utils;

import org.apache.http.Header;
import org.apache.http.NameValuePair;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class HttpUtils {

    @Inject
    public HttpUtils() {
    }

    /**
     * Opens a connection to the url with the parameters in its query and the headers set. A
     * payload is written as the body with the content type. A timeout of 0 waits without limit.
     */
    public HttpURLConnection createConnection(String url, List<NameValuePair> params, String payload,
            List<Header> headers, String contentType, String method, long timeout) throws IOException {
        StringBuilder query = new StringBuilder();
        if (params != null) {
            for (NameValuePair param : params) {
                // Pairs are joined with "&". For example a=1 and b="x y" give "a=1&b=x+y", because
                // URLEncoder writes a space as "+".
                query.append(query.length() == 0 ? "" : "&").append(encode(param.getName())).append('=')
                        .append(encode(param.getValue()));
            }
        }
        String fullUrl = query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query;
        HttpURLConnection connection = (HttpURLConnection) new URL(fullUrl).openConnection();
        connection.setRequestMethod(method);
        // The long timeout is cast to int and used as milliseconds for both connecting and
        // reading.
        connection.setConnectTimeout((int) timeout);
        connection.setReadTimeout((int) timeout);
        if (headers != null) {
            for (Header header : headers) {
                connection.setRequestProperty(header.getName(), header.getValue());
            }
        }
        if (payload != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            // Getting the output stream connects, so the headers and the content type must already
            // be set above this line.
            OutputStream out = connection.getOutputStream();
            try {
                // The body is always encoded as UTF-8, whatever charset contentType names.
                out.write(payload.getBytes("UTF-8"));
            } finally {
                out.close();
            }
        }
        return connection;
    }

    public static boolean isHttpSuccessful(int responseCode) {
        // Only 2xx counts as success: 204 passes, 304 does not.
        return responseCode >= 200 && responseCode < 300;
    }

    private static String encode(String value) throws UnsupportedEncodingException {
        // A null name or value is sent as an empty string, so a pair name=null becomes "name=".
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }
}

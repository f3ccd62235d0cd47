package publisher;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for the publisher's server, on this machine's loopback address. It serves from a data
 * folder (stubs/publisher/data):
 * <ul>
 * <li>GET /library: the library feed, built from library.txt; with the authToken of a signed-in
 * user, each issue carries that user's entitlement (entitlements.properties);</li>
 * <li>GET /previews/ID.png and /content/ID.zip: the files of that name;</li>
 * <li>/SignInWithCredentials: GET with emailAddress and password, or POST of
 * {@code <credentials><emailAddress/><password/></credentials>}, checked against users.properties;
 * the answer is {@code <result httpResponseCode="200"><authToken>..</authToken></result>}, or the
 * refusal's code and errorCode;</li>
 * <li>GET /entitlements?authToken=..: {@code <entitlements><entitlement productId=".." type=".."/></entitlements>}.</li>
 * </ul>
 */
public class PublisherServer {
    private final HttpServer _server;
    private final File _data;
    private final Properties _users = new Properties();
    private final Properties _entitlements = new Properties();
    private final Map<String, String> _userByToken = new ConcurrentHashMap<String, String>();

    public PublisherServer(int port, File data) throws IOException {
        _data = data;
        load(_users, "users.properties");
        load(_entitlements, "entitlements.properties");
        _server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        _server.createContext("/library", handler(new Answer() {
            public void answer(HttpExchange exchange, Map<String, String> query) throws IOException {
                send(exchange, HttpURLConnection.HTTP_OK, "application/xml", feed(_userByToken.get(String.valueOf(query.get("authToken")))));
            }
        }));
        _server.createContext("/previews/", handler(new Answer() {
            public void answer(HttpExchange exchange, Map<String, String> query) throws IOException {
                sendFile(exchange, "image/png");
            }
        }));
        _server.createContext("/content/", handler(new Answer() {
            public void answer(HttpExchange exchange, Map<String, String> query) throws IOException {
                sendFile(exchange, "application/zip");
            }
        }));
        _server.createContext("/SignInWithCredentials", handler(new Answer() {
            public void answer(HttpExchange exchange, Map<String, String> query) throws IOException {
                send(exchange, HttpURLConnection.HTTP_OK, "application/xml", signIn(exchange, query));
            }
        }));
        _server.createContext("/entitlements", handler(new Answer() {
            public void answer(HttpExchange exchange, Map<String, String> query) throws IOException {
                StringBuilder xml = new StringBuilder("<entitlements>");
                for (Map.Entry<String, String> entitlement : entitlementsOf(_userByToken.get(String.valueOf(query.get("authToken")))).entrySet()) {
                    xml.append("<entitlement productId=\"").append(entitlement.getKey()).append("\" type=\"")
                            .append(entitlement.getValue()).append("\"/>");
                }
                send(exchange, HttpURLConnection.HTTP_OK, "application/xml", xml.append("</entitlements>").toString());
            }
        }));
        _server.start();
    }

    public void stop() {
        _server.stop(0);
    }

    /**
     * One issue per line of library.txt: id|productId|title|folioNumber|date|price|free.
     */
    private String feed(String user) throws IOException {
        Map<String, String> entitlements = entitlementsOf(user);
        StringBuilder xml = new StringBuilder("<issues>");
        for (String line : Files.readAllLines(new File(_data, "library.txt").toPath(), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] field = line.split("\\|", -1);
            String entitlementType = entitlements.containsKey(field[1]) ? entitlements.get(field[1]) : "";
            xml.append(String.format("<issue id=\"%s\" productId=\"%s\" title=\"%s\" folioNumber=\"%s\" date=\"%s\""
                    + " price=\"%s\" free=\"%s\" entitlementType=\"%s\" preview=\"previews/%1$s.png\""
                    + " content=\"content/%1$s.zip\" contentMd5=\"%s\"/>", field[0], field[1], field[2], field[3],
                    field[4], field[5], field[6], entitlementType, md5(new File(_data, "content/" + field[0] + ".zip"))));
        }
        return xml.append("</issues>").toString();
    }

    private String signIn(HttpExchange exchange, Map<String, String> query) throws IOException {
        String user = query.get("emailAddress");
        String password = query.get("password");
        if ("POST".equals(exchange.getRequestMethod())) {
            try {
                Document credentials = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(new ByteArrayInputStream(read(exchange.getRequestBody())));
                user = credentials.getElementsByTagName("emailAddress").item(0).getTextContent();
                password = credentials.getElementsByTagName("password").item(0).getTextContent();
            } catch (Exception e) {
                return "<result httpResponseCode=\"400\" errorCode=\"MalformedCredentials\"/>";
            }
        }
        if (user == null || password == null || !password.equals(_users.getProperty(user))) {
            return "<result httpResponseCode=\"401\" errorCode=\"InvalidCredentials\"/>";
        }
        String token = UUID.randomUUID().toString();
        _userByToken.put(token, user);
        return "<result httpResponseCode=\"200\"><authToken>" + token + "</authToken></result>";
    }

    /**
     * productId -> entitlement type, from the user's line "productId:type,productId:type".
     */
    private Map<String, String> entitlementsOf(String user) {
        Map<String, String> result = new HashMap<String, String>();
        String line = user == null ? null : _entitlements.getProperty(user);
        if (line != null) {
            for (String entitlement : line.split(",")) {
                String[] parts = entitlement.trim().split(":");
                result.put(parts[0], parts[1]);
            }
        }
        return result;
    }

    private void sendFile(HttpExchange exchange, String contentType) throws IOException {
        File file = new File(_data, exchange.getRequestURI().getPath());
        if (file.isFile()) {
            sendBytes(exchange, HttpURLConnection.HTTP_OK, contentType, Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", "not found");
        }
    }

    private interface Answer {
        void answer(HttpExchange exchange, Map<String, String> query) throws IOException;
    }

    private static HttpHandler handler(final Answer answer) {
        return new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    Map<String, String> query = new HashMap<String, String>();
                    String rawQuery = exchange.getRequestURI().getRawQuery();
                    if (rawQuery != null) {
                        for (String pair : rawQuery.split("&")) {
                            int equals = pair.indexOf('=');
                            query.put(URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), "UTF-8"),
                                    equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                        }
                    }
                    answer.answer(exchange, query);
                } finally {
                    exchange.close();
                }
            }
        };
    }

    private static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        sendBytes(exchange, status, contentType, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void sendBytes(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private void load(Properties properties, String name) throws IOException {
        InputStream in = new FileInputStream(new File(_data, name));
        try {
            properties.load(new java.io.InputStreamReader(in, StandardCharsets.UTF_8));
        } finally {
            in.close();
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String md5(File file) throws IOException {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()))));
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }
}

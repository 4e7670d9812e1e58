// Stand-in for the login SDK's sign-in service (its member API, auth API, login and terms pages
// and log store): a small local HTTP server that keeps users, one-time codes and tokens in memory
// and computes each answer from the request. Point the SDK at it with the system property
// paycologin.server=http://127.0.0.1:<port> (see ApiUrl.SERVER_PROPERTY).
package signin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Answers every request in one synchronized handler, which picks the case by path suffix and
 * merges a form-encoded body into the query parameters. /authorize maps a random one-time code to
 * the user id and client_id, then redirects to redirect_uri with ?code=. When targetClientId
 * matches, /getTokenByOnetimeCode spends that code for an access token once the user has agreed
 * (termsYN=Y at login, or a non-empty terms or provision object); otherwise it answers returnCode
 * 430 with a terms or provision token and keeps the code. /getUserTokenInfosByToken and
 * /sendLogAid need a live token in the access_token header, and /logout removes the token named in
 * its parameter. A miss on these three gives returnCode 401, and an unknown path gives 404.
 */
public class SignInServer {
    private final HttpServer server;
    /** one-time code -> {user id, client id} */
    private final Map<String, String[]> codes = new HashMap<>();
    /** access token -> user id; a logged out token is removed. */
    private final Map<String, String> tokens = new HashMap<>();
    private final Set<String> agreedUsers = new HashSet<>();
    private final Map<String, String> aids = new HashMap<>();
    private int storedLogs;

    public SignInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    /** Starts the server and returns its address, the value for paycologin.server. */
    public String start() {
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            params.putAll(parse(body));
        }
        String token = exchange.getRequestHeaders().getFirst("access_token");
        JsonObject answer = new JsonObject();
        if (path.endsWith("/authorize")) {
            authorize(exchange, params);
            return;
        } else if (path.endsWith(".nhn")) {
            send(exchange, 200, "text/html", "<a href=\"paycologin://callback?termsAgreeYn=Y&servicePromotionReceiveYn=Y\">"
                    + "Agree</a> <a href=\"paycologin://callback?termsAgreeYn=Y&servicePromotionReceiveYn=N\">Agree to terms only</a>");
            return;
        } else if (path.endsWith("/getTokenByOnetimeCode")) {
            tokenByOnetimeCode(JsonParser.parseString(body).getAsJsonObject(), answer);
        } else if (path.endsWith("/getUserTokenInfosByToken") && tokens.containsKey(token)
                && token.equals(params.get("access_token"))) {
            JsonObject userInfo = new JsonObject();
            userInfo.addProperty("id", tokens.get(token));
            userInfo.addProperty("serviceProviderCode", params.get("serviceProviderCode"));
            userInfo.addProperty("aid", aids.get(tokens.get(token)));
            answer.addProperty("returnCode", "0");
            answer.add("userInfo", userInfo);
        } else if (path.endsWith("/sendLogAid") && tokens.containsKey(token)) {
            aids.put(tokens.get(token), params.get("aid"));
            answer.addProperty("returnCode", "0");
        } else if (path.endsWith("/logout") && tokens.remove(params.get("access_token")) != null) {
            JsonObject returnData = new JsonObject();
            returnData.addProperty("loginStatus", "0");
            answer.addProperty("returnCode", "0");
            answer.add("returnData", returnData);
        } else if (path.endsWith("/_store")) {
            answer.addProperty("returnCode", "0");
            answer.addProperty("stored", ++storedLogs);
            answer.add("log", JsonParser.parseString(body));
        } else if (path.endsWith("/getUserTokenInfosByToken") || path.endsWith("/sendLogAid") || path.endsWith("/logout")) {
            answer.addProperty("returnCode", "401");
            answer.addProperty("message", "unknown access token");
        } else {
            send(exchange, 404, "text/plain", "not found");
            return;
        }
        send(exchange, 200, "application/json", answer.toString());
    }

    /** The login page: a user id signs in, and the page redirects back with a one-time code. */
    private void authorize(HttpExchange exchange, Map<String, String> params) throws IOException {
        String userId = params.get("userId");
        if (userId == null || userId.isEmpty()) {
            send(exchange, 200, "text/html", "<form>User id <input name=\"userId\"></form>");
            return;
        }
        if ("Y".equals(params.get("termsYN"))) {
            agreedUsers.add(userId);
        }
        String code = UUID.randomUUID().toString();
        codes.put(code, new String[] { userId, params.get("client_id") });
        exchange.getResponseHeaders().set("Location", params.get("redirect_uri") + "?code=" + code);
        send(exchange, 302, "text/plain", "");
    }

    private void tokenByOnetimeCode(JsonObject request, JsonObject answer) {
        String code = request.get("onetimeCode").getAsString();
        String[] user = codes.get(code);
        if (user == null || !user[1].equals(request.get("targetClientId").getAsString())) {
            answer.addProperty("returnCode", "401");
            answer.addProperty("message", "unknown one-time code");
            return;
        }
        boolean friends = request.has("provision");
        JsonObject agreed = request.getAsJsonObject(friends ? "provision" : "terms");
        if (agreed != null && agreed.size() > 0) {
            agreedUsers.add(user[0]);
        }
        JsonObject token = new JsonObject();
        if (agreedUsers.contains(user[0])) {
            codes.remove(code);
            String accessToken = UUID.randomUUID().toString();
            tokens.put(accessToken, user[0]);
            token.addProperty("accessToken", accessToken);
            token.addProperty("displayId", user[0]);
            answer.addProperty("returnCode", "0");
        } else {
            token.addProperty(friends ? "provisionToken" : "termsToken", UUID.randomUUID().toString());
            answer.addProperty("returnCode", "430");
        }
        answer.add("token", token);
    }

    private static Map<String, String> parse(String query) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType + "; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

package gateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the HTTP SMS gateway, which can't be had here: on the JDK's HttpServer, it checks
 * the account, password, mobile and content of each GET and answers one line, "result=0&id=N", or
 * the code of the first fault: 1 account or password, 3 mobile not 11 digits, 4 empty content.
 * It prints and keeps each message it accepts.
 */
public class HttpSmsGateway {

    /** The encoding the sending strategy URL-encodes the content with. */
    private static final String ENCODING = "UTF-8";

    private final String account;

    private final String password;

    private final HttpServer server;

    private int lastId;

    /** "mobile: text[ at time]" of each accepted message */
    public final List<String> received = new CopyOnWriteArrayList<>();

    public HttpSmsGateway(int port, String account, String password) throws IOException {
        this.account = account;
        this.password = password;
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/sms/send", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), ENCODING));
            }
        }
        String mobile = query.getOrDefault("mobile", "");
        String content = query.getOrDefault("content", "");
        String sendTime = query.getOrDefault("sendTime", "");
        String answer;
        if (!account.equals(query.get("account")) || !password.equals(query.get("password"))) {
            answer = "result=1";
        } else if (!mobile.matches("\\d{11}")) {
            answer = "result=3";
        } else if (content.isEmpty()) {
            answer = "result=4";
        } else {
            String message = mobile + ": " + content + (sendTime.isEmpty() ? "" : " at " + sendTime);
            System.out.println("accepted " + message);
            received.add(message);
            answer = "result=0&id=" + ++lastId;
        }
        byte[] body = (answer + "\n").getBytes(ENCODING);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /** args: [port], 9081 by default, as applicationContext.xml names it */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 9081;
        new HttpSmsGateway(port, "reminder", "reminder-pwd");
        System.out.println("HTTP SMS gateway stand-in on port " + port);
    }

}

// Stand-in of the app's web service, written for this project: a small HTTP server on 127.0.0.1
// that answers the app's service calls (POST /<X>Service.asmx/<Method> with a JSON body, reply
// {"d":{"ReturnValue":…,"ServiceException":…}}) and its plain GETs (versiyon.txt, yardim.txt,
// agreement.html, images). stubs/hosts maps the app's host names to 127.0.0.1.
package stubs.service;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class ServiceStandIn {
    static final Map<String, Endpoint> ENDPOINTS = new HashMap<>();

    static {
        // One line per service area; each puts its "/<X>Service.asmx/<Method>" paths into the map.
        SecurityService.register(ENDPOINTS);
        MemberService.register(ENDPOINTS);
        ContentService.register(ENDPOINTS);
        EventService.register(ENDPOINTS);
        SoccerPoolService.register(ENDPOINTS);
        LotteryService.register(ENDPOINTS);
        AccountService.register(ENDPOINTS);
        Campaigns.register(ENDPOINTS);
        PredefinedCoupons.register(ENDPOINTS);
    }

    private static HttpServer server;
    private static int versionCode = 1;
    private static byte[] placeholderPng;

    /** Serves on 127.0.0.1, port 80 or the first argument, until the process is stopped. */
    public static void main(String[] args) throws Exception {
        start("127.0.0.1", args.length > 0 ? Integer.parseInt(args[0]) : 80);
        System.out.println("Service stand-in listening on 127.0.0.1:" + server.getAddress().getPort());
        Thread.currentThread().join();
    }

    /**
     * Starts the service in this process on port 80 of the address the hosts file gives the
     * service's host (127.0.0.1 in stubs/hosts), unless it already runs.
     */
    public static synchronized void startOnce() {
        if (server != null) return;
        try {
            start(InetAddress.getByName("webproxy.sportsapp.example").getHostAddress(), 80);
        } catch (IOException e) {
            throw new IllegalStateException("Service stand-in cannot listen on port 80", e);
        }
    }

    /** Puts all state back to the seed data and the default version. */
    public static void reset() {
        Store.reset();
        versionCode = 1;
        CarrierBilling.setPaying(false);
    }

    /** The versionCode versiyon.txt announces (1 by default); above the app's it forces an update. */
    public static void setVersionCode(int code) {
        versionCode = code;
    }

    private static void start(String address, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(address, port), 0);
        server.createContext("/", ServiceStandIn::handle);
        server.start();
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (ex.getRequestMethod().equals("GET")) get(ex, path);
            else send(ex, 200, "application/json; charset=utf-8", Store.JSON.writeValueAsBytes(call(path, ex.getRequestBody().readAllBytes())));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** The envelope for one service call. */
    static ObjectNode call(String path, byte[] body) {
        ObjectNode reply = Store.JSON.createObjectNode();
        ObjectNode d = reply.putObject("d");
        try {
            Endpoint endpoint = ENDPOINTS.get(path);
            if (endpoint == null)
                throw new ServiceError(1, "UNKNOWN_METHOD", "Bilinmeyen servis isteği: " + path);
            JsonNode request;
            try {
                request = body.length == 0 ? Store.JSON.createObjectNode() : Store.JSON.readTree(body);
            } catch (IOException e) {
                throw new ServiceError(2, "BAD_REQUEST", "İstek okunamadı.");
            }
            Object result;
            synchronized (Store.class) {
                result = endpoint.call(request);
            }
            d.set("ReturnValue", Store.JSON.valueToTree(result));
            d.putNull("ServiceException");
        } catch (ServiceError e) {
            d.putNull("ReturnValue");
            d.putObject("ServiceException").put("ExceptionCode", e.code).put("ErrorCode", e.errorCode)
                    .put("ExceptionMessage", e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            d.putNull("ReturnValue");
            d.putObject("ServiceException").put("ExceptionCode", 99).put("ErrorCode", "SERVER_ERROR")
                    .put("ExceptionMessage", "Bir hata oluştu, lütfen tekrar deneyiniz.");
        }
        return reply;
    }

    private static void get(HttpExchange ex, String path) throws IOException {
        String host = String.valueOf(ex.getRequestHeaders().getFirst("Host"));
        switch (path) {
            case "/versiyon.txt":
                ObjectNode v = Store.JSON.createObjectNode().put("version", versionCode + ".0")
                        .put("versionCode", String.valueOf(versionCode)).put("url", "http://webproxy.sportsapp.example/indir.html");
                send(ex, 200, "text/plain; charset=utf-8", Store.JSON.writeValueAsBytes(v));
                break;
            case "/yardim.txt":
                send(ex, 200, "text/plain; charset=utf-8", Store.JSON.writeValueAsBytes(Store.seed("help.json")));
                break;
            case "/agreement.html":
                send(ex, 200, "text/html; charset=utf-8", Files.readAllBytes(Store.dataFile("agreement.html")));
                break;
            default:
                if (host.startsWith("images.") || host.startsWith("testimages."))
                    send(ex, 200, "image/png", placeholderPng());
                else
                    send(ex, 404, "text/plain; charset=utf-8", "Bulunamadı".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Every image is the same plain grey picture. */
    private static synchronized byte[] placeholderPng() throws IOException {
        if (placeholderPng == null) {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 64; x++)
                for (int y = 0; y < 64; y++)
                    image.setRGB(x, y, 0xCCCCCC);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            placeholderPng = out.toByteArray();
        }
        return placeholderPng;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}

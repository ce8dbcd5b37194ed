/* Stand-in for the company's backend servers behind the app's App*API Retrofit interfaces: a small
   HTTP server on 127.0.0.1 that answers the app's endpoints as
   {"code":1,"message":"操作成功","data":...} and serves placeholder pictures under /img/
   (a join code's picture is the QR code of its text). */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandInServer {

    /** The areas of the app, one line each. */
    private static List<Module> modules() {
        List<Module> m = new ArrayList<>();
        m.add(new AccountModule());
        m.add(new CookModule());
        m.add(new EduModule());
        m.add(new VideoModule());
        m.add(new OneToOneModule());
        m.add(new IMModule());
        m.add(new AddressModule());
        m.add(new CityModule());
        m.add(new WalletModule());
        m.add(new IncomeModule());
        m.add(new StudentModule());
        m.add(new CommunityModule());
        m.add(new OrderModule());
        m.add(new TeacherModule());
        m.add(new FreshModule());
        m.add(new WelfareModule());
        m.add(new ActModule());
        m.add(new JadeModule());
        m.add(new KStreetModule());
        m.add(new LiveModule());
        m.add(new HomeModule());
        m.add(new BoughtModule());
        m.add(new HomeActModule());
        return m;
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static byte[] png;

    private final HttpServer http;
    private final Router router = new Router();
    private final Store store;

    private StandInServer(HttpServer http) {
        this.http = http;
        this.store = new Store(baseUrl());
        for (Module m : modules()) {
            m.register(router, store);
        }
        IMModule.toIm(store);
        http.createContext("/", this::serve);
    }

    public static StandInServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            StandInServer server = new StandInServer(http);
            http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the stand-in server on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] a) {
        StandInServer server = start(a.length > 0 ? Integer.parseInt(a[0]) : 8080);
        System.out.println(server.baseUrl());
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] raw = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/img/") && !path.contains("://")) { // a picture name, not a whole address
                java.util.regex.Matcher join = java.util.regex.Pattern.compile("/img/joincode-(\\d+)-(\\d+)\\.png").matcher(path);
                send(ex, 200, "image/png", join.matches() ? joinCode(join.group(1), join.group(2)) : placeholderPng());
                return;
            }
            Route route = router.find(path);
            if (route == null) {
                send(ex, 404, "text/plain; charset=UTF-8", ("no such endpoint: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req req = new Req(path, ex.getRequestURI().getRawQuery(), ex.getRequestHeaders().getFirst("Content-Type"), raw);
            Map<String, Object> answer = new LinkedHashMap<>();
            try {
                Object data;
                synchronized (store) {
                    data = route.handle(req);
                }
                answer.put("code", 1);
                answer.put("message", "操作成功");
                answer.put("data", data);
            } catch (Fail f) {
                answer.put("code", f.code);
                answer.put("message", f.getMessage());
                answer.put("data", null);
            }
            send(ex, 200, "application/json; charset=UTF-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A welfare join code: a QR code of {"activeId":..,"appUserId":..}, what the organiser's scan reads. */
    private static byte[] joinCode(String activeId, String userId) throws IOException {
        Map<String, String> text = new LinkedHashMap<>();
        text.put("activeId", activeId);
        text.put("appUserId", userId);
        try {
            BitMatrix m = new QRCodeWriter().encode(GSON.toJson(text), BarcodeFormat.QR_CODE, 200, 200);
            BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 200; x++) {
                for (int y = 0; y < 200; y++) {
                    img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (WriterException e) {
            throw new IOException(e);
        }
    }

    /** A 64x64 solid-coloured square, made once. */
    private static synchronized byte[] placeholderPng() throws IOException {
        if (png == null) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(0x9CCC65));
            g.fillRect(0, 0, 64, 64);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            png = out.toByteArray();
        }
        return png;
    }
}

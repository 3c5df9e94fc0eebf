// Stub server (dev/test only, not the product): stands in for the company's HTTPS sync server that
// the app talks to (login, password change, paged downloads, uploads), which can't be had here.
// Written from the app's callers (helper/WebServiceClient, io/sync/*, io/sync/handler/*, survey/*WSHandler;
// the protocol inventory). Data: one JSON file per table in the data folder
// (<endpoint name>.json, an array of records with the keys the app's parsers read). Keys starting
// with "_" are the stub's own (_password, _passhash, _roles, _dist, _user, _survey) and are never sent.
//
// Run: javac -d /tmp/stubout $(find stubs/src -name '*.java')
//      java -cp /tmp/stubout stubserver.StubServer stubs/data 8443 [uploadDir]
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
    /** The fixed context of the app's hard-coded URLs; a request may carry it or not. */
    static final String LEGACY_CTX = "/sfaweb-1.1.015";
    static final char[] STORE_PASSWORD = "stubpass".toCharArray();

    // Download endpoints by name, as the handlers read them: gzip bytes (no Content-Encoding) or plain JSON.
    private static final Set<String> GZIP = set("attendanceCriteria attendance beatLevelTarget brandWiseTargetOutlet"
            + " conditionalOrderBrand mustOrderBrand conditionalOrder defaultOrderToTake dynamicTabs focusBrand"
            + " focusProduct mustOrder newRetailerCategory orderToTakeMatSubGroup orderToTake orderValidation"
            + " retailerAttributes pendbills productstock productuom products reasoncodes retailerApprovalSetup"
            + " villageData salesRepBrandWisePerformance stockCaptureSetup storeInTime surveyDetails surveyLinks"
            + " targetAchievement urlBotLinkingSetup user surveys questions schemeMessages");
    private static final Set<String> PLAIN = set("artifactsUrl bankbr bank msgbrd fillRate retailerProductStock"
            + " mktintldt mktintlhd market orderdashbrd quarterlyOrderProductDashboard rtlctglvl rtlctg"
            + " retailerQtdDashboard retailerProductCatgQtdPerformance schemes rtlval retailers salesManMessage"
            + " salesRepQuarterlyDashboard salesRepProductCatgQtdPerformance schemedetails scheme");
    private static final Set<String> UPLOADS = set("/upload/dailyActivityLog /upload/order /upload/beatCompliance"
            + " /upload/brandWiseTargetStatus /upload/receiptInvoice /upload/daySummary /upload/dayStartInfo"
            + " /upload/newRetailer /upload/newRetailerImage /upload/targetOutletStatus /upload/orderValidationAppData"
            + " /upload/editRetailer /upload/retailerlocation /upload/retailersequence /upload/returnOrder"
            + " /upload/retailerStockCapture /upload/retailerApproval /figo/marketIntelResponse");
    // Record keys (lower case) that carry the distributor / the sales rep a record belongs to.
    private static final Set<String> DIST_KEYS = set("distcode _dist");
    private static final Set<String> USER_KEYS = set("srpcde srpcode salesrepcode username _user");
    private static final Set<String> KINDS = set("get get-dist download");

    private final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
    private final Map<String, Map<String, Object>> tokens = new HashMap<>();
    private final Map<String, List<String>> uploads = new LinkedHashMap<>();
    private final File dataDir;
    private final File uploadDir;
    private final SecureRandom random = new SecureRandom();
    private HttpsServer server;

    private StubServer(File dataDir, File uploadDir) throws IOException {
        this.dataDir = dataDir;
        this.uploadDir = uploadDir;
        File[] files = dataDir.listFiles((d, n) -> n.endsWith(".json"));
        if (files == null) throw new IOException("no data folder " + dataDir);
        for (File f : files) {
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> rows = (List<Map<String, Object>>) Json.parse(
                    new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
            tables.put(f.getName().substring(0, f.getName().length() - 5), rows);
        }
    }

    public static StubServer start(File dataDir, int port) throws Exception {
        return start(dataDir, port, null);
    }

    /** Starts on 127.0.0.1:port (0 picks a free port, see port()); uploads also go to uploadDir if given. */
    public static StubServer start(File dataDir, int port, File uploadDir) throws Exception {
        StubServer s = new StubServer(dataDir, uploadDir);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore(dataDir))) {
            ks.load(in, STORE_PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, STORE_PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        s.server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        s.server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        s.server.createContext("/", s::handle);
        s.server.start();
        return s;
    }

    // server.p12 beside the data folder (stubs/), else stubs/server.p12 from the working folder.
    private static File keyStore(File dataDir) {
        File f = new File(dataDir.getAbsoluteFile().getParentFile(), "server.p12");
        return f.exists() ? f : new File("stubs/server.p12");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The bodies uploaded to a path such as "/upload/order", oldest first. */
    public synchronized List<String> uploads(String path) {
        return new ArrayList<>(uploads.getOrDefault(path, Collections.emptyList()));
    }

    /** The live records of a table (e.g. "user" after a password change). */
    public synchronized List<Map<String, Object>> table(String name) {
        return tables.getOrDefault(name, Collections.emptyList());
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        int code = 500;
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith(LEGACY_CTX)) path = path.substring(LEGACY_CTX.length());
            List<String> segs = new ArrayList<>();
            for (String s : path.split("/")) if (!s.isEmpty()) segs.add(s);
            Map<String, String> query = form(ex.getRequestURI().getRawQuery());
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Object[] reply = "POST".equals(ex.getRequestMethod())
                    ? post("/" + String.join("/", segs), segs, body, ex.getRequestHeaders().getFirst("Authorization"))
                    : get(segs, query);
            code = (Integer) reply[0];
            send(ex, code, reply[1], reply.length > 2);
        } catch (RuntimeException e) {
            code = 400;
            send(ex, code, map("error", String.valueOf(e)), false);
        }
        System.out.println("stub: " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + code);
    }

    private Object[] get(List<String> segs, Map<String, String> query) throws IOException {
        if (segs.isEmpty()) return new Object[] {200, "OK"};
        if (segs.size() == 2 && segs.get(0).equals("files") && !segs.get(1).startsWith(".")) {
            File f = new File(new File(dataDir, "files"), segs.get(1));
            return f.isFile() ? new Object[] {200, Files.readAllBytes(f.toPath())} : notFound();
        }
        if (segs.size() >= 2 && segs.get(0).equals("mapi") && segs.get(1).equals("surveys")) {
            if (segs.size() == 2) return page("surveys", rows("surveys", null, query.get("salesRepCode")), query);
            if (segs.size() == 4 && segs.get(3).equals("questions")) {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> r : table("questions")) if (segs.get(2).equals(String.valueOf(r.get("_survey")))) rows.add(r);
                return page("questions", rows, query);
            }
            return notFound();
        }
        if (segs.size() == 2 && segs.get(0).equals("download") && segs.get(1).equals("schemeMessages"))
            return page("schemeMessages", rows("schemeMessages", query.get("distcode"), null), query);
        // /{D}/{U}/get/x, /get/x/{D}/{U}, /{D}/get-dist/x, /{U}/get-dist/dynamicTabs, /{D}/{U}/download/x
        for (int i = 0; i + 1 < segs.size(); i++) {
            if (!KINDS.contains(segs.get(i))) continue;
            String name = segs.get(i + 1);
            List<String> codes = new ArrayList<>(segs);
            codes.remove(i + 1);
            codes.remove(i);
            if (!GZIP.contains(name) && !PLAIN.contains(name) || codes.isEmpty() || codes.size() > 2) return notFound();
            boolean userOnly = codes.size() == 1 && name.equals("dynamicTabs");
            String dist = userOnly ? null : codes.get(0);
            String user = userOnly ? codes.get(0) : codes.size() == 2 ? codes.get(1) : null;
            return page(name, rows(name, dist, user), query);
        }
        return notFound();
    }

    // One page (offset, max) of clean records; 404 when it holds none, as the handlers expect.
    private Object[] page(String name, List<Map<String, Object>> rows, Map<String, String> query) {
        int offset = Integer.parseInt(query.getOrDefault("offset", "0"));
        int max = Integer.parseInt(query.getOrDefault("max", String.valueOf(Integer.MAX_VALUE)));
        List<Object> out = new ArrayList<>();
        for (int i = offset; i < rows.size() && out.size() < max; i++) out.add(clean(rows.get(i)));
        if (out.isEmpty()) return notFound();
        Object body = name.equals("conditionalOrderBrand") ? map("data", out) : out;
        return GZIP.contains(name) ? new Object[] {200, body, "gzip"} : new Object[] {200, body};
    }

    private List<Map<String, Object>> rows(String name, String dist, String user) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : table(name)) if (belongs(r, dist, user)) rows.add(r);
        return rows;
    }

    // A record belongs to the distributor / user of the path unless a key of its own names another one.
    private static boolean belongs(Map<String, Object> r, String dist, String user) {
        for (Map.Entry<String, Object> e : r.entrySet()) {
            String k = e.getKey().toLowerCase(), v = String.valueOf(e.getValue());
            if (dist != null && DIST_KEYS.contains(k) && !v.replace('/', '-').equalsIgnoreCase(dist.replace('/', '-'))) return false;
            if (user != null && USER_KEYS.contains(k) && !v.equalsIgnoreCase(user)) return false;
        }
        return true;
    }

    private Map<String, Object> user(String dist, String user) {
        for (Map<String, Object> r : table("user")) {
            boolean named = false;
            for (String k : r.keySet()) named |= USER_KEYS.contains(k.toLowerCase());
            if (named && belongs(r, dist, user)) return r;
        }
        return null;
    }

    private Object[] post(String path, List<String> segs, String body, String auth) throws IOException {
        if (path.equals("/api/login")) {
            Map<?, ?> m = (Map<?, ?>) Json.parse(body);
            String name = String.valueOf(m.get("username"));
            int colon = name.indexOf(':');
            Map<String, Object> user = colon < 0 ? null : user(name.substring(0, colon), name.substring(colon + 1));
            if (user == null || !passwordMatches(user, String.valueOf(m.get("password"))))
                return new Object[] {401, map("error", "invalid_grant", "error_description", "Bad credentials")};
            byte[] t = new byte[24];
            random.nextBytes(t);
            String token = Base64.getUrlEncoder().withoutPadding().encodeToString(t);
            tokens.put(token, user);
            Object roles = user.get("_roles") instanceof List ? user.get("_roles") : new ArrayList<>();
            return new Object[] {200, map("access_token", token, "token_type", "Bearer", "roles", roles)};
        }
        if (segs.size() == 3 && segs.get(0).equals("login")) {
            // Legacy login: the token from /api/login must be this user's; answers the user record in an array.
            Map<String, Object> user = user(segs.get(1), segs.get(2));
            String token = auth == null ? "" : auth.substring(auth.lastIndexOf(' ') + 1);
            if (user == null || tokens.get(token) != user) return new Object[] {401, map("error", "unauthorized")};
            return new Object[] {200, Collections.singletonList(clean(user))};
        }
        if (segs.size() == 3 && segs.get(0).equals("passwordChange")) {
            Map<String, String> f = form(body);
            Map<String, Object> user = user(segs.get(1), segs.get(2));
            if (user == null || f.get("newpasshash") == null || !hashMatches(user, f.get("passhash")))
                return new Object[] {401, map("error", "old password does not match")};
            user.remove("_password");
            user.put("_passhash", f.get("newpasshash"));
            return new Object[] {200, map("status", "passwordchanged")};
        }
        if (segs.size() == 4 && segs.get(0).equals("mapi") && segs.get(1).equals("surveys") && segs.get(3).equals("responses")) {
            Json.parse(body);
            keep(path, body);
            return new Object[] {201, map("status", "created", "surveyId", segs.get(2))};
        }
        if (UPLOADS.contains(path)) {
            Map<?, ?> m = (Map<?, ?>) Json.parse(body);
            int count = 0;
            for (Object v : m.values()) if (v instanceof List) { count = ((List<?>) v).size(); break; }
            keep(path, body);
            Map<String, Object> reply = map("status", "uploadedsuccessfully", "count", count);
            if (m.containsKey("key")) reply.put("key", m.get("key"));
            return new Object[] {200, reply};
        }
        return notFound();
    }

    private void keep(String path, String body) throws IOException {
        List<String> list = uploads.computeIfAbsent(path, p -> new ArrayList<>());
        list.add(body);
        if (uploadDir != null) {
            uploadDir.mkdirs();
            String name = path.substring(1).replace('/', '_') + "-" + list.size() + ".json";
            Files.write(new File(uploadDir, name).toPath(), body.getBytes(StandardCharsets.UTF_8));
        }
    }

    // The app sends the plain password to /api/login and a digest of it (its own choice of
    // MessageDigest) to passwordChange; a stored digest is compared in the usual text forms.
    private static boolean passwordMatches(Map<String, Object> user, String plain) {
        Object pw = user.get("_password"), hash = user.get("_passhash");
        return plain.equals(pw) || hash != null && digests(plain).contains(hash.toString());
    }

    private static boolean hashMatches(Map<String, Object> user, String hash) {
        Object pw = user.get("_password");
        return hash != null && (hash.equals(user.get("_passhash")) || pw != null && digests(pw.toString()).contains(hash));
    }

    private static Set<String> digests(String text) {
        Set<String> out = new HashSet<>();
        for (String alg : new String[] {"MD5", "SHA-1", "SHA-256", "SHA-512"}) {
            try {
                byte[] d = MessageDigest.getInstance(alg).digest(text.getBytes(StandardCharsets.UTF_8));
                StringBuilder hex = new StringBuilder();
                for (byte b : d) hex.append(String.format("%02x", b));
                out.add(hex.toString());
                out.add(hex.toString().toUpperCase());
                out.add(Base64.getEncoder().encodeToString(d));
            } catch (java.security.NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
        return out;
    }

    private static Map<String, Object> clean(Map<String, Object> r) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : r.entrySet()) if (!e.getKey().startsWith("_")) out.put(e.getKey(), e.getValue());
        return out;
    }

    private static void send(HttpExchange ex, int code, Object body, boolean gzip) throws IOException {
        byte[] bytes = body instanceof byte[] ? (byte[]) body
                : (body instanceof String ? (String) body : Json.write(body)).getBytes(StandardCharsets.UTF_8);
        if (gzip) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            try (GZIPOutputStream z = new GZIPOutputStream(buf)) {
                z.write(bytes);
            }
            bytes = buf.toByteArray();
        }
        ex.getResponseHeaders().set("Content-Type", gzip ? "application/gzip" : body instanceof byte[] ? "application/octet-stream" : "application/json");
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Object[] notFound() {
        return new Object[] {404, map("error", "not found")};
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) m.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Set<String> set(String words) {
        return new HashSet<>(Arrays.asList(words.trim().split("\\s+")));
    }

    public static void main(String[] args) throws Exception {
        File data = new File(args.length > 0 ? args[0] : "stubs/data");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8443;
        StubServer s = start(data, port, args.length > 2 ? new File(args[2]) : null);
        System.out.println("stub server on https://127.0.0.1:" + s.port() + " serving " + data + " (tables " + s.tables.keySet() + ")");
    }
}

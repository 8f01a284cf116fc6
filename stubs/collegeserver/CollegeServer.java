// Stands in for the College app's servers: the API host (api.college.example), the media host (media.college.example: videos, PDFs) and the images host (images.college.example: teacher portraits).
package collegeserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.cos.COSString;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;

/**
 * One JDK HttpServer on 127.0.0.1 that clients use as their HTTP proxy (see {@link #useAsProxy()}),
 * so every request arrives with an absolute URI naming the app's host. Content comes from
 * data.json beside this file; users, sessions, watch records and feedback live in memory, fresh
 * for each {@link #start()}.
 */
public final class CollegeServer {

    public static final String API_HOST = "api.college.example";
    public static final String MEDIA_HOST = "media.college.example";
    public static final String IMAGES_HOST = "images.college.example";
    /** The new version's apk, next to version.html. */
    public static final String APK_URL = "http://api.college.example/app/college.apk";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService executor;
    private final Data data;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<Integer, Nodule> nodules = new LinkedHashMap<>();
    private final Map<Integer, Unit> units = new HashMap<>();
    private final Map<Integer, Item> items = new LinkedHashMap<>();
    /** JSESSIONID -> user_id. */
    private final Map<String, String> sessions = new HashMap<>();
    /** Sessions of a user who has since logged in again (顶号): loginFlag 1. */
    private final Set<String> displaced = new HashSet<>();
    /** Watch records, oldest first; one per user and video or document. */
    private final List<Record> records = new ArrayList<>();
    private final List<Feedback> feedback = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();
    /** "host/path" on the media and images hosts -> file bytes, made at start. */
    private final Map<String, byte[]> files = new HashMap<>();
    private volatile int latestVersion;
    private volatile boolean bareCookies;
    private int recordIds;

    public static CollegeServer start() throws IOException {
        return new CollegeServer();
    }

    private CollegeServer() throws IOException {
        try (InputStream in = CollegeServer.class.getResourceAsStream("data.json")) {
            data = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Data.class);
        }
        latestVersion = data.latestVersion;
        for (User user : data.users) users.put(user.user_id, user);
        for (Nodule nodule : data.nodules) nodules.put(nodule.noduleid, nodule);
        for (Unit unit : data.units) {
            units.put(unit.unitid, unit);
            nodules.get(unit.noduleid).units.add(unit);
        }
        for (Item video : data.videos) addItem(video, 0);
        for (Item document : data.documents) addItem(document, 1);
        for (int noduleid : data.portraits) {
            files.put(IMAGES_HOST + "/college/image/" + noduleid + ".jpg", portrait(noduleid));
        }

        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "college-server");
                thread.setDaemon(true);
                return thread;
            }
        });
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    dispatch(exchange);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                } finally {
                    exchange.close();
                }
            }
        });
        server.setExecutor(executor);
        server.start();
    }

    private void addItem(Item item, int flag) throws IOException {
        Unit unit = units.get(item.unitid);
        item.flag = flag;
        item.noduleid = unit.noduleid;
        unit.items.add(item);
        items.put(item.id, item);
        URI uri = URI.create(item.remarks);
        files.put(uri.getHost() + uri.getPath(), flag == 0 ? videoBytes(item.id) : pdf(item));
    }

    // ---- control, for tests and the start-up ----

    public int port() {
        return server.getAddress().getPort();
    }

    /** Points the JVM's HTTP clients (OkHttp, HttpURLConnection) at this server. */
    public CollegeServer useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        return this;
    }

    public void stop() {
        if (String.valueOf(port()).equals(System.getProperty("http.proxyPort"))) {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
        server.stop(0);
        executor.shutdownNow();
    }

    /** Every session expires: the next app/*.action answers loginFlag 2. */
    public synchronized void forgetSessions() {
        sessions.clear();
        displaced.clear();
    }

    /** Session cookies go out bare ("JSESSIONID=..." with no "; Path=/"), as some servers send them. */
    public void setBareCookies(boolean bare) {
        bareCookies = bare;
    }

    /** The version code version.html gives (data.json: 2, newer than the app's 1). */
    public void setLatestVersion(int versionCode) {
        latestVersion = versionCode;
    }

    public synchronized List<Feedback> feedback() {
        return new ArrayList<>(feedback);
    }

    /** The saved position (seconds; 100 for a document read) of a user's video, or null. */
    public synchronized Long record(String userId, int videoId) {
        Record record = findRecord(userId, videoId);
        return record == null ? null : record.recard;
    }

    /** "METHOD host/path", plus " Range: ..." when a range was asked for, in arrival order. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** The bytes the media or images host serves at this URL, or null. */
    public byte[] fileBytes(String url) {
        URI uri = URI.create(url);
        return files.get(uri.getHost() + uri.getPath());
    }

    // ---- routing ----

    private void dispatch(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost()
                : String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
        String path = uri.getPath();
        byte[] body = readAll(exchange.getRequestBody());
        String range = exchange.getRequestHeaders().getFirst("Range");
        synchronized (this) {
            requests.add(exchange.getRequestMethod() + " " + host + path + (range == null ? "" : " Range: " + range));
        }
        if (API_HOST.equals(host) && path.equals("/app/version.html")) {
            send(exchange, 200, "text/html", String.valueOf(latestVersion).getBytes(StandardCharsets.UTF_8));
        } else if (API_HOST.equals(host) && path.equals(URI.create(APK_URL).getPath())) {
            sendFile(exchange, apk(latestVersion), "application/vnd.android.package-archive");
        } else if (API_HOST.equals(host) && path.startsWith("/app/") && path.endsWith(".action")) {
            Object reply = action(path.substring("/app/".length(), path.length() - ".action".length()),
                    exchange.getRequestHeaders().getFirst("Content-Type"), body,
                    exchange.getRequestHeaders().getFirst("Cookie"), exchange);
            if (reply == null) {
                send(exchange, 404, "text/plain", new byte[0]);
            } else {
                send(exchange, 200, "application/json;charset=UTF-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } else if (files.containsKey(host + path)) {
            sendFile(exchange, files.get(host + path), path.endsWith(".mp4") ? "video/mp4"
                    : path.endsWith(".pdf") ? "application/pdf" : "image/jpeg");
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    /** Answers one app action; null for an unknown one. */
    private synchronized Object action(String name, String contentType, byte[] body, String cookie,
                                       HttpExchange exchange) throws UnsupportedEncodingException {
        Map<String, String> form = new HashMap<>();
        Map<String, byte[]> photos = new LinkedHashMap<>();
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9), form, photos);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), form);
        }
        if (name.equals("login/login")) return login(form, exchange);
        // The other actions sit in the "app" namespace under the app's context: /app/app/*.action.
        if (!name.startsWith("app/")) return null;

        String session = sessionId(cookie);
        int loginFlag = sessions.containsKey(session) ? 0 : displaced.contains(session) ? 1 : 2;
        if (loginFlag != 0) return map("loginFlag", loginFlag);
        User user = users.get(sessions.get(session));
        switch (name.substring("app/".length())) {
            case "getCourse":
                List<Object> list = new ArrayList<>();
                for (Chapter chapter : data.chapters) list.add(map("chapterid", chapter.chapterid, "name", chapter.name));
                return map("loginFlag", 0, "list", list);
            case "getCatalog":
                return catalog(user, integer(form.get("chapterid")), form.get("tab"));
            case "getUnit":
                return map("loginFlag", 0, "nodule", nodule(user, integer(form.get("noduleid")), -1, false));
            case "getUnitVideo":
                return map("loginFlag", 0, "nodule", nodule(user, integer(form.get("noduleid")), integer(form.get("unitid")), true));
            case "saveVideoRecard":
                saveRecord(user, form);
                return map("loginFlag", 0);
            case "findVideoRecard":
                return map("loginFlag", 0, "recard", lastVideoRecord(user));
            case "updateUserInfo":
                return updateUser(user, form);
            case "sendMail":
                String question = form.get("question");
                if (question == null || question.isEmpty()) return map("loginFlag", 0, "code", "0");
                feedback.add(new Feedback(user.user_id, form, photos));
                return map("loginFlag", 0, "code", "1");
            default:
                return null;
        }
    }

    // ---- the API ----

    private Object login(Map<String, String> form, HttpExchange exchange) {
        User user = users.get(form.get("user_id"));
        if (user == null) return map("flag", -1);
        if (!user.password.equals(form.get("password"))) return map("flag", -2);
        // A new login displaces the user's earlier sessions (顶号).
        for (String old : new ArrayList<>(sessions.keySet())) {
            if (sessions.get(old).equals(user.user_id)) {
                sessions.remove(old);
                displaced.add(old);
            }
        }
        String session = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        sessions.put(session, user.user_id);
        exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + session + (bareCookies ? "" : "; Path=/"));
        Map<String, Object> reply = map("flag", 1, "userFlag", user.complete() ? 0 : 1,
                "user_id", user.user_id, "password", user.password, "userInfo", userInfo(user));
        user.last_access_date = System.currentTimeMillis();
        return reply;
    }

    /** A chapter's catalogs; tab (0 or 1) picks one page of a tabbed chapter, -1 or none all. */
    private Object catalog(User user, int chapterid, String tab) {
        Chapter chapter = null;
        for (Chapter c : data.chapters) if (c.chapterid == chapterid) chapter = c;
        if (chapter == null) return map("loginFlag", 0);
        List<Object> noduleList = new ArrayList<>();
        int seen = 0, all = 0;
        for (Nodule nodule : nodules.values()) {
            if (nodule.chapterid != chapterid) continue;
            if (tab != null && integer(tab) >= 0 && (nodule.tab == null || nodule.tab != integer(tab))) continue;
            int seenUnits = 0;
            for (Unit unit : nodule.units) if (seen(user, unit)) seenUnits++;
            noduleList.add(map("noduleid", nodule.noduleid, "name", nodule.name, "remarks", nodule.remarks,
                    "chapterid", chapterid, "seenCount", seenUnits, "allCount", nodule.units.size()));
            seen += seenUnits;
            all += nodule.units.size();
        }
        Map<String, Object> reply = map("loginFlag", 0, "chapter", map("chapterid", chapterid, "name", chapter.name,
                "seenCount", seen, "allCount", all, "noduleList", noduleList));
        if (tab != null) reply.put("tab", tab);
        return reply;
    }

    /**
     * A catalog with its units (only unitid's when above 0) and their videos and documents, each
     * with the user's percent. With totals (getUnitVideo), allCount counts the videos and seenCount
     * sums their seconds: the resources screen shows them as "视频（N个）" and "总时长".
     */
    private Object nodule(User user, int noduleid, int unitid, boolean totals) {
        Nodule nodule = nodules.get(noduleid);
        if (nodule == null) return null;
        List<Object> unitList = new ArrayList<>();
        int videos = 0, seconds = 0;
        for (Unit unit : nodule.units) {
            if (unitid > 0 && unit.unitid != unitid) continue;
            List<Object> unitItems = new ArrayList<>();
            boolean hasVideo = false, hasDocument = false;
            for (Item item : unit.items) {
                Map<String, Object> entry = map("id", item.id, "unitid", unit.unitid, "noduleid", noduleid,
                        "flag", item.flag, "videoname", item.videoname, "remarks", item.remarks, "percent", percent(user, item));
                if (item.flag == 0) {
                    entry.put("duration", item.duration);
                    hasVideo = true;
                    videos++;
                    seconds += item.duration;
                } else {
                    hasDocument = true;
                }
                unitItems.add(entry);
            }
            // 0: video and document, 1: video only, 2: document only
            unitList.add(map("unitid", unit.unitid, "noduleid", noduleid, "name", unit.name,
                    "flag", hasVideo ? (hasDocument ? 0 : 1) : 2, "list", unitItems));
        }
        Map<String, Object> reply = map("noduleid", noduleid, "chapterid", nodule.chapterid, "name", nodule.name, "list", unitList);
        if (totals) {
            reply.put("allCount", videos);
            reply.put("seenCount", seconds);
        }
        return reply;
    }

    private int percent(User user, Item item) {
        Record record = findRecord(user.user_id, item.id);
        if (record == null) return 0;
        // A document's record is 100 once read; a video's is the position in seconds.
        long percent = item.flag == 1 ? record.recard : item.duration > 0 ? record.recard * 100 / item.duration : 0;
        return (int) Math.min(100, percent);
    }

    private boolean seen(User user, Unit unit) {
        for (Item item : unit.items) if (findRecord(user.user_id, item.id) != null) return true;
        return false;
    }

    private void saveRecord(User user, Map<String, String> form) {
        Record old = findRecord(user.user_id, integer(form.get("videoid")));
        if (old != null) records.remove(old);
        Record record = new Record();
        record.id = ++recordIds;
        record.userid = user.user_id;
        record.videoid = integer(form.get("videoid"));
        record.videoname = form.get("videoname");
        record.noduleid = integer(form.get("noduleid"));
        record.unitid = integer(form.get("unitid"));
        record.recard = Long.parseLong(form.get("recard"));
        record.date = System.currentTimeMillis();
        records.add(record);
    }

    private Record findRecord(String userId, int videoId) {
        for (Record record : records) if (record.userid.equals(userId) && record.videoid == videoId) return record;
        return null;
    }

    /** The user's latest record of a video (documents don't count as watching), or null. */
    private Object lastVideoRecord(User user) {
        for (int i = records.size() - 1; i >= 0; i--) {
            Record record = records.get(i);
            Item item = items.get(record.videoid);
            if (!record.userid.equals(user.user_id) || item == null || item.flag != 0) continue;
            return map("id", record.id, "userid", record.userid, "username", user.first_name,
                    "chapterid", nodules.get(item.noduleid).chapterid, "noduleid", record.noduleid, "unitid", record.unitid,
                    "videoid", record.videoid, "videoname", record.videoname, "recard", record.recard, "date", record.date);
        }
        return null;
    }

    /** Saves the fields sent (username is the real name, first_name). */
    private Object updateUser(User user, Map<String, String> form) {
        int updated = 0;
        if (form.containsKey("username")) { user.first_name = form.get("username"); updated = 1; }
        if (form.containsKey("phone")) { user.phone = form.get("phone"); updated = 1; }
        if (form.containsKey("school")) { user.school = form.get("school"); updated = 1; }
        return map("loginFlag", 0, "updateFlag", updated, "userInfo", userInfo(user));
    }

    private static Map<String, Object> userInfo(User user) {
        return map("user_id", user.user_id, "password", user.password, "first_name", user.first_name,
                "phone", user.phone, "school", user.school, "last_access_date", user.last_access_date);
    }

    // ---- HTTP helpers ----

    /** Whole file (200), or from "Range: bytes=N-[M]" on (206 with Content-Range). */
    private static void sendFile(HttpExchange exchange, byte[] bytes, String type) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range"); // header names are case-insensitive here
        exchange.getResponseHeaders().add("Accept-Ranges", "bytes");
        if (range == null || !range.startsWith("bytes=")) {
            send(exchange, 200, type, bytes);
            return;
        }
        String[] bounds = range.substring("bytes=".length()).split("-", 2);
        int start = bounds[0].trim().isEmpty() ? Math.max(0, bytes.length - Integer.parseInt(bounds[1].trim()))
                : Integer.parseInt(bounds[0].trim());
        int end = bounds[0].trim().isEmpty() || bounds[1].trim().isEmpty() ? bytes.length - 1
                : Math.min(bytes.length - 1, Integer.parseInt(bounds[1].trim()));
        if (start >= bytes.length || start > end) {
            exchange.getResponseHeaders().add("Content-Range", "bytes */" + bytes.length);
            send(exchange, 416, type, new byte[0]);
            return;
        }
        exchange.getResponseHeaders().add("Content-Range", "bytes " + start + "-" + end + "/" + bytes.length);
        byte[] part = new byte[end - start + 1];
        System.arraycopy(bytes, start, part, 0, part.length);
        send(exchange, 206, type, part);
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static String sessionId(String cookie) {
        if (cookie == null) return null;
        for (String pair : cookie.split(";")) {
            String[] kv = pair.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals("JSESSIONID")) return kv[1];
        }
        return null;
    }

    private static void parseForm(String body, Map<String, String> form) throws UnsupportedEncodingException {
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
    }

    /** Text parts go into form, file parts (with a filename) into files by filename. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> form, Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1); // one char per byte, so indexes are byte offsets
        String delimiter = "--" + boundary.replace("\"", "");
        for (String part : text.split(java.util.regex.Pattern.quote(delimiter))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = part.substring(0, split);
            String content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String name = attribute(headers, "name");
            String filename = attribute(headers, "filename");
            if (filename != null) {
                files.put(filename, content.getBytes(StandardCharsets.ISO_8859_1));
            } else if (name != null) {
                form.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static int integer(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    // ---- generated files (nothing binary is kept in the project) ----

    /** Same bytes for the same video on every start. */
    private byte[] videoBytes(int videoId) {
        byte[] bytes = new byte[data.videoBytes];
        new Random(videoId).nextBytes(bytes);
        return bytes;
    }

    /** A real PDF of data.pdfPages pages, a heading and the page number on each. */
    private byte[] pdf(Item document) throws IOException {
        try (PDDocument pdf = new PDDocument()) {
            for (int page = 1; page <= data.pdfPages; page++) {
                PDPage pdPage = new PDPage(PDRectangle.A4);
                pdf.addPage(pdPage);
                try (PDPageContentStream content = new PDPageContentStream(pdf, pdPage)) {
                    content.beginText();
                    content.setFont(PDType1Font.HELVETICA_BOLD, 28);
                    content.newLineAtOffset(72, 720);
                    content.showText("Document " + document.id);
                    content.setFont(PDType1Font.HELVETICA, 18);
                    content.newLineAtOffset(0, -48);
                    content.showText("Page " + page + " of " + data.pdfPages);
                    content.endText();
                }
            }
            // A fixed file id, so the same bytes come out on every start.
            COSString id = new COSString("college-" + document.id);
            COSArray ids = new COSArray();
            ids.add(id);
            ids.add(id);
            pdf.getDocument().getTrailer().setItem(COSName.ID, ids);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            pdf.save(out);
            return out.toByteArray();
        }
    }

    /** A small solid-colour JPEG, a different colour per teacher. */
    private static byte[] portrait(int noduleid) throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(new Random(noduleid).nextInt(0xFFFFFF)));
        g.fillRect(0, 0, 96, 96);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    /** A zip standing in for the new version's apk. */
    private static byte[] apk(int versionCode) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(("versionCode=" + versionCode).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    // ---- data ----

    /** One feedback as sent to sendMail.action: the text fields and the photos by file name. */
    public static final class Feedback {
        public final String userId;
        public final Map<String, String> fields;
        public final Map<String, byte[]> photos;

        Feedback(String userId, Map<String, String> fields, Map<String, byte[]> photos) {
            this.userId = userId;
            this.fields = Collections.unmodifiableMap(new LinkedHashMap<>(fields));
            this.photos = Collections.unmodifiableMap(new LinkedHashMap<>(photos));
        }
    }

    private static final class Data {
        int latestVersion;
        int videoBytes;
        int pdfPages;
        List<User> users;
        List<Chapter> chapters;
        List<Nodule> nodules;
        List<Unit> units;
        List<Item> videos;
        List<Item> documents;
        List<Integer> portraits;
    }

    private static final class User {
        String user_id;
        String password;
        String first_name;
        String phone;
        String school;
        long last_access_date;

        /** userFlag 1 (fill in the profile) until name, phone and school are all set. */
        boolean complete() {
            return !isEmpty(first_name) && !isEmpty(phone) && !isEmpty(school);
        }

        private static boolean isEmpty(String s) {
            return s == null || s.isEmpty();
        }
    }

    private static final class Chapter {
        int chapterid;
        String name;
    }

    /** A catalog; tab is set only in the tabbed teacher chapter (9005). */
    private static final class Nodule {
        int noduleid;
        int chapterid;
        Integer tab;
        String name;
        String remarks;
        final transient List<Unit> units = new ArrayList<>();
    }

    private static final class Unit {
        int unitid;
        int noduleid;
        String name;
        final transient List<Item> items = new ArrayList<>();
    }

    /** A video (flag 0) or a document (flag 1); remarks is its address on the media host. */
    private static final class Item {
        int id;
        int unitid;
        String videoname;
        String remarks;
        int duration;
        transient int flag;
        transient int noduleid;
    }

    private static final class Record {
        int id;
        String userid;
        int videoid;
        String videoname;
        int noduleid;
        int unitid;
        long recard;
        long date;
    }
}

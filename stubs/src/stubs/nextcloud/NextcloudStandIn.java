// Stand-in for a Nextcloud server (with the Photos and Memories apps), serving a folder of real files on loopback.
package stubs.nextcloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.CRC32;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stand-in for a Nextcloud server (WebDAV files and photos albums, previews, Login Flow v2 and the Memories app API),
 * serving a folder of real files on a loopback port. Every answer is computed from that folder:
 * <pre>
 *   ROOT/users.properties          user = password (read on every request)
 *   ROOT/USER/files/...            the user's files (images, videos, folders)
 *   ROOT/USER/library.txt          lines "favourite: PATH", "album NAME: PATH, PATH", "person NAME: PATH, PATH"
 * </pre>
 * Start: {@code java stubs/src/stubs/nextcloud/NextcloudStandIn.java ROOT [PORT]} (an empty ROOT gets a sample).
 */
public final class NextcloudStandIn {
    static final String DAV = "DAV:", OC = "http://owncloud.org/ns", NC = "http://nextcloud.org/ns";
    static final String MEMORIES_VERSION = "7.5.2";
    static final DateTimeFormatter HTTP_DATE = DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US)
            .withZone(ZoneOffset.UTC);

    final Path root;
    final HttpServer server;
    final SecureRandom random = new SecureRandom();
    /** Login flows by login token; app passwords handed out, by user. */
    final Map<String, Flow> flows = new ConcurrentHashMap<>();
    final Map<String, Set<String>> appPasswords = new ConcurrentHashMap<>();
    final Map<Path, Meta> metaCache = new ConcurrentHashMap<>();

    static final class Flow { String pollToken, user, appPassword; }

    /** What the server knows of one file or folder. */
    static final class Meta {
        String user, rel, name, etag, mime;
        boolean dir;
        long fileId, size, modified, taken, stamp;
        int width, height;
    }

    public static void main(String[] args) throws Exception {
        Path root = Path.of(args.length > 0 ? args[0] : "nextcloud-data");
        if (!Files.exists(root.resolve("users.properties"))) createSample(root);
        NextcloudStandIn nc = start(root, args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("Nextcloud stand-in at " + nc.url() + " serving " + root.toAbsolutePath());
    }

    public static NextcloudStandIn start(Path root, int port) throws IOException {
        return new NextcloudStandIn(root, port);
    }

    NextcloudStandIn(Path root, int port) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "nextcloud-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Writes a small sample: user alice (password alice-password), three photos in Photos, a library file. */
    public static void createSample(Path root) throws IOException {
        Files.createDirectories(root);
        Files.writeString(root.resolve("users.properties"), "alice = alice-password\n");
        Path photos = Files.createDirectories(root.resolve("alice/files/Photos"));
        writeImage(photos.resolve("beach.jpg"), 640, 480, 0x3a7bd5, "2024-07-14T10:00:00Z");
        writeImage(photos.resolve("forest.jpg"), 480, 640, 0x2e7d32, "2024-07-15T16:30:00Z");
        writeImage(photos.resolve("city.png"), 320, 200, 0x8e24aa, "2024-08-01T20:15:00Z");
        Files.writeString(root.resolve("alice/library.txt"),
                "favourite: Photos/beach.jpg\nalbum Summer: Photos/beach.jpg, Photos/forest.jpg\nperson Anna: Photos/beach.jpg, Photos/city.png\n");
    }

    /** Writes a real JPEG or PNG (by extension) of the given size and colour, dated by its modification time. */
    public static void writeImage(Path file, int width, int height, int rgb, String modified) throws IOException {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new java.awt.Color(rgb));
        g.fillRect(0, 0, width, height);
        g.setColor(java.awt.Color.WHITE);
        g.fillOval(width / 4, height / 4, width / 2, height / 2);
        g.dispose();
        String name = file.getFileName().toString();
        ImageIO.write(img, name.endsWith(".png") ? "png" : "jpg", file.toFile());
        Files.setLastModifiedTime(file, FileTime.from(Instant.parse(modified)));
    }

    // ---- dispatch -------------------------------------------------------------------------------------------

    void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            String method = ex.getRequestMethod();
            if (path.startsWith("/index.php/login/v2")) {
                loginFlow(ex, path.substring("/index.php/login/v2".length()), method);
                return;
            }
            String user = authenticate(ex);
            if (user == null) {
                ex.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"Nextcloud\"");
                send(ex, 401, "text/plain", "Unauthorized".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/remote.php/dav/files/")) {
                files(ex, user, method, path.substring("/remote.php/dav/files/".length()));
            } else if (path.startsWith("/remote.php/dav/photos/")) {
                photos(ex, user, method, path.substring("/remote.php/dav/photos/".length()));
            } else if (path.equals("/remote.php/dav") || path.equals("/remote.php/dav/")) {
                if (!method.equals("SEARCH")) send(ex, 405, "text/plain", new byte[0]);
                else search(ex, user);
            } else if (path.equals("/index.php/core/preview")) {
                Map<String, String> q = query(ex);
                Meta m = byFileId(user, parseLong(q.get("fileId")));
                int x = (int) parseLong(q.getOrDefault("x", "256")), y = (int) parseLong(q.getOrDefault("y", "256"));
                sendJpeg(ex, m == null ? null : read(m), x, y, "1".equals(q.get("a")));
            } else if (path.startsWith("/apps/memories/api/")) {
                memories(ex, user, path.substring("/apps/memories/api/".length()));
            } else {
                send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    // ---- users, sign-in -------------------------------------------------------------------------------------

    Properties users() throws IOException {
        Properties p = new Properties();
        try (InputStream in = Files.newInputStream(root.resolve("users.properties"))) {
            p.load(in);
        }
        return p;
    }

    /** The user of a Basic login with the user's password or an app password handed out by the login flow. */
    String authenticate(HttpExchange ex) throws IOException {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Basic ")) return null;
        String pair = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
        int colon = pair.indexOf(':');
        if (colon < 0) return null;
        String user = pair.substring(0, colon), password = pair.substring(colon + 1);
        String stored = users().getProperty(user);
        if (stored == null) return null;
        return stored.equals(password) || appPasswords.getOrDefault(user, Set.of()).contains(password) ? user : null;
    }

    /** Drops the app passwords of a user, as revoking the app's device in the server's settings does. */
    public void revokeAppPasswords(String user) {
        appPasswords.remove(user);
    }

    void loginFlow(HttpExchange ex, String rest, String method) throws IOException {
        String base = "http://" + ex.getRequestHeaders().getFirst("Host");
        if (rest.isEmpty() && method.equals("POST")) {
            Flow flow = new Flow();
            flow.pollToken = token();
            String login = token();
            // Flows are dropped only when polled after a successful login and never expire, while
            // Nextcloud ends an unfinished login flow after a time limit.
            flows.put(login, flow);
            sendJson(ex, 200, "{\"poll\":{\"token\":\"" + flow.pollToken + "\",\"endpoint\":\"" + base
                    + "/index.php/login/v2/poll\"},\"login\":\"" + base + "/index.php/login/v2/flow/" + login + "\"}");
        } else if (rest.equals("/poll") && method.equals("POST")) {
            String token = form(ex).get("token");
            for (Iterator<Flow> it = flows.values().iterator(); it.hasNext(); ) {
                Flow flow = it.next();
                if (flow.pollToken.equals(token) && flow.appPassword != null) {
                    it.remove();
                    sendJson(ex, 200, "{\"server\":\"" + base + "\",\"loginName\":\"" + json(flow.user)
                            + "\",\"appPassword\":\"" + flow.appPassword + "\"}");
                    return;
                }
            }
            sendJson(ex, 404, "[]");
        } else if (rest.startsWith("/flow/") && flows.containsKey(rest.substring(6))) {
            Flow flow = flows.get(rest.substring(6));
            String message = "Connect NC Media Provider to your account";
            int code = 200;
            // The login page is a plain user-and-password form that hands out the app password as
            // soon as they match. Nextcloud instead shows its usual login and then a separate
            // grant-access step.
            if (method.equals("POST")) {
                Map<String, String> f = form(ex);
                String user = f.getOrDefault("user", "");
                if (f.getOrDefault("password", "").equals(users().getProperty(user)) && !user.isEmpty()) {
                    flow.user = user;
                    flow.appPassword = token();
                    appPasswords.computeIfAbsent(user, u -> ConcurrentHashMap.newKeySet()).add(flow.appPassword);
                    send(ex, 200, "text/html; charset=utf-8",
                            "<html><body><p>Account connected. You can close this window.</p></body></html>".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                message = "Wrong user name or password.";
                code = 401;
            }
            send(ex, code, "text/html; charset=utf-8", ("<html><body><p>" + message + "</p><form method=\"post\">"
                    + "<input name=\"user\" placeholder=\"User\"><input name=\"password\" type=\"password\" placeholder=\"Password\">"
                    + "<button type=\"submit\">Log in</button></form></body></html>").getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "text/plain", new byte[0]);
        }
    }

    String token() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    // ---- files --------------------------------------------------------------------------------------------

    /** /remote.php/dav/files/USER/PATH: PROPFIND (depth 0 or 1) or GET (with Range). */
    void files(HttpExchange ex, String user, String method, String rawRest) throws IOException {
        List<String> segs = segments(rawRest);
        if (segs.isEmpty() || !segs.get(0).equals(user)) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        String rel = String.join("/", segs.subList(1, segs.size()));
        Path file = resolve(user, rel);
        if (file == null || !Files.exists(file)) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        Meta m = meta(user, rel);
        if (method.equals("PROPFIND")) {
            Set<String> props = requestedProps(body(ex));
            StringBuilder sb = multistatusStart();
            response(sb, fileHref(user, rel, m.dir), m, props);
            // Any Depth other than 0, including infinity or no header at all, lists only direct
            // children, while WebDAV reads a missing Depth as infinity.
            if (m.dir && !"0".equals(ex.getRequestHeaders().getFirst("Depth"))) {
                for (Meta child : children(user, rel)) response(sb, fileHref(user, child.rel, child.dir), child, props);
            }
            sendMultistatus(ex, sb);
        } else if (method.equals("GET") && !m.dir) {
            sendFile(ex, m);
        } else {
            // Other methods on an existing path, such as HEAD, PUT, DELETE, MOVE or MKCOL, get
            // 405, and a new path gets 404 before that. Nothing can be uploaded or changed here,
            // while Nextcloud's WebDAV supports these methods.
            send(ex, 405, "text/plain", new byte[0]);
        }
    }

    /** SEARCH /remote.php/dav/ with a DAV:basicsearch body: scope /files/USER/PATH, where an or of likes on the type. */
    void search(HttpExchange ex, String user) throws Exception {
        Element search = child(parse(body(ex)), "basicsearch");
        Set<String> props = requestedProps(child(search, "select"));
        Element scope = child(child(search, "from"), "scope");
        List<String> segs = segments(text(child(scope, "href")));
        if (segs.size() < 2 || !segs.get(0).equals("files") || !segs.get(1).equals(user)) {
            send(ex, 403, "text/plain", new byte[0]);
            return;
        }
        String rel = String.join("/", segs.subList(2, segs.size()));
        boolean infinite = !"1".equals(text(child(scope, "depth")));
        Element where = child(search, "where");
        List<Meta> found = new ArrayList<>();
        walk(user, rel, infinite, found);
        StringBuilder sb = multistatusStart();
        for (Meta m : found) {
            // Only an or of likes on getcontenttype can match here. The and, eq, gt and other
            // operators never match, and orderby and nresults are not read, while Nextcloud
            // applies all of them.
            if (where == null || matches(firstElement(where), m)) response(sb, fileHref(user, m.rel, m.dir), m, props);
        }
        sendMultistatus(ex, sb);
    }

    /** An or of conditions, or a like on the content type. */
    boolean matches(Element e, Meta m) {
        if (e.getLocalName().equals("or")) {
            for (Element c : elements(e)) if (matches(c, m)) return true;
            return false;
        }
        String prop = firstElement(child(e, "prop")).getLocalName();
        String value = m.dir ? "httpd/unix-directory" : m.mime;
        return e.getLocalName().equals("like") && prop.equals("getcontenttype")
                && value.matches(likeRegex(text(child(e, "literal"))));
    }

    static String likeRegex(String like) {
        StringBuilder re = new StringBuilder();
        for (String part : like.split("%", -1)) {
            if (re.length() > 0) re.append(".*");
            re.append(java.util.regex.Pattern.quote(part));
        }
        return re.toString();
    }

    // ---- photos albums ----------------------------------------------------------------------------------------

    /** /remote.php/dav/photos/USER/albums/[ALBUM/[FILEID-NAME]]: PROPFIND lists albums and their files; GET a file. */
    void photos(HttpExchange ex, String user, String method, String rawRest) throws IOException {
        List<String> segs = segments(rawRest);
        if (segs.size() < 2 || !segs.get(0).equals(user) || !segs.get(1).equals("albums")) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        Library lib = library(user);
        String base = "/remote.php/dav/photos/" + encode(user) + "/albums/";
        boolean propfind = method.equals("PROPFIND");
        Set<String> props = propfind ? requestedProps(body(ex)) : null;
        boolean deep = !"0".equals(ex.getRequestHeaders().getFirst("Depth"));
        if (segs.size() == 2 && propfind) {
            StringBuilder sb = multistatusStart();
            collection(sb, base, null, null);
            if (deep) for (String album : lib.albums.keySet()) collection(sb, base + encode(album) + "/", album, existing(user, lib.albums.get(album)));
            sendMultistatus(ex, sb);
            return;
        }
        List<Meta> items = lib.albums.containsKey(segs.get(2)) ? existing(user, lib.albums.get(segs.get(2))) : null;
        if (items == null) {
            send(ex, 404, "text/plain", new byte[0]);
        } else if (segs.size() == 3 && propfind) {
            StringBuilder sb = multistatusStart();
            String albumHref = base + encode(segs.get(2)) + "/";
            collection(sb, albumHref, segs.get(2), items);
            if (deep) for (Meta m : items) response(sb, albumHref + encode(m.fileId + "-" + m.name), m, props);
            sendMultistatus(ex, sb);
        } else {
            // Requests that change albums, such as MKCOL for a new album or COPY and DELETE of
            // album files, are refused here, while the Photos app's albums accept them.
            Meta item = segs.size() == 4 ? items.stream().filter(m -> (m.fileId + "-" + m.name).equals(segs.get(3))).findFirst().orElse(null) : null;
            if (item == null) send(ex, 404, "text/plain", new byte[0]);
            else if (propfind) {
                StringBuilder sb = multistatusStart();
                response(sb, base + encode(segs.get(2)) + "/" + encode(segs.get(3)), item, props);
                sendMultistatus(ex, sb);
            } else if (method.equals("GET")) sendFile(ex, item);
            else send(ex, 405, "text/plain", new byte[0]);
        }
    }

    /** An album collection (or the albums root when name is null) with the Photos app's album properties. */
    void collection(StringBuilder sb, String href, String name, List<Meta> items) {
        // Album properties are written in full whatever the PROPFIND asked for, while Nextcloud
        // returns only the requested ones.
        sb.append("<d:response><d:href>").append(xml(href)).append("</d:href><d:propstat><d:prop><d:resourcetype><d:collection/></d:resourcetype>");
        if (name != null) {
            StringBuilder tags = new StringBuilder(name);
            long last = -1, newest = Long.MIN_VALUE;
            for (Meta m : items) {
                tags.append(m.etag);
                if (m.taken > newest) { newest = m.taken; last = m.fileId; }
            }
            sb.append("<d:displayname>").append(xml(name)).append("</d:displayname><d:getetag>\"").append(hash(tags.toString()))
                    .append("\"</d:getetag><nc:nbItems>").append(items.size()).append("</nc:nbItems><nc:last-photo>")
                    .append(last).append("</nc:last-photo>");
        }
        sb.append("</d:prop><d:status>HTTP/1.1 200 OK</d:status></d:propstat></d:response>");
    }

    // ---- memories ---------------------------------------------------------------------------------------------

    /** The Memories app: describe, days, days/ID,ID, clusters/recognize and clusters/recognize/preview/ID. */
    void memories(HttpExchange ex, String user, String rest) throws IOException {
        Map<String, String> q = query(ex);
        List<String> segs = segments(rest);
        Library lib = library(user);
        if (rest.equals("describe")) {
            sendJson(ex, 200, "{\"version\":\"" + MEMORIES_VERSION + "\",\"uid\":\"" + json(user) + "\"}");
        } else if (segs.size() >= 1 && segs.get(0).equals("days")) {
            List<Meta> media = new ArrayList<>();
            String filter = q.get("recognize");
            // Only the recognize filter is read; other Memories filters, such as favourites, are
            // ignored, and every media file counts.
            if (filter != null) {
                String[] parts = filter.split("/", 2);
                String person = parts.length == 2 && parts[0].equals(user) ? lib.personByCluster(parseLong(parts[1])) : null;
                if (person == null) {
                    sendJson(ex, 404, "{\"message\":\"cluster not found\"}");
                    return;
                }
                media = existing(user, lib.people.get(person));
            } else {
                // All of the user's files feed the timeline, while the Memories app limits it to
                // the user's configured timeline folders.
                walk(user, "", true, media);
                media.removeIf(m -> m.dir || !(m.mime.startsWith("image/") || m.mime.startsWith("video/")));
            }
            StringBuilder sb = new StringBuilder("[");
            if (segs.size() == 1) {
                TreeMap<Long, Integer> days = new TreeMap<>(Comparator.reverseOrder());
                for (Meta m : media) days.merge(Math.floorDiv(m.taken, 86400L), 1, Integer::sum);
                days.forEach((day, count) -> sb.append(sb.length() > 1 ? "," : "").append("{\"dayid\":").append(day).append(",\"count\":").append(count).append('}'));
            } else {
                Set<Long> wanted = Stream.of(segs.get(1).split(",")).map(NextcloudStandIn::parseLong).collect(Collectors.toSet());
                media.sort(Comparator.comparingLong((Meta m) -> m.taken).reversed());
                for (Meta m : media) {
                    long day = Math.floorDiv(m.taken, 86400L);
                    if (!wanted.contains(day)) continue;
                    sb.append(sb.length() > 1 ? "," : "").append("{\"fileid\":").append(m.fileId).append(",\"etag\":\"").append(m.etag)
                            .append("\",\"basename\":\"").append(json(m.name)).append("\",\"mimetype\":\"").append(m.mime)
                            .append("\",\"dayid\":").append(day).append(",\"epoch\":").append(m.taken).append(",\"w\":").append(m.width)
                            .append(",\"h\":").append(m.height).append(m.mime.startsWith("video/") ? ",\"isvideo\":1" : "")
                            .append(lib.favourites.contains(m.rel) ? ",\"isfavorite\":1" : "").append('}');
                }
            }
            sendJson(ex, 200, sb.append(']').toString());
        } else if (segs.size() == 2 && segs.get(0).equals("clusters") && segs.get(1).equals("recognize")) {
            StringBuilder sb = new StringBuilder("[");
            for (String person : lib.people.keySet()) {
                List<Meta> items = existing(user, lib.people.get(person));
                Meta cover = newest(items);
                sb.append(sb.length() > 1 ? "," : "").append("{\"cluster_id\":").append(Library.clusterId(person)).append(",\"user_id\":\"")
                        .append(json(user)).append("\",\"name\":\"").append(json(person)).append("\",\"count\":").append(items.size())
                        .append(",\"cover_etag\":\"").append(cover == null ? "" : cover.etag).append("\"}");
            }
            sendJson(ex, 200, sb.append(']').toString());
        } else if (segs.size() == 4 && segs.get(0).equals("clusters") && segs.get(2).equals("preview")) {
            String person = lib.personByCluster(parseLong(segs.get(3)));
            Meta cover = person == null ? null : newest(existing(user, lib.people.get(person)));
            sendJpeg(ex, cover == null ? null : read(cover), 256, 256, false);
        } else {
            sendJson(ex, 404, "{\"message\":\"not found\"}");
        }
    }

    static Meta newest(List<Meta> items) {
        return items.stream().max(Comparator.comparingLong(m -> m.taken)).orElse(null);
    }

    /** The user's library.txt: favourites, albums and people, as paths relative to the user's files. */
    static final class Library {
        final Set<String> favourites = new java.util.LinkedHashSet<>();
        final Map<String, List<String>> albums = new LinkedHashMap<>(), people = new LinkedHashMap<>();

        static long clusterId(String person) {
            CRC32 crc = new CRC32();
            crc.update(person.getBytes(StandardCharsets.UTF_8));
            return crc.getValue() % 1000000L;
        }

        String personByCluster(long id) {
            return people.keySet().stream().filter(p -> clusterId(p) == id).findFirst().orElse(null);
        }
    }

    Library library(String user) throws IOException {
        Library lib = new Library();
        Path file = root.resolve(user).resolve("library.txt");
        if (!Files.exists(file)) return lib;
        for (String line : Files.readAllLines(file)) {
            int colon = line.indexOf(':');
            if (line.startsWith("#") || colon < 0) continue;
            String[] head = line.substring(0, colon).trim().split("\\s+", 2);
            List<String> paths = new ArrayList<>();
            for (String p : line.substring(colon + 1).split(",")) if (!p.isBlank()) paths.add(p.trim());
            if (head[0].equals("favourite")) lib.favourites.addAll(paths);
            else if (head.length == 2 && head[0].equals("album")) lib.albums.computeIfAbsent(head[1], k -> new ArrayList<>()).addAll(paths);
            else if (head.length == 2 && head[0].equals("person")) lib.people.computeIfAbsent(head[1], k -> new ArrayList<>()).addAll(paths);
        }
        return lib;
    }

    // ---- metadata ---------------------------------------------------------------------------------------------

    Path resolve(String user, String rel) {
        Path base = root.resolve(user).resolve("files").normalize();
        Path p = rel.isEmpty() ? base : base.resolve(rel).normalize();
        return p.startsWith(base) ? p : null;
    }

    List<Meta> existing(String user, List<String> rels) throws IOException {
        List<Meta> out = new ArrayList<>();
        for (String rel : rels) {
            Path p = resolve(user, rel);
            if (p != null && Files.isRegularFile(p)) out.add(meta(user, rel));
        }
        return out;
    }

    List<Meta> children(String user, String rel) throws IOException {
        List<Meta> out = new ArrayList<>();
        try (Stream<Path> s = Files.list(resolve(user, rel))) {
            for (Path p : s.sorted().collect(Collectors.toList())) {
                out.add(meta(user, rel.isEmpty() ? p.getFileName().toString() : rel + "/" + p.getFileName()));
            }
        }
        return out;
    }

    void walk(String user, String rel, boolean deep, List<Meta> out) throws IOException {
        for (Meta m : children(user, rel)) {
            out.add(m);
            if (m.dir && deep) walk(user, m.rel, true, out);
        }
    }

    Meta byFileId(String user, long id) throws IOException {
        List<Meta> all = new ArrayList<>();
        walk(user, "", true, all);
        return all.stream().filter(m -> m.fileId == id && !m.dir).findFirst().orElse(null);
    }

    /** File id (from the path), etag (from date, size and path; a folder's from its children), type, dates, image size. */
    Meta meta(String user, String rel) throws IOException {
        Path p = resolve(user, rel);
        long modified = Files.getLastModifiedTime(p).toMillis();
        boolean dir = Files.isDirectory(p);
        long size = dir ? 0 : Files.size(p);
        Meta cached = metaCache.get(p);
        if (cached != null && !dir && cached.stamp == modified * 31 + size) return cached;
        Meta m = new Meta();
        m.user = user;
        m.rel = rel;
        m.dir = dir;
        m.name = rel.isEmpty() ? user : p.getFileName().toString();
        CRC32 crc = new CRC32();
        crc.update((user + "/files/" + rel).getBytes(StandardCharsets.UTF_8));
        // File ids come from a checksum of the path, so a renamed or moved file gets a new
        // oc:fileid, while Nextcloud keeps a file's id across moves.
        m.fileId = crc.getValue() + 1;
        m.modified = modified;
        m.stamp = modified * 31 + size;
        if (dir) {
            StringBuilder tags = new StringBuilder(rel);
            long total = 0;
            for (Meta c : children(user, rel)) {
                tags.append(c.name).append(c.etag);
                total += c.size;
            }
            m.size = total;
            m.etag = hash(tags.toString());
            m.mime = "httpd/unix-directory";
            return m;
        }
        m.size = size;
        m.etag = hash(rel + ":" + modified + ":" + size);
        m.mime = mimeType(m.name);
        m.taken = modified / 1000;
        if (m.mime.startsWith("image/")) {
            try (ImageInputStream in = ImageIO.createImageInputStream(p.toFile())) {
                Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
                if (readers.hasNext()) {
                    ImageReader r = readers.next();
                    r.setInput(in);
                    m.width = r.getWidth(0);
                    m.height = r.getHeight(0);
                    r.dispose();
                }
            }
            Long exif = m.mime.equals("image/jpeg") ? exifDateTaken(p) : null;
            if (exif != null) m.taken = exif;
        }
        metaCache.put(p, m);
        return m;
    }

    static String mimeType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "jpg": case "jpeg": return "image/jpeg";
            case "png": return "image/png";
            case "gif": return "image/gif";
            case "webp": return "image/webp";
            case "heic": return "image/heic";
            case "mp4": case "m4v": return "video/mp4";
            case "mov": return "video/quicktime";
            case "webm": return "video/webm";
            case "mkv": return "video/x-matroska";
            case "txt": return "text/plain";
            default: return "application/octet-stream";
        }
    }

    /** EXIF DateTimeOriginal of a JPEG (read as UTC), in epoch seconds, or null. */
    static Long exifDateTaken(Path p) throws IOException {
        byte[] b = Files.readAllBytes(p);
        for (int i = 2; i + 10 < b.length && (b[i] & 0xff) == 0xff && (b[i + 1] & 0xff) != 0xda; i += 2 + u16(b, i + 2, false)) {
            if ((b[i + 1] & 0xff) != 0xe1 || !new String(b, i + 4, 4, StandardCharsets.ISO_8859_1).equals("Exif")) continue;
            int tiff = i + 10;
            boolean le = b[tiff] == 'I';
            int exifIfd = findTag(b, tiff, tiff + (int) u32(b, tiff + 4, le), 0x8769, le);
            int entry = exifIfd < 0 ? -1 : findTag(b, tiff, tiff + exifIfd, 0x9003, le);
            if (entry < 0) return null;
            String s = new String(b, tiff + entry, 19, StandardCharsets.ISO_8859_1);
            try {
                return LocalDateTime.parse(s, DateTimeFormatter.ofPattern("yyyy:MM:dd HH:mm:ss")).toEpochSecond(ZoneOffset.UTC);
            } catch (RuntimeException e) {
                return null;
            }
        }
        return null;
    }

    /** The value (or value offset) of a tag in the IFD at ifd, or -1. */
    static int findTag(byte[] b, int tiff, int ifd, int tag, boolean le) {
        int n = u16(b, ifd, le);
        for (int k = 0; k < n; k++) {
            int e = ifd + 2 + 12 * k;
            if (u16(b, e, le) == tag) return (int) u32(b, e + 8, le);
        }
        return -1;
    }

    static int u16(byte[] b, int i, boolean le) {
        return le ? (b[i] & 0xff) | (b[i + 1] & 0xff) << 8 : (b[i] & 0xff) << 8 | (b[i + 1] & 0xff);
    }

    static long u32(byte[] b, int i, boolean le) {
        return le ? (u16(b, i, true) | (long) u16(b, i + 2, true) << 16) : ((long) u16(b, i, false) << 16 | u16(b, i + 2, false));
    }

    static String hash(String s) {
        CRC32 a = new CRC32(), b = new CRC32();
        a.update(s.getBytes(StandardCharsets.UTF_8));
        b.update(new StringBuilder(s).reverse().toString().getBytes(StandardCharsets.UTF_8));
        return String.format("%08x%08x", a.getValue(), b.getValue());
    }

    // ---- WebDAV XML ---------------------------------------------------------------------------------------------

    static StringBuilder multistatusStart() {
        return new StringBuilder("<?xml version=\"1.0\"?>\n<d:multistatus xmlns:d=\"DAV:\" xmlns:oc=\"" + OC + "\" xmlns:nc=\"" + NC + "\">");
    }

    static String fileHref(String user, String rel, boolean dir) {
        StringBuilder sb = new StringBuilder("/remote.php/dav/files/").append(encode(user)).append('/');
        if (!rel.isEmpty()) {
            for (String s : rel.split("/")) sb.append(encode(s)).append('/');
            if (!dir) sb.setLength(sb.length() - 1);
        }
        return sb.toString();
    }

    /** One response with the requested (or, for allprop, all) properties that a file or folder has. */
    void response(StringBuilder sb, String href, Meta m, Set<String> props) throws IOException {
        Library lib = library(m.user);
        Map<String, String> all = new LinkedHashMap<>();
        all.put("d:getetag", "\"" + m.etag + "\"");
        all.put("d:getlastmodified", HTTP_DATE.format(Instant.ofEpochMilli(m.modified)));
        all.put("d:displayname", xml(m.name));
        all.put("d:resourcetype", m.dir ? "<d:collection/>" : "");
        all.put("oc:fileid", String.valueOf(m.fileId));
        all.put("oc:favorite", lib.favourites.contains(m.rel) ? "1" : "0");
        all.put("oc:size", String.valueOf(m.size));
        all.put("nc:is-encrypted", "0");
        if (!m.dir) {
            all.put("d:getcontenttype", m.mime);
            all.put("d:getcontentlength", String.valueOf(m.size));
            all.put("nc:hidden", "false");
            if (m.mime.startsWith("image/") || m.mime.startsWith("video/")) all.put("nc:metadata-photos-original_date_time", String.valueOf(m.taken));
            if (m.width > 0) all.put("nc:metadata-photos-size", "<nc:width>" + m.width + "</nc:width><nc:height>" + m.height + "</nc:height>");
        }
        sb.append("<d:response><d:href>").append(xml(href)).append("</d:href><d:propstat><d:prop>");
        for (Map.Entry<String, String> e : all.entrySet()) {
            // Requested properties that the item lacks are left out, while WebDAV reports them in
            // a second propstat with status 404.
            if (props != null && !props.contains(e.getKey())) continue;
            sb.append('<').append(e.getKey()).append('>').append(e.getValue()).append("</").append(e.getKey()).append('>');
        }
        sb.append("</d:prop><d:status>HTTP/1.1 200 OK</d:status></d:propstat></d:response>");
    }

    /** Requested properties as prefixed names (d:, oc:, nc:), or null for allprop or an empty body. */
    static Set<String> requestedProps(byte[] body) throws IOException {
        if (body.length == 0) return null;
        try {
            return requestedProps(parse(body));
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    static Set<String> requestedProps(Element root) {
        Element prop = root == null ? null : child(root, "prop");
        if (prop == null) return null;
        Set<String> names = new java.util.HashSet<>();
        for (Element e : elements(prop)) {
            String ns = e.getNamespaceURI();
            names.add((DAV.equals(ns) ? "d:" : OC.equals(ns) ? "oc:" : NC.equals(ns) ? "nc:" : "?:") + e.getLocalName());
        }
        return names;
    }

    static Element parse(byte[] body) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        return f.newDocumentBuilder().parse(new ByteArrayInputStream(body)).getDocumentElement();
    }

    static List<Element> elements(Element e) {
        List<Element> out = new ArrayList<>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) out.add((Element) n);
        return out;
    }

    static Element firstElement(Element e) {
        List<Element> l = elements(e);
        return l.isEmpty() ? null : l.get(0);
    }

    /** The first descendant with this local name (the element itself when it has it). */
    static Element child(Element e, String local) {
        if (e == null) return null;
        if (local.equals(e.getLocalName())) return e;
        for (Element c : elements(e)) {
            Element found = child(c, local);
            if (found != null) return found;
        }
        return null;
    }

    static String text(Element e) {
        return e == null ? "" : e.getTextContent().trim();
    }

    // ---- HTTP helpers -----------------------------------------------------------------------------------------

    static List<String> segments(String raw) {
        List<String> out = new ArrayList<>();
        for (String s : raw.split("/")) if (!s.isEmpty()) out.add(URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8));
        return out;
    }

    static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
    }

    static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static String json(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    static byte[] body(HttpExchange ex) throws IOException {
        return ex.getRequestBody().readAllBytes();
    }

    static Map<String, String> query(HttpExchange ex) {
        return decodeForm(ex.getRequestURI().getRawQuery());
    }

    static Map<String, String> form(HttpExchange ex) throws IOException {
        return decodeForm(new String(body(ex), StandardCharsets.UTF_8));
    }

    static Map<String, String> decodeForm(String s) {
        Map<String, String> out = new LinkedHashMap<>();
        if (s == null) return out;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) out.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    static void sendMultistatus(HttpExchange ex, StringBuilder sb) throws IOException {
        send(ex, 207, "application/xml; charset=utf-8", sb.append("</d:multistatus>").toString().getBytes(StandardCharsets.UTF_8));
    }

    static void sendJson(HttpExchange ex, int code, String body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    BufferedImage read(Meta m) throws IOException {
        return m.mime.startsWith("image/") ? ImageIO.read(resolve(m.user, m.rel).toFile()) : null;
    }

    /** A JPEG preview: within x by y keeping the aspect (keepAspect), else cropped to fill x by y; never enlarged. */
    static void sendJpeg(HttpExchange ex, BufferedImage src, int x, int y, boolean keepAspect) throws IOException {
        if (src == null || x <= 0 || y <= 0) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        double scale = keepAspect ? Math.min((double) x / src.getWidth(), (double) y / src.getHeight())
                : Math.max((double) x / src.getWidth(), (double) y / src.getHeight());
        scale = Math.min(scale, 1.0);
        int w = Math.max(1, (int) Math.round(src.getWidth() * scale)), h = Math.max(1, (int) Math.round(src.getHeight() * scale));
        int outW = keepAspect ? w : Math.min(w, x), outH = keepAspect ? h : Math.min(h, y);
        BufferedImage out = new BufferedImage(outW, outH, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(src, (outW - w) / 2, (outH - h) / 2, w, h, null);
        g.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(out, "jpg", bytes);
        send(ex, 200, "image/jpeg", bytes.toByteArray());
    }

    /** A whole file, or with "Range: bytes=a-b" (also "a-" and "-n") the slice as 206; 416 when out of range. */
    void sendFile(HttpExchange ex, Meta m) throws IOException {
        Path p = resolve(m.user, m.rel);
        long size = Files.size(p), start = 0, end = size - 1;
        // If-None-Match and If-Modified-Since are never read, so every GET sends the body, whereas
        // Nextcloud's WebDAV can answer a matching etag with 304.
        String range = ex.getRequestHeaders().getFirst("Range");
        ex.getResponseHeaders().set("ETag", "\"" + m.etag + "\"");
        ex.getResponseHeaders().set("Last-Modified", HTTP_DATE.format(Instant.ofEpochMilli(m.modified)));
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        int code = 200;
        if (range != null && range.startsWith("bytes=")) {
            String[] r = range.substring(6).split("-", 2);
            if (r[0].isEmpty()) start = Math.max(0, size - parseLong(r[1]));
            else {
                start = parseLong(r[0]);
                if (r.length > 1 && !r[1].isEmpty()) end = Math.min(end, parseLong(r[1]));
            }
            if (start < 0 || start > end) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + size);
                send(ex, 416, "text/plain", new byte[0]);
                return;
            }
            code = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + size);
        }
        byte[] slice = new byte[(int) (end - start + 1)];
        try (RandomAccessFile f = new RandomAccessFile(p.toFile(), "r")) {
            f.seek(start);
            f.readFully(slice);
        }
        send(ex, code, m.mime, slice);
    }
}

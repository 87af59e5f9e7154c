package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;
import okhttp3.Credentials;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Nextcloud client of one account: WebDAV listings of the user's files and photos albums,
 * downloads (whole, ranged, previews), the Memories app API, and Login Flow v2 for signing in. Every
 * call carries the account's app password as HTTP Basic credentials.
 */
public final class ApiClient {
    public static final OkHttpClient HTTP = new OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();
    static final MediaType XML = MediaType.get("text/xml; charset=utf-8");
    /** The WebDAV properties of a media file (read by MultiOpFunction kind 1). */
    static final String[] MEDIA_PROPS = {"d:getetag", "d:getcontenttype", "d:getcontentlength", "d:getlastmodified",
            "oc:fileid", "oc:favorite", "nc:metadata-photos-original_date_time", "nc:metadata-photos-size", "nc:hidden"};
    /** The WebDAV properties of a folder entry (read by MultiOpFunction kind 2). */
    static final String[] ENTRY_PROPS = {"d:getetag", "d:resourcetype", "oc:fileid", "nc:is-encrypted"};
    static final String NAMESPACES = " xmlns:d=\"DAV:\" xmlns:oc=\"http://owncloud.org/ns\" xmlns:nc=\"http://nextcloud.org/ns\"";

    public final Account account;
    private final String credentials;

    public ApiClient(Account account) {
        this.account = account;
        this.credentials = Credentials.basic(account.userName, account.appPassword);
    }

    /** The error to throw for an unsuccessful response. */
    public static Throwable httpError(Response response) {
        return new HttpStatusException(response.code(), "HTTP " + response.code() + " " + response.message());
    }

    /**
     * A request with the account's credentials for a path under the server's address, an href the
     * server sent (which already starts with the address's own path, e.g. /nextcloud) or an URL.
     */
    public final Request.Builder request(String path) {
        HttpUrl server = HttpUrl.get(account.serverUrl);
        String base = server.encodedPath().replaceAll("/$", "");
        String url = path.startsWith("http") ? path
                : !base.isEmpty() && path.startsWith(base + "/") ? server.resolve(path).toString() : account.serverUrl + path;
        return new Request.Builder().url(url).header("Authorization", credentials).header("OCS-APIRequest", "true");
    }

    /** Runs the request and maps its response; the response is closed afterwards. */
    public final Object execute(Request request, Function1 mapper) throws IOException {
        try (Response response = HTTP.newCall(request).execute()) {
            return mapper.invoke(response);
        }
    }

    private Object get(String path, int kind) throws IOException {
        ResponseMapper mapper = new ResponseMapper(kind);
        mapper.source = this;
        return execute(request(path).build(), mapper);
    }

    /** The user's files root: /remote.php/dav/files/USER/ (user name URL-encoded). */
    public final String filesRoot() {
        return "/remote.php/dav/files/" + encode(account.userName) + "/";
    }

    /** The folders and files directly in folder (a path relative to the user's files, "" for the root). */
    public final ArrayList<DavEntry> listFolder(String folder) throws IOException {
        ArrayList<DavEntry> entries = new ArrayList<>();
        MultiOpFunction callback = new MultiOpFunction(2);
        callback.state = entries;
        propfind(filesRoot() + encodePath(folder), 1, ENTRY_PROPS, callback);
        return entries;
    }

    /** Every image and video under folder, at any depth (a WebDAV SEARCH). */
    public final ArrayList<DavResource> listMedia(String folder) throws IOException {
        StringBuilder body = new StringBuilder("<?xml version=\"1.0\"?><d:searchrequest").append(NAMESPACES)
                .append("><d:basicsearch><d:select><d:prop>");
        WorkSpecQueryFunction prop = new WorkSpecQueryFunction(13);
        for (String name : MEDIA_PROPS) body.append(prop.invoke(name));
        body.append("</d:prop></d:select><d:from><d:scope><d:href>/files/").append(XmlEscaper.escape(account.userName)).append('/')
                .append(XmlEscaper.escape(StringUtils.removePrefix(folder, "/"))).append("</d:href><d:depth>infinity</d:depth></d:scope></d:from><d:where><d:or>")
                .append("<d:like><d:prop><d:getcontenttype/></d:prop><d:literal>image/%</d:literal></d:like>")
                .append("<d:like><d:prop><d:getcontenttype/></d:prop><d:literal>video/%</d:literal></d:like>")
                .append("</d:or></d:where><d:orderby/></d:basicsearch></d:searchrequest>");
        return mediaOf(request("/remote.php/dav/").method("SEARCH", RequestBody.create(body.toString(), XML)).build());
    }

    /** The user's photos albums (collections under /remote.php/dav/photos/USER/albums/). */
    public final ArrayList<DavEntry> listAlbums() throws IOException {
        ArrayList<DavEntry> entries = new ArrayList<>();
        MultiOpFunction callback = new MultiOpFunction(2);
        callback.state = entries;
        propfind("/remote.php/dav/photos/" + encode(account.userName) + "/albums/", 1, ENTRY_PROPS, callback);
        ArrayList<DavEntry> albums = new ArrayList<>();
        for (DavEntry entry : entries) {
            if (entry.directory && !entry.href.endsWith("/albums/")) albums.add(entry);
        }
        return albums;
    }

    /** The media files of an album, by the album's href. */
    public final ArrayList<DavResource> listAlbum(String albumHref) throws IOException {
        return mediaOf(propfindRequest(albumHref, 1, MEDIA_PROPS));
    }

    private ArrayList<DavResource> mediaOf(Request request) throws IOException {
        ArrayList<DavResource> files = new ArrayList<>();
        MultiOpFunction callback = new MultiOpFunction(1);
        callback.state = (ResourceSink) resource -> {
            if (!resource.hidden) files.add(resource);
        };
        multistatus(request, callback);
        return files;
    }

    private void propfind(String path, int depth, String[] props, MultiOpFunction callback) throws IOException {
        multistatus(propfindRequest(path, depth, props), callback);
    }

    private Request propfindRequest(String path, int depth, String[] props) {
        StringBuilder body = new StringBuilder("<?xml version=\"1.0\"?><d:propfind").append(NAMESPACES).append("><d:prop>");
        WorkSpecQueryFunction prop = new WorkSpecQueryFunction(13);
        for (String name : props) body.append(prop.invoke(name));
        body.append("</d:prop></d:propfind>");
        return request(path).header("Depth", String.valueOf(depth))
                .method("PROPFIND", RequestBody.create(body.toString(), XML)).build();
    }

    private void multistatus(Request request, MultiOpFunction callback) throws IOException {
        try (Response response = HTTP.newCall(request).execute()) {
            if (!response.isSuccessful()) throw (IOException) httpError(response);
            DavPropertyUtils.parseMultistatus(response.body().byteStream(), callback);
        }
    }

    /** A GET of bytes [start, start + length) of a file, by its href. */
    public final Request rangeRequest(String href, long start, long length) {
        return request(href).header("Range", "bytes=" + start + "-" + (start + length - 1)).build();
    }

    /** The server's JPEG preview of a file, fitted into width by height. */
    public static String previewPath(String fileId, int width, int height) {
        return "/index.php/core/preview?fileId=" + fileId + "&x=" + width + "&y=" + height + "&a=1";
    }

    /** The JPEG face cover of a Memories person cluster. */
    public static String facePreviewPath(long clusterId) {
        return "/apps/memories/api/clusters/recognize/preview/" + clusterId;
    }

    // The Memories app. recognize filters to one person cluster ("user/clusterId"), null for the whole timeline.

    /** Day id to file count. */
    public final Object memoriesDays(String recognize) throws IOException {
        return get("/apps/memories/api/days" + filter(recognize), recognize == null ? 0 : 2);
    }

    /** The files of the given days (a list of FileEntry). */
    public final Object memoriesDayFiles(List days, String recognize) throws IOException {
        StringBuilder ids = new StringBuilder();
        for (Object day : days) ids.append(ids.length() > 0 ? "," : "").append(day);
        return get("/apps/memories/api/days/" + ids + filter(recognize), recognize == null ? 3 : 5);
    }

    /** The face clusters (a list of ClusterAlbum), or null when face recognition is not available. */
    public final Object memoriesClusters() throws IOException {
        return get("/apps/memories/api/clusters/recognize", 1);
    }

    /** The Memories app's version, or null when the app is not installed. */
    public final Object memoriesVersion() throws IOException {
        return get("/apps/memories/api/describe", 4);
    }

    private static String filter(String recognize) {
        return recognize == null ? "" : "?recognize=" + encode(recognize);
    }

    // Login Flow v2.

    /** Starts a login at serverUrl: returns {login page URL, poll endpoint, poll token}. */
    public static String[] startLogin(String serverUrl) throws IOException, JSONException {
        Request request = new Request.Builder().url(serverUrl + "/index.php/login/v2")
                .post(RequestBody.create(new byte[0], null)).build();
        try (Response response = HTTP.newCall(request).execute()) {
            if (!response.isSuccessful()) throw (IOException) httpError(response);
            JSONObject json = new JSONObject(response.body().string());
            JSONObject poll = json.getJSONObject("poll");
            return new String[] {json.getString("login"), poll.getString("endpoint"), poll.getString("token")};
        }
    }

    /** Polls a started login once: the account once the user has logged in, null while waiting (404). */
    public static Account pollLogin(String endpoint, String token) throws IOException, JSONException {
        Request request = new Request.Builder().url(endpoint).post(new FormBody.Builder().add("token", token).build()).build();
        try (Response response = HTTP.newCall(request).execute()) {
            if (response.code() == 404) return null;
            if (!response.isSuccessful()) throw (IOException) httpError(response);
            JSONObject json = new JSONObject(response.body().string());
            return new Account(json.getString("loginName"), json.getString("server"), json.getString("appPassword"));
        }
    }

    static String encode(String segment) {
        return java.net.URLEncoder.encode(segment, java.nio.charset.StandardCharsets.UTF_8).replace("+", "%20");
    }

    /** A relative path with each segment encoded and a trailing slash (empty for the root). */
    static String encodePath(String path) {
        StringBuilder out = new StringBuilder();
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) out.append(encode(segment)).append('/');
        }
        return out.toString();
    }
}

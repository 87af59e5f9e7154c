package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;
import okhttp3.Credentials;
import okhttp3.FormBody;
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

    /** A request for a server path (or absolute URL) with the account's credentials. */
    public final Request.Builder request(String path) {
        String url = path.startsWith("http") ? path : account.serverUrl + path;
        return new Request.Builder().url(url).header("Authorization", credentials).header("OCS-APIRequest", "true");
    }

    /** Runs the request and maps its response; the response is closed afterwards. */
    public final Object execute(Request request, Function1 mapper) throws IOException {
        try (Response response = HTTP.newCall(request).execute()) {
            return mapper.invoke(response);
        }
    }

    /** The user's files root: /remote.php/dav/files/USER/ (user name URL-encoded). */
    public final String filesRoot() {
        return "/remote.php/dav/files/" + encode(account.userName) + "/";
    }

    /** Writes the response body of a GET of path (an href or preview path) to target, through a temporary file. */
    public final void download(String path, File target) throws IOException {
        try (Response response = HTTP.newCall(request(path).build()).execute()) {
            if (!response.isSuccessful()) throw (IOException) httpError(response);
            File part = new File(target.getPath() + ".part");
            try (InputStream in = response.body().byteStream()) {
                Files.copy(in, part.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            Files.move(part.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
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

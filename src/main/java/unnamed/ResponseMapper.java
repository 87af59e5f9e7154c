/*
 * Turns an HTTP response from the client into parsed data, with the parser chosen by kind. Kinds 0
 * and 2 parse day counts, and kind 3 and every kind not listed parse file entries, each throwing
 * the client's HTTP error on an unsuccessful status. Kind 1 maps a JSON array into cluster albums
 * and kind 4 reads a version string; both return null for 404 or 403, and kind 1 also for 412.
 * Anything a mapper throws leaves invoke through rethrow.
 */
package unnamed;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.jvm.functions.Function1;
import okhttp3.Response;
import kotlin.Result;
import kotlin.ranges.IntProgressionIterator;
import kotlin.ranges.IntRange;

public final class ResponseMapper implements Function1 {
    /**
     * Only dereferenced on an unsuccessful status, where a null source throws before the HTTP
     * error is built.
     */
    public ApiClient source;
    public final int kind;

    @Override
    public final Object invoke(Object obj) {
        try {
            switch (this.kind) {
                case 0: {
                    Response response = (Response) obj;
                    return ResponseMapper.adapt(this.source, response);
                }
                case 1: {
                    Response response = (Response) obj;
                    return ResponseMapper.render(this.source, response);
                }
                case 2: {
                    Response response = (Response) obj;
                    return ResponseMapper.decode(this.source, response);
                }
                case 3: {
                    Response response = (Response) obj;
                    return ResponseMapper.parse(this.source, response);
                }
                case 4: {
                    Response response = (Response) obj;
                    return ResponseMapper.upgrade(this.source, response);
                }
                default: {
                    Response response = (Response) obj;
                    return ResponseMapper.transform(this.source, response);
                }
            }
        } catch (Throwable thrown) {
            // Checked exceptions from the mappers leave invoke unchanged rather than wrapped.
            throw ResponseMapper.rethrow(thrown);
        }
    }

    private static final Object adapt(ApiClient client, Response response) throws Throwable {
        if (!response.isSuccessful()) {
            client.getClass();
            throw ApiClient.httpError(response);
        }
        // The whole body is read as one string before parsing.
        return ThemeUtils.parseDayCounts(response.body().string());
    }

    private static final Object decode(ApiClient client, Response response) throws Throwable {
        if (!response.isSuccessful()) {
            client.getClass();
            throw ApiClient.httpError(response);
        }
        return ThemeUtils.parseDayCounts(response.body().string());
    }

    private static final Object parse(ApiClient client, Response response) throws Throwable {
        if (!response.isSuccessful()) {
            client.getClass();
            throw ApiClient.httpError(response);
        }
        return ThemeUtils.parseFileEntries(response.body().string());
    }

    private static final Object transform(ApiClient client, Response response) throws Throwable {
        if (!response.isSuccessful()) {
            client.getClass();
            throw ApiClient.httpError(response);
        }
        return ThemeUtils.parseFileEntries(response.body().string());
    }

    private static final List render(ApiClient client, Response response) throws Throwable {
        int statusCode = response.code();
        // 404, 403 and 412 return null, which callers see apart from the empty list an empty array
        // gives.
        if (statusCode == 404) {
            return null;
        }
        if (statusCode == 403) {
            return null;
        }
        if (statusCode == 412) {
            return null;
        }
        if (!response.isSuccessful()) {
            client.getClass();
            throw ApiClient.httpError(response);
        }
        String s = response.body().string();
        s.getClass();
        // A body that is not a JSON array throws out of invoke.
        JSONArray arr = new JSONArray(s);
        ArrayList<ClusterAlbum> result = new ArrayList<>();
        IntRange range = ThemeUtils.createRange(0, arr.length());
        Iterator iterator = range.iterator();
        while (iterator.hasNext()) {
            int index = ((IntProgressionIterator) iterator).nextInt();
            // Elements that are not objects give null from optJSONObject and are skipped, as are
            // objects that read rejects.
            JSONObject obj = arr.optJSONObject(index);
            ClusterAlbum album = obj != null ? ResponseMapper.read(obj) : null;
            if (album != null) result.add(album);
        }
        return result;
    }

    private static final ClusterAlbum read(JSONObject obj) {
        // A missing or negative cluster_id, or an empty user_id, rejects the entry.
        long clusterId = obj.optLong("cluster_id", -1L);
        if (clusterId < 0L) return null;
        String author = obj.optString("user_id", "");
        if (author.length() <= 0) author = null;
        if (author == null) return null;
        String albumName = obj.optString("name", "");
        // optString returns the text null for a JSON null, which becomes an empty name; other
        // names are trimmed.
        String name = albumName.equals("null") ? "" : StringUtils.trim(albumName).toString();
        // A missing count gives 0 and a missing cover_etag an empty string.
        int count = obj.optInt("count", 0);
        String coverEtag = obj.optString("cover_etag", "");
        ClusterAlbum album = new ClusterAlbum();
        album.userId = author;
        album.clusterId = clusterId;
        album.name = name;
        album.count = count;
        album.coverEtag = coverEtag;
        // The fence orders the album's field writes before it is returned.
        VarHandle.storeStoreFence();
        return album;
    }

    private static final String upgrade(ApiClient client, Response response) throws Throwable {
        int statusCode = response.code();
        // 404 and 403 give null rather than an error.
        if (statusCode == 404) return null;
        if (statusCode == 403) return null;
        if (!response.isSuccessful()) {
            client.getClass();
            throw ApiClient.httpError(response);
        }
        String body = response.body().string();
        Object obj;
        // A body that is not a JSON object gives null instead of throwing, as does an empty or
        // missing version.
        try {
            String version = new JSONObject(body).optString("version", "");
            obj = version;
        } catch (Throwable e) {
            obj = ConnectionUtils.failure(e);
        }
        String version = (String) (obj instanceof Result.Failure ? null : obj);
        if (version != null && version.length() > 0) return version;
        return null;
    }

    // Rethrows checked exceptions unchanged through a method that declares none.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public ResponseMapper(int kind) {
        this.kind = kind;
    }
}

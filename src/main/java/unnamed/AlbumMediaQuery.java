package unnamed;

import com.dalvidex.ncmediaprovider.provider.NcCloudMediaProvider;

import kotlin.jvm.functions.Function0;

/**
 * One page of an album (kind 0) or of a person's media (kind 1) for the picker, continuing after
 * pageToken.
 */
public final class AlbumMediaQuery implements Function0<PageResult> {
    public final int kind;
    public NcCloudMediaProvider provider;
    public String sourceId;
    public int pageSize;
    public String pageToken;

    public AlbumMediaQuery(int kind) {
        this.kind = kind;
    }

    @Override
    public PageResult invoke() {
        MediaLibraryRepository library = provider.getMediaService().getLibrary();
        return kind == 0 ? library.queryAlbumPage(sourceId, pageToken, pageSize)
                : library.queryPage(pageSize, sourceId, pageToken, null);
    }
}

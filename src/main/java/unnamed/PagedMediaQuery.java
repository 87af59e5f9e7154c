/*
 * A deferred call that fetches one picker page from the provider's library. provider, pageSize,
 * pageToken and syncGeneration must be set before invoke.
 */
package unnamed;

import com.dalvidex.ncmediaprovider.provider.NcCloudMediaProvider;

import kotlin.jvm.functions.Function0;

/**
 * One page of the whole library for the picker, newest first: only items changed after
 * syncGeneration when that is set, continuing after pageToken.
 */
public final class PagedMediaQuery implements Function0<PageResult> {
    public final int kind;
    public NcCloudMediaProvider provider;
    public int pageSize;
    public String pageToken;
    public Long syncGeneration;

    public PagedMediaQuery(int kind) {
        this.kind = kind;
    }

    @Override
    public PageResult invoke() {
        MediaLibraryRepository library = provider.getMediaService().getLibrary();
        // The library is looked up on every call, and the empty string is passed as queryPage's
        // second argument.
        return library.queryPage(pageSize, "", pageToken, syncGeneration);
    }
}

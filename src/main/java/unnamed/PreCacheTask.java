/*
 * Runnable that fetches one item into the precache directory, sharing counters and a failure flag
 * with other tasks. It returns early when the item is already cached under previews or precache,
 * when condition reports true, when failed is set, or when a ".none" marker exists. A 404 leads to
 * one retry, and a retry that finds nothing leaves the marker. Failures of type 401 or IO set
 * failed, which makes later tasks stop before fetching. Other exceptions are only logged.
 */
package unnamed;

import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.functions.Function0;

public final class PreCacheTask implements Runnable {
                    public MediaLibraryRepository repository;
                    public ApiClient callback;
                    public MediaItemRef resource;
                    public int index;
                    public Function0 condition;
                    public AtomicBoolean failed;
                    public AtomicInteger completed, attempts;

                    @Override
                    public void run() {
                        // The key is hashed with sha256Hex to name files in both directories, so
                        // both lookups use the same name.
                        String id = MediaLibraryRepository.cacheKey(resource, index);
                        FileCache cache = repository.cache;
                        File root = (File) cache.directory;
                        // Already cached as a preview or in the pre-cache
                        if (FileCache.isCached(new File(new File(root, "previews"), FileCache.sha256Hex(id)))
                                || FileCache.isCached(new File(new File(root, "precache"), FileCache.sha256Hex(id)))) {
                            // A cache hit counts as completed but not as an attempt.
                            completed.incrementAndGet();
                            return;
                        }
                        // Stops without counting anything.
                        if ((Boolean) condition.invoke() || failed.get()) return;
                        // Skip ids that left a ".none" marker after an earlier miss
                        File noneMarker = new File(new File(root, "precache"), FileCache.sha256Hex(id).concat(".none"));
                        if (noneMarker.exists()) return;
                        try {
                            // A successful fetch counts both as completed and as an attempt.
                            cache.getOrFetch(PreviewMode.PRECACHE, id, null, new CacheWriteCallback(repository, callback, resource, index));
                            completed.incrementAndGet();
                            attempts.incrementAndGet();
                        } catch (HttpStatusException e) {
                            int code = e.code;
                            // A 404 is retried once with a last-attempt callback. If the retry also
                            // finds nothing, the marker is written and the id is skipped on later
                            // runs.
                            if (code == 404) {
                                try {
                                    CacheWriteCallback retryCallback = new CacheWriteCallback();
                                    retryCallback.repository = repository;
                                    retryCallback.callback = callback;
                                    retryCallback.item = resource;
                                    retryCallback.index = index;
                                    cache.getOrFetch(PreviewMode.PRECACHE, id, null, retryCallback);
                                    completed.incrementAndGet();
                                    attempts.incrementAndGet();
                                } catch (FileNotFoundException nf) {
                                    // Record the miss so this id is skipped from now on
                                    File dir = new File(root, "precache");
                                    // Creates the directory before the marker write, which would
                                    // otherwise fail when the directory is missing.
                                    dir.mkdirs();
                                    File marker = new File(dir, FileCache.sha256Hex(id).concat(".none"));
                                    try (FileOutputStream fos = new FileOutputStream(marker)) {
                                        fos.write(new byte[1]);
                                    } catch (IOException writeError) {
                                        // The write error leaves run unwrapped, even though run
                                        // declares no checked exceptions.
                                        throw rethrow(writeError);
                                    }
                                } catch (IOException retryError) {
                                    // Any other IO failure during the retry sets failed and writes
                                    // no marker.
                                    failed.set(true);
                                }
                                return;
                            }
                            // Status codes other than 401 and 404 are dropped without setting
                            // failed, so later tasks still try.
                            if (code == 401) {
                                failed.set(true);
                            }
                        } catch (IOException ignored) {
                            failed.set(true);
                        } catch (Exception e) {
                            // A null message is logged as an empty string.
                            String msg = e.getMessage();
                            Log.w("LibraryRepository", "Pre-cache skipped " + resource.id
                                    + ": " + e.getClass().getSimpleName()
                                    + ": " + (msg != null ? msg : ""));
                        }
                    }

                    // Throws a checked exception without declaring it.
                    @SuppressWarnings("unchecked")
                    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                        throw (T) thrown;
                    }
                }

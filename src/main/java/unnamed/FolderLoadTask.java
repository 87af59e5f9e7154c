/*
 * A suspend-style block that lists the folders inside path on the server. It builds a client for
 * the current account, lists the path, and keeps only directory entries that are not the listed
 * folder itself. Any exception is caught and turned into a failure value, so the caller always
 * receives a ResultWrapper.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

/**
 * Kind 2: lists the subfolders of path ("/" for the account's root) on the server, for the folder
 * picker. It blocks, so it runs on the IO dispatcher; its value is a ResultWrapper holding the
 * folders' DavEntry list or the failure.
 */
public final class FolderLoadTask implements Function2 {
    public final Context context;
    public final String path;
    public final int kind;

    public FolderLoadTask(Context context, String path, Object continuation, int kind) {
        this.context = context;
        this.path = path;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        Object result;
        try {
            // A new client is made on each call, for whichever account is current at that moment.
            ApiClient client = new ApiClient(AppConstants.Companion.getInstance(context).accounts.current());
            String folder = StringUtils.removePrefix(path, "/");
            // The listed folder's own path, decoded so that it compares like the decoded paths
            // that Uri.getPath returns below.
            String self = Uri.decode(client.filesRoot() + folder);
            List<DavEntry> folders = new ArrayList<>();
            for (DavEntry entry : client.listFolder(folder)) {
                String entryPath = Uri.parse(entry.href).getPath();
                // Trailing slashes are removed on both sides, so a self entry "/files/a/" matches
                // "/files/a". Without this check the folder would list itself as a subfolder.
                if (entry.directory && !StringsKt.removeSuffix(entryPath, "/").equals(StringsKt.removeSuffix(self, "/"))) {
                    folders.add(entry);
                }
            }
            result = folders;
        } catch (Exception e) {
            result = ConnectionUtils.createFailure(e);
        }
        // The folder list and the failure are boxed the same way, and the caller tells them apart
        // through ResultWrapper.
        return ResultWrapper.box(result);
    }
}

/*
 * Finishes a keyboard send on the main thread: a successful export result is committed to the
 * editor as content, a failure is logged, and the status line is then set from the outcome.
 */
package unnamed;

import android.content.ClipDescription;
import android.net.Uri;
import android.util.Log;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputContentInfo;

import com.dalvidex.ncmediaprovider.R;
import com.dalvidex.ncmediaprovider.keyboard.PhotoKeyboardService;

import kotlin.Result;

/**
 * On the main thread, after a photo was exported: commits the exported file (result, a content
 * Uri) to the editor, or shows that sending failed (result, a failure).
 */
public final class SearchResultTask implements Runnable {
    public Object result;
    public PhotoKeyboardService service;
    public EditorInfo editorInfo;
    public MediaItemRef request;
    public String query;
    public long startedAt;

    @Override
    public final void run() {
        // Stays false for a failure or when no editor accepts the content, so both show the
        // failure text.
        boolean sent = false;
        if (result instanceof Result.Failure) {
            Log.w("PhotoKeyboard", "Could not export " + request.id, ((Result.Failure) result).exception);
        } else {
            final InputConnection connection = service.getCurrentInputConnection();
            // The clip's label is the file name, and query is given as its only MIME type.
            final InputContentInfo content = new InputContentInfo((Uri) result,
                    new ClipDescription(request.fileName, new String[] {query}), null);
            // No input connection counts as not sent; the grant flag lets the editor read the Uri.
            sent = connection != null
                    && connection.commitContent(content, InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION, null);
            Log.i("PhotoKeyboard", "Sent " + request.id + " as " + query + " in "
                    + (System.currentTimeMillis() - startedAt) + " ms: " + sent);
        }
        // A successful send passes null and a failed one passes the send-failed text.
        service.showStatus(sent ? null : service.getString(R.string.keyboard_send_failed));
    }
}

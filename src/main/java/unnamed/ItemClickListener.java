/*
 * Builds the response to a tap from the item stored with the listener. An album or person tap
 * fills a PhotoSet, which becomes the service's selected set before the content reloads. A photo
 * tap picks a MIME type and queues a KeyboardTask on the service's list executor. service and item
 * must be set, and item must have the class that kind expects.
 */
package unnamed;

import android.content.ClipDescription;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.dalvidex.ncmediaprovider.R;
import com.dalvidex.ncmediaprovider.keyboard.PhotoKeyboardService;

/**
 * Taps in the keyboard's lists. Kind 1 opens an album (PickerAlbum), kind 2 a person (Person); any
 * other kind sends the photo (MediaItemRef) into the editor: as it is when the editor takes its
 * type, otherwise as a JPEG.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public PhotoKeyboardService service;
    public Object item;

    public ItemClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Only the album and person branches use set; the photo branch returns before anything is
        // stored.
        final PhotoSet set = new PhotoSet();
        switch (kind) {
            case 1: {
                final PickerAlbum album = (PickerAlbum) item;
                final Album source = new Album();
                source.albumId = album.id;
                set.item = source;
                set.name = album.name;
                set.count = album.count;
                break;
            }
            case 2: {
                final Person person = (Person) item;
                final PersonSource source = new PersonSource();
                source.personId = person.id;
                set.item = source;
                set.name = person.displayName;
                set.count = person.mediaCount;
                break;
            }
            default: {
                final MediaItemRef photo = (MediaItemRef) item;
                final EditorInfo info = service.getCurrentInputEditorInfo();
                String mimeType = "image/jpeg";
                if (info != null && info.contentMimeTypes != null) {
                    for (final String accepted : info.contentMimeTypes) {
                        if (ClipDescription.compareMimeTypes(photo.mimeType, accepted)) {
                            mimeType = photo.mimeType;
                            break;
                        }
                    }
                }
                // The status is shown before the task is queued, so it is visible while the queued
                // task runs.
                service.showStatus(service.getString(R.string.keyboard_sending));
                final KeyboardTask task = new KeyboardTask(1);
                task.primary = service;
                task.view = photo;
                task.key = mimeType;
                task.extra = info;
                service.listExecutor.execute(task);
                return;
            }
        }
        service.selectedSet = set;
        service.reloadContent();
    }
}

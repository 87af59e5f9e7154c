package com.dalvidex.ncmediaprovider.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CloudMediaProviderContract;
import android.provider.CloudMediaProviderContract.MediaColumns;

import androidx.work.testing.WorkManagerTestInitHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.Account;
import unnamed.AppConstants;
import unnamed.LibraryChanges;
import unnamed.MediaItemRef;
import unnamed.PickerActivation;

@RunWith(RobolectricTestRunner.class)
public class NcCloudMediaProviderTest {
    private static final Uri MEDIA = Uri.parse("content://" + PickerActivation.AUTHORITY + "/media");

    private Context context;
    private AppConstants service;
    private ContentResolver resolver;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        WorkManagerTestInitHelper.initializeTestWorkManager(context);
        service = AppConstants.Companion.getInstance(context);
        Robolectric.setupContentProvider(NcCloudMediaProvider.class, PickerActivation.AUTHORITY);
        resolver = context.getContentResolver();
    }

    private static MediaItemRef item(String id, long date, long size, String mime, String mediaStoreUri) {
        return new MediaItemRef(id, "/remote.php/dav/files/alice/Photos/" + id, "e" + id, id, mime, size, date, date,
                0L, 10, 10, false, 0L, "/Photos", mediaStoreUri, date, 10, 10, 0L, false);
    }

    private static List<String> ids(Cursor cursor) {
        List<String> ids = new ArrayList<>();
        while (cursor.moveToNext()) {
            ids.add(cursor.getString(cursor.getColumnIndexOrThrow(MediaColumns.ID)));
        }
        return ids;
    }

    @Test
    public void dropsRowsThatFailTheRowChecks() {
        service.setAccount(new Account("alice", "http://127.0.0.1:9", "alice-password"));
        service.getLibrary().applyChanges(new LibraryChanges(new ArrayList<>(Arrays.asList(
                item("good", 5000L, 10L, "image/gif", "content://media/external/images/media/7"),
                item("undated", 0L, 10L, "image/jpeg", null),
                item("empty", 4000L, 0L, "image/jpeg", null),
                item("text", 3000L, 10L, "text/plain", null),
                item("badUri", 2000L, 10L, "image/jpeg", "file:///sdcard/x.jpg"))), Collections.emptyList()), false);
        Bundle extras = new Bundle();
        extras.putInt(CloudMediaProviderContract.EXTRA_PAGE_SIZE, 2);
        try (Cursor cursor = resolver.query(MEDIA, null, extras, null)) {
            assertEquals(Collections.singletonList("good"), ids(cursor));
            cursor.moveToFirst();
            assertEquals(1, cursor.getInt(cursor.getColumnIndexOrThrow(MediaColumns.STANDARD_MIME_TYPE_EXTENSION)));
            // The page held two rows, so there may be more.
            assertEquals("empty", cursor.getExtras().getString(CloudMediaProviderContract.EXTRA_PAGE_TOKEN));
        }
    }
}

package com.apps.authota.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TableProviderTest {

    @Test
    public void manifestProviderStoresAndReturnsActivationRows() {
        // Going through the ContentResolver resolves the provider by its manifest authority, so
        // this also checks the manifest registration behind Table.CONTENT_URI.
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(Table.DEVICEID, "device-1");
        values.put(Table.ACTIVEKEY, "key-1");
        Uri row = resolver.insert(Table.CONTENT_URI, values);
        // The row URI returned by insert is queried rather than CONTENT_URI; values come back in
        // projection order, so index 0 is DEVICEID and 1 is ACTIVEKEY.
        try (Cursor c = resolver.query(row, new String[]{Table.DEVICEID, Table.ACTIVEKEY}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("device-1", c.getString(0));
            assertEquals("key-1", c.getString(1));
        }
    }
}

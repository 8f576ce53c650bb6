/*
 * Drives two NFC screens under Robolectric. The first test hands NFCActivity an NDEF discovery
 * intent carrying one text/plain record. It then expects three things: the CRC32 of that record's
 * payload stored as a decimal string under nfc_uuid in the setting_share preferences, a start of
 * the accessibility settings screen, and the activity finishing. The second test clicks each
 * button of AccessibilityDilalog on its own fresh activity.
 */
package com.fennolor.fastscreen.phone.fun.nfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.provider.Settings;

import com.fennolor.fastscreen.phone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.zip.CRC32;

@RunWith(RobolectricTestRunner.class)
public class NFCActivityTest {

    @Test
    public void tagStoresItsCrcAndOpensAccessibilitySettings() {
        // The payload bytes here must equal the bytes hashed below, or the stored value and the
        // expected one differ.
        NdefMessage message = new NdefMessage(NdefRecord.createMime("text/plain", "AA:BB:CC".getBytes()));
        Intent intent = new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[]{message});
        NFCActivity activity = Robolectric.buildActivity(NFCActivity.class, intent).setup().get();
        // CRC32.getValue returns the unsigned 32-bit checksum in a long, so String.valueOf always
        // gives a non-negative decimal.
        CRC32 crc = new CRC32();
        crc.update("AA:BB:CC".getBytes());
        assertEquals(String.valueOf(crc.getValue()), activity.getSharedPreferences("setting_share",
                Context.MODE_PRIVATE).getString("nfc_uuid", null));
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS,
                Shadows.shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void accessibilityScreenOpensSettingsOrCancelsWithAToast() {
        AccessibilityDilalog activity = Robolectric.buildActivity(AccessibilityDilalog.class).setup().get();
        activity.findViewById(R.id.accessibility_settings_button).performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS,
                Shadows.shadowOf(activity).getNextStartedActivity().getAction());
        // A new activity is built so the cancel click runs on a screen whose settings button has
        // not been used.
        activity = Robolectric.buildActivity(AccessibilityDilalog.class).setup().get();
        activity.findViewById(R.id.accessibility_cancel_button).performClick();
        // The cancel path both shows this fixed toast text and finishes the activity.
        assertEquals("AccessibilityService is not authorized!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}

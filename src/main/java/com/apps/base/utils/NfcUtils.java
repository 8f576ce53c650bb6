package com.apps.base.utils;

import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.os.Parcelable;

/**
 * NDEF messages carried by an NFC tag intent.
 */
public class NfcUtils {

    /** The intent's NDEF messages, or null when it carries none. */
    public static NdefMessage[] parseMessages(Intent intent) {
        // Null when the intent carries no NDEF extra, for example when the tag is not
        // NDEF-formatted.
        Parcelable[] raw = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
        if (raw == null) {
            return null;
        }
        NdefMessage[] messages = new NdefMessage[raw.length];
        for (int i = 0; i < raw.length; i++) {
            // The extra holds NdefMessage objects, so the cast holds.
            messages[i] = (NdefMessage) raw[i];
        }
        return messages;
    }
}

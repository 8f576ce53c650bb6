/*
 * Reads an NFC tag and sends the user on to the system settings. It takes the first record's
 * payload from the first NDEF message in the intent, hashes it with CRC32 and stores the decimal
 * checksum in NetworkUtils.tag and in the "setting_share" preferences under "nfc_uuid". It then
 * opens cast settings if an accessibility service with an id containing
 * "FastCastAccessibilityService" is enabled, and accessibility settings if not. The launch intent
 * is handled in onCreate via initData, and later tags arrive through foreground dispatch and
 * onNewIntent. Every resume finishes the activity.
 */
package com.fennolor.fastscreen.phone.fun.nfc;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

import com.apps.base.utils.NfcUtils;
import com.apps.base.utils.ThemeManager;
import com.fennolor.fastscreen.phone.R;

import app.logging.Logger;
import app.base.activity.BaseActivity;
import app.base.status.NetworkUtils;
import app.base.init.StatusBarHelper;

import java.util.List;
import java.util.zip.CRC32;

public class NFCActivity extends BaseActivity implements View.OnClickListener {
    public static String TAG = "NFCActivity";
    /**
     * Null when the device has no NFC hardware, which is why every use checks it first.
     */
    private NfcAdapter nfcAdapter;
    /**
     * Holds the last tag payload as text, and is null when the intent carried no NDEF messages.
     */
    private String macAddress = null;
    public SharedPreferences settingsPrefs;
    /**
     * Points back at this activity with SINGLE_TOP, so a tag found while it is on top is delivered
     * to onNewIntent instead of starting a new instance; it is mutable so the system can add the
     * tag extras to it.
     */
    private PendingIntent pendingIntent;
    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initViews() {

    }

    private void handleIntent(Intent intent) {
        // A null result means the intent carried no NDEF data, so the stored payload is cleared
        // instead of processed.
        NdefMessage[] nDefMessages = NfcUtils.parseMessages(intent);
        if (nDefMessages == null) {
            macAddress = null;
        } else {
            processMessages(nDefMessages);
        }

    }

    public void initNfc() {
        Intent intent = getIntent();
        // The launch intent is processed before the adapter and pending intent exist, so this
        // first pass doesn't depend on NFC being enabled.
        handleIntent(intent);
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        pendingIntent = PendingIntent.getActivity(this, 0,
            new Intent(this, NFCActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_MUTABLE);
    }

    @Override
    protected void initData() {
        // Prefs must be loaded before initNfc, since handling the launch intent may write
        // to them.
        settingsPrefs = getSharedPreferences("setting_share", Context.MODE_PRIVATE);
        initNfc();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dlna);
        setContext(this);
        ThemeManager.getInstance().setStatusBarColor(this, R.color.background);
        StatusBarHelper.setLightStatusBar(this);
        initViews();
        initData();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back ends the whole process; other keys reach default handling.
            System.exit(0);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new tag intent, which is what handleIntent then
        // reads.
        setIntent(intent);
        // New intents are only processed while the adapter exists and NFC is switched on.
        if (nfcAdapter != null) {
            if (nfcAdapter.isEnabled()) {
                handleIntent(getIntent());
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (nfcAdapter != null) {
            // Foreground dispatch has to be released in onPause, since it only applies while this
            // activity is in the foreground.
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (nfcAdapter != null) {
            if (nfcAdapter.isEnabled()) {
                // Null filters and tech lists send every discovered tag to this activity.
                nfcAdapter.enableForegroundDispatch(this, pendingIntent, null, null);
            }
        }
        Logger.info(TAG, "看看能不能得到");
        // The activity finishes right after its first resume, so the launch intent's handling in
        // onCreate is what normally takes effect.
        finish();
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @SuppressLint("SetTextI18n")
    private void processMessages(NdefMessage[] message) {
        if (NetworkUtils.loggingEnabled) {
            Logger.info(TAG, "setNFCMsgView");
        }
        if (message == null || message.length == 0) {
            macAddress = null;
        } else {
            // Only the first record of the first message is read, and its bytes are decoded with
            // the platform default charset.
            macAddress = new String(message[0].getRecords()[0].getPayload());
            if (NetworkUtils.loggingEnabled) Logger.debug(TAG, macAddress + " =macAddress");
            if (macAddress.length() != 0) {
                // The checksum covers the payload's bytes in the default charset, so the same text
                // always gives the same tag.
                CRC32 crc32 = new CRC32();
                crc32.update(macAddress.getBytes());
                // getValue returns the unsigned 32-bit checksum, so the stored text is a decimal
                // from 0 to 4294967295, with at least one digit.
                NetworkUtils.tag = String.valueOf(crc32.getValue());
                if (NetworkUtils.loggingEnabled) {
                    Logger.info(TAG, "AppGlobalData.nfc_uuid = " + NetworkUtils.tag + "  macAddress = " + macAddress);
                }
                if (NetworkUtils.tag.length() != 0) {
                    Logger.info(TAG, "(AppGlobalData.nfc_uuid.length() != 0");
                    SharedPreferences.Editor editor = settingsPrefs.edit();
                    editor.putString("nfc_uuid", NetworkUtils.tag);
                    // commit writes synchronously, so the saved uuid is on disk before either
                    // settings screen starts.
                    editor.commit();
                    if (isServiceEnabled(context, "FastCastAccessibilityService")) {
                        Intent localintent = new Intent(Settings.ACTION_CAST_SETTINGS);
                        startActivity(localintent);
                        finish();
                    } else {
                        Intent localIntent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                        startActivity(localIntent);
                        finish();
                    }
                }
            }
        }
    }

    /**
     * Returns true if the id of any enabled accessibility service with generic feedback contains
     * the given text. Ids have the form package/class, so passing the class name matches that
     * service; services registered with other feedback types are not listed and so never match.
     */
    public static boolean isServiceEnabled(Context ctx, String service) {
        AccessibilityManager manager = (AccessibilityManager) ctx.getSystemService(Context.ACCESSIBILITY_SERVICE);
        List<AccessibilityServiceInfo> serviceInfos = manager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_GENERIC);
        if (NetworkUtils.loggingEnabled) Logger.info(TAG, "serviceInfos = " + serviceInfos);
        for (AccessibilityServiceInfo info : serviceInfos) {
            String id = info.getId();
            if (NetworkUtils.loggingEnabled) Logger.info(TAG, "id = " + id);
            if (id.contains(service)) {
                return true;
            }
        }
        return false;
    }

}

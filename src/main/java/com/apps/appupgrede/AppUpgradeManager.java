/*
 * Checks a remote OTA service for a newer build of the running app, downloads the APK into the
 * cache directory, verifies its MD5 and hands it to the system installer. One process-wide
 * instance is built by init(), which reads the client type and project id and registers a
 * package-replaced receiver at once. Callers must have both ids set, by the constructor or
 * setParameter, before checkUpgrade, or checkInit throws. A typical flow is checkUpgrade, then
 * downloadBackground with the bean from onApkExist, then installApk with the path from
 * onCompleted. Each step posts a report to the OTA service, and the receiver reports an upgrade
 * success once the new version replaces this package.
 */
package com.apps.appupgrede;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.apps.appupgrede.bean.ActiveBean;
import com.apps.appupgrede.bean.CheckBean;
import com.apps.appupgrede.bean.LoginBean;
import com.apps.appupgrede.bean.OtaResultBean;
import com.apps.appupgrede.bean.ReportBean;
import com.apps.appupgrede.bean.ResultBean;
import com.apps.appupgrede.module.download.DownloadModule;
import com.apps.appupgrede.module.net.NetCallBack;
import com.apps.appupgrede.module.net.NetModuleOTA;
import com.apps.appupgrede.module.net.NetModuleUC;
import com.apps.appupgrede.util.Constants;
import com.apps.appupgrede.util.FileUtil;
import com.apps.appupgrede.util.MD5Util;
import com.apps.appupgrede.util.NetUtil;
import com.apps.appupgrede.util.SPUtil;
import com.apps.appupgrede.util.SysUtil;
import com.apps.base.common.data.AppGlobalData;
import com.libs.udp.ThreadUtil;
import com.pelnolix.fmob.util.FMfbadmob;
import com.google.gson.Gson;

import d.a.a.a.b_2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Static singleton that holds a Context, which is why the static-field-leak lint warning is
 * suppressed.
 */
public class AppUpgradeManager {

    private static final String TAG = "AppUpgradeManager";
    @SuppressLint("StaticFieldLeak")
    private static AppUpgradeManager sAppUpgradeManager;

    private final Context mContext;
    /**
     * Preferences file "auth" that holds active_key, d_number, did_token and is_activation across
     * the activation and login steps.
     */
    private SPUtil mAuthSp;
    /**
     * Sent as the device model in every request, and also passed to getInstance of both network
     * modules.
     */
    private String mClientType;
    private String mProjectId;
    private Gson mGson;
    /**
     * Kept so destroy can unregister it; set to null after unregistering.
     */
    private InstallReceiver mReceiver;

    /**
     * Replaced on every checkUpgrade call, so only the latest caller gets the result; onDestroy
     * clears it.
     */
    private AppUpgradeListener mAppUpgradeListener;
    /**
     * Replaced on every downloadBackground call, and read from background threads and from
     * installApk.
     */
    private ApkDownloadListener mApkDownloadListener;

    private DownloadModule mDownloadModule;

    /**
     * Listens for the package-replaced broadcast and reports a successful upgrade only when the
     * replaced package is this app itself.
     */
    class InstallReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            Log.d(TAG, "-=-=-> onReceive: action = " + action);

            // A switch on a null String throws NullPointerException, so a missing action is mapped
            // to the empty string and falls to default.
            if (action == null) {
                action = "";
            }

            switch (action) {
                case Intent.ACTION_PACKAGE_REPLACED:
                    Uri data = intent.getData();
                    if (data != null) {
                        // The data URI has the "package" scheme, so its scheme-specific part is
                        // the package name that was replaced.
                        String packageName = data.getSchemeSpecificPart();
                        Log.i(TAG, "---> onReceive: packageName = " + packageName);
                        if (mContext.getPackageName().equals(packageName)) {
                            report("upgrade", "success", 0);
                        }
                    }
                    break;

                default:
                    break;
            }
        }

    }

    /**
     * Outcome of checkUpgrade: onApkExist when the server offers an upgrade, onApkNotExist when it
     * doesn't, and onNoNetwork or onError otherwise.
     */
    public interface AppUpgradeListener {
        void onApkExist(OtaResultBean ota);

        void onApkNotExist(OtaResultBean ota);

        void onNoNetwork();

        void onError();
    }

    /**
     * Download and verify callbacks; onCompleted and the MD5-mismatch onError are posted to the
     * main thread.
     */
    public interface ApkDownloadListener {
        void onProgress(int progress, String localPath);

        void onCompleted(String localPath);

        void onNoSpace();

        void onNoNetwork();

        void onError(String localPath);
    }

    /**
     * Checks three app-store packages in a fixed order and returns the first one installed, or an
     * empty string when none is, which launchAppDetail treats as "no explicit store".
     */
    public static String getMarketPkg(Context context) {
        boolean tencent = isAvilible(context, "com.tencent.android.qqdownloader");
        if (tencent) {
            return "com.tencent.android.qqdownloader";
        }
        boolean xiaomi = isAvilible(context, "com.xiaomi.market");
        if (xiaomi) {
            return "com.xiaomi.market";
        }
        boolean huawei = isAvilible(context, "com.huawei.appmarket");
        if (huawei) {
            return "com.huawei.appmarket";
        }
        return "";
    }

    /**
     * Only the first call creates the instance, so the Context given on later calls is ignored.
     * The check is not synchronized.
     */
    public static AppUpgradeManager init(Context context) {
        if (sAppUpgradeManager == null) {
            sAppUpgradeManager = new AppUpgradeManager(context);
        }
        return sAppUpgradeManager;
    }

    private AppUpgradeManager(Context context) {
        mContext = context;
        initData();
        initReceiver();
    }

    /**
     * The ids come from b_2; if it throws, the exception is printed and both ids stay null until
     * setParameter supplies them.
     */
    private void initData() {
        mGson = new Gson();
        mAuthSp = new SPUtil(mContext, "auth");

        try {
            b_2 eid = new b_2(mContext);
            mClientType = eid.a();
            mProjectId = eid.b();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Caller values are taken only when either id is still empty. Ids already read in initData are
     * kept, so this acts as a fallback and not an override. It returns this for chaining after
     * init().
     */
    public AppUpgradeManager setParameter(String clientType, String projectId) {
        if (TextUtils.isEmpty(mClientType) || TextUtils.isEmpty(mProjectId)) {
            mClientType = clientType;
            mProjectId = projectId;
        }
        return this;
    }

    /**
     * Registered in the constructor, so the receiver is live from init() until destroy() is
     * called.
     */
    private void initReceiver() {
        mReceiver = new InstallReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addDataScheme("package");
        mContext.registerReceiver(mReceiver, filter);
    }

    /**
     * Precondition for the network calls: both ids must be non-empty, or a RuntimeException stops
     * the check before any request is built.
     */
    private void checkInit() {
        if (TextUtils.isEmpty(mClientType) || TextUtils.isEmpty(mProjectId)) {
            throw new RuntimeException("Initialization not completed! => mClientType = null || mProjectId = null");
        }
    }

    /**
     * A null listener throws before the network check. With no network, onNoNetwork is called at
     * once and no request is sent.
     */
    public void checkUpgrade(AppUpgradeListener listener) {
        if (listener == null) {
            throw new NullPointerException("AppUpgradeListener can not be null");
        }
        checkInit();
        mAppUpgradeListener = listener;
        if (!AppGlobalData.isNetworkAvailable(mContext)) {
            if (mAppUpgradeListener != null) {
                mAppUpgradeListener.onNoNetwork();
            }
        } else {
            checkApk();
        }
    }

    /**
     * Sends the activation request with mode 101. A successful reply goes to activeStore, which
     * saves the returned keys and then chains into devLogin.
     */
    private void devActive() {

        Log.e(TAG, "-=-=-> devActive: --------------------------------------------");

        ActiveBean bean = new ActiveBean();
        bean.action = "DeviceActive";
        bean.locale = SysUtil.getOSD(mContext);
        bean.timezone = SysUtil.getTimeZone();
        bean.region = SysUtil.getClientTypeZone(mClientType);

        ActiveBean.DeviceBean deviceBean = new ActiveBean.DeviceBean();
        deviceBean.deviceid = mProjectId;
        deviceBean.devmodel = mClientType;
        // Fields the request has no real value for are filled with the literal "unknown".
        deviceBean.devserial = "unknown";
        deviceBean.devmac = NetUtil.getMac();
        deviceBean.activeflag = "unknown";
        deviceBean.sn = "unknown";
        bean.device = deviceBean;

        String json = mGson.toJson(bean);
        Log.d(TAG, "-=-=-> run: json = " + json);

        NetModuleUC.getInstance(mClientType)
               .setMode(101)
               .setParames(NetModuleUC.requestJson(json))
               .post(new NetCallBack<ResultBean>() {
                   @Override
                   protected void onSuccess(ResultBean bean) {
                       Log.d(TAG, "-=-=-> onSuccess: bean = " + bean);
                       activeStore(bean);
                   }
               });
    }

    /**
     * Builds the login request from the values saved by activeStore, so it must run after
     * activation has stored them. A successful reply goes to loginStore, which continues to
     * checkApk.
     */
    private void devLogin() {

        Log.e(TAG, "-=-=-> devLogin: --------------------------------------------");

        LoginBean bean = new LoginBean();
        bean.action = "DeviceLogin";

        LoginBean.DeviceBean deviceBean = new LoginBean.DeviceBean();
        deviceBean.activekey = mAuthSp.getString("active_key");
        deviceBean.dnum = mAuthSp.getString("d_number");
        deviceBean.didtoken = mAuthSp.getString("did_token");
        bean.device = deviceBean;

        LoginBean.ParamBean paramBean = new LoginBean.ParamBean();
        paramBean.javainfo = "unknown";
        paramBean.kernelversion = "unknown";
        paramBean.webinfo = "unknown";
        paramBean.osversion = "unknown";
        paramBean.flashinfo = "unknown";
        paramBean.ostype = SysUtil.getAndroidVersion();
        bean.param = paramBean;

        String json = mGson.toJson(bean);
        // the request carries the active key and token, so it is not logged
        Log.d(TAG, "-=-=-> run: login json prepared");

        NetModuleUC.getInstance(mClientType)
               .setMode(102)
               .setParames(NetModuleUC.requestJson(json))
               .post(new NetCallBack<ResultBean>() {
                   @Override
                   protected void onSuccess(ResultBean bean) {
                       Log.d(TAG, "-=-=-> onSuccess: bean = " + bean);
                       loginStore(bean);
                   }
               });
    }

    /**
     * Runs off the main thread. It derives did_token by hashing the project id joined with the
     * returned active key through FMfbadmob.md5, and stores it with the key and device number.
     * devLogin is started only after the stores, so the login reads the new values.
     */
    private void activeStore(ResultBean bean) {
        ThreadUtil.runOnBackground(new Runnable() {
            @Override
            public void run() {
                // A reply without a device object throws NullPointerException on this background
                // thread before anything is stored.
                String didToken = FMfbadmob.md5(mProjectId + bean.device.activekey);
                mAuthSp.putBoolean("is_activation", true);
                mAuthSp.putString("d_number", bean.device.dnum);
                mAuthSp.putString("active_key", bean.device.activekey);
                mAuthSp.putString("did_token", didToken);
                devLogin();
            }
        });
    }

    /**
     * Same token derivation as activeStore, but it leaves d_number and is_activation as they were,
     * then runs the upgrade check.
     */
    private void loginStore(ResultBean bean) {
        ThreadUtil.runOnBackground(new Runnable() {
            @Override
            public void run() {
                String didToken = FMfbadmob.md5(mProjectId + bean.device.activekey);
                mAuthSp.putString("active_key", bean.device.activekey);
                mAuthSp.putString("did_token", didToken);
                checkApk();
            }
        });
    }

    /**
     * Builds the OTA check request from the package name, version name, version code and device
     * details, and posts it with mode 100.
     */
    private void checkApk() {

        Log.e(TAG, "-=-=-> 3 checkApk: --------------------------------------------");

        CheckBean bean = new CheckBean();
        bean.apiversion = "1.0";
        bean.type = "app";

        CheckBean.AppBean appBean = new CheckBean.AppBean();
        appBean.appid = mContext.getPackageName();
        appBean.ver = SysUtil.getAppVersion(mContext);
        appBean.verid = SysUtil.getAppVersionCode(mContext);
        bean.app = appBean;

        CheckBean.ParameterBean parameterBean = new CheckBean.ParameterBean();
        parameterBean.callid = "1234567";
        parameterBean.language = SysUtil.getOSD(mContext);
        parameterBean.timezone = SysUtil.getTimeZone();
        parameterBean.region = SysUtil.getClientTypeZone(mClientType);

        CheckBean.ParameterBean.ClientBean clientBean = new CheckBean.ParameterBean.ClientBean();
        // The device number sent here is the MAC address from NetUtil, not the d_number saved in
        // preferences.
        clientBean.dnum = NetUtil.getMac();
        clientBean.devmodel = mClientType;
        clientBean.projectid = mProjectId;
        clientBean.systemver = SysUtil.getAndroidVersion();
        parameterBean.client = clientBean;

        bean.parameter = parameterBean;

        String json = mGson.toJson(bean);

        Log.v(TAG, "-=-=-> checkApk: json = " + json);

        NetModuleOTA.getInstance(mClientType)
               .setMode(100)
               .setParames(NetModuleOTA.requestJson(json))
               .postJson(new NetCallBack<OtaResultBean>() {
                   @Override
                   protected void onFailed() {
                       super.onFailed();
                       if (mAppUpgradeListener != null) {
                           mAppUpgradeListener.onError();
                       }
                   }

                   @Override
                   protected void onSuccess(OtaResultBean otaResultBean) {
                       if (mAppUpgradeListener != null) {
                           // A reply whose upgrade field is null means no newer build. Any
                           // non-null upgrade object counts as an update offer, whatever its
                           // contents.
                           if (otaResultBean.upgrade == null) {
                               mAppUpgradeListener.onApkNotExist(otaResultBean);
                           } else {
                               mAppUpgradeListener.onApkExist(otaResultBean);
                           }
                       }
                   }
               });
    }

    /**
     * Precondition: data.upgrade must be non-null, as it is in the bean passed to onApkExist,
     * because mkDir reads its size and URL. A null listener throws; with no network, onNoNetwork
     * is called and nothing is deleted or downloaded.
     */
    public void downloadBackground(OtaResultBean data, ApkDownloadListener listener) {

        Log.e(TAG, "-=-=-> 4 downloadBackground: --------------------------------------------");

        if (listener == null) {
            throw new NullPointerException("ApkDownloadListener can not be null");
        }
        mApkDownloadListener = listener;
        if (!AppGlobalData.isNetworkAvailable(mContext)) {
            if (mApkDownloadListener != null) {
                mApkDownloadListener.onNoNetwork();
            }
        } else {
            mkDir(data);
        }
    }

    @SuppressLint({"SetWorldWritable", "SetWorldReadable"})
    private void mkDir(OtaResultBean bean) {

        File file = mContext.getCacheDir();
        String name = file.getPath();

        Log.d(TAG, "-=-=-> mkDir: file = " + name);
        // This wipes the whole cache directory, not just earlier APKs, so anything else the app
        // caches there is removed too.
        FileUtil.deleteDirectory(name);

        if (!file.exists()) {
            if (!file.mkdirs()) {
                Log.e(TAG, "-=-=-> mkDir: " + name + " => apk dir cannot be created!");
                if (mApkDownloadListener != null) {
                    mApkDownloadListener.onError(name);
                }
                return;
            }
        }

        // other users can read the file, only the owner can write it
        file.setWritable(false, false);
        file.setWritable(true, true);
        file.setReadable(true, false);
        file.setExecutable(true, false);

        // check free space
        boolean flag = isStorageEnough(bean, file);
        // Free space checked against the size from the server; too little space ends the flow with
        // onNoSpace and no download.
        if (!flag) {
            if (mApkDownloadListener != null) {
                mApkDownloadListener.onNoSpace();
            }
        } else {
            downloadApk(bean, name);
        }
    }

    /**
     * The server sends the size as a string; a non-numeric value throws NumberFormatException out
     * of downloadBackground. The comparison is strict, so with size "5000000" and exactly 5000000
     * bytes free, it returns false and the download is refused.
     */
    private boolean isStorageEnough(OtaResultBean bean, File file) {
        String size = bean.upgrade.size;
        long apkSize = Long.parseLong(size);
        return file.getFreeSpace() > apkSize;
    }

    /**
     * when download start call report method
     *
     * @param data     OTA bean
     * @param savePath path to save ota
     */
    private void downloadApk(OtaResultBean data, String savePath) {

        // The download module is kept in a field so destroy and onDestroy can cancel an ongoing
        // download.
        mDownloadModule = DownloadModule.getInstance(mContext, data.upgrade.fileurl, savePath);

        mDownloadModule.downloadFileRange(data.upgrade.fileurl, new DownloadModule.DownloadListener() {
            @Override
            public void onProgress(int progress, String localPath) {
                if (mApkDownloadListener != null) {
                    mApkDownloadListener.onProgress(progress, localPath);
                }
            }

            @SuppressLint({"SetWorldWritable", "SetWorldReadable"})
            @Override
            public void onCompleted(final String localPath) {
                // The download success report is sent before the MD5 check, so a file that fails
                // verification leads to both a success and a failure report.
                report("download", "success", 0);
                // Hashing a whole APK is slow, so it runs on a background thread; each listener
                // callback is posted back to the main thread.
                ThreadUtil.runOnBackground(new Runnable() {
                    @Override
                    public void run() {
                        String apkMd5 = data.upgrade.md5.trim();
                        Log.d(TAG, "downloadRange onCompleted: server MD5 = " + apkMd5);
                        String fileMd5 = "";
                        File file = new File(localPath);
                        try {
                            fileMd5 = MD5Util.getFileMD5String(file).trim();
                            Log.d(TAG, "downloadRange onCompleted: download MD5 = " + fileMd5);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // The comparison ignores case and surrounding whitespace, so an uppercase
                        // server hash matches a lowercase local one.
                        if (apkMd5.equalsIgnoreCase(fileMd5)) {
                            // other users can read the file, only the owner can write it
                            file.setWritable(false, false);
                            file.setWritable(true, true);
                            file.setReadable(true, false);
                            file.setExecutable(true, false);
                            if (mApkDownloadListener != null) {
                                ThreadUtil.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mApkDownloadListener.onCompleted(localPath);
                                    }
                                });
                            }
                        } else {
                            if (mApkDownloadListener != null) {
                                ThreadUtil.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mApkDownloadListener.onError(localPath);
                                    }
                                });
                            }
                            // Error index 2 is used for a hash mismatch; index 3 is used when the
                            // download itself fails.
                            report("download", "failure", 2);
                        }
                    }
                });
            }

            @Override
            public void onError(String filePath) {
                if (mApkDownloadListener != null) {
                    mApkDownloadListener.onError(filePath);
                }
                report("download", "failure", 3);
            }

            @Override
            public void onStart() {
                report("download", "start", 0);
            }
        });
    }

    /**
     * Starts the system installer for a downloaded file. Every failure, including the deliberate
     * non-APK throw and a null path, is caught below and sent to the download listener's onError.
     */
    public void installApk(String filePath) {

        try {
            // Only the file name suffix is checked; a path not ending in ".apk" is reported with
            // error index 4 and rejected.
            if (!filePath.endsWith(".apk")) {
                report("upgrade", "failure", 4);
                throw new RuntimeException("installApk: downloaded file is not apk");
            }

            Log.e(TAG, "-=-=-> installApk: filePath = " + filePath);
            File file = new File(filePath);

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Uri fileUri;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Log.w(TAG, "Build.VERSION.SDK_INT >= Build.VERSION_CODES.N");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                fileUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);

            } else {
                Log.w(TAG, "Build.VERSION.SDK_INT < Build.VERSION_CODES.N");
                fileUri = Uri.fromFile(file);
            }

            intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
            // Grants URI access to every activity that can handle the install intent, not only the
            // one the system will pick.
            List<ResolveInfo> resList = mContext.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resList) {
                String packageName = resolveInfo.activityInfo.packageName;
                mContext.grantUriPermission(packageName, fileUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            mContext.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
            if (mApkDownloadListener != null) {
                mApkDownloadListener.onError(filePath);
            }
        }
    }

    /**
     * Sends a status report to the OTA service with mode 101. errorIndex selects the matching
     * entries of Constants.ERROR_CODE and ERROR_INFO, so it must be a valid index into both lists.
     * The reply is ignored, and no failure handler is set.
     */
    private void report(final String operatetype, final String result, final int errorIndex) {
        ReportBean bean = new ReportBean();
        bean.apiversion = "1.0";
        bean.callid = "1234567";
        bean.type = "app";

        ReportBean.ClientBean clientBean = new ReportBean.ClientBean();
        clientBean.devmodel = mClientType;
        clientBean.dnum = NetUtil.getMac();
        bean.client = clientBean;

        ReportBean.OperateBean operateBean = new ReportBean.OperateBean();
        operateBean.appid = mContext.getPackageName();
        operateBean.ver = SysUtil.getAppVersion(mContext);
        operateBean.operatetype = operatetype;
        operateBean.result = result;
        operateBean.errorcode = Constants.ERROR_CODE.get(errorIndex);
        operateBean.errorinfo = Constants.ERROR_INFO.get(errorIndex);
        bean.operate = operateBean;

        String report = mGson.toJson(bean);
        Log.i(TAG, "-=-=-> report: " + operatetype + " - " + result + ", errorinfo = " + operateBean.errorinfo + ", json = " + report);

        NetModuleOTA.getInstance(mClientType)
               .setMode(101)
               .setParames(NetModuleOTA.requestJson(report))
               .postJson(new NetCallBack<OtaResultBean>() {
                   @Override
                   protected void onSuccess(OtaResultBean otaResultBean) {
                   }
               });
    }

    /**
     * Full teardown: it cancels any download and unregisters the receiver. mReceiver is set to
     * null so that a second call doesn't unregister again, which the platform would reject.
     */
    public void destroy() {
        if (mDownloadModule != null) {
            mDownloadModule.cancel();
        }
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    /**
     * Lighter teardown for screen lifetimes: it cancels the download and drops both listeners, but
     * keeps the receiver so the upgrade success report can still be sent.
     */
    public void onDestroy() {
        if (mDownloadModule != null) {
            mDownloadModule.cancel();
        }
        mApkDownloadListener = null;
        mAppUpgradeListener = null;
    }

    /**
     * Linear scan over every installed package's name, rebuilt on each call; a null list from the
     * package manager yields false.
     */
    public static boolean isAvilible(Context context, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();//获取所有已安装程序的包信息
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<>();//用于存储所有已安装程序的包名
        //从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);//判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }

    public static void launchAppDetail(Context context, String appPkg, String marketPkg) {
        try {
            // An empty package name would make an unusable details URI, so the method returns
            // without starting anything.
            if (TextUtils.isEmpty(appPkg)) return;
            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg))
                intent.setPackage(marketPkg);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

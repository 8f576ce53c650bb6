/*
 * Downloads a file into a local directory and resumes it after an interruption. downloadFileRange
 * maps the URL to a local path and compares the saved progress and total with the file on disk.
 * downloadRange then requests the missing bytes with a Range header through Retrofit, and
 * write2Disk streams the body into a pre-sized file at that offset on a background thread.
 * Progress in bytes and the first total are saved through SPDownloadUtil for the next
 * downloadFileRange call to read, and most listener callbacks are posted to the main thread
 * through ThreadUtil.
 */
package com.apps.appupgrede.module.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.apps.appupgrede.util.HttpsUtil;
import com.libs.udp.ThreadUtil;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class DownloadModule {
    @SuppressLint("StaticFieldLeak")
    private static DownloadModule mInstance;
    private IDownloadService mService;
    private Call<ResponseBody> mCall;
    private SPDownloadUtil mSPDownload;
    private final String mApkPath;
    private static final String TAG = "DownloadModule";
    private static final String DEFAULT_URL = "https://ota-download.example/";
    private static final long TIME_OUT = 10;
    /**
     * Last whole percentage reported, where -1 means none yet; it is shared across downloads and
     * reset only after a successful finish.
     */
    private int mProgress = -1;

    public interface DownloadListener {
        void onStart();

        void onProgress(int progress, String fileName);

        void onCompleted(String fileName);

        void onError(String fileName);
    }

    /**
     * Later calls return the existing instance and ignore their arguments; on the first call url
     * must be non-null because getUrl calls lastIndexOf on it.
     */
    public static DownloadModule getInstance(Context context, String url, String apkPath) {
        if (mInstance == null) {
            mInstance = new DownloadModule(context, getUrl(url), apkPath);
        }
        return mInstance;
    }

    private DownloadModule(Context context, String url, String apkPath) {
        /*
        =======Okhttp
         */
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.sslSocketFactory(HttpsUtil.getSSLSocketFactory(), new HttpsUtil.CustomTrustManager());
        builder.hostnameVerifier(HttpsUtil.getHostnameVerifier());
        //连接超时
        builder.connectTimeout(TIME_OUT, TimeUnit.SECONDS);
        //读取超时
        builder.readTimeout(TIME_OUT, TimeUnit.SECONDS);
        //写入超时
        builder.writeTimeout(TIME_OUT, TimeUnit.SECONDS);
        OkHttpClient client = builder.build();
        /*
        ======Retrofit
         */
        String baseurl;
        if (TextUtils.isEmpty(url))
            baseurl = DEFAULT_URL;
        else
            baseurl = url;
        Log.d(TAG, "-=-=-> DownloadModule: baseUrl = " + baseurl);
        Retrofit.Builder retrofit = new Retrofit.Builder();
        retrofit.baseUrl(baseurl);
        retrofit.client(client);
        retrofit.addConverterFactory(GsonConverterFactory.create());
        retrofit.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        mService = retrofit.build().create(IDownloadService.class);
        mSPDownload = SPDownloadUtil.getInstance(context);

        mApkPath = apkPath;
        Log.d(TAG, "-=-=-> DownloadModule: mApkPath = " + mApkPath);
    }

    /**
     * Keeps everything up to and including the last '/', so a/b/app.apk gives a/b/ and meets
     * Retrofit's rule that a base URL ends in '/'; with no slash the result is empty and the
     * constructor falls back to DEFAULT_URL.
     */
    private static String getUrl(String url) {
        String baseurl;
        int index = url.lastIndexOf('/');
        if (index != -1) {
            baseurl = url.substring(0, index + 1);
        } else {
            baseurl = "";
        }
        return baseurl;
    }

    /**
     * Appends the last path segment, slash included, to mApkPath: with mApkPath /data/dl and url
     * a/b/app.apk the result is /data/dl/app.apk. With no slash the name is empty, which
     * downloadFileRange treats as an error.
     */
    private String getFileName(String url) {
        int index = url.lastIndexOf('/');
        if (index != -1) {
            return mApkPath + url.substring(index);
        } else {
            return "";
        }
    }

    public void downloadFileRange(String url, DownloadListener listener) {
        String fileName = getFileName(url);
        if (!TextUtils.isEmpty(fileName)) {
            long range = 0;
            File file = new File(fileName);
            if (file.exists()) {
                // Both values sit under fixed keys rather than per file, so they describe
                // whichever download saved them last; a total of -1 means none was ever saved.
                long mTotal = mSPDownload.get(SPDownloadUtil.TOATL_LENGTH, -1);
                long progress = mSPDownload.get(SPDownloadUtil.PROGRESS, 0);
                // A finished download leaves the file pre-sized to the total and its finally block
                // saves progress equal to that size, so equality here means done and nothing is
                // fetched.
                if (progress == file.length()) {
                    ThreadUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onCompleted(fileName);
                        }
                    });
                    return;
                }
                // Resume only when the total is unknown or the progress does not exceed it; total
                // 4000 with progress 1500 resumes at byte 1500. Zero progress, or progress beyond
                // the total, deletes the file and starts again at 0.
                if (mTotal == -1 || mTotal >= progress) {
                    range = progress;
                    if (range == 0) {
                        file.delete();
                    }
                } else {
                    file.delete();
                }
            }
            Log.d(TAG, "-=-=-> downloadFile: range = " + range);
            downloadRange(range, url, fileName, listener);
        } else {
            Log.e(TAG, "downloadFile: fileName = " + fileName);
            // The exception is thrown and caught here only to print a stack trace; the listener
            // then gets onError on the main thread with the empty name.
            try {
                throw new FileNotFoundException("fileName = null");
            } catch (Exception e) {
                e.printStackTrace();
                ThreadUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(fileName);
                    }
                });
            }
        }
    }

    private void downloadRange(final long range, String url, final String fileName, final DownloadListener listener) {
        String end;
        File file = new File(fileName);
        // The end of the range is the current file length, which after a first run is the
        // pre-sized total, so resuming at 1500 in a 4000-byte file sends bytes=1500-4000. With no
        // file the range is open-ended, as in bytes=0-.
        if (file.exists()) {
            end = "-" + file.length();
        } else {
            end = "-";
        }
        Log.d(TAG, "-=-=-> downloadRange: url = " + url);
        mCall = mService.download("bytes=" + Long.toString(range) + end, url);
        mCall.enqueue(new Callback<ResponseBody>() {
            // Retrofit on Android delivers callbacks on the main thread, so onError is called here
            // without posting; a request stopped by cancel also ends up here.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                listener.onError(fileName);
            }

            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                // The disk writes move off the main thread; a null body from a non-success
                // response makes write2Disk fail inside its try block and report onError.
                ThreadUtil.runOnBackground(new Runnable() {
                    @Override
                    public void run() {
                        write2Disk(response.body(), listener, range, fileName);
                    }
                });
            }
        });
    }

    private void write2Disk(final ResponseBody body, final DownloadListener listener, long range, final String fileName) {
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
            }
        });
        long mCurrent = range;
        byte[] bytes = new byte[1024 * 2];
        int len;
        InputStream is = null;
        RandomAccessFile fos = null;
        try {
            File mFileDir = new File(mApkPath);
            File mFile = new File(fileName);
            if (!mFileDir.exists()) {
                mFileDir.mkdirs();
            }
            is = body.byteStream();
            long mTotal = body.contentLength();        //文件总大小此大小，包含部分大小
            fos = new RandomAccessFile(mFile, "rwd");
            // Only a fresh download pre-sizes the file and saves the total; on a resume mTotal is
            // not used, so the total saved earlier stays in place.
            if (range == 0) {
                fos.setLength(mTotal);       //设置文件大小，包含部分大小
                mSPDownload.save(SPDownloadUtil.TOATL_LENGTH, mTotal);
            }
            fos.seek(range);
            while ((len = is.read(bytes)) != -1) {
                fos.write(bytes, 0, len);
                mCurrent += len;

                // Percentage of the pre-sized file length, so 1000 of 4000 bytes gives 25; the
                // product is computed as a long before the int cast.
                final int finalCurrentPro = (int) (mCurrent * 100 / fos.length());
                // Progress is saved and reported only when the whole percentage rises, at most
                // once per percent. Because mProgress is not reset after an error, a resumed run
                // reports only percentages above the last one reported.
                if (finalCurrentPro > mProgress) {
                    mSPDownload.save(SPDownloadUtil.PROGRESS, mCurrent);
                    ThreadUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgress(finalCurrentPro, fileName);
                        }
                    });
                    mProgress = finalCurrentPro;
                    if (mProgress % 10 == 0)
                        Log.i(TAG, "-=-=-> write2Disk: " + mCurrent + ", progress = " + finalCurrentPro + "%");
                }
            }
            ThreadUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    listener.onCompleted(fileName);
                }
            });
            mProgress = -1;
        } catch (Exception e) {
            // network interruptions report an error too; the saved progress allows resuming later
            e.printStackTrace();
            ThreadUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    listener.onError(fileName);
                }
            });
        } finally {
            try {
                // Runs after success, error or cancellation alike, so the saved progress reflects
                // the bytes written even when the loop ends by exception, and downloadFileRange
                // can then resume or detect completion.
                mSPDownload.save(SPDownloadUtil.PROGRESS, mCurrent);
                if (fos != null)
                    fos.close();
                if (is != null)
                    is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Cancels only the request enqueued last, since each download replaces mCall.
     */
    public void cancel() {
        if (mCall != null)
            mCall.cancel();
    }

}

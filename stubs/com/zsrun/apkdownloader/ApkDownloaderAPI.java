// Replacement for the APK downloader library: enqueues the download with Android's DownloadManager.
package com.zsrun.apkdownloader;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * Enqueues a single DownloadManager request into the app's external Downloads folder, discards the
 * returned download id, and reports no progress or completion.
 */
public class ApkDownloaderAPI {

    public static void download(Activity activity, String url, String fileName, String title) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setTitle(title)
                .setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, fileName);
        ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }
}

/*
 * Builds and shows the update dialog in its constructor. Its only action queues the download with
 * the system and leaves the rest to it, so no progress or result comes back here.
 */
package com.library.xlmobi.utils;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;

import java.io.File;

/**
 * Asks the user to update. "立即更新" hands url to the system DownloadManager, which saves the APK
 * at savePath and offers it in its notification. A forced update can not be dismissed.
 */
public class UpdateDialog {

    public UpdateDialog(final Context context, final String url, final String savePath, String title,
                        String message, boolean forceUpdate) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        // With forceUpdate, Back and taps outside do not close the dialog, and no "以后再说" button is
        // added.
        builder.setCancelable(!forceUpdate);
        builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                File file = new File(savePath);
                // Creates the target folder first, because DownloadManager writes straight to the
                // destination and that folder may not exist yet.
                file.getParentFile().mkdirs();
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                request.setDestinationUri(Uri.fromFile(file));
                // The notification shows during the download and stays after it completes.
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
            }
        });
        if (!forceUpdate) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }
}

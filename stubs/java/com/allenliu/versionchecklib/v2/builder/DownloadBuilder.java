// Replaces com.allenliu.versionchecklib.v2.builder.DownloadBuilder (versionchecklib):
// executeMission requests the version address with OkHttp (its host replaced by the
// notecalendar.http.host system property when set), hands the answer to the
// RequestVersionListener on the main thread and shows the update dialog for the UIData it
// returns: the custom one, whose views named versionchecklib_version_dialog_commit and
// versionchecklib_version_dialog_cancel confirm and cancel. Confirm downloads the APK with OkHttp to <download APK path>/<apk name>.apk (default: the app's cache
// dir, "update"), with a progress dialog and notification as set, and a retry dialog on failure.
package com.allenliu.versionchecklib.v2.builder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.allenliu.versionchecklib.callback.CommitClickListener;
import com.allenliu.versionchecklib.callback.OnCancelListener;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadBuilder {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final String CHANNEL_ID = "version_update";
    private static final int NOTIFICATION_ID = 2049;

    private final String requestUrl;
    private final RequestVersionListener requestVersionListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ForceUpdateListener forceUpdateListener;
    private CustomVersionDialogListener customVersionDialogListener;
    private boolean showDownloadingDialog;
    private boolean showNotification;
    private NotificationBuilder notificationBuilder = NotificationBuilder.create();
    private boolean showDownloadFailDialog;
    private OnCancelListener onCancelListener;
    private CommitClickListener readyDownloadCommitClickListener;
    private String downloadAPKPath;
    private String apkName;

    private Context context;
    private UIData uiData;
    private Dialog downloadingDialog;
    private ProgressBar downloadingProgress;
    private TextView downloadingText;
    private NotificationCompat.Builder notification;

    DownloadBuilder(String requestUrl, RequestVersionListener requestVersionListener) {
        this.requestUrl = requestUrl;
        this.requestVersionListener = requestVersionListener;
    }

    public DownloadBuilder setForceUpdateListener(ForceUpdateListener forceUpdateListener) {
        this.forceUpdateListener = forceUpdateListener;
        return this;
    }

    public DownloadBuilder setCustomVersionDialogListener(CustomVersionDialogListener customVersionDialogListener) {
        this.customVersionDialogListener = customVersionDialogListener;
        return this;
    }

    /** The APK is always downloaded again (Fragment4 forces it). */
    public DownloadBuilder setForceRedownload(boolean forceRedownload) {
        // The argument is ignored, so a fresh download always overwrites the file, unlike
        // versionchecklib, where false lets an APK already at the target path be reused instead of
        // downloaded again.
        return this;
    }

    public DownloadBuilder setShowDownloadingDialog(boolean showDownloadingDialog) {
        this.showDownloadingDialog = showDownloadingDialog;
        return this;
    }

    public DownloadBuilder setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    public DownloadBuilder setNotificationBuilder(NotificationBuilder notificationBuilder) {
        this.notificationBuilder = notificationBuilder;
        return this;
    }

    public DownloadBuilder setShowDownloadFailDialog(boolean showDownloadFailDialog) {
        this.showDownloadFailDialog = showDownloadFailDialog;
        return this;
    }

    public DownloadBuilder setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
        return this;
    }

    public DownloadBuilder setReadyDownloadCommitClickListener(CommitClickListener commitClickListener) {
        this.readyDownloadCommitClickListener = commitClickListener;
        return this;
    }

    /** Folder the APK is saved in. */
    public DownloadBuilder setDownloadAPKPath(String downloadAPKPath) {
        this.downloadAPKPath = downloadAPKPath;
        return this;
    }

    /** File name of the APK, without ".apk". */
    public DownloadBuilder setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    /**
     * Requests the version address; the answer goes to the RequestVersionListener on the main
     * thread (a failure to onRequestVersionFailure).
     */
    public void executeMission(Context context) {
        this.context = context;
        Request request = new Request.Builder().url(withHost(requestUrl)).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        requestVersionListener.onRequestVersionFailure(String.valueOf(e.getMessage()));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body;
                try (ResponseBody responseBody = response.body()) {
                    body = responseBody == null ? "" : responseBody.string();
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onVersionAnswer(body);
                    }
                });
            }
        });
    }

    /**
     * The address with its scheme, host and port replaced by the notecalendar.http.host system
     * property when it is set; path and query kept.
     */
    static String withHost(String url) {
        String host = System.getProperty("notecalendar.http.host");
        if (host == null || host.isEmpty()) {
            return url;
        }
        HttpUrl original = HttpUrl.parse(url);
        HttpUrl target = HttpUrl.parse(host);
        if (original == null || target == null) {
            return url;
        }
        return original.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build().toString();
    }

    private void onVersionAnswer(String body) {
        UIData data = requestVersionListener.onRequestVersionSuccess(this, body);
        if (data == null) {
            return;
        }
        uiData = data;
        // customVersionDialogListener must be set before executeMission here, since there is no
        // fallback dialog, unlike versionchecklib, which shows its own built-in update dialog when
        // no custom one is given.
        final Dialog dialog = customVersionDialogListener.getCustomVersionDialog(context, uiData);
        View commit = findByName(dialog, "versionchecklib_version_dialog_commit");
        if (commit != null) {
            commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    onCommit();
                }
            });
        }
        View cancel = findByName(dialog, "versionchecklib_version_dialog_cancel");
        if (cancel != null) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
        }
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (forceUpdateListener != null) {
                    forceUpdateListener.onShouldForceUpdate();
                }
                if (onCancelListener != null) {
                    onCancelListener.onCancel();
                }
            }
        });
        dialog.show();
    }

    private View findByName(Dialog dialog, String idName) {
        int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
        return id == 0 ? null : dialog.findViewById(id);
    }

    private void onCommit() {
        if (readyDownloadCommitClickListener != null) {
            readyDownloadCommitClickListener.onCommitClick();
        }
        download();
    }

    private void download() {
        File dir = downloadAPKPath != null ? new File(downloadAPKPath) : context.getCacheDir();
        dir.mkdirs();
        final File apk = new File(dir, (apkName != null ? apkName : "update") + ".apk");
        final Call call = CLIENT.newCall(new Request.Builder().url(withHost(uiData.getDownloadUrl())).build());
        if (showDownloadingDialog) {
            showDownloadingDialog(call);
        }
        if (showNotification) {
            showNotification();
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                if (!c.isCanceled()) {
                    postFailure();
                }
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        postFailure();
                        return;
                    }
                    long total = body.contentLength();
                    long done = 0;
                    int shown = -1;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apk)) {
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            done += read;
                            final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                            if (percent != shown) {
                                shown = percent;
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        showProgress(percent);
                                    }
                                });
                            }
                        }
                    }
                } catch (IOException e) {
                    if (!c.isCanceled()) {
                        postFailure();
                    }
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showProgress(100);
                        onDownloaded();
                    }
                });
            }
        });
    }

    private void showDownloadingDialog(final Call call) {
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        downloadingText = new TextView(context);
        downloadingText.setText("正在下载 0%");
        downloadingProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        downloadingProgress.setMax(100);
        content.addView(downloadingText);
        content.addView(downloadingProgress, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        downloadingDialog = new AlertDialog.Builder(context).setView(content).create();
        downloadingDialog.setCanceledOnTouchOutside(false);
        downloadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                call.cancel();
                cancelNotification();
                if (onCancelListener != null) {
                    onCancelListener.onCancel();
                }
            }
        });
        downloadingDialog.show();
    }

    private void showNotification() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "版本更新",
                    NotificationManager.IMPORTANCE_LOW));
        }
        notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(notificationBuilder.icon != 0 ? notificationBuilder.icon : android.R.drawable.stat_sys_download)
                .setTicker(notificationBuilder.ticker)
                .setContentTitle(notificationBuilder.contentTitle)
                .setContentText(notificationBuilder.contentText)
                .setOnlyAlertOnce(true)
                .setProgress(100, 0, false);
        if (notificationBuilder.ringtone) {
            notification.setDefaults(NotificationCompat.DEFAULT_SOUND);
        }
        manager.notify(NOTIFICATION_ID, notification.build());
    }

    private void showProgress(int percent) {
        if (downloadingDialog != null) {
            downloadingProgress.setProgress(percent);
            downloadingText.setText("正在下载 " + percent + "%");
        }
        if (notification != null) {
            notification.setProgress(100, percent, false);
            updateNotification(notification);
        }
    }

    /**
     * Completion only closes the progress dialog and updates the notification, unlike
     * versionchecklib, which goes on to start installing the downloaded APK.
     */
    private void onDownloaded() {
        if (downloadingDialog != null) {
            downloadingDialog.dismiss();
            downloadingDialog = null;
        }
        if (notification != null) {
            notification.setProgress(0, 0, false).setContentText("下载完成");
            updateNotification(notification);
            notification = null;
        }
    }

    private void postFailure() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onDownloadFailed();
            }
        });
    }

    private void onDownloadFailed() {
        if (downloadingDialog != null) {
            downloadingDialog.dismiss();
            downloadingDialog = null;
        }
        if (notification != null) {
            notification.setProgress(0, 0, false).setContentText("下载失败");
            updateNotification(notification);
            notification = null;
        }
        if (!showDownloadFailDialog) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage("下载失败")
                .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onCancelListener != null) {
                            onCancelListener.onCancel();
                        }
                    }
                })
                .show();
    }

    private void updateNotification(NotificationCompat.Builder builder) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    private void cancelNotification() {
        if (notification != null) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(NOTIFICATION_ID);
            notification = null;
        }
    }
}

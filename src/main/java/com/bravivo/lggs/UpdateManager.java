/*
 * Drives an in-app update: showNoticeDialog shows the update log and, on acceptance, opens a
 * horizontal progress dialog and starts an OkHttpUtils download of the package into the app's
 * cache directory. Download callbacks feed the dialog as a percentage, and a finished file is
 * passed to the system package installer through an ACTION_VIEW intent. If the download fails, the
 * dialog is closed and a short toast is shown. When forceUpdate is true, declining, cancelling the
 * notice dialog and a failed download each post an EventForceUpdate on the event bus for a
 * listener elsewhere. progressDialog is created in showDownloadDialog just before downloadAPK,
 * because the download callbacks use it.
 */
package com.bravivo.lggs;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.orhanobut.logger.Logger;
import com.bravivo.lggs.eventbus.EventUtil;
import com.bravivo.lggs.eventbus.event.EventForceUpdate;
import com.bravivo.lggs.utils.FileUtil;
import com.bravivo.lggs.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

/**
 * @description: App升级辅助类
 */

public class UpdateManager {

    private Context mContext;
    private ProgressDialog progressDialog;  //进度条对话框
    private String apkUrl;
    private String updateLog;
    /**
     * Decides whether the decline, cancel and download-error paths post EventForceUpdate; the
     * constructor always overwrites the false default.
     */
    private boolean forceUpdate = false;

    public UpdateManager(Context mContext, String apkUrl, String updateLog, boolean forceUpdate) {
        this.mContext = mContext;
        this.apkUrl = apkUrl;
        this.updateLog = updateLog;
        this.forceUpdate = forceUpdate;
    }

    public void showNoticeDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
        dialog.setTitle(R.string.dialog_update_version);
        dialog.setMessage(updateLog);
        dialog.setPositiveButton("更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The progress dialog and download are started first, then the notice dialog is
                // dismissed; the negative and cancel paths never reach the download.
                showDownloadDialog();
                dialog.dismiss();
            }
        });
        // Declining only closes the dialog, except in forced mode, where the event is posted first
        // so the app can respond to the refusal.
        dialog.setNegativeButton("稍后更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (forceUpdate) {
                    EventUtil.postEvent(new EventForceUpdate());
                }

                dialog.dismiss();
            }
        });
        // Back press or a touch outside cancels the dialog without going through either button, so
        // forced mode needs this listener to still post the event; the buttons' dismiss() calls do
        // not trigger onCancel.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (forceUpdate) {
                    EventUtil.postEvent(new EventForceUpdate());
                }
            }
        });
        dialog.show();
    }

    private void showDownloadDialog() {
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载更新");
        progressDialog.setCanceledOnTouchOutside(false);
        // Touches outside are ignored, but the back key can close the dialog; closing it does not
        // stop the HTTP request, whose callbacks keep running.
        progressDialog.setCancelable(true);
        progressDialog.show();
        downloadAPK();
    }

    private void downloadAPK() {
        OkHttpUtils.get()
                .url(apkUrl)
                .build()
                // the app's own cache folder: no other app can swap the package before it is installed
                .execute(new FileCallBack(mContext.getCacheDir().getAbsolutePath(), "runone_gl.apk") {
                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        Logger.e("progress：", progress);
                        // Scaled to the dialog's default 0–100 range; a progress of 0.425 becomes
                        // 42.5, and the int cast makes it 42.
                        progressDialog.setProgress((int) (progress * 100));
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The user may already have closed the dialog with the back key, so it is
                        // dismissed only if it is still showing.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if (forceUpdate) {
                            EventUtil.postEvent(new EventForceUpdate());
                        }
                        ToastUtil.showShortToast("更新失败");
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        // The installer activity is requested before the progress dialog closes;
                        // the file passed in is the one FileCallBack wrote to the cache directory.
                        installApk(response);
                        progressDialog.dismiss();
                    }
                });
    }

    private void installApk(File file) {
        // before N the installer reads it through a file URI
        file.setReadable(true, false);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets startActivity work when mContext is not an Activity; the read grant lets
        // the installer open the URI from getShareUri when that is a content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(FileUtil.getShareUri(mContext, file), "application/vnd.android.package-archive");
        mContext.startActivity(intent);
    }
}

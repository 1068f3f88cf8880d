/*
 * Checks a server-supplied version against the installed app and, when the server one is newer,
 * walks the user through downloading and installing the new APK. checkUpdateInfo stores the
 * installed version in preferences, compares the two versions and opens a reusable notice dialog,
 * forced or optional by the bean's isForce flag. Accepting it leads to showDownloadDialog, which
 * first needs install permission, then opens a progress dialog and starts downloadApp on a
 * background thread. That thread writes the APK to a fixed external-storage file and shares its
 * progress fields with handler, which updates the dialog views and calls installApp once the
 * download is complete.
 */
package com.lc.jiwo.app.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lc.jiwo.R;
import com.lc.jiwo.app.constant.PreferenceConstant;
import com.lc.jiwo.app.entity.bean.VersionUpdateBean;
import com.lc.jiwo.app.utils.AppUtil;
import com.lc.jiwo.app.utils.LogUtil;
import com.lc.jiwo.app.utils.PermissionUtil;
import com.lc.jiwo.app.utils.PreferenceUtil;
import com.lc.jiwo.app.utils.TextUtil;
import com.lc.jiwo.app.view.dialog.CommonDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;

public class UpdateAppManager {
    /**
     * Percent complete, written by the download thread and read by handler when it redraws the
     * bar.
     */
    private int curProgress;
    private Context context;
    private ProgressBar progressBar;
    private TextView progressTV;
    private TextView sizeTV;
    private TextView fileSizeTV;
    private AlertDialog dlg;
    /**
     * Set by the progress dialog's cancel button; the download loop checks it on each pass and
     * stops, and no install is posted after a cancel.
     */
    private boolean isCancel;
    /**
     * When true, the download thread stops posting progress messages to handler.
     */
    private boolean isClose;
    /**
     * Message 'what' codes that the download thread posts and that handleMessage switches on.
     */
    private static final int UPDARE_CANCEL = 35;
    private static final int UPDARE_NOTIFY = 37;
    private static final int UPDARE_FILESIZE = 39;
    private static final int UPDARE_TOKEN = 41;
    private static final int INSTALL_TOKEN = 49;
    private static final String FILE_SEPARATOR = "/";
    /**
     * Download directory under the external storage root; FILE_NAME below names the single APK
     * file that each download overwrites and installApp reads.
     */
    private static final String FILE_PATH = Environment.getExternalStorageDirectory() + FILE_SEPARATOR + "autoupdate" + FILE_SEPARATOR;
    private static final String FILE_NAME = FILE_PATH + "beizhi_update.apk";
    private Activity act;
    private VersionUpdateBean mBean;
    /**
     * Total bytes as reported by the server; getContentLength gives -1 when the response carries
     * no length, which changes how completion is detected in downloadApp.
     */
    private long mFileSize = 0;
    private long readedLength = 0;

    public UpdateAppManager(Activity act, VersionUpdateBean bean) {
        this.context = act;
        this.act = act;
        mBean = bean;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
    }

    /*** 检查版本更新*/
    public void checkUpdateInfo() {
        // No bean or no apk info means there is nothing to compare, so no dialog appears and the
        // installed version is not stored.
        if (mBean == null || mBean.getApk() == null)
            return;
        String webVersionNo = mBean.getApk().getVersionName();
        String appVersionNo = AppUtil.getAppVersionName(context) + "";
        //保存当前应用的版本号
        PreferenceUtil.putString(context.getApplicationContext(), PreferenceConstant.KEY_APP_VERSION, appVersionNo);
        // A dialog appears only when the server version is non-empty and strictly newer, e.g.
        // server 1.10.0 against installed 1.9.0.
        if (!TextUtils.isEmpty(webVersionNo) && compareVersion(webVersionNo, appVersionNo) > 0) {
            showNoticeDialog();
        }
    }

    /** 按段比较版本号(1.10.0 新于 1.9.0)：数字段位数多的大，位数相同的按字符比 */
    private static int compareVersion(String a, String b) {
        // Splits on literal dots and walks the segments in order; the first differing segment
        // decides, and a positive result means a is newer.
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // A segment missing from the shorter version counts as an empty string, so 1.2 ranks
            // below 1.2.0 because the empty segment is shorter than 0.
            String p = i < x.length ? x[i] : "", q = i < y.length ? y[i] : "";
            // Example: 10 against 9 gives a length difference of 1, so 1.10 is newer; equal
            // lengths such as 12 against 09 fall through to compareTo, which orders by character
            // codes.
            int c = p.length() != q.length() ? p.length() - q.length() : p.compareTo(q);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * Created once and then reused, so a later call to showNoticeDialog only refreshes its title,
     * text and buttons.
     */
    private CommonDialog bzDialog;

    /**
     * 发现重新版本对话框
     */
    private void showNoticeDialog() {
        if (bzDialog == null) {
            // An isForce value of 1 builds the single-button dialog type 1; any other value builds
            // type 2, with cancel and confirm buttons.
            if (mBean.getApk().getIsForce() == 1){//强制
                bzDialog = CommonDialog.createDialog(context, 1, new CommonDialog.LeaveDialogBtnListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.hint_dialog_ok1_btn) {
                            // The forced dialog stays open until install permission is granted;
                            // showDownloadDialog still runs and, without the permission, only
                            // requests it, so the user can tap again.
                            if (PermissionUtil.checkInstallPermission(act)) {
                                bzDialog.dismiss();
                            }
                            isCancel = false;
                            showDownloadDialog();
                        }
                    }
                });
            }else {//非强制
                bzDialog = CommonDialog.createDialog(context, 2, new CommonDialog.LeaveDialogBtnListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.hint_dialog_cancel_btn:
                                bzDialog.dismiss();
                                return;
                            case R.id.hint_dialog_ok_btn:
                                bzDialog.dismiss();
                                isCancel = false;
                                showDownloadDialog();
                                return;
                        }
                    }
                });
            }

        }
        bzDialog.setTitle("更新提醒");
        String desc = mBean.getApk().getUpdateLog();
        if(!TextUtil.isEmpty(desc)){
            try {
                // The update log arrives URL-encoded; decoding as UTF-8 turns plus signs into
                // spaces and percent escapes into characters, and a decoding failure falls back to
                // an empty message.
                desc = URLDecoder.decode(desc, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                desc = "";
            }
        }
        bzDialog.setMessage(desc);
        if (mBean.getApk().getIsForce() == 1){//强制升级
            bzDialog.setPositiveBtn1Text("立即升级");
        }else {
            bzDialog.setPositiveBtnText("立即升级");
            bzDialog.setNegativeBtnText("以后再说");
        }
        // Checking isShowing avoids calling show a second time on the reused dialog.
        if (!bzDialog.isShowing())
            bzDialog.show();
    }

    /**
     * 显示下载软件更新进度条
     */
    public void showDownloadDialog() {
        // Without install permission it asks the activity for PermissionUtil.PERMISSION_INSTALL
        // with request code 20, and returns before any dialog opens or any download starts.
        if (!PermissionUtil.checkInstallPermission(act)) {
            act.requestPermissions(PermissionUtil.PERMISSION_INSTALL, 20);
            return;
        }
        dlg = new AlertDialog.Builder(context).create();
        // Back presses and outside touches do not close it, so the cancel button is the only way
        // to stop the download from this dialog.
        dlg.setCancelable(false);
        // show() runs before setContentView because an AlertDialog installs its own layout when
        // first shown, which would replace a layout set earlier; the view lookups below need the
        // custom layout in place.
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.softupdate_progress);
        progressBar = window.findViewById(R.id.update_progress);
        progressTV = window.findViewById(R.id.update_progress_tv);
        sizeTV = window.findViewById(R.id.update_progress_size);
        fileSizeTV = window.findViewById(R.id.update_progress_filesize);

        progressTV.setText("0%");
        sizeTV.setText("0.00MB");

        Button cancelBtn = window.findViewById(R.id.progress_dialog_cancel_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing does not stop the thread at once; it ends at its next check of
                // isCancel and leaves a partial file at FILE_NAME.
                dlg.dismiss();
                isCancel = true;
            }
        });
        dlg.show();
        downloadApp();
    }

    /**
     * 下载软件
     */
    private void downloadApp() {
        // The transfer runs off the calling thread, and its results reach the views only through
        // handler messages, because Android views may be touched only from their own thread.
        new Thread(new Runnable() {//开启新线程
            public void run() {
                HttpURLConnection conn = null;
                InputStream in = null;
                FileOutputStream out = null;
                try {
                    LogUtil.e("dong--", "---spec url-->>"+mBean.getApk().getIsForce());
                    URL url = new URL(mBean.getApk().getDownloadUrl());
                    conn = (HttpURLConnection) url.openConnection();
                    // Asking for identity encoding keeps the body uncompressed, so
                    // getContentLength matches the bytes actually read and the percentage math
                    // holds.
                    conn.setRequestProperty("Accept-Encoding", "identity");
                    conn.setConnectTimeout(50000);
                    conn.setRequestMethod("GET");
                    conn.setInstanceFollowRedirects(true);
                    conn.connect();
                    int respCode = conn.getResponseCode();
                    if (respCode == HttpURLConnection.HTTP_OK) {// 连接成功，获取链接里的数据。
                        mFileSize = conn.getContentLength();
                        handler.sendEmptyMessage(UPDARE_FILESIZE);
                        in = conn.getInputStream();// 获取输入流，从服务器上读东西
                        File filePath = new File(FILE_PATH);
                        // mkdir creates only the last directory level, so this relies on the
                        // external storage root already existing.
                        if (!filePath.exists()) {
                            filePath.mkdir();
                        } else {
                            filePath.delete();
                        }

                        // Reset so that a repeated or retried download reports its progress from
                        // zero.
                        readedLength = 0;
                        out = new FileOutputStream(new File(FILE_NAME));
                        int len = -1;// 从服务器上一次读取出来的长度，-1表示没有读
                        byte[] buf = new byte[1024]; // 存放读取的数据
                        // Reads up to 1024 bytes per pass and stops at end of stream or once
                        // isCancel is true; the cancel check comes after the read, so one more
                        // buffer may be read but is not written.
                        while ((len = in.read(buf)) != -1 && !isCancel) {
                            out.write(buf, 0, len); // 把读取的内容写入到本地
                            readedLength += len; // 让记录下载进度的长度加上读取的长度
                            // Example: 512,000 of 1,024,000 bytes gives 0.5 * 100 = 50; with an
                            // unknown length the bar stays at 0.
                            curProgress = mFileSize > 0 ? (int) (((float) readedLength / mFileSize) * 100) : 0;
                            LogUtil.e("dong--", "---Progress-->>"+curProgress);
                            // 更新进度条
                            if (!isClose) {
                                handler.sendEmptyMessage(UPDARE_TOKEN);
                            }
                            // With a known length, completion is detected inside the loop as soon
                            // as the byte count reaches it, so the dialog closes and the install
                            // is posted before end of stream is read.
                            if (mFileSize > 0 && readedLength >= mFileSize) {// 下载完成
                                dlg.dismiss();
                                handler.sendEmptyMessage(INSTALL_TOKEN);
                                break;
                            }
                        }
                        // 清空缓存
                        out.flush();
                        // With no length, reaching end of stream counts as complete unless the
                        // download was cancelled; a length of exactly 0 matches neither this
                        // branch nor the one in the loop, so it posts no install.
                        if (mFileSize < 0 && !isCancel) {// 服务器没给长度：读完即下载完成
                            dlg.dismiss();
                            handler.sendEmptyMessage(INSTALL_TOKEN);
                        }

                    } else if (!conn.getURL().toString().equals(mBean.getApk().getDownloadUrl())) {// 重定向到了别的地址才重试
                        mBean.getApk().downloadUrl = conn.getURL().toString();
                        downloadApp();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The streams and the connection are released whatever happened, and each
                    // close has its own catch so one failure does not skip the rest.
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (conn != null) {
                        conn.disconnect();    //关闭远程连接
                    }
                }
            }
        }).start();
    }

    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * creates this manager; its cases run there, in the order the download thread posted them.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDARE_TOKEN:
                    // Progress of 100 or more is not drawn, because the download dialog is already
                    // dismissed when the last chunk completes.
                    if (curProgress < 100) {
                        progressBar.setProgress(curProgress);
                        progressTV.setText(curProgress + "%");
                        sizeTV.setText("" + DataCleanManager.getFormatSize(readedLength));
                    }
                    break;
                case UPDARE_FILESIZE:
                    // Fills in the total beside the downloaded amount that sizeTV shows.
                    fileSizeTV.setText("/" + DataCleanManager.getFormatSize(mFileSize));
                    break;
                case INSTALL_TOKEN:
                    installApp();
                    break;
                default:
                    break;
            }
        }
    };

    private void installApp() {
        File appFile = new File(FILE_NAME);
        // Returns silently when the file is absent, e.g. after a download that failed before
        // opening it.
        if (!appFile.exists()) {
            return;
        }
        // 跳转到安装页面
        String apkPath = appFile.toString();
        // 通过Intent安装APK文件
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0以上
            // On 7.0 and later the APK is handed over as a content URI from the FileProvider with
            // this authority, which has to match a provider declared in the manifest; the
            // read-permission flag lets the installer open it.
            Uri uri = FileProvider.getUriForFile(context, "com.XXX.XXX.fileprovider", new File(apkPath));
            Intent install = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive");
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(install);

        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.parse("file://" + apkPath), "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
    }

}

/*
 * Turns Umeng share callbacks into app feedback. A successful result forwards the stored shareType
 * to an optional ShareListener. Errors and cancels only show a toast, and errors are also logged.
 * Call setShareType before sharing, or success reports whatever type was last set, or null.
 */
package com.lc.jiwo.library.umeng;

import android.content.Context;

import com.lc.jiwo.app.utils.LogUtil;
import com.lc.jiwo.app.utils.ToastHelper;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ImpleteUMShareListener implements UMShareListener {

    /**
     * Passed unchanged to shareSuccess; it is null until setShareType runs.
     */
    String shareType;
    Context mContext;

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public ImpleteUMShareListener(Context mContext) {
        this.mContext = mContext;
    }


    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // The listener is optional, so a result with none attached does nothing.
        if (shareListener != null) {
            shareListener.shareSuccess(shareType);
        }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        ToastHelper.getInstance()._toast("分享失败");
        // Logs both message forms for diagnosis; the user only sees the fixed toast.
        LogUtil.d("cpt_share_error = " + throwable.getMessage() + "," + throwable.getLocalizedMessage());
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        ToastHelper.getInstance()._toast("分享取消");
    }

    public interface ShareListener {
        void shareSuccess(String shareType);
    }

    public ShareListener shareListener;

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }
}

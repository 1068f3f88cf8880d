/*
 * Shows a paged list of circle posts in a RecyclerView with pull-to-refresh and load-more: the
 * public list when pageType is 1, the user's own list when it is 2. initUI wires the adapter, the
 * refresh listeners, the share listener and a local broadcast receiver, then initData sends the
 * first request. Every request reports back through onSuccess or onErrorHappened, which replace or
 * append adapter rows and advance pageIndex. Item and child clicks store the tapped row in
 * selectItem, which the delete request, the share link and the broadcast receiver later read.
 */
package com.lc.jiwo.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lc.jiwo.R;
import com.lc.jiwo.app.adapter.circle.CircleListAdapter;
import com.lc.jiwo.app.base.BaseFragment;
import com.lc.jiwo.app.constant.ActionConst;
import com.lc.jiwo.app.constant.IntentKeyConstant;
import com.lc.jiwo.app.entity.BaseBean;
import com.lc.jiwo.app.entity.bean.CircleListBean;
import com.lc.jiwo.app.entity.bean.CircleListItem;
import com.lc.jiwo.app.entity.bean.DelCircleBean;
import com.lc.jiwo.app.net.xutl3_http.ICallbackLisener;
import com.lc.jiwo.app.net.xutl3_http.NetworkHelper;
import com.lc.jiwo.app.ui.circle.CircleDetailActivity;
import com.lc.jiwo.app.ui.circle.MyCircleActivity;
import com.lc.jiwo.app.ui.circle.PublishCircleActivity;
import com.lc.jiwo.app.utils.DialogUtil;
import com.lc.jiwo.app.utils.IntentUtil;
import com.lc.jiwo.app.utils.LogUtil;
import com.lc.jiwo.app.utils.PermissionUtil;
import com.lc.jiwo.app.utils.ResUtil;
import com.lc.jiwo.app.utils.ToastHelper;
import com.lc.jiwo.app.view.dialog.CommonDialog;
import com.lc.jiwo.library.umeng.ImpleteUMShareListener;
import com.lc.jiwo.library.umeng.ShareDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CircleFragment extends BaseFragment implements ICallbackLisener , BaseQuickAdapter.OnItemChildClickListener,BaseQuickAdapter.OnItemClickListener, ImpleteUMShareListener.ShareListener {
    List<String> adBannerImgUrls;
    private CircleListAdapter circleListAdapter;
    /**
     * Passed to the adapter in initUI; onItemClick reads the thread id from it by the same
     * position it uses on adapter.getData().
     */
    List<CircleListItem>   mDatas;
    @BindView(R.id.rcl_list)
    RecyclerView           rcl_list;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout     srl_refresh;
    @BindView(R.id.iv_left_img)
    ImageView              iv_left_img;
    @BindView(R.id.iv_right_img)
    ImageView              iv_right_img;
    @BindView(R.id.tv_title)
    TextView tv_title;
    ConvenientBanner       convenientBanner;

    /**
     * Next page to request, starting at 1. It is reset to 1 on refresh or on a list-refresh
     * broadcast, and incremented only when a response brings at least one item, so after an empty
     * page load-more asks for the same page again.
     */
    int pageIndex = 1;
    /**
     * Registered in initUI and unregistered in onDestroyView.
     */
    private BroadcastReceiver mItemViewListClickReceiver;

    public CircleFragment() {
        super(R.layout.fragment_project_circle, true, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onHandleMessage(Message msg) {
    }

    /**
     * initUI must run before initData, because the request callbacks touch srl_refresh and the
     * adapter that initUI sets up.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initUI();
        initData();
    }


    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * Only pageType 1 or 2 loads anything here; any other value leaves the list empty on first
     * display.
     */
    @Override
    protected void initData() {
        if(pageType == 1) {
            reqCircleList();
        }else if(pageType == 2){
            reqMyCircleList();
        }
    }

    @Override
    protected void initUI() {
        // The share API and listener are created first, because install() and itemsOnClick use
        // them; setShareListener routes shareSuccess back to this fragment.
        mShareAPI = UMShareAPI.get(parentAct);

        umShareListener = new ImpleteUMShareListener(parentAct);
        umShareListener.setShareListener(this);

        tv_title.setText(ResUtil.getResString(parentAct, R.string.tab_circle));
        iv_left_img.setImageResource(R.mipmap.ztl_bianji);
        iv_right_img.setImageResource(R.mipmap.ztl_wd);
        iv_left_img.setVisibility(View.VISIBLE);
        iv_right_img.setVisibility(View.VISIBLE);
        mDatas = new ArrayList<>();
        // The personal list hides the top container.
        if(pageType == 2){
            rl_top_container.setVisibility(View.GONE);
        }
        circleListAdapter = new CircleListAdapter(parentAct,R.layout.item_lv_circle_list,mDatas,pageType);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(parentAct);
        rcl_list.setAdapter(circleListAdapter);
        rcl_list.setLayoutManager(mLayoutManager);
        circleListAdapter.setOnItemChildClickListener(this);
        circleListAdapter.setOnItemClickListener(this);

        // Text for the empty view, which the adapter shows while it has no rows.
        tv_empty_view.setText("暂无动态");
        circleListAdapter.setEmptyView(mEmptyView);

        // Pull-to-refresh restarts from page 1, and onSuccess then clears the old rows before
        // adding the new ones.
        srl_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageIndex =1;
                if(pageType == 1) {
                    reqCircleList();
                }else if(pageType == 2){
                    reqMyCircleList();
                }
            }
        });
        // Load-more keeps pageIndex, which already points at the page after the last successful
        // load. Unlike initData, any pageType other than 2 falls through to the public list here.
        srl_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if(pageType == 2){
                    reqMyCircleList();
                }else{
                    reqCircleList();
                }
            }
        });

        registerLocalBoradcast();
    }

    /**
     * Both header buttons act only when isLogin(true) is true. The left button opens the publish
     * screen and the right one the user's own circle list.
     */
    @OnClick({R.id.iv_left_img, R.id.iv_right_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left_img:
                //发布
                if (isLogin(true)) {
                    IntentUtil.showIntent(parentAct, PublishCircleActivity.class);
                } else {
                    return;
                }
                break;
            case R.id.iv_right_img:
                //我的
                if (isLogin(true)) {
                    IntentUtil.showIntent(parentAct, MyCircleActivity.class);
                } else {
                    return;
                }
                break;
        }
    }

    /**
     * Opens the detail screen with the thread id, the mode and the whole serialized item. It keeps
     * the item in selectItem so that a later ACTION_CIRCLE_RERESH_UI broadcast can update its
     * counters in place.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectItem = circleListAdapter.getData().get(position);

        Bundle bundle = new Bundle();
        bundle.putString("id",mDatas.get(position).getThread());
        bundle.putInt(IntentKeyConstant.KEY_BUNDLE_PAGE_TYPE, pageType);
        bundle.putSerializable(IntentKeyConstant.KEY_BUNDLE_DATA, selectItem);
        IntentUtil.showIntent(parentAct, CircleDetailActivity.class, bundle);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Set before branching, so both the share path and the delete path act on the tapped row.
        selectItem = circleListAdapter.getData().get(position);

        switch (view.getId()){
            case R.id.ll_item_transfer:{
                // Without share permissions, it asks for them with request code 19, and
                // onRequestPermissionsResult opens the dialog once they are granted.
                if(!PermissionUtil.checkPermissionShare(parentAct)){
                    requestPermissions(PermissionUtil.PERMISSION_SHARE,19);
                    return;
                }
                shareDialog = new ShareDialog(parentAct, itemsOnClick);
                shareDialog.show();
                break;
            }
            case R.id.tv_item_del:{
                // The delete runs only from the OK button; both buttons close the dialog first.
                DialogUtil.showCommonDialog("提示", "是否确认删除该圈子?", null, DialogUtil.TYPE_BOTH, new CommonDialog.LeaveDialogBtnListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.hint_dialog_cancel_btn:
                                DialogUtil.closeCommmonDialog();
                                break;
                            case R.id.hint_dialog_ok_btn:
                                DialogUtil.closeCommmonDialog();
                                reqDelCiecle();
                                break;
                        }
                    }
                }, true);

                break;
            }
        }
    }

    /**
     * Appends ten empty items to mDatas without notifying the adapter.
     */
    public void pushData(){
        for(int i = 0 ; i < 10 ;i ++){
            mDatas.add(new CircleListItem());
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    // 请求回调
    ///////////////////////////////////////////////////////////////////////////


    @Override
    public void onSuccess(BaseBean data) {
        // The list and delete requests share this callback, so the response class decides the
        // branch.
        if (data instanceof CircleListBean) {
            if(data.isState()){
                CircleListBean circleListBean = (CircleListBean) data;
                // A non-empty page on page 1 replaces the rows and ends the refresh spinner, while
                // later pages append and end load-more. For example, after pages 1 and 2 have
                // loaded, pageIndex is 3; a refresh sets it to 1, clears the rows, adds page 1 and
                // leaves pageIndex at 2.
                if(circleListBean.getData() != null && circleListBean.getData().size() > 0) {
                    if (pageIndex == 1) {
                        circleListAdapter.getData().clear();
                        srl_refresh.finishRefresh();
                    } else {
                        srl_refresh.finishLoadMore();
                    }
                    circleListAdapter.getData().addAll(circleListBean.getData());
                    circleListAdapter.notifyDataSetChanged();
                    pageIndex++;
                }else{
                    // An empty page shows a different toast for the first page than for later
                    // ones, and leaves pageIndex unchanged.
                    if(pageIndex == 1){
                        ToastHelper.getInstance()._toast("暂无动态");
                        srl_refresh.finishRefresh();
                    }else{
                        ToastHelper.getInstance()._toast(ResUtil.getResString(parentAct, R.string.alert_no_more_data));
                        srl_refresh.finishLoadMore();
                    }
                }
            }else{
                // Both indicators are ended, because the code does not track which one was
                // running.
                srl_refresh.finishRefresh();
                srl_refresh.finishLoadMore();
            }
        }else if(data instanceof DelCircleBean){
            //移除选中item
            if(data.isState()){
                // Removes the selected row from the adapter's list. The server message is toasted
                // whether or not the delete succeeded.
                circleListAdapter.getData().remove(selectItem);
                circleListAdapter.notifyDataSetChanged();
            }
            ToastHelper.getInstance()._toast(data.getMsg());

        }
    }

    @Override
    public void onSuccess(String message) {

    }

    @Override
    public void onErrorHappened(int requestCode, String errorMessage) {
        // Ends both indicators and leaves pageIndex unchanged, so a retry asks for the same page.
        srl_refresh.finishRefresh();
        srl_refresh.finishLoadMore();
    }

    /**
     * @description 圈子列表
     */
    private void reqCircleList() {
        // Only the page number is sent. The response is parsed as CircleListBean and delivered to
        // this fragment's onSuccess.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("pageIndex", "" + pageIndex);
        NetworkHelper<CircleListBean> networkHelper =
                new NetworkHelper<>(getActivity(), CircleListBean.class);

        networkHelper.sendHttpGet(parentAct,
                "http://www.app-host.example/api/thread/threadListData", paramsMap, this, true);
    }

    /**
     * @description 我的圈子列表
     */
    private void reqMyCircleList() {
        // Works like reqCircleList but uses the personal-list endpoint; both requests share
        // pageIndex and the CircleListBean branch of onSuccess.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("pageIndex", "" + pageIndex);
        NetworkHelper<CircleListBean> networkHelper =
                new NetworkHelper<>(getActivity(), CircleListBean.class);

        networkHelper.sendHttpGet(parentAct,
                "http://www.app-host.example/api/thread/myThreadList", paramsMap, this, true);
    }


    /**
     * @description 删除圈子
     */
    private void reqDelCiecle() {
        HashMap<String, String> paramsMap = new HashMap<>();
        // The thread id comes from selectItem, which onItemChildClick sets before the confirm
        // dialog can call this method.
        paramsMap.put("threadId",""+selectItem.getThread());
        NetworkHelper<DelCircleBean> networkHelper =
                new NetworkHelper<>(getActivity(), DelCircleBean.class);

        networkHelper.sendHttpGet(parentAct,
                "http://www.app-host.example/api/thread/delete", paramsMap, this, true);
    }

    /**
     * @description 分享
     */
    public void httpShare(String shareType) {
        // Called from shareSuccess with the platform code that itemsOnClick chose.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("type",""+shareType);
        NetworkHelper<DelCircleBean> networkHelper =
                new NetworkHelper<>(getActivity(), DelCircleBean.class);
    }

    private void registerLocalBoradcast() {
        //广播监听刷新圈子列表
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(parentAct);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ActionConst.ACTION_CIRCLE_RERESH_UI);
        intentFilter.addAction(ActionConst.ACTION_CIRCLE_LIST_RERESH_UI);
        mItemViewListClickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Any exception raised while handling a broadcast is printed and not rethrown.
                try {
                    LogUtil.d("cpt_onReceive" + intent.getAction());
                    // For an item update, if the broadcast item has the same thread id as
                    // selectItem, its rating and reply counts are copied onto selectItem.
                    // selectItem is the same object taken from the adapter's list, so a redraw
                    // shows the new values.
                    if (intent.getAction().equals(ActionConst.ACTION_CIRCLE_RERESH_UI)) {
                        if (intent != null && intent.getExtras() != null ) {
                            CircleListItem   changeItem =  (CircleListItem)intent.getExtras().getSerializable("obj");
                            if(changeItem != null && changeItem.getThread().equals(selectItem.getThread())){
                                selectItem.setTotalRatings(changeItem.getTotalRatings());
                                selectItem.setIsRating(changeItem.getIsRating());
                                selectItem.setTotalReplies(changeItem.getTotalReplies());
                                circleListAdapter.notifyDataSetChanged();
                            }
                        }
                    }else if (intent.getAction().equals(ActionConst.ACTION_CIRCLE_LIST_RERESH_UI)) {
                        // A list reload restarts from page 1 in the current mode, and onSuccess
                        // clears the old rows.
                        pageIndex =1;
                        if(pageType == 2){
                            reqMyCircleList();
                        }else{
                            reqCircleList();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        broadcastManager.registerReceiver(mItemViewListClickReceiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the receiver along with the view. The next onActivityCreated runs initUI
        // again and registers a new one.
        LocalBroadcastManager.getInstance(parentAct).unregisterReceiver(mItemViewListClickReceiver);
    }


    ///////////////////////////////////////////////////////////////////////////
    //其他
    ///////////////////////////////////////////////////////////////////////////
    private CircleListItem selectItem;
    /**
     * Kept as a field so itemsOnClick can dismiss it after a platform is chosen.
     */
    ShareDialog shareDialog;
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles only request code 19 from the share click. The dialog opens only when the first
        // two results are granted; otherwise it toasts about the first denied one, checking file
        // read/write before location.
        if (requestCode == 19) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                shareDialog = new ShareDialog(parentAct, itemsOnClick);
                shareDialog.show();
            }else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                ToastHelper.getInstance()._toast("读写权限文件已被禁止");
            }else if (grantResults[1] == PackageManager.PERMISSION_DENIED) {
                ToastHelper.getInstance()._toast("定位权限已被禁止");
            }else {
                ToastHelper.getInstance()._toast("权限已被禁止");
            }
        }
    }

    /**
     * Maps the tapped button to a SHARE_MEDIA and a two-digit type code that is stored on
     * umShareListener. For WeChat, WeChat Moments, QQ and Qzone the client must be installed; if
     * it is not, install() shows a toast and the method returns with the dialog still open.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            SHARE_MEDIA platform = null;
            String type = null;
            switch (v.getId()) {
                case R.id.popup_sina:
                    platform = SHARE_MEDIA.SINA;
                    type ="05";
                    break;
                case R.id.popup_weixin:
                    if (!install(SHARE_MEDIA.WEIXIN))
                        return;
                    platform = SHARE_MEDIA.WEIXIN;
                    type ="01";
                    break;
                case R.id.popup_weixin_circle:
                    if (!install(SHARE_MEDIA.WEIXIN))
                        return;
                    platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                    type ="02";
                    break;
                case R.id.popup_qq:
                    if (!install(SHARE_MEDIA.QQ))
                        return;
                    platform = SHARE_MEDIA.QQ;
                    type ="03";
                    break;
                case R.id.popup_qzone:
                    if (!install(SHARE_MEDIA.QQ))
                        return;
                    platform = SHARE_MEDIA.QZONE;
                    type ="04";
                    break;
            }

            // An unmatched button id leaves platform null, so nothing is shared but the dialog
            // still closes.
            if(platform != null){
                String[] imgs =null;
                // Because imgs is null here, the bundled share logo becomes the thumbnail.
                if(platform == SHARE_MEDIA.QZONE || imgs == null || imgs.length <=0 || imgs[0] == null || imgs[0].equals("")){
                    image = new UMImage(parentAct, R.mipmap.share_logo);
                }else{
                    image = new UMImage(parentAct, imgs[0]);
                }

                // The link carries the selected thread id.
                String url = "http://www.app-host.example/nestH5/quanzifenxiang.html" + "?threadId="+selectItem.getThread()+"&appType=1";
                UMWeb web = new UMWeb(url);
                web.setTitle("圈子分享");
                web.setThumb(image);
                web.setDescription(ResUtil.getResString(parentAct,R.string.share_des));
                // The type is set on the listener before sharing, so shareSuccess receives it
                // back.
                umShareListener.setShareType(type);
                new ShareAction(parentAct).setPlatform(platform).withMedia(web)
                        .setCallback(umShareListener)
                        .share();
            }

            shareDialog.dismiss();
        }
    };

    UMShareAPI mShareAPI;
    ImpleteUMShareListener umShareListener;
    UMImage  image;
    /**
     * Checks that the platform client is installed through the share API. Only WEIXIN and QQ, the
     * two values itemsOnClick passes in, get a specific toast.
     */
    public boolean install(SHARE_MEDIA share_media) {
        if (mShareAPI.isInstall(parentAct, share_media)) {
            return true;
        } else {
            if (share_media == SHARE_MEDIA.WEIXIN) {
                ToastHelper.getInstance()._toast("没有安装微信");
            } else if (share_media == SHARE_MEDIA.QQ) {
                ToastHelper.getInstance()._toast("没有安装QQ");
            }
            return false;
        }
    }

    /**
     * Called by ImpleteUMShareListener after a successful share, with the type set in
     * itemsOnClick.
     */
    @Override
    public void shareSuccess(String type) {
        httpShare(type);
    }
}

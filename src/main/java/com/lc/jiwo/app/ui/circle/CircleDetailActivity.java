/*
 * Shows one circle post, with its images, counts and comment list, and lets the user comment,
 * delete a comment, praise or unpraise the post, and share it. initUI reads the thread id from the
 * intent extras and, when it is present, fires the detail and comment-list requests. Each response
 * comes back to onSuccess(BaseBean), which branches on the response class and redraws the header
 * or the comment list. The counts live in commentCount, praiseCount and selectItem, and
 * updateCount copies them into the header. On leaving, selectItem is broadcast locally so that
 * receivers can refresh their copy.
 */
package com.lc.jiwo.app.ui.circle;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lc.jiwo.R;
import com.lc.jiwo.app.adapter.circle.CircelDetailCommentListAdapter;
import com.lc.jiwo.app.base.BaseActivity;
import com.lc.jiwo.app.constant.ActionConst;
import com.lc.jiwo.app.entity.BaseBean;
import com.lc.jiwo.app.entity.bean.CircleCommentBean;
import com.lc.jiwo.app.entity.bean.CircleCommentListBean;
import com.lc.jiwo.app.entity.bean.CircleDetailBean;
import com.lc.jiwo.app.entity.bean.CircleListItem;
import com.lc.jiwo.app.entity.bean.DelCircleCommentBean;
import com.lc.jiwo.app.entity.bean.PraiseCircleBean;
import com.lc.jiwo.app.net.xutl3_http.ICallbackLisener;
import com.lc.jiwo.app.net.xutl3_http.NetworkHelper;
import com.lc.jiwo.app.utils.DialogUtil;
import com.lc.jiwo.app.utils.ImageUtil;
import com.lc.jiwo.app.utils.PermissionUtil;
import com.lc.jiwo.app.utils.RefreshUtil;
import com.lc.jiwo.app.utils.ResUtil;
import com.lc.jiwo.app.utils.TextUtil;
import com.lc.jiwo.app.utils.ToastHelper;
import com.lc.jiwo.app.view.SquareImageView;
import com.lc.jiwo.app.view.dialog.CommonDialog;
import com.lc.jiwo.library.image.ImageBrowseActivity;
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

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.common.util.DensityUtil;

/**
 * The activity is its own network callback, click listener, adapter listener and share listener,
 * so every request result and every tap lands back in this one instance and works on its shared
 * fields.
 */
public class CircleDetailActivity extends BaseActivity implements ICallbackLisener, View.OnClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, ImpleteUMShareListener.ShareListener {
    @BindView(R.id.iv_left_img)
    ImageView iv_left_img;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_right_img)
    ImageView iv_right_img;
    @BindView(R.id.et_comment)
    EditText et_comment;
    @BindView(R.id.tv_comment)
    TextView tv_comment;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srl_refresh;
    @BindView(R.id.rcl_list)
    RecyclerView rcl_list;

    /**
     * Header row inflated in initUI and added to the comment adapter. The views below live inside
     * it and are looked up there, not bound by BindView, because they are not part of the activity
     * layout.
     */
    private View mHeadView;
    GridLayout gridlayout_post;
    ImageView iv_item_img;
    ImageView iv_item_avatar;
    TextView tv_item_user_name;
    TextView tv_item_time;
    TextView tv_item_content;
    TextView tv_item_praise_count;
    TextView tv_item_comment_count;
    TextView tv_item_transfer_count;
    LinearLayout ll_item_praise;
    ImageView iv_item_praise_img;
    LinearLayout ll_item_transfer;

    private CircelDetailCommentListAdapter commentAdapter;
    /**
     * Local mirrors of the post's counts. updateCircleInfo loads them from the detail response,
     * and the comment, delete and praise responses step them by one before writing them into
     * selectItem.
     */
    private int commentCount;
    private int praiseCount;
    private int transferCount;
    private String threadId;
    private String commentContent;
    private int pariseStatus; //1点赞  2取消点赞
    /**
     * Comment whose child view was tapped last. The delete request reads its post id, and the
     * delete response removes this same object from the list, so it must not change between the
     * dialog and the response.
     */
    private CircleCommentListBean.CommentItem commentItem;
    private ArrayList<CircleCommentListBean.CommentItem> commentItems;
    /**
     * Item handed in through objData. When it is null, the praise tap is ignored and no count is
     * written back or shown by updateCount.
     */
    private CircleListItem selectItem;
    ShareDialog shareDialog;
    UMShareAPI mShareAPI;
    UMImage image;
    private int seletedType = 0;

    public CircleDetailActivity() {
        super(R.layout.activity_circle_detail,true,true);
    }

    @Override
    protected void onHandleMessage(Message msg) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 24 and up this installs a VmPolicy built with no checks enabled, replacing
        // whatever VM policy was active before.
        if (Build.VERSION.SDK_INT >= 24) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        // selectItem stays null when no object is passed in. The praise tap and the count updates
        // below then do nothing.
        if (objData != null) {
            // Cast without a check, so objData must be a CircleListItem when it is set.
            selectItem = (CircleListItem) objData;
        }
        // Created before initUI because initUI can already send the detail request, whose response
        // fills this list in updateViewGroup.
        imageList = new ArrayList<>();
        initUI();
        initData();
    }

    @Override
    protected void initUI() {
        tv_title.setText(ResUtil.getResString(currentAct, R.string.circle_detail));
        // The share API and share listener must exist before the share dialog can be opened, since
        // itemsOnClick and install use both of them.
        mShareAPI = UMShareAPI.get(this);
        umShareListener = new ImpleteUMShareListener(this);
        umShareListener.setShareListener(this);
        if (getIntent().getExtras() != null) {
            // The thread id comes from the "id" extra. Without it no request is sent below, and
            // the praise and comment requests would carry a null threadId.
            threadId = getIntent().getExtras().getString("id");
        }
        commentItems = new ArrayList<>();
        // The adapter wraps commentItems, so getData() in the response handlers works on this same
        // list.
        commentAdapter = new CircelDetailCommentListAdapter(currentAct, R.layout.item_lv_circle_comment_list, commentItems, pageType);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rcl_list.setAdapter(commentAdapter);
        rcl_list.setLayoutManager(manager);
        mHeadView = View.inflate(this, R.layout.item_lv_circle_detail_header, null);
        commentAdapter.addHeaderView(mHeadView);
        commentAdapter.setOnItemClickListener(this);
        commentAdapter.setOnItemChildClickListener(this);

        gridlayout_post = mHeadView.findViewById(R.id.gridlayout_post);
        iv_item_img = mHeadView.findViewById(R.id.iv_item_img);
        iv_item_avatar = mHeadView.findViewById(R.id.iv_item_avatar);
        tv_item_user_name = mHeadView.findViewById(R.id.tv_item_user_name);
        tv_item_time = mHeadView.findViewById(R.id.tv_item_time);
        tv_item_content = mHeadView.findViewById(R.id.tv_item_content);
        tv_item_praise_count = mHeadView.findViewById(R.id.tv_item_praise_count);
        tv_item_comment_count = mHeadView.findViewById(R.id.tv_item_comment_count);
        tv_item_transfer_count = mHeadView.findViewById(R.id.tv_item_transfer_count);
        ll_item_praise = mHeadView.findViewById(R.id.ll_item_praise);
        iv_item_praise_img = mHeadView.findViewById(R.id.iv_item_praise_img);
        ll_item_transfer = mHeadView.findViewById(R.id.ll_item_transfer);
        // The single-image view is hidden and the grid is used for all images. The detail response
        // may hide the grid again when the post has no images.
        iv_item_img.setVisibility(View.GONE);
        gridlayout_post.setVisibility(View.VISIBLE);
        ll_item_praise.setOnClickListener(this);

        // Refresh and load-more are switched off through RefreshUtil, and the listeners below do
        // nothing.
        RefreshUtil.enableRefresh(srl_refresh, false, false);
        srl_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
            }
        });
        srl_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
            }
        });

        // The detail and the comment list are fetched in parallel, and their responses can arrive
        // in either order through onSuccess.
        if (!TextUtil.isEmpty(threadId)) {
            reqCircleDetail();
            reqCircleCommentList();
        }
        ll_left_img.setOnClickListener(this);
        ll_item_transfer.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.tv_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_comment:
                // isLogin(true) is checked first, so a logged-out user never reaches the content
                // check or the request.
                if(!isLogin(true)){
                    return ;
                };
                // The text is kept in commentContent because reqCommentCircle reads it from the
                // field, not from a parameter.
                commentContent = et_comment.getText().toString();
                if (TextUtil.isEmpty(commentContent)) {
                    ToastHelper.getInstance()._toast("评论内容不能为空!");
                    return;
                }
                reqCommentCircle();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_item_praise:
                if(!isLogin(true) || selectItem == null){
                    return ;
                };
                // The request type is the opposite of the current state: an already praised item
                // (isRating 1) sends type 2 to cancel, and any other value sends type 1. Only the
                // response flips isRating, so a failed request leaves the state as it was.
                int praiseType = selectItem.getIsRating() == 1 ? 2 : 1;
                reqCirclePraise(praiseType);
                break;
            case R.id.ll_left_img:
                // The update is broadcast before finish so that receivers get the counts changed
                // here.
                sendUpdateBroadcast();
                finish();
                break;
            case R.id.ll_item_transfer:
                // When the share permissions are missing they are requested with code 19, and the
                // dialog is not shown on this tap.
                if (PermissionUtil.checkPermissionShare(this) == false) {
                    ActivityCompat.requestPermissions(this, PermissionUtil.PERMISSION_SHARE, 19);
                    return;
                }
                shareDialog = new ShareDialog(CircleDetailActivity.this, itemsOnClick);
                shareDialog.show();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped comment is saved before the dialog opens, because the confirm button runs
        // later and reqCircleCommentDel reads it from this field.
        commentItem = commentAdapter.getData().get(position);
        switch (view.getId()) {
            case R.id.tv_item_del:
                DialogUtil.showCommonDialog("提示", "是否确认删除该评论?", null, DialogUtil.TYPE_BOTH, new CommonDialog.LeaveDialogBtnListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.hint_dialog_cancel_btn:
                                DialogUtil.closeCommmonDialog();
                                break;
                            case R.id.hint_dialog_ok_btn:
                                // The request is sent before the dialog closes. The list changes
                                // only when the delete response reports success.
                                reqCircleCommentDel();
                                DialogUtil.closeCommmonDialog();
                                break;
                        }

                    }
                }, true);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSuccess(BaseBean data) {
        // Each request uses its own bean class, so the instanceof chain tells apart which call
        // this response answers.
        if (data instanceof CircleDetailBean) {
            //详情返回
            if (data.isState()) {
                CircleDetailBean detailBean = (CircleDetailBean) data;
                // With images, the grid is rebuilt. With a null or empty list, it is hidden.
                if (detailBean.getImageList() != null && detailBean.getImageList().size() > 0) {
                    gridlayout_post.setVisibility(View.VISIBLE);
                    updateViewGroup(detailBean.getImageList());
                }else{
                    gridlayout_post.setVisibility(View.GONE);
                }
                if (detailBean.getThread() != null) {
                    updateCircleInfo(detailBean.getThread());
                }
            }
        } else if (data instanceof CircleCommentBean) {
            //评论返回
            if (data.isState()) {
                if (selectItem != null) {
                    // The count is raised before the write, so with commentCount 4 the item gets
                    // 5. The input is cleared only when selectItem exists.
                    selectItem.setTotalReplies(++commentCount);
                    updateCount();
                    et_comment.setText("");
                }
                // After a new comment the whole list is dropped and fetched again from pageIndex,
                // not patched in place.
                commentAdapter.getData().clear();
                reqCircleCommentList();
            }
            ToastHelper.getInstance()._toast(data.getMsg());
        } else if (data instanceof CircleCommentListBean) {
            //评论列表返回
            if (data.isState()) {
                // judgetData removes a leading null placeholder first, so real comments are never
                // appended after it. For example, [null] plus 3 returned comments gives 3 items,
                // and [null] plus none gives [null] again.
                judgetData();
                CircleCommentListBean commentListBean = (CircleCommentListBean) data;
                commentAdapter.getData().addAll(commentListBean.getPostList());
                if(commentAdapter.getData().size()<=0){
                    // A single null item marks the list as empty, and judgetData drops it before
                    // the next fill.
                    commentAdapter.getData().add(null);
                }
                commentAdapter.notifyDataSetChanged();
            } else {
                commentAdapter.getData().add(null);
            }
        } else if (data instanceof DelCircleCommentBean) {
            //删除评论返回
            if (data.isState()) {
                // The object itself is removed, not a position, so header offsets or list changes
                // since the tap do not matter.
                commentAdapter.getData().remove(commentItem);
                commentAdapter.notifyDataSetChanged();
                if(selectItem !=null){
                    selectItem.setTotalReplies(--commentCount);
                    updateCount();
                }
            }
        } else if (data instanceof PraiseCircleBean) {
            //点赞
            if (data.isState()) {
                if(selectItem!=null){
                    // Toggles from the state that was sent. With isRating 1 and praiseCount 10,
                    // the response sets the count to 9 and isRating to 2, and the next tap sends
                    // type 1.
                    if (selectItem.getIsRating() == 1) {
                        selectItem.setTotalRatings(--praiseCount);
                        selectItem.setIsRating(2);
                    } else {
                        selectItem.setTotalRatings(++praiseCount);
                        selectItem.setIsRating(1);
                    }
                    updateCount();
                }

            }
        }
    }

    @Override
    public void onSuccess(String data) {

    }

    @Override
    public void onErrorHappened(int requestCode, String errorMsg) {

    }


    /**
     * GET request for the post detail. Its CircleDetailBean response fills the header through
     * updateViewGroup and updateCircleInfo.
     */
    private void reqCircleDetail() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("threadId", threadId);
        NetworkHelper<CircleDetailBean> networkHelper = new NetworkHelper<>(this, CircleDetailBean.class);
        networkHelper.sendHttpGet(this, "https://www.circleapp.example/api/thread/threadData", paramsMap, this, true);
    }

    //评论朋友圈
    private void reqCommentCircle() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("threadId", threadId);
        paramsMap.put("body", commentContent);
        NetworkHelper<CircleCommentBean> networkHelper = new NetworkHelper<>(this, CircleCommentBean.class);
        networkHelper.sendHttpPost(this, "https://www.circleapp.example/api/post/postSaveSubmit", paramsMap, this, true);
    }

    /**
     * Sent as the pageIndex parameter. Nothing shown here changes it, so every list request asks
     * for page 1.
     */
    private int pageIndex = 1;

    //圈子评论列表
    private void reqCircleCommentList() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("threadId", threadId);
        paramsMap.put("pageIndex", pageIndex + "");
        NetworkHelper<CircleCommentListBean> networkHelper = new NetworkHelper<>(this, CircleCommentListBean.class);
        networkHelper.sendHttpGet(this, "https://www.circleapp.example/api/post/postListData", paramsMap, this, true);
    }

    /**
     * praiseType is 1 to praise or 2 to cancel, as chosen in onClick. The response is matched back
     * by the PraiseCircleBean class.
     */
    private void reqCirclePraise(int praiseType) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("threadId", threadId);
        paramsMap.put("type", praiseType + "");
        NetworkHelper<PraiseCircleBean> networkHelper = new NetworkHelper<>(this, PraiseCircleBean.class);
        networkHelper.sendHttpGet(this, "https://www.circleapp.example/api/thread/rating", paramsMap, this, true);
    }

    //删除自己的评论
    private void reqCircleCommentDel() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("postId", commentItem.getPostId());
        NetworkHelper<DelCircleCommentBean> networkHelper = new NetworkHelper<>(this, DelCircleCommentBean.class);
        networkHelper.sendHttpGet(this, "https://www.circleapp.example/api/post/delete", paramsMap, this, true);
    }

    //去掉空列表占位项
    private void judgetData() {
        // Only a null in position 0 counts as the placeholder. A list of real items is left
        // untouched.
        if (commentAdapter.getData() != null && commentAdapter.getData().size() > 0) {
            if (commentAdapter.getData().get(0) == null) {
                commentAdapter.getData().clear();
            }
        }
    }

    /**
     * 九宫格
     */
    List<String> imageList;

    public void updateViewGroup(List<CircleDetailBean.ImageItem> imageModels) {
        // Old image views are dropped first, so a second detail response does not stack extra
        // cells.
        gridlayout_post.removeAllViews();
        int lineCount = gridlayout_post.getColumnCount();
        int margin = DensityUtil.dip2px(4);
        // The grid's own column count is the default. One image uses 1 column, and 2 or 4 images
        // use 2, so 4 images form a 2 by 2 block.
        if (imageModels.size() == 1)
            lineCount = 1;
        if (imageModels.size() == 2 || imageModels.size() == 4)
            lineCount = 2;
        imageList.clear();
        for (int a = 0, count = imageModels.size(); a < count; a++) {
            // Row is index divided by columns, column is index mod columns. With 2 columns, image
            // 3 goes to row 1, column 1, and the weight 1f spreads the columns over the width.
            GridLayout.Spec rowSpec = GridLayout.spec(a / lineCount);
            GridLayout.Spec columnSpec = GridLayout.spec(a % lineCount, 1f);
            ImageView imageView = new SquareImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Width 0 with column weight lets the grid size each cell from its share of the width
            // instead of the image.
            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(new ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.rowSpec = rowSpec;
            layoutParams.columnSpec = columnSpec;
            layoutParams.setMargins(margin, margin, margin, margin);
            ImageUtil.displayXutil3(imageView, imageModels.get(a).getImageUrl(), R.drawable.default_rectangle_img, ImageView.ScaleType.CENTER_CROP);
            imageList.add(imageModels.get(a).getImageUrl());
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index comes from the view tag set below, so the browser opens at the
                    // tapped image.
                    int postion = Integer.parseInt(v.getTag().toString());
                    ArrayList<String> images = new ArrayList<>();
                    // The URLs are copied into an ArrayList because putStringArrayListExtra needs
                    // an ArrayList and imageList is only typed as a List.
                    images.addAll(imageList);
                    Intent intent = new Intent(CircleDetailActivity.this, ImageBrowseActivity.class);
                    intent.putStringArrayListExtra("images", images);
                    intent.putExtra("position", postion);
                    intent.putExtra("imageType", 0);
                    startActivity(intent);
                }
            });
            imageView.setTag(a);
            gridlayout_post.addView(imageView, layoutParams);
        }
    }

    //更新必要数据
    public void updateCircleInfo(CircleDetailBean.Thread thread) {
        // The avatar is loaded only when an image URL is present, so the layout's own avatar stays
        // in place otherwise.
        if (thread != null) {
            if (!TextUtil.isEmpty(thread.getUserImage())) {
                ImageUtil.displayXutil3(iv_item_avatar, thread.getUserImage(), R.mipmap.img_default_avatar);
            }
            // Integer.parseInt throws NumberFormatException when a count string is null or not a
            // whole number, which would end this response handler.
            commentCount = Integer.parseInt(thread.getTotalReplies());
            praiseCount = Integer.parseInt(thread.getTotalRatings());
            transferCount = Integer.parseInt(thread.getTotalRatings());
            tv_item_user_name.setText(thread.getNikeName());
            tv_item_time.setText(thread.getCreateDate());
            tv_item_content.setText(thread.getTitle());
            tv_item_praise_count.setText(thread.getTotalRatings() + "");
            tv_item_comment_count.setText(thread.getTotalReplies() + "");
            tv_item_transfer_count.setText(thread.getTotalReplies() + "");
            // When selectItem exists, updateCount then replaces these texts with the item's own
            // counts and sets the praise icon.
            updateCount();
        }
    }

    //  点赞。回复。转发数量改变
    public void updateCount() {
        if (selectItem != null) {
            pariseStatus = selectItem.getIsRating();
            // Only states 1 and 2 change the icon. Any other value leaves the current drawable.
            if (pariseStatus == 1) {
                iv_item_praise_img.setImageResource(R.mipmap.dz_dj);
            } else if (pariseStatus == 2) {
                iv_item_praise_img.setImageResource(R.mipmap.dz);
            }
            tv_item_praise_count.setText(selectItem.getTotalRatings() + "");
            tv_item_comment_count.setText(selectItem.getTotalReplies() + "");
            tv_item_transfer_count.setText(selectItem.getTotalReplies() + "");
        }
    }

    private void sendUpdateBroadcast() {
        Intent broadIntent = new Intent();
        Bundle bundle = new Bundle();
        // The changed item goes in the extras under "obj". When selectItem is null, the broadcast
        // still goes out with a null entry.
        bundle.putSerializable("obj", selectItem);
        broadIntent.putExtras(bundle);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        broadIntent.setAction(ActionConst.ACTION_CIRCLE_RERESH_UI);
        // Sent through LocalBroadcastManager, so only receivers in this app registered for
        // ACTION_CIRCLE_RERESH_UI get it.
        localBroadcastManager.sendBroadcast(broadIntent);
    }

    //监听物理按键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key takes the same path as the back arrow: broadcast, then finish. The
            // default back handling is skipped.
            case KeyEvent.KEYCODE_BACK:
                sendUpdateBroadcast();
                finish();
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    ImpleteUMShareListener umShareListener;

    /**
     * Handler for the share dialog's buttons. It maps the tapped button to a share medium and a
     * type code, checks that the needed app is installed, and shares a web page.
     */
    View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            SHARE_MEDIA shareMedia = null;
            String type = null;
            switch (v.getId()) {
                case R.id.popup_qzone:
                    // The QZONE button checks for the QQ medium, since the install check uses
                    // SHARE_MEDIA.QQ. An early return here also leaves the dialog open.
                    if (!install(SHARE_MEDIA.QQ)){
                        return;
                   }
                    shareMedia = SHARE_MEDIA.QZONE;
                    type = "04";
                    break;
                case R.id.popup_sina:
                    // SINA is the only choice with no install check.
                    shareMedia = SHARE_MEDIA.SINA;
                    type = "05";
                    break;
                case R.id.popup_weixin_circle:
                    if (!install(SHARE_MEDIA.WEIXIN)){
                        return;
                     }
                    shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                    type = "02";
                    break;
                case R.id.popup_qq:
                    if (!install(SHARE_MEDIA.QQ)){
                        return;
                   }
                    shareMedia = SHARE_MEDIA.QQ;
                    type = "03";
                    break;
                case R.id.popup_weixin:
                    if (!install(SHARE_MEDIA.WEIXIN)){
                        return;
                    }
                    shareMedia = SHARE_MEDIA.WEIXIN;
                    type = "01";
                    break;
            }
            // shareMedia stays null for an unknown button id, and then nothing is shared but the
            // dialog is still dismissed.
            if (shareMedia != null) {
                   String[] links = null;
                    // The thumbnail uses the first link when one is present and non-empty.
                    // Otherwise it uses the bundled logo, and QZONE always gets the logo.
                    if(shareMedia == SHARE_MEDIA.QZONE || links == null || links.length <=0 ||links[0]==null || links[0].equals("")){
                        image=new UMImage(CircleDetailActivity.this, R.mipmap.jiwo_logo);
                    }else{
                        image=new UMImage(CircleDetailActivity.this,links[0]);
                    }
                    UMWeb web = new UMWeb("http://www.circleapp.example/nestH5/quanzifenxiang.html?");
                    web.setTitle("圈子分享");//标题
                    web.setThumb(image);  //缩略图
                    web.setDescription("　");//描述
                    // The type code is set on the shared listener before each share, so its
                    // callbacks report the medium of the most recent share.
                    umShareListener.setShareType(type);
                    new ShareAction(CircleDetailActivity.this).setPlatform(shareMedia).withMedia(web).setCallback(umShareListener).share();


            }
            shareDialog.dismiss();
        }

    };

    @Override
    public void shareSuccess(String type) {

    }

    public boolean install(SHARE_MEDIA share_media) {
        // Asks the share API whether the app for this medium is installed. For a missing WEIXIN or
        // QQ app the user gets a toast, and any other missing medium returns false with no
        // message.
        if (mShareAPI.isInstall(this, share_media)) {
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



    private static final int TAKE_PICTURE = 520;     //相册
    private static final int TAKE_CAMERA = 521;        //拍照
    private static final int TAKE_CROP = 522;                //照片剪裁

    private File imageFile;

    private String mCurrentPhotoPath;

    private final int SDK_PERMISSION_REQUEST = 127;
}

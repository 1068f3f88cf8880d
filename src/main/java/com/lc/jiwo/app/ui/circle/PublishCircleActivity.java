/*
 * Builds a post from text plus up to 9 images and uploads it. mPicPaths holds the chosen image
 * paths followed by an empty-string placeholder that the grid shows as the "add" tile. The album
 * path removes that placeholder before launching the picker and puts it back in onActivityResult;
 * the camera path inserts new photos just before it; the uploads use subList so it is never sent.
 * Publishing disables the title-bar button, compresses the images with LubanImageUtil when there
 * are any, and uploads them as files. onSuccess or onErrorHappened re-enables the button, and a
 * successful result broadcasts a list refresh and finishes the screen.
 */
package com.lc.jiwo.app.ui.circle;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.StrictMode;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lc.jiwo.R;
import com.lc.jiwo.app.adapter.circle.PublishCircleListAdapter;
import com.lc.jiwo.app.base.BaseActivity;
import com.lc.jiwo.app.constant.ActionConst;
import com.lc.jiwo.app.entity.BaseBean;
import com.lc.jiwo.app.entity.bean.AddCircleBean;
import com.lc.jiwo.app.manager.UserPicSelectManager;
import com.lc.jiwo.app.net.xutl3_http.ICallbackLisener;
import com.lc.jiwo.app.net.xutl3_http.NetworkHelper;
import com.lc.jiwo.app.utils.DialogUtil;
import com.lc.jiwo.app.utils.PermissionUtil;
import com.lc.jiwo.app.utils.ResUtil;
import com.lc.jiwo.app.utils.TextUtil;
import com.lc.jiwo.app.utils.ToastHelper;
import com.lc.jiwo.app.view.ActionSheet;
import com.lc.jiwo.library.image.ImageBrowseActivity;
import com.lc.jiwo.library.luban.LubanImageUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.nereo.multi_image_selector.utils.FileUtils;

import org.xutils.common.util.DensityUtil;

/**
 * @description 发布图文
 */
public class PublishCircleActivity extends BaseActivity implements ICallbackLisener {
    /**
     * Request codes for the album picker and the camera; onActivityResult matches these values,
     * and TAKE_CROP works out to 522.
     */
    private static final int TAKE_PICTURE = 520;
    private static final int TAKE_CAMERA = 521;// 拍照图片
    private static final int TAKE_CROP = TAKE_CAMERA + 1;// 裁剪图片
    @BindView(R.id.iv_left_img)
    ImageView iv_left_img;
    @BindView(R.id.iv_right_img)
    ImageView iv_right_img;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rcl_list)
    RecyclerView rcl_list;
    @BindView(R.id.tv_title_right)
    TextView tv_title_right;
    @BindView(R.id.et_circle_content)
    EditText et_circle_content;
    /**
     * Image paths with the "" add-tile placeholder as the last entry; the image count is therefore
     * size() - 1.
     */
    private ArrayList<String> mPicPaths;//图片列表
    private PublishCircleListAdapter picAdapter;
    /**
     * The temp file the camera writes into; onActivityResult reads its path back for TAKE_CAMERA.
     */
    private File imageFile;

    private String mCurrentPhotoPath;
    //申请权限请求码
    private final int SDK_PERMISSION_REQUEST = 127;
    /**
     * Holds the action-sheet index (0 album, 1 camera) so a later permission grant can repeat that
     * action. onActivityResult overwrites it with 520 or 521, which fall to the default branch of
     * that switch.
     */
    private int seletedType = 0; // 记录动作

    private View mHeadView;
    /**
     * Read from the text box when publish is tapped; both request methods send it as the "title"
     * parameter.
     */
    private String circleContent;//发布圈子的内容

    public PublishCircleActivity() {
        super(R.layout.activity_publish_circle, true, true);
    }

    @Override
    protected void onHandleMessage(Message msg) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }

        initUI();
        initData();
    }

    @Override
    protected void initUI() {
        //标题
        tv_title.setText(ResUtil.getResString(currentAct,R.string.tab_circle));
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("发布");

        //添加item
        mPicPaths = new ArrayList<>();
        // The placeholder that the adapter shows as the add tile; tapping the last position opens
        // the picker.
        mPicPaths.add("");
        // 初始化adapter
        picAdapter = new PublishCircleListAdapter(currentAct, (DensityUtil.getScreenWidth() - DensityUtil.dip2px(60.0F)) / 4, R.layout.item_lv_circle_pic_add, mPicPaths);
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        rcl_list.setAdapter(picAdapter);
        rcl_list.setLayoutManager(manager);

        /**
         * 发送圈子的顶部view
         */
        mHeadView = View.inflate(this, R.layout.item_lv_publish_circle_header, null);

        picAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_picadd_image:
                        // With 9 images the placeholder sits at index 9, so tapping it is refused
                        // here; tapping any real image has an index of at most 8.
                        if (position >= 9) {
                            ToastHelper.getInstance()._toast("图片最多选择9张!");
                            return;
                        }

                        int count = mPicPaths.size();
                        // The last index is always the add tile, so that tap starts adding; any
                        // other index is an existing image to preview.
                        if (position == count - 1) {
                            //添加图片代码
                            fileUpload();
                        } else {
                            if (mPicPaths.size() > 1) {
                                ArrayList<String> images = new ArrayList<>();
                                // Excludes the placeholder from the preview list; position still
                                // matches, because images come before the placeholder.
                                images.addAll(mPicPaths.subList(0, mPicPaths.size() - 1));
                                Intent intent = new Intent(PublishCircleActivity.this, ImageBrowseActivity.class);
                                intent.putStringArrayListExtra("images", images);
                                intent.putExtra("position", position);
                                intent.putExtra("imageType", 1);//本地图片类型
                                PublishCircleActivity.this.startActivity(intent);
                            } else {
                                return;
                            }
                        }
                        break;
                    case R.id.ivDelete:
                        // Deletes by adapter position, which matches the list index because the
                        // adapter is backed by mPicPaths directly.
                        mPicPaths.remove(position);
                        picAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });

    }

    @Override
    protected void initData() {

    }


    @OnClick({R.id.tv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_title_right:// 发布
                //圈子内容赋值
                circleContent = et_circle_content.getText().toString();
                // Empty text stops publishing before the button is disabled, so the user can
                // correct it and retry.
                if (TextUtil.isEmpty(circleContent)){
                    ToastHelper.getInstance()._toast("发布内容不能为空!");
                    return;
                }

                // size() - 1 is the image count; for example, two images give a size of 3, and 2 >
                // 0 takes the compression path.
                if ((mPicPaths.size() - 1) > 0) {
                    // Disabled until onSuccess or onErrorHappened re-enables it, so a second tap
                    // cannot start a duplicate upload.
                    tv_title_right.setEnabled(false);
                    // Only real paths are compressed, and the compressed paths handed to the
                    // callback are what get uploaded.
                    LubanImageUtil.zipImgFIles(this, mPicPaths.subList(0, mPicPaths.size() - 1), new LubanImageUtil.ZipCallBack() {
                        @Override
                        public void onZipSuccess(List<String> files) {
                            reqPublishCircleByZip(files);

                        }
                    });
                }else {
                    tv_title_right.setEnabled(false);
                    // Reached with no images, so the upload below sends an empty file list,
                    // subList(0, 0).
                    reqPublishCircle();
                }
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
    public void onSuccess(BaseBean beanObject) {
        if (beanObject instanceof AddCircleBean) {
            // Re-enabled on every AddCircleBean response, whether it reports success or failure,
            // so the user can retry.
            tv_title_right.setEnabled(true);
            AddCircleBean bean = (AddCircleBean) beanObject;
            if (bean.isState()) {
                // The refresh broadcast goes out before finish, so the circle list updates while
                // this screen closes.
                sendUpdateBroadcast();
                this.finish();
            }
            // Shows the server message in both the success and failure cases.
            ToastHelper.getInstance()._toast(bean.getMsg());
        }
    }

    @Override
    public void onSuccess(String response) {
    }

    @Override
    public void onErrorHappened(int errorCode, String errorMsg) {
        // Any network error re-enables publishing; nothing else is rolled back.
        tv_title_right.setEnabled(true);
    }


    /**
     * 不带压缩图片的接口请求
     */
    private void reqPublishCircle() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("title", circleContent);
        NetworkHelper<AddCircleBean> networkHelper = new NetworkHelper<>(this, AddCircleBean.class);
        // The file list excludes the placeholder; from the publish button this path runs only when
        // that list is empty.
        networkHelper.uploadFiles(this, "http://www.app.example/api/thread/addThread", paramsMap, mPicPaths.subList(0, mPicPaths.size() - 1), this, true, true);
    }

    /**
     * 压缩图片后的接口请求
     */
    private void reqPublishCircleByZip(List<String> files) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("title", circleContent);
        NetworkHelper<AddCircleBean> networkHelper = new NetworkHelper<>(this, AddCircleBean.class);
        // Uploads the compressed paths from LubanImageUtil rather than the originals in mPicPaths.
        networkHelper.uploadFiles(this, "http://www.app.example/api/thread/addThread", paramsMap, files, this, true, true);
    }

    /**
     * 添加图片
     */
    public void fileUpload() {
        // The order of this array fixes the positions checked below: 0 is the album and 1 is the
        // camera.
        final String[] selectImgArray = new String[]{"从相册中选择", "拍照"};
        DialogUtil.showMyIOSDialog(this, selectImgArray, new ActionSheet.ActionSheetListener() {
            @Override
            public void onOtherButtonClick(final ActionSheet actionSheet, final int position) {
                // Remembered so that onRequestPermissionsResult can repeat this choice if
                // permission is granted later.
                seletedType = position;
                if (position == 0) {
                    if (PermissionUtil.getInstance().getPhotoPermission(PublishCircleActivity.this, PermissionUtil.TYPE_PERSMISSION_SHOW_ALL)) {
                        // 图片选择时要移除最后一个item
                        mPicPaths.remove(mPicPaths.size() - 1);
                        UserPicSelectManager.startSelectMulPicActivity(currentAct, PublishCircleActivity.this, mPicPaths, 9, TAKE_PICTURE);
                    }

                } else if (position == 1) { //拍照
                    if (PermissionUtil.getInstance().getPhotoPermission(PublishCircleActivity.this, PermissionUtil.TYPE_PERSMISSION_SHOW_PHOTO)) {
                        // The camera needs its own permission check after the photo permission;
                        // without it the user only sees a toast.
                        if (PermissionUtil.isCameraPermission()) {
                            // 拍照
                            try {
                                // Creates the target file before the camera launches, and the
                                // result handler depends on it. If this throws IOException, the
                                // error is only logged and the camera does not open.
                                imageFile = FileUtils.createTmpFile(PublishCircleActivity.this);
                                UserPicSelectManager.goCamera(currentAct, PublishCircleActivity.this, imageFile, TAKE_CAMERA);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastHelper.getInstance()._toast("拍照没有权限，请去系统设置中开启");
                        }
                    }
                }

            }

            @Override
            public void onDismiss(
                    ActionSheet actionSheet,
                    boolean isCancle) {

            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) {
            // Only the album path removed the placeholder, so only a cancelled pick must restore
            // it; a cancelled camera left the list untouched.
            if (requestCode == TAKE_PICTURE) {
                mPicPaths.add("");
                picAdapter.notifyDataSetChanged();
            }
            return;
        }

        if (requestCode == TAKE_PICTURE) {
            seletedType = TAKE_PICTURE;
            // The picker returns the full selection, including the preselected paths it was given,
            // under "select_result".
            List<String> images = data.getStringArrayListExtra("select_result");
            if (images.size() > 0) {
                // Replaces the list with the picker's result and then appends the placeholder. If
                // the result is empty, the list is left as it was.
                mPicPaths.clear();
                mPicPaths.addAll(images);
                mPicPaths.add("");//添加新的图标
                picAdapter.notifyDataSetChanged();
            }

        } else if (requestCode == TAKE_CAMERA) {
            seletedType = TAKE_CAMERA;
            Uri uri = Uri.fromFile(imageFile);
            if (uri != null) {
                // Inserts before the placeholder so it stays last; for example, [a, ""] becomes
                // [a, photo, ""].
                mPicPaths.add(mPicPaths.size() - 1, imageFile.getAbsolutePath());
                picAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case SDK_PERMISSION_REQUEST:
                // Only the first grant result is checked before repeating the remembered action.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    switch (seletedType) {
                        case 0:
                            selectOperation(0);//选择相册
                            break;
                        case 1:
                            selectOperation(1);//拍照

                            break;
                        default:
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 0、本地相册的选择
     * 1、拍照
     *
     * @param selectType 0 ：本地相册         1 ： 拍照
     */
    private void selectOperation(int selectType) {

        if (selectType == 0) {
            // Same as the album branch in fileUpload: drop the placeholder, and let
            // onActivityResult restore it.
            mPicPaths.remove(mPicPaths.size() - 1);
            UserPicSelectManager.startSelectMulPicActivity(currentAct, PublishCircleActivity.this, mPicPaths, 9, TAKE_PICTURE);
        } else if (selectType == 1) {
            // The camera permission is checked again here, because the grant may have covered only
            // the photo permission.
            if (PermissionUtil.isCameraPermission()) {
                // 拍照
                try {
                    imageFile = FileUtils.createTmpFile(PublishCircleActivity.this);
                    UserPicSelectManager.goCamera(currentAct, PublishCircleActivity.this, imageFile, TAKE_CAMERA);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                ToastHelper.getInstance()._toast("拍照没有权限，请去系统设置中开启");
            }
        }
    }


    /**
     * 发送广播刷新主界面
     */
    private void sendUpdateBroadcast() {
        // Sends an empty extras bundle; only the action ACTION_CIRCLE_LIST_RERESH_UI carries
        // meaning here.
        Intent broadIntent = new Intent();
        Bundle bundle = new Bundle();
        broadIntent.putExtras(bundle);
        // LocalBroadcastManager delivers only to receivers registered with it inside this app
        // process.
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        broadIntent.setAction(ActionConst.ACTION_CIRCLE_LIST_RERESH_UI);
        broadcastManager.sendBroadcast(broadIntent);
    }

}

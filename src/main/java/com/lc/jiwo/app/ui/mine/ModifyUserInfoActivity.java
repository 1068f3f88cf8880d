/*
 * Lets the user change either the nickname or the avatar on one screen, chosen by pageType: 1
 * shows an editable name and 2 shows the current avatar. A new name is sent by HTTP GET and, on
 * success, handed back to the caller as the activity result. A new avatar comes from an action
 * sheet: the album picker or the camera produces a picture, the crop activity writes it to
 * imageFile, and the cropped file is shown and uploaded. These steps hand off through
 * onActivityResult using the request codes below, with imageFile as the state they share.
 */
package com.lc.jiwo.app.ui.mine;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.StrictMode;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lc.jiwo.R;
import com.lc.jiwo.app.base.BaseActivity;
import com.lc.jiwo.app.constant.IntentKeyConstant;
import com.lc.jiwo.app.constant.PreferenceConstant;
import com.lc.jiwo.app.entity.BaseBean;
import com.lc.jiwo.app.entity.bean.MineModifyAvatarBean;
import com.lc.jiwo.app.entity.bean.MineModifyUserNameBean;
import com.lc.jiwo.app.manager.UserPicSelectManager;
import com.lc.jiwo.app.net.xutl3_http.ICallbackLisener;
import com.lc.jiwo.app.net.xutl3_http.NetworkHelper;
import com.lc.jiwo.app.utils.DialogUtil;
import com.lc.jiwo.app.utils.ImageUtil;
import com.lc.jiwo.app.utils.PermissionUtil;
import com.lc.jiwo.app.utils.PreferenceUtil;
import com.lc.jiwo.app.utils.ResUtil;
import com.lc.jiwo.app.utils.TextUtil;
import com.lc.jiwo.app.utils.ToastHelper;
import com.lc.jiwo.app.view.ActionSheet;
import com.lc.jiwo.app.view.CircleImage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.nereo.multi_image_selector.utils.FileUtils;

/**
 * 描述：修改个人信息界面
 */
public class ModifyUserInfoActivity extends BaseActivity implements ICallbackLisener, View.OnClickListener {

    @BindView(R.id.iv_avatar)
    CircleImage iv_avatar;
    @BindView(R.id.ll_modify_user_name)
    LinearLayout ll_modify_user_name;
    @BindView(R.id.ll_modify_avatar)
    LinearLayout ll_modify_avatar;
    @BindView(R.id.tv_commit)
    TextView tv_commit;
    @BindView(R.id.et_input)
    EditText et_input;
    @BindView(R.id.tv_input_alert)
    TextView tv_input_alert;


    /**
     * Request codes for the picker, camera and crop activities; onActivityResult tells the three
     * results apart by them, so they must stay distinct.
     */
    private static final int TAKE_PICTURE = 520;
    private static final int TAKE_CAMERA = 521;
    private static final int TAKE_CROP = 522;
    /**
     * The crop's output: a new file for a picture picked from the album, which stays as it was, or
     * the camera's output file, cropped in place. Its path is what gets uploaded, and it is kept
     * when the screen is recreated while the camera or the crop is open.
     */
    private File imageFile;
    private String mCurrentPhotoPath;
    private String nickname;//用户名
    /**
     * The name as typed at commit time; kept because onSuccess returns it to the caller once the
     * server accepts it.
     */
    private String inputConent;//输入文字
    private String avatar;
    /**
     * Holds the index picked in the action sheet, 0 for album and 1 for camera, which
     * onRequestPermissionsResult reads to rerun that choice; onActivityResult later overwrites it
     * with TAKE_PICTURE or TAKE_CAMERA.
     */
    private int seletedType = 0;
    /**
     * Rebuilt on each avatar upload and holding at most one path, the cropped file.
     */
    private ArrayList<String> mPicPaths;

    /**
     * Only a permission result carrying this request code triggers the retry in
     * onRequestPermissionsResult.
     */
    private final int SDK_PERMISSION_REQUEST = 127;

    public ModifyUserInfoActivity() {
        super(R.layout.activity_modify_user_info, true, true);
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
        // Reads the same "imageFile" key that onSaveInstanceState writes, so a camera or crop
        // result that arrives after the activity was recreated still finds its file.
        if (savedInstanceState != null && savedInstanceState.getString("imageFile") != null) {
            imageFile = new File(savedInstanceState.getString("imageFile"));
        }
        initUI();
        initData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (imageFile != null) {
            outState.putString("imageFile", imageFile.getPath());
        }
    }

    @Override
    protected void initUI() {
        // pageType is inherited from the base class; 1 selects the name layout and 2 the avatar
        // layout, and any other value leaves both sections as the layout file sets them.
        if (pageType == 1) {//修改用户名
            tv_title.setText(ResUtil.getResString(this, R.string.modify_user_name));
            ll_modify_user_name.setVisibility(View.VISIBLE);
            ll_modify_avatar.setVisibility(View.GONE);
            if (getIntent().getExtras() != null) {
                // Prefills the field with the current name passed by the caller, so the user edits
                // it rather than retyping it.
                nickname = getIntent().getExtras().getString("nickname");
                et_input.setText(nickname);
            }
        } else if (pageType == 2) {//修改头像
            tv_title.setText(ResUtil.getResString(this, R.string.modify_avatar));
            ll_modify_user_name.setVisibility(View.GONE);
            ll_modify_avatar.setVisibility(View.VISIBLE);
            tv_commit.setText("更改头像");
            if (getIntent().getExtras() != null) {
                avatar = getIntent().getExtras().getString("avatar");
                // Without an avatar URL the default image is set directly and the background is
                // cleared, instead of loading through ImageUtil.
                if (!TextUtil.isEmpty(avatar)) {
                    ImageUtil.displayXutil3(iv_avatar, avatar, R.mipmap.img_default_avatar);
                } else {
                    iv_avatar.setImageResource(R.mipmap.img_default_avatar);
                    iv_avatar.setBackground(null);
                }

            }


        }
    }

    @Override
    protected void initData() {

    }


    @OnClick({R.id.ll_modify_avatar, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // On the avatar page both the avatar row and the commit button open the same
            // album-or-camera sheet.
            case R.id.ll_modify_avatar:
                uploadAvatar();
                break;
            case R.id.tv_commit://提交对话框信息
                if (pageType == 1) {
                    inputConent = et_input.getText().toString();
                    // An empty name is rejected here with a toast and no request is sent.
                    if (TextUtil.isEmpty(inputConent)) {
                        ToastHelper.getInstance()._toast("用户名不能为空!");
                    } else {
                        reqModifyUserName();
                    }
                } else if (pageType == 2) {
                    uploadAvatar();
                }
                break;

        }
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {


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

    /**
     * 网络访问成功时回调 通过判断传入的basebean,判断对应的为哪个接口的返回结果.
     * 仅回调对象为实际网络返回对象,
     */
    @Override
    public void onSuccess(BaseBean baseBean) {
        //修改用户名回调
        if (baseBean instanceof MineModifyUserNameBean) {
            // On success the new name goes back to the caller under KEY_DATA with RESULT_OK before
            // finishing; the server's message is toasted in either case.
            if (baseBean.isState()) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString(IntentKeyConstant.KEY_DATA, inputConent);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
            ToastHelper.getInstance()._toast(baseBean.getMsg());
        }
        //修改头像回调
        else if (baseBean instanceof MineModifyAvatarBean) {
            // A successful avatar change only finishes the screen and sets no result for the
            // caller.
            if (baseBean.isState()) {
                finish();
            }
            ToastHelper.getInstance()._toast(baseBean.getMsg());
        }
    }

    @Override
    public void onSuccess(String result) {

    }

    @Override
    public void onErrorHappened(int errorCode, String errorMsg) {

    }

    /**
     * 发请求，修改用户名
     */
    private void reqModifyUserName() {
        HashMap<String, String> paramsMap = new HashMap<>();
        // Sends the typed name together with the user id read from preferences.
        paramsMap.put("nickName", inputConent);
        paramsMap.put("userId", PreferenceUtil.getString(this, PreferenceConstant.KEY_USER_ID));
        NetworkHelper<MineModifyUserNameBean> networkHelper = new NetworkHelper<>(this, MineModifyUserNameBean.class);
        networkHelper.sendHttpGet(currentAct, "http://www.app.example/api/user/updateNickName", paramsMap, this, true);
    }

    /**
     * 发请求，修改头像
     */
    private void reqModifyAvatar() {
        HashMap<String, String> paramsMap = new HashMap<>();
        // The list is recreated on every call; if imageFile is null it stays empty and the upload
        // carries no file.
        mPicPaths = new ArrayList<>();
        if (imageFile != null)
            mPicPaths.add(imageFile.getAbsolutePath());//头像图片路径
        NetworkHelper<MineModifyAvatarBean> networkHelper = new NetworkHelper<>(this, MineModifyAvatarBean.class);
        networkHelper.uploadFiles(this, "http://www.app.example/api/image/uploadImg", paramsMap, mPicPaths, this, true, false);
    }


    /**
     * 弹出选择框：从相册选择或拍照
     */
    public void uploadAvatar() {

        String[] selectImgArray = new String[]{"从相册中选择", "拍照"};
        DialogUtil.showMyIOSDialog(ModifyUserInfoActivity.this, selectImgArray, new ActionSheet.ActionSheetListener() {

            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                // Remembered so that a later permission grant can rerun the same choice.
                seletedType = index;
                if (index == 0) {
                    // When this check returns false, nothing more happens in this handler.
                    boolean isSelectPhoto = PermissionUtil.getInstance().getPhotoPermission(ModifyUserInfoActivity.this, PermissionUtil.TYPE_PERSMISSION_SHOW_ALL);
                    if (isSelectPhoto) {
                        //打开相册选择图片
                        UserPicSelectManager.startSelectPicActivity(currentAct, ModifyUserInfoActivity.this, new ArrayList<String>(), TAKE_PICTURE);
                    }
                } else if (index == 1) {
                    boolean isCamera = PermissionUtil.getInstance().getPhotoPermission(ModifyUserInfoActivity.this, PermissionUtil.TYPE_PERSMISSION_SHOW_PHOTO);
                    if (isCamera) {
                        // The camera needs this second check as well; on failure a toast asks the
                        // user to allow it in system settings.
                        boolean isCame = PermissionUtil.isCameraPermission();
                        if (isCame) {
                            try {
                                // The temp file is created before the camera is launched, so the
                                // camera writes into it and the TAKE_CAMERA result can crop that
                                // same file; if creation fails, the exception is only logged and
                                // the camera is not opened.
                                imageFile = FileUtils.createTmpFile(ModifyUserInfoActivity.this);
                                UserPicSelectManager.goCamera(currentAct, ModifyUserInfoActivity.this, imageFile, TAKE_CAMERA);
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
            public void onDismiss(ActionSheet actionSheet, boolean isCancle) {

            }
        });

    }





    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled picker, camera or crop changes nothing here, so
        // no upload starts.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TAKE_PICTURE:
                    seletedType = TAKE_PICTURE;
                    // The picker returns the chosen paths under "select_result"; only the first
                    // path is used, and an empty list does nothing.
                    List<String> paths = data.getStringArrayListExtra("select_result");
                    if (paths.size() > 0) {
                        Uri uri = Uri.fromFile(new File(paths.get(0)));
                        try {
                            // A fresh temp file receives the crop, so the original picture in the
                            // album is left untouched.
                            imageFile = FileUtils.createTmpFile(this);
                            UserPicSelectManager.crop(this, uri, imageFile, TAKE_CROP);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    break;
                case TAKE_CAMERA:
                    seletedType = TAKE_CAMERA;
                    // For the camera, the crop reads from and writes to the same file, imageFile.
                    Uri cameraUri = Uri.fromFile(imageFile);
                    if (cameraUri != null) {
                        UserPicSelectManager.crop(this, cameraUri, imageFile, TAKE_CROP);
                    }
                    break;
                case TAKE_CROP:
                    if (imageFile != null) {
                        // Shows the cropped file as a preview through its file URI, then uploads
                        // it; the server's reply reaches onSuccess as a MineModifyAvatarBean.
                        ImageUtil.displayXutil3(iv_avatar, imageFile.toURI().toString(), R.mipmap.img_default_img);
                        reqModifyAvatar();
                    }
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case SDK_PERMISSION_REQUEST:
            // Only the first permission's result is checked; if it was granted, the choice stored
            // in seletedType (0 album, 1 camera) is run again.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                switch (seletedType) {
                    case 0:
                        selectOperation(0);
                        break;
                    case 1:
                        selectOperation(1);
                        break;
                }
            }
            break;
    }
 }

 /**
  * Reruns a sheet choice after a permission grant: 0 opens the album picker directly, and 1 opens
  * the camera after the camera permission check, without the photo-permission check that
  * uploadAvatar makes first.
  */
 private void selectOperation(int type) {
    if (type == 0) {
        //打开相册选择图片
        UserPicSelectManager.startSelectPicActivity(currentAct, ModifyUserInfoActivity.this, new ArrayList<String>(), TAKE_PICTURE);
    } else if (type == 1) {
        boolean isCamera = PermissionUtil.isCameraPermission();
        if (isCamera) {
            try {
                imageFile = FileUtils.createTmpFile(ModifyUserInfoActivity.this);
                UserPicSelectManager.goCamera(currentAct, ModifyUserInfoActivity.this, imageFile, TAKE_CAMERA);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            ToastHelper.getInstance()._toast("请开启相机权限!");
        }
    }
 }
}

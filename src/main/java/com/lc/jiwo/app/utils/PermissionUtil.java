/*
 * Checks and requests Android runtime permissions for camera, storage, sharing and package
 * installs. The static check* methods only report state: below API 23 they return true; otherwise
 * they ask PermissionChecker about a fixed subset of one of the public permission arrays, and use
 * the pid/uid form when the app's targetSdkVersion is below 23. The getPhotoPermission methods on
 * the shared instance also open a system request for whatever is missing and return false, which
 * leaves the outcome to the activity's permission-result callback. addPermission works on the
 * static activity stored by setmAct, so that setter must run first.
 */
package com.lc.jiwo.app.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Binder;
import android.os.Build;
import android.support.v4.content.PermissionChecker;

import java.util.ArrayList;

public class PermissionUtil {

    /**
     * Selectors for getPhotoPermission(Activity, int): SHOW_ALL asks only for storage, and
     * SHOW_PHOTO adds the camera.
     */
    public static final int  TYPE_PERSMISSION_SHOW_ALL = 0, TYPE_PERSMISSION_SHOW_PHOTO = 1;

    /**
     * Indexes matter here: checkPermissions reads entries 0 to 2, while checkCameraPermission
     * reads only 0 and 1, which are camera and read storage.
     */
    public static String[] PERMISSION = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };


    public static String[] PERMISSION_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * checkInstallPermission reads entry 0 first, and reads entry 1 only on API 26 and up when
     * installs from this app are not yet allowed.
     */
    public static String[] PERMISSION_INSTALL = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.REQUEST_INSTALL_PACKAGES
    };

    /**
     * checkPermissionShare reads only entries 0 and 1, write storage and fine location; no method
     * in this class checks the other entries.
     */
    public static String[] PERMISSION_SHARE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_LOGS,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.SET_DEBUG_APP,
            Manifest.permission.SYSTEM_ALERT_WINDOW,
            Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.WRITE_APN_SETTINGS
    };


    private String  permissionInfo;
    /**
     * Request code passed with every requestPermissions call in this class; the activity's
     * onRequestPermissionsResult receives it back, which lets it match this request.
     */
    private final int SDK_PERMISSION_REQUEST = 127;
    private static PermissionUtil permissionUtil;
    /**
     * Activity used by addPermission; setmAct assigns it, and it stays referenced until it is
     * replaced.
     */
    private static Activity mAct;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static PermissionUtil getInstance() {
        if (permissionUtil == null)
            permissionUtil = new PermissionUtil();
        return permissionUtil;
    }

    /**
     * Requests every one of camera, write storage and read storage that is not yet granted, all in
     * one dialog. Returns true only when nothing was missing; below API 23 the list stays empty,
     * so it returns true without asking. A false result means the dialog was launched, and the
     * caller has to wait for the result callback.
     */
    public boolean getPhotoPermission(Activity mAct){
        ArrayList<String>permissions = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mAct.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (mAct.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (mAct.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        }
        if (permissions.size() > 0) {

            mAct.requestPermissions(permissions.toArray(new String[permissions.size()]),SDK_PERMISSION_REQUEST);
            return false;
        }
        return true;
    }
    /**
     * Same flow as the one-argument form, but type picks the set: SHOW_ALL checks write and read
     * storage only, while SHOW_PHOTO and any other value also check the camera. Example: type 0
     * with storage granted and the camera denied returns true and asks nothing.
     */
    public boolean getPhotoPermission(Activity mAct, int type){
        // Logs the camera status from PermissionChecker before any branch runs, on every API
        // level.
        LogUtil.d("cpt_permission = " + PermissionChecker.checkSelfPermission(mAct, Manifest.permission.CAMERA));
        ArrayList<String>permissions = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (type == TYPE_PERSMISSION_SHOW_ALL) {
                if (mAct.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                if (mAct.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                }
            } else if (type == TYPE_PERSMISSION_SHOW_PHOTO) {
                if (mAct.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                if (mAct.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                }
                if (mAct.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.CAMERA);
                }
            } else {
                if (mAct.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                if (mAct.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                }
                if (mAct.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.CAMERA);
                }
            }
        }
        if (permissions.size() > 0) {

            mAct.requestPermissions(permissions.toArray(new String[permissions.size()]),SDK_PERMISSION_REQUEST);
            return false;
        }
        return true;
    }
    /**
     * Reads the static mAct, so setmAct must have run. Returns true only for a denied permission
     * for which the system wants a rationale shown, and that permission is not added. A denied
     * permission with no rationale is added and false is returned; a granted one returns false and
     * leaves the list unchanged.
     */
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        if (mAct.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果应用没有获得对应权限,则添加到列表中,准备批量申请
            if (mAct.shouldShowRequestPermissionRationale(permission))
                return true;
            else {
                permissionsList.add(permission);
                return false;
            }
        }
        else {
            return false;
        }
    }
    public static Activity getmAct() {
        return mAct;
    }

    public static void setmAct(Activity mAct) {
        PermissionUtil.mAct = mAct;
    }
    /**
     * Probes by opening and releasing the default camera instead of reading a permission. Any
     * exception gives false. This includes a camera held by another app, and a null from
     * Camera.open on a device with no back camera, where the release() call then throws.
     */
    public static boolean  isCameraPermission() {
        try {
            Camera.open().release();
        } catch (Exception e) {
            return false ;
        }
        return true;
    }


    /**
     * All three PERMISSION entries must be granted; && stops at the first refusal.
     */
    public static boolean checkPermissions(Activity mAct) {
        // Below API 23, permissions are granted at install time, so nothing is checked.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        final int targetSdkVersion = mAct.getApplicationInfo().targetSdkVersion;
        // Apps that target below API 23 get their permissions at install, so this branch uses the
        // pid/uid form, which also reflects app-op state the user may have switched off.
        if (targetSdkVersion < Build.VERSION_CODES.M) { //targetSdkVersion < 23
            return PermissionChecker.checkPermission(mAct, PERMISSION[0], Binder.getCallingPid(), Binder.getCallingUid(), mAct.getPackageName())
                    == PermissionChecker.PERMISSION_GRANTED &&
                    PermissionChecker.checkPermission(mAct, PERMISSION[1], Binder.getCallingPid(), Binder.getCallingUid(), mAct.getPackageName())
                            == PermissionChecker.PERMISSION_GRANTED &&
                    PermissionChecker.checkPermission(mAct, PERMISSION[2], Binder.getCallingPid(), Binder.getCallingUid(), mAct.getPackageName())
                            == PermissionChecker.PERMISSION_GRANTED;

        } else {
            // Apps with runtime permissions are checked for this process through
            // checkSelfPermission.
            return PermissionChecker.checkSelfPermission(mAct, PERMISSION[0]) ==
                    PermissionChecker.PERMISSION_GRANTED &&
                    PermissionChecker.checkSelfPermission(mAct, PERMISSION[1]) ==
                            PermissionChecker.PERMISSION_GRANTED &&
                    PermissionChecker.checkSelfPermission(mAct, PERMISSION[2]) ==
                            PermissionChecker.PERMISSION_GRANTED;
        }
    }

    /**
     * Same two-branch test as checkPermissions, but it reads only PERMISSION_SHARE entries 0 and
     * 1.
     */
    public static boolean checkPermissionShare(Activity mAct) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        final int targetSdkVersion = mAct.getApplicationInfo().targetSdkVersion;
        if (targetSdkVersion < Build.VERSION_CODES.M) { //targetSdkVersion < 23
            return PermissionChecker.checkPermission(mAct, PERMISSION_SHARE[0], Binder.getCallingPid(), Binder.getCallingUid(), mAct.getPackageName())
                    == PermissionChecker.PERMISSION_GRANTED &&
                    PermissionChecker.checkPermission(mAct, PERMISSION_SHARE[1], Binder.getCallingPid(), Binder.getCallingUid(), mAct.getPackageName())
                            == PermissionChecker.PERMISSION_GRANTED
                    ;

        } else {
            return PermissionChecker.checkSelfPermission(mAct, PERMISSION_SHARE[0]) ==
                    PermissionChecker.PERMISSION_GRANTED &&
                    PermissionChecker.checkSelfPermission(mAct, PERMISSION_SHARE[1]) ==
                            PermissionChecker.PERMISSION_GRANTED
                    ;
        }
    }


    /**
     * Same as checkPermissions, but it stops after PERMISSION entries 0 and 1, camera and read
     * storage; write storage does not affect the result.
     */
    public static boolean checkCameraPermission(Activity mAct) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        final int targetSdkVersion = mAct.getApplicationInfo().targetSdkVersion;
        if (targetSdkVersion < Build.VERSION_CODES.M) { //targetSdkVersion < 23
            return PermissionChecker.checkPermission(mAct, PERMISSION[0], Binder.getCallingPid(), Binder.getCallingUid(), mAct.getPackageName())
                    == PermissionChecker.PERMISSION_GRANTED &&
                    PermissionChecker.checkPermission(mAct, PERMISSION[1], Binder.getCallingPid(), Binder.getCallingUid(), mAct.getPackageName())
                            == PermissionChecker.PERMISSION_GRANTED
                    ;

        } else {
            return PermissionChecker.checkSelfPermission(mAct, PERMISSION[0]) ==
                    PermissionChecker.PERMISSION_GRANTED &&
                    PermissionChecker.checkSelfPermission(mAct, PERMISSION[1]) ==
                            PermissionChecker.PERMISSION_GRANTED
                    ;
        }
    }

    /**
     * 存储权限的判断
     * @param mAct
     * @return
     */
    public static boolean checkStoragePermission(Activity mAct) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        final int targetSdkVersion = mAct.getApplicationInfo().targetSdkVersion;
        if (targetSdkVersion < Build.VERSION_CODES.M) { //targetSdkVersion < 23
            // True only when both read and write storage are granted.
            return PermissionChecker.checkPermission(mAct, PERMISSION_STORAGE[0], Binder.getCallingPid(), Binder.getCallingUid(), mAct.getPackageName())
                    == PermissionChecker.PERMISSION_GRANTED &&
                    PermissionChecker.checkPermission(mAct, PERMISSION_STORAGE[1], Binder.getCallingPid(), Binder.getCallingUid(), mAct.getPackageName())
                            == PermissionChecker.PERMISSION_GRANTED
                    ;

        } else {
            return PermissionChecker.checkSelfPermission(mAct, PERMISSION_STORAGE[0]) ==
                    PermissionChecker.PERMISSION_GRANTED &&
                    PermissionChecker.checkSelfPermission(mAct, PERMISSION_STORAGE[1]) ==
                            PermissionChecker.PERMISSION_GRANTED
                    ;
        }
    }

    /**
     * install 权限的判断
     * @param mAct
     * @return
     */
    public static boolean checkInstallPermission(Activity mAct) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        // On API 23 and up, write storage gates everything: without it the result is false
        // whatever the install setting is.
        if (PermissionChecker.checkPermission(mAct, PERMISSION_INSTALL[0], Binder.getCallingPid(), Binder.getCallingUid(), mAct.getPackageName())
                == PermissionChecker.PERMISSION_GRANTED) {
            // Before API 26 there is no per-app install-sources setting to query, so write storage
            // alone decides.
            if (Build.VERSION.SDK_INT<Build.VERSION_CODES.O) {
                return true;
            }

            // On API 26 and up, the user's per-app setting for installing from this source is
            // enough on its own when it is on.
            if (mAct.getPackageManager().canRequestPackageInstalls()) {
                return true;
            }

            // Entry 0 is already known to be granted at this point, so the
            // REQUEST_INSTALL_PACKAGES check decides the result.
            return PermissionChecker.checkPermission(mAct, PERMISSION_INSTALL[0], Binder.getCallingPid(), Binder.getCallingUid(), mAct.getPackageName())
                    == PermissionChecker.PERMISSION_GRANTED &&
                    PermissionChecker.checkPermission(mAct, PERMISSION_INSTALL[1], Binder.getCallingPid(), Binder.getCallingUid(), mAct.getPackageName())
                            == PermissionChecker.PERMISSION_GRANTED;
        } else {
            return false;
        }
    }
}

/*
 * Works out which runtime permissions still need asking for and asks the user through a dialog.
 * requestedPermissions is the entry point, and it skips everything before Android M or for an
 * empty list. Otherwise it calls checkPermission, which reads the manifest's requested
 * permissions. getRequestPermission then keeps those both declared and specified that are not yet
 * granted. A non-empty result shows a non-cancellable dialog whose positive button passes the list
 * to request. The boolean tells the caller whether it may go on now; false means the dialog is up
 * and nothing has been granted yet.
 */
package com.drateno.android.sdk.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.KeyEvent;

import com.drateno.android.sdk.kit.RR;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1PermissonUtils;

import java.util.ArrayList;

public class YPermissionUtils {

    /** 请求权限码 **/
    public static final int RESULT_CODE_PERMISSON =5014;

    /** 所需查询权限的集合 **/
    private static final String[] permissionList = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    /**
     * 初始化权限选择条件
     *
     * @param context
     *            Activity 启动所需权限的Activity
     * @param specificedPermissions
     *            权限数组 指定使用的权限(如该方法不调用传入则也向用户获取permissionList 所指定的权限)
     */
    public static String[] checkPermission(Activity context, String[] specificedPermissions) {
        // Null or empty falls back to the storage pair in permissionList. requestedPermissions
        // returns before reaching here with an empty list, so only direct callers get this
        // default.
        if (specificedPermissions == null || specificedPermissions.length == 0) {
            specificedPermissions = permissionList;
        }
        for (int i = 0; i < specificedPermissions.length; i++) {
            YLog.d("YPermissionUtils, permissionList:" + specificedPermissions[i]);
        }
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] permissions = info.requestedPermissions;// 如果为null
            // 表示在manifest未注册该权限
            return getRequestPermission(context, permissions, specificedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            // 没找到此应用的包名
            YLog.d("YPermissionUtils, checkPermission", e);
        }
        // Null here means the package lookup failed. It is the same value used for "nothing to
        // ask", so callers cannot tell the two apart.
        return null;
    }

    /**
     * Keeps each manifest-declared permission in src that also appears in dest and is not yet
     * granted, in src order. For example, src may hold READ_EXTERNAL_STORAGE,
     * WRITE_EXTERNAL_STORAGE and CAMERA, and dest READ_EXTERNAL_STORAGE and CAMERA, with READ
     * already granted. The result is just CAMERA. A permission listed twice in dest is added
     * twice.
     */
    private static String[] getRequestPermission(Context context, String[] src,	String[] dest) {
        // manifest 中未注册任何权限
        if (src == null) {
            return null;
        }
        ArrayList<String> permissions = new ArrayList<String>();
        for (int i = 0; i < src.length; i++) {
            String r = src[i];
            for (int j = 0; j < dest.length; j++) {
                if (r.equals(dest[j])) {
                    if (!Yodo1PermissonUtils.checkSelfPermission(context, r)) {
                        permissions.add(r);
                        YLog.d("YPermissionUtils, getRequestPermission, add: " + r);
                    }
                }
            }
        }
        String[] permissionsArray = null;
        // No match gives null, not a zero-length array.
        if (permissions.size() > 0) {
            permissionsArray = new String[permissions.size()];
            permissionsArray = permissions.toArray(permissionsArray);
        }
        return permissionsArray;
    }


    /**
     * 申请权限
     */
    public static void request(Activity context, String[] permissonsArray) {
        // Null or empty arrays do nothing, so checkPermission's null result can be passed straight
        // in.
        if (permissonsArray != null && permissonsArray.length > 0) {
            Yodo1PermissonUtils.requestPermission(context, permissonsArray, RESULT_CODE_PERMISSON);
        }
    }

    /**
     * 请求权限
     * context 申请权限界面
     */
    public static boolean requestedPermissions(final Activity context, String[] specificedPermissions) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            YLog.d("YPermissionUtils, Build.VERSION.SDK_INT:" + Build.VERSION.SDK_INT + ", 无需处理权限问题 ...");
            return true;
        }
        if(specificedPermissions == null || specificedPermissions.length == 0){
            YLog.d("YPermissionUtils, 所需申请权限列表为空, 无需处理权限问题 ...");
            return true;
        }

        final String[] permissons = YPermissionUtils.checkPermission(context, specificedPermissions);

        // 检查所需权限是否都已给予
        if (permissons != null && permissons.length > 0) {
            new AlertDialog.Builder(context).setMessage(RR.stringTo(context,"drateno_string_permisson_hint_login"))
                    .setPositiveButton(RR.stringTo(context,"drateno_string_ok"), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            YPermissionUtils.request(context, permissons);
                        }
                    }).setNegativeButton(RR.stringTo(context,"drateno_string_exit_no"), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Declining only closes the dialog. The caller has already received false, and
                    // nothing is requested.
                    dialog.dismiss();
                }
            }).setCancelable(false).setOnKeyListener(new DialogInterface.OnKeyListener() {// 禁止搜索键
                        @Override
                        public boolean onKey(DialogInterface dialogInterface,int keyCode, KeyEvent keyEvent) {
                            if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                                return true;
                            }
                            return false;
                        }
                    })
                    .show();
            // False comes back right after show(), before the user has picked a button.
            return false;
        } else {
            YLog.d("YPermissionUtils, 当前渠道登录时所需权限都已经拥有, 无需处理权限问题 ...");
            return true;
        }
    }
}

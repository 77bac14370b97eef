/*
 * Starts Android share intents for a text subject and body, with an optional image file. share()
 * queries every activity that handles ACTION_SEND, keeps at most one target per package from three
 * fixed package and activity pairs, and shows a chooser seeded with them, or a toast when none are
 * left. The four shareXxx methods check with isAvilible that one package is installed, then either
 * show an alert through UnityYodo1Utils or send straight to one fixed activity through shareToApp.
 * The static activity is taken from Yodo1Builder when the instance is created and is used on every
 * path.
 */
package com.drateno.android.sdk.unity.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.android.sdk.unity.UnityYodo1Utils;
import com.drateno.sdk.kit.YLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Yodo1ShareForRodeo {
	/**
	 * Static and public; every constructor call overwrites it with Yodo1Builder's current
	 * activity.
	 */
	public static Activity activity = null;
	private static Yodo1ShareForRodeo instance = null;
	public Yodo1ShareForRodeo() {
		activity = Yodo1Builder.getInstance().getActivity();
	}
	
	public static Yodo1ShareForRodeo getInstance() {
        if(instance == null) {
            instance = new Yodo1ShareForRodeo();
        }
        return instance;
    }
	
	/**
	 * Scans all installed packages linearly and compares names case-insensitively.
	 */
	private boolean isAvilible(Context context, String packageName) {
		final PackageManager packageManager = context.getPackageManager();
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
		for (int i = 0; i < pinfo.size(); i++) {
			String pn = pinfo.get(i).packageName;
			if(pn.equalsIgnoreCase(packageName)){
				return true;
			}
		}
		return false;
	}
	
	private void shareToApp(String deletefilepath, String subject , String content, String packageName, String className)
	{
		Intent intent = new Intent();
		intent.setComponent(new ComponentName(packageName, className));
		intent.setAction(android.content.Intent.ACTION_SEND);
		
		if(deletefilepath != null && !deletefilepath.equals("")){
			File deletefile = new File(deletefilepath);
			if (deletefile != null && deletefile.exists() && deletefile.isFile()){
				intent.setType("image/*");
				// FileProvider.getUriForFile throws IllegalArgumentException unless a provider
				// with authority packageName + ".share" is configured to cover the file's
				// location.
				Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".share", deletefile);
				intent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			}
		}else{
			intent.setType("text/*");
		}
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(android.content.Intent.EXTRA_TEXT, content);
		
		activity.startActivity(intent);
	}
	
	public void share(String filepath,String subject,String content)
	{
		//构造分享 Intent（分享图片及文字）
		Intent intent=new Intent(Intent.ACTION_SEND);
		intent.setType("text/*");
		if(filepath != null){
			File deletefile = new File(filepath);
			if (deletefile != null && deletefile.exists() && deletefile.isFile()){
				intent.setType("image/*");
				Uri uri = Uri.fromFile(deletefile);
				intent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
			}
		}
		// NEW_TASK is only on this probe intent; the chooser started below is launched without it.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		//获取可以处理该 Intent 的 Activity 列表
		PackageManager pkgMgr = activity.getPackageManager();
		// MATCH_DEFAULT_ONLY limits the results to activities that accept CATEGORY_DEFAULT, the
		// same set startActivity can resolve.
		List<ResolveInfo> list = pkgMgr.queryIntentActivities(intent,PackageManager.MATCH_DEFAULT_ONLY); 
		if( !list.isEmpty() )
		{
			ArrayList<Intent> targetedShareIntents = new ArrayList<Intent>();
            // Each resolved activity gets its own fresh intent, so extras and grants are not
            // shared between targets.
            for (ResolveInfo resInfo : list) {
                Intent targetedShareIntent = new Intent(Intent.ACTION_SEND);
                targetedShareIntent.setType("text/*");
                if(filepath != null){
        			File deletefile = new File(filepath);
        			if (deletefile != null && deletefile.exists() && deletefile.isFile()){
        				targetedShareIntent.setType("image/*");
        				Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".share", deletefile);
        				targetedShareIntent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
        				targetedShareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        			}
        		}

                ActivityInfo activityInfo = resInfo.activityInfo;
                YLog.e("activityInfo packageName:" + activityInfo.packageName);
                YLog.e("activityInfo name:" + activityInfo.name);
                
    			// && binds tighter than ||, so this accepts exactly three package and activity
    			// pairs, two of them in the same package.
    			if(activityInfo.packageName.equals("com.tencent.mobileqq") && activityInfo.name.equals("com.tencent.mobileqq.activity.JumpActivity") ||
    				(activityInfo.packageName.equals("com.tencent.mm") && activityInfo.name.equals("com.tencent.mm.ui.tools.ShareImgUI")) ||
    				(activityInfo.packageName.equals("com.tencent.mm") && activityInfo.name.equals("com.tencent.mm.ui.tools.ShareToTimeLineUI"))){
    				targetedShareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,subject);
			  		targetedShareIntent.putExtra(android.content.Intent.EXTRA_TEXT,content);
    				// Havepackage stays true only if no earlier target has this package, so for
    				// the package with two accepted activities, whichever comes first in the query
    				// result is kept and the other is dropped.
    				boolean Havepackage = true;
    				for (Intent _intent : targetedShareIntents) {
						// getPackage is never null here, because every intent in the list had
						// setPackage called before it was added.
						if(_intent.getPackage().equals(activityInfo.packageName)){
							Havepackage = false;
							break;
						}
					}
    				if(Havepackage){
    					// Only the package is set, not the activity, so the system resolves the
    					// final component inside that package.
    					targetedShareIntent.setPackage(activityInfo.packageName);
    					targetedShareIntents.add(targetedShareIntent);
    				}
    			}
            }
			try {
				YLog.e("targetedShareIntents size:" + targetedShareIntents.size());
				if(targetedShareIntents.size() == 0){
					Toast toast = Toast.makeText(activity, "不存在分享组件", 0);
					toast.show();
				}
				else{
					//调出 Android 分享 UI
					Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "分享到");
					if(chooserIntent == null)
						return;
					chooserIntent.putParcelableArrayListExtra(Intent.EXTRA_INITIAL_INTENTS,targetedShareIntents);
					activity.startActivity(chooserIntent);
				}
			} catch (Exception e) {
				Toast toast = Toast.makeText(activity, "不存在分享组件", 0);
				toast.show();
			}
		}
		else{
			Toast toast = Toast.makeText(activity, "不存在分享组件", 0);
			toast.show();
		}
	}
	
	/**
	 * Each wrapper shows an alert when its package is missing; otherwise shareToApp may still
	 * throw if that activity is absent, because only the package was checked.
	 */
	public void shareQQFriend(String filepath,String subject,String content){
		if(!isAvilible(activity, "com.tencent.mobileqq")) {
			UnityYodo1Utils.getInstance().showAlert("提示", "未安装QQ", "确定", "", "", "", "");
		} else {
			shareToApp(filepath,subject,content,"com.tencent.mobileqq","com.tencent.mobileqq.activity.JumpActivity");
		}
	}
	
	/**
	 * This package is not among share()'s accepted targets, so it can only be reached through this
	 * method.
	 */
	public void shareQZone(String filepath,String subject,String content){
		if(!isAvilible(activity, "com.qzone")) {
			UnityYodo1Utils.getInstance().showAlert("提示", "未安装QZone", "确定", "", "", "", "");
		} else {
			shareToApp(filepath,subject,content,"com.qzone","com.qzonex.module.operation.ui.QZonePublishMoodActivity");
		}
	}
	
	public void shareWechatContacts(String filepath,String subject,String content){
		if(!isAvilible(activity, "com.tencent.mm")) {
			UnityYodo1Utils.getInstance().showAlert("提示", "未安装微信", "确定", "", "", "", "");
		} else {
			shareToApp(filepath,subject,content,"com.tencent.mm","com.tencent.mm.ui.tools.ShareImgUI");
		}
	}
	
	/**
	 * Checks the same package as shareWechatContacts but targets a different activity inside it.
	 */
	public void shareWechatMoments(String filepath,String subject,String content){
		if(!isAvilible(activity, "com.tencent.mm")) {
			UnityYodo1Utils.getInstance().showAlert("提示", "未安装微信", "确定", "", "", "", "");
		} else {
			shareToApp(filepath,subject,content,"com.tencent.mm","com.tencent.mm.ui.tools.ShareToTimeLineUI");
		}
	}
}

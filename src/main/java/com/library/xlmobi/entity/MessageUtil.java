/*
 * Builds broadcast action names and packs request results into Android Handler messages. The five
 * action builders join a fixed prefix, the app's package name, a fixed middle part and the
 * caller's suffix. sendMessage fills a Message's data bundle from an arbitrary object plus a
 * RequestInfo and posts it to a handler. showErrorInfo later reads the "error" entry back out, so
 * both methods must agree on that key.
 */
package com.library.xlmobi.entity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.library.xlmobi.utils.LogUtil;

/**
 * 消息工具类
 */
public class MessageUtil {
	private static String tag = "MessageUtil";
	
	/**
	 * Example: package "a.b" and savePath "/x" give "cn.lmmob.a.b.download.sucess./x". The suffix
	 * is appended as it is, with no escaping.
	 */
	public static String getDownloadSuccessAction(Context context, String savePath) {
		return "cn.lmmob." + context.getApplicationInfo().packageName + ".download.sucess." + savePath;
	}
	
	public static String getTurnOffAction(Context context, String atsign) {
		return "cn.lmmob." + context.getApplicationInfo().packageName + ".adview.turnoff." + atsign;
	}
	
	public static String getReportInstallAction(Context context, String extra) {
		return "cn.lmmob." + context.getApplicationInfo().packageName + ".adview.resportinstall." + extra;
	}
	
	public static String getFrameworkFailedAction(Context context, String ics) {
		return "cn.lmmob." + context.getApplicationInfo().packageName + ".download.framework.failed." + ics;
	}
	
	public static String getDownloadFailedAction(Context context, String icss) {
		return "cn.lmmob." + context.getApplicationInfo().packageName + ".download.faile." + icss;
	}

	/**
	 * Send Message
	 */
	public static void sendMessage(int what, Handler handler, Object o, RequestInfo requestInfo) {
		Message msg = new Message();
		msg.what = what;
		// The value of what picks the bundle key for o: 100008, 100013 and 100021 use
		// "responseContent", 100014 uses "content", and 100011 uses "packagename". Every other
		// value, listed or not, falls through to "error". A null o adds no entry.
		switch (what) {
		case 100008:
			if (o != null) {
				msg.getData().putString("responseContent", String.valueOf(o));
			}
			break;
		case 100013:
			if (o != null) {
				msg.getData().putString("responseContent", String.valueOf(o));
			}
			break;
		case 100014:
			if (o != null) {
				msg.getData().putString("content", String.valueOf(o));
			}
			break;
		case 100021:
			if (o != null) {
				msg.getData().putString("responseContent", String.valueOf(o));
			}
			break;

		case 100011:
			if (o != null) {
				msg.getData().putString("packagename", String.valueOf(o));
			}
			break;
		case 404:
		case 100000:
		case 403:
		case 500:
		case 504:
		case 408:
		case 100005:
		case 100009:
		case 100010:
		case 100015:
		case 100019:
		case 100001:
		case 100002:
		case 100003:
		case 100006:
		case -1:
		default:
			if (o != null) {
				msg.getData().putString("error", String.valueOf(o));
			}
			break;
		}

		LogUtil.info(tag, "sendMessage() -- the data is:" + requestInfo);
		// When requestInfo is given, its fields are copied as well. Its content replaces any
		// "content" set above for 100014. "packageName" differs in case from "packagename", so
		// both entries stay in the bundle.
		if (requestInfo != null) {
			LogUtil.info(tag, "sendMessage() -- the requestType is:" + requestInfo.getRequestType() + "; the packageName is:" + requestInfo.getPackageName());
			LogUtil.info(tag, "sendMessage() -- the requestAction is:" + requestInfo.getRequestAction());
			msg.getData().putInt("requestType", requestInfo.getRequestType());
			msg.getData().putString("url", requestInfo.getUrl());
			msg.getData().putString("appName", requestInfo.getAppName());
			msg.getData().putString("packageName", requestInfo.getPackageName());
			msg.getData().putString("requestMethodName", requestInfo.getRequestMethodName());
			msg.getData().putString("savePath", requestInfo.getSavePath());
			msg.getData().putString("fileName", requestInfo.getFileName());
			msg.getData().putString("requestAction", requestInfo.getRequestAction());
			msg.getData().putString("content", requestInfo.getContent());
			msg.getData().putString("writecontent", requestInfo.getWritecontent());
			msg.getData().putInt("requestNum", requestInfo.getRequestNum());
		}

		// With a null handler the message is only logged and then dropped.
		if (handler != null) {
			LogUtil.info(tag, "sendMessage() ");
			handler.sendMessage(msg);
		} else {
			LogUtil.info(tag, "sendMessage() -- the handler is null ~");
		}
	}
	
	public static String showErrorInfo(Context context, Message msg, boolean showTips) {
		String error = msg.getData().getString("error");
		// Only a leading "LMError:" is removed. A null or blank error is left unchanged and still
		// returned.
		if (error != null && !"".equals(error.trim())) {
			if (error.startsWith("LMError:")) {
				error = error.substring("LMError:".length());
			}
		}
		LogUtil.info(tag, "showErrorInfo() -- the error is :" + error);

		if (showTips) {
			Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
		}
		return error;
	}
}

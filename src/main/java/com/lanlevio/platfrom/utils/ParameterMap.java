/*
 * Builds the key-value maps sent with network requests. Device facts come from the shared
 * PhoneUtil. Game and channel IDs come from the SDK params, with manifest meta-data as fallback.
 * Each map gets a millisecond timestamp "ts" and a "sign" that GenerateSign computes from that
 * same timestamp, the uuid, the channel ID and the game ID. getParameterMap sends the full device
 * set, getComplianceParameterMap leaves out device identifiers and sends an empty uuid, and
 * getParam builds a smaller set through the Application context. All three dereference YZXSDK's
 * current activity, so the SDK must hold one before any of them runs.
 */
package com.lanlevio.platfrom.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.lanlevio.platfrom.core.SDKParams;
import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.plugin.oaid.YZXOaid;
import com.lanlevio.platfrom.net.http.URLConstant;

import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求参数属性键值对
 */
public class ParameterMap {

    /**
     * Created lazily by the first getInstance call and then reused.
     */
    private static ParameterMap instance = null;
    /**
     * Static, so every ParameterMap constructed sets it again from PhoneUtil.getInstance(), which
     * hands back the same shared PhoneUtil once one exists.
     */
    private static PhoneUtil phoneUtil;

    public static ParameterMap getInstance() {
        if (instance == null) {
            instance = new ParameterMap();
        }
        return instance;
    }

    /**
     * Only binds the static phoneUtil, so that field stays null until some ParameterMap has been
     * constructed; the instance methods below depend on it.
     */
    public ParameterMap() {
        phoneUtil = PhoneUtil.getInstance();
    }

    /**
     * Entries are put in a fixed order and getOtherParams is merged last. A key in the other
     * params, such as "platform", therefore replaces the built-in value.
     */
    public Map<String, Object> getParameterMap() {
        Map<String, Object> mMap = new HashMap<>();
        //获取当前时间，转换为时间戳
        long ts = SDKTimeUtil.date2Millis(new Date());
        mMap.put("packagename", phoneUtil.getPackageName());//包名
        // "channelparams" holds the package name a second time; the channel parameter itself goes
        // under "channelparam" on the next line.
        mMap.put("channelparams", phoneUtil.getPackageName());
        mMap.put("channelparam", getChannelParam());//渠道带的参数
        mMap.put("platform", "2");
        mMap.put("imei", phoneUtil.getIMEI());//imei号
        mMap.put("oaid", YZXOaid.getInstance().getOaid());
        mMap.put("mac", phoneUtil.getMacAddress());//mac地址
        mMap.put("model", PhoneUtil.getModel());//设备的型号
        mMap.put("screenwidth", phoneUtil.getScreenWidth() + "");//屏幕的宽度，像素
        mMap.put("screenheight", phoneUtil.getScreenHeight() + "");//屏幕的高度，像素
        mMap.put("manufacturer", PhoneUtil.getBrand());//品牌
        mMap.put("osver", PhoneUtil.getVersion());//系统版本
        mMap.put("imsi", phoneUtil.getIMSI());//imsi号
        // The Android ID lookup goes through the activity's SharedPreferences. If it throws, the
        // "androidid" key is left out of the map rather than set to empty.
        try {
            mMap.put("androidid", phoneUtil.getAndroidID());//androidid号
        } catch (Exception e) {
            e.printStackTrace();
        }
        mMap.put("userip", PhoneUtil.getIPAddress());//ip地址
        // Encoding escapes the colons of an IPv6 address, so "2001:db8::1" is sent as
        // "2001%3Adb8%3A%3A1". When no address is found, the literal "unknown" is sent.
        mMap.put("useripv6", URLEncoder.encode(PhoneUtil.getIPv6Address()));//ip地址
        //SDK UUID
        String uuid = SDKTools.getDeviceID(YZXSDK.getInstance().getActivity());
        // The same uuid string is passed to the signature below, so the "uuid" entry and the sign
        // agree.
        mMap.put("uuid", uuid);//SDK UUID
        mMap.put("channelid", getChannelId());//渠道ID
        mMap.put("gameid", getGameId());//游戏ID
        mMap.put("sdkverid", getSDKVer());//SDK版本
        mMap.put("patentid", getQualificationVer());//实名认证版本
        // The integer versionCode is sent as a decimal string; it is 0 when the package lookup
        // fails.
        mMap.put("gameverid", String.valueOf(getLocalVersion(YZXSDK.getInstance().getActivity())));//游戏版本号,数字如1，2,3

        // ts is taken once at the start, so the "ts" entry and the value hashed into "sign" are
        // identical however long the map takes to build.
        mMap.put("ts", ts + "");
        //签名
        mMap.put("sign", GenerateSign.getSign(YZXSDK.getInstance().getActivity(), ts, uuid, getChannelId(), getGameId()));
        //其他的一些配置信息
        mMap.putAll(getOtherParams());
        Log.d("TAG", "getParameterMap: " + mMap);
        return mMap;
    }

    /**
     * Compliance variant. It has no imei, oaid, mac, model, screen, manufacturer, osver, imsi,
     * androidid or IP keys. It signs with an empty uuid to match its empty "uuid" entry, and it
     * still merges the other params last.
     */
    public Map<String, Object> getComplianceParameterMap() {
        Map<String, Object> mMap = new HashMap<>();
        //获取当前时间，转换为时间戳
        long ts = SDKTimeUtil.date2Millis(new Date());
        mMap.put("packagename", phoneUtil.getPackageName());//包名
        mMap.put("channelparams", phoneUtil.getPackageName());
        mMap.put("channelparam", getChannelParam());//渠道带的参数
        mMap.put("platform", "2");

        //uuid设置为空
        mMap.put("uuid", "");//SDK UUID
        mMap.put("channelid", getChannelId());//渠道ID
        mMap.put("gameid", getGameId());//游戏ID
        mMap.put("sdkverid", getSDKVer());//SDK版本
        mMap.put("patentid", getQualificationVer());//实名认证版本
        mMap.put("gameverid", String.valueOf(getLocalVersion(YZXSDK.getInstance().getActivity())));//游戏版本号,数字如1，2,3
        mMap.put("ts", ts + "");
        //签名
        mMap.put("sign", GenerateSign.getSign(YZXSDK.getInstance().getActivity(), ts, "", getChannelId(), getGameId()));
        //其他的一些配置信息
        mMap.putAll(getOtherParams());
        Log.d("TAG", "getParameterMap: " + mMap);
        return mMap;
    }

    /**
     * Hands back an empty map when YZXSDK has none, so the putAll calls above never receive null;
     * the getter is called once for the check and again for the result.
     */
    private Map<String, Object> getOtherParams() {
        if (YZXSDK.getInstance().getOtherParams() == null) {
            return new HashMap<String, Object>();
        }
        return YZXSDK.getInstance().getOtherParams();
    }


    //获取渠道ID
    public static String getChannelId() {
        // Delegates with the SDK's current activity.
        return getChannelId(YZXSDK.getInstance().getActivity());
    }

    //获取渠道ID
    public static String getChannelId(Activity activity) {
        SDKParams sdkParams = YZXSDK.getInstance().getSDKParams(activity);
        // Debug mode applies only when IS_DEBUG is exactly "true". In that case YZX_CHANNELID is
        // returned as configured, without the manifest fallback.
        if (!TextUtils.isEmpty(sdkParams.getString("IS_DEBUG")) && (sdkParams.getString("IS_DEBUG").equals("true"))) {
            //测试模式直接使用配置的渠道ID
            return sdkParams.getString("YZX_CHANNELID");
        } else {
            //如果sdk获取不到，从manifest文件中获取
            if (TextUtils.isEmpty(sdkParams.getString("YZX_CHANNELID"))) {
                // The manifest fallback is consulted only when the SDK params have no
                // YZX_CHANNELID.
                Object obj = MetaDataUtil.getMetaDataInApplicaiton(activity, "com.lanlevio.channelid");
                String channelid = String.valueOf(obj);
                if (TextUtils.isEmpty(channelid)) {
                    // Example: with no YZX_CHANNELID and an empty meta-data string, the channel ID
                    // becomes "10000".
                    return "10000";
                } else {
                    return channelid;
                }
            } else {
                return sdkParams.getString("YZX_CHANNELID");
            }
        }
    }


    private static String getSDKVer() {
        // SDK_VER from the SDK params wins; for example, an empty or missing SDK_VER yields "103".
        SDKParams sdkParams = YZXSDK.getInstance().getSDKParams(YZXSDK.getInstance().getActivity());
        if (TextUtils.isEmpty(sdkParams.getString("SDK_VER"))) {
            return "103";
        } else {
            return sdkParams.getString("SDK_VER");
        }
    }

    //获取实名认证参数 QUALIFICATION_VER
    public static String getQualificationVer() {
        // Sent as "patentid"; "0" when QUALIFICATION_VER is not configured.
        SDKParams sdkParams = YZXSDK.getInstance().getSDKParams(YZXSDK.getInstance().getActivity());
        if (TextUtils.isEmpty(sdkParams.getString("QUALIFICATION_VER"))) {
            return "0";
        } else {
            return sdkParams.getString("QUALIFICATION_VER");
        }
    }

    //获取游戏id
    public static String getGameId() {
        return getGameId(YZXSDK.getInstance().getActivity());
    }

    //获取游戏id
    public static String getGameId(Activity activity) {
        // Same order as the channel ID but with no debug branch: YZX_GAME_ID from the SDK params,
        // then the manifest meta-data, then "10000".
        SDKParams sdkParams = YZXSDK.getInstance().getSDKParams(activity);
        //如果sdk获取不到，从manifest文件中获取
        if (TextUtils.isEmpty(sdkParams.getString("YZX_GAME_ID"))) {
            Object obj = MetaDataUtil.getMetaDataInApplicaiton(activity, "com.lanlevio.gameid");
            String gameid = String.valueOf(obj);
            if (TextUtils.isEmpty(gameid)) {
                return "10000";
            } else {
                return gameid;
            }
        } else {
            return sdkParams.getString("YZX_GAME_ID");
        }
    }

    //获取渠道参数 CHANNEL_PARAM
    public static String getChannelParam() {
        return getChannelParam(YZXSDK.getInstance().getActivity());
    }

    //获取渠道参数 CHANNEL_PARAM
    public static String getChannelParam(Context context) {
        // Reads meta-data through YZXSDK rather than MetaDataUtil; "0_0" is returned when the
        // string is empty.
        Object obj = YZXSDK.getInstance().getMetaData(context, "com.lanlevio.net.channel");
        String channelparam = String.valueOf(obj);
        if (TextUtils.isEmpty(channelparam)) {
            return "0_0";
        } else {
            return channelparam;
        }
    }

    /**
     * Smaller map. It uses a fresh PhoneUtil, so the shared instance's cached values are not
     * reused. It fixes "userip" to "0", takes sdkverid from URLConstant.SDKVERID instead of the
     * SDK params, and adds no oaid, androidid, patentid or other params.
     */
    public static Map<String, Object> getParam() {
        // The no-argument constructor reads the TelephonyManager from the SDK's current activity.
        PhoneUtil phoneUtil = new PhoneUtil();
        Map<String, Object> mMap = new HashMap<>();
        //获取当前时间，转换为时间戳
        long ts = SDKTimeUtil.date2Millis(new Date());
        mMap.put("packagename", YZXSDK.getInstance().getActivity().getPackageName());//包名
        // The Application overload is passed to the permission check in getRestrictedDeviceId.
        mMap.put("imei", phoneUtil.getIMEI(YZXSDK.getInstance().getActivity().getApplication()));//imei号
        mMap.put("mac", phoneUtil.getMacAddress());//mac地址
        mMap.put("model", PhoneUtil.getModel());//设备的型号
        // These overloads fill DisplayMetrics from the given context's window service, instead of
        // asking the activity's WindowManager as the no-argument versions do.
        mMap.put("screenwidth", phoneUtil.getScreenWidth(YZXSDK.getInstance().getActivity().getApplication().getApplicationContext()) + "");//屏幕的宽度，像素
        mMap.put("screenheight", phoneUtil.getScreenHeight(YZXSDK.getInstance().getActivity().getApplication().getApplicationContext()) + "");//屏幕的高度，像素
        mMap.put("manufacturer", PhoneUtil.getBrand());//品牌
        mMap.put("osver", PhoneUtil.getVersion());//系统版本
        mMap.put("imsi", phoneUtil.getIMSI(YZXSDK.getInstance().getActivity().getApplication()));//imsi号
        mMap.put("platform", "2");
        String uuid = SDKTools.getDeviceID(YZXSDK.getInstance().getActivity().getApplication());
        mMap.put("uuid", uuid);//SDK UUID
        mMap.put("userip", "0");
        mMap.put("channelid", getChannelId());//渠道ID
        mMap.put("gameid", getGameId());//游戏ID
        mMap.put("sdkverid", URLConstant.SDKVERID);//SDK版本
        mMap.put("gameverid", String.valueOf(getLocalVersion(YZXSDK.getInstance().getActivity().getApplication())));//游戏版本号,数字如1，2,3
        mMap.put("ts", ts + "");
        //签名
        mMap.put("sign", GenerateSign.getSign(YZXSDK.getInstance().getActivity(), ts, uuid, getChannelId(), getGameId()));
        return mMap;
    }

    /**
     * 获取本地软件版本号
     */
    public static int getLocalVersion(Activity ctx) {
        // Stays 0 when the package is not found.
        int localVersion = 0;
        try {
            // Looks up this app's own package with flags 0, so only the basic PackageInfo fields
            // are requested.
            PackageInfo packageInfo = ctx.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0);
            localVersion = packageInfo.versionCode;
            Log.d("TAG", "本软件的版本号：" + localVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }

    /**
     * 获取本地软件版本号
     */
    public static int getLocalVersion(Application ctx) {
        // Same lookup as the Activity overload, for callers that hold only the Application, such
        // as getParam.
        int localVersion = 0;
        try {
            PackageInfo packageInfo = ctx.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0);
            localVersion = packageInfo.versionCode;
            Log.d("TAG", "本软件的版本号：" + localVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }

    /**
     * 获取本地软件版本号名字
     */
    public static String getLocalVersionName(Context ctx) {
        // Stays "" when the package is not found.
        String localVersion = "";
        try {
            PackageInfo packageInfo = ctx.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0);
            localVersion = packageInfo.versionName;
            Log.d("TAG", "本软件的版本名：" + localVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }

}

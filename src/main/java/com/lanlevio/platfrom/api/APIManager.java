/*
 * Sends the SDK's backend calls as JSON POST requests. Most public methods copy the shared
 * ParameterMap entries into the caller's map, serialize it with GsonUtil, and pass it to one of
 * two toPost overloads. toPost builds the URL from a test or production base chosen by YZXSDK's
 * debug flag and runs the request through RequestManager. txOrder is the exception: it posts to
 * the absolute URL constant. getToken2 and getChannelToken2 merge parameters but send nothing.
 * Every request takes YZXSDK's current activity as its context, so that activity must be set
 * before a call.
 */
package com.lanlevio.platfrom.api;

import android.app.Activity;
import android.content.Context;

import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.crash.crashutils.GsonUtil;
import com.lanlevio.platfrom.log.YZXSDKLogger;
import com.lanlevio.platfrom.model.QualificationModel;
import com.lanlevio.platfrom.net.http.URLConstant;
import com.lanlevio.platfrom.net.http.callback.JosnCallback;
import com.lanlevio.platfrom.net.http.callback.StringCallback;
import com.lanlevio.platfrom.net.http.core.Request;
import com.lanlevio.platfrom.net.http.core.RequestManager;
import com.lanlevio.platfrom.utils.ParameterMap;

import java.util.Map;

public class APIManager {

    /**
     * Absolute endpoint used by txOrder; it is not joined to the debug or production base URL.
     */
    public static final String URL = "https://props.example/1/extra/queryprops";
    private static APIManager instance;
    /**
     * Format template with three %s slots, filled in order as gameID, channelID and tag.
     */
    public static final String GAME_QUALIFICATION_URL = "http://qualify.example/api/v1/cp/Qualification/check/qualification?gameID=%s&channelID=%s&tag=%s";

    /**
     * Lazily creates the single instance; the second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static APIManager getInstance() {
        if (instance == null) {
            synchronized (APIManager.class) {
                if (instance == null) {
                    instance = new APIManager();
                }

            }
        }
        return instance;
    }

    /**
     * 初始化
     *
     * @param params
     * @param josnCallback
     */
    public void init(Map<String, Object> params, JosnCallback josnCallback) {
        // putAll changes the caller's map, which must therefore be mutable, and shared values
        // replace any caller entries with the same key.
        params.putAll(ParameterMap.getInstance().getParameterMap());
        toPost("comm/init/", GsonUtil.GsonString(params), josnCallback);
    }

    public void deliverNotify(Map<String, Object> params, JosnCallback josncallback) {
        params.putAll(ParameterMap.getInstance().getParameterMap());
        toPost("deliver/notify", GsonUtil.GsonString(params), josncallback);

    }

    public void txOrder(Map<String, Object> params, StringCallback callback) {
        params.putAll(ParameterMap.getInstance().getParameterMap());
        // Built by hand rather than through toPost, so the request goes to URL no matter what the
        // debug flag is.
        Request request = new Request.Builder().setUrl(URL)
                .setContext(YZXSDK.getInstance().getActivity())
                .setParams(GsonUtil.GsonString(params))
                .setRequestType(Request.RequestType.POST)
                .setCallback(callback).builder();
        RequestManager.getInstance().executeRequest(request);
    }

    /**
     * 获取token
     *
     * @param params
     * @param josnCallback
     */
    public void getToken(Map<String, Object> params, JosnCallback josnCallback) {
        params.putAll(ParameterMap.getInstance().getParameterMap());
        toPost("user/login/", GsonUtil.GsonString(params), josnCallback);
    }


    public void getToken2(Context activity, Map<String, Object> params, StringCallback callback) {
        // Merges the shared parameters into params and returns; no request is built and the
        // callback is not called.
        params.putAll(ParameterMap.getInstance().getParameterMap());
    }


    /**
     * 支付
     */
    public void onPayOrder(Map<String, Object> params, JosnCallback josnCallback) {
        params.putAll(ParameterMap.getInstance().getParameterMap());
        toPost("pay/dopay/", GsonUtil.GsonString(params), josnCallback);
    }

    /**
     * 获取合规性
     */
    public void getQualificationInfo(Activity activity, JosnCallback<QualificationModel> jsonCallback) {

        // toPost reads the request context from YZXSDK, so the activity is stored first to make it
        // the context of this request.
        YZXSDK.getInstance().setActivity(activity);

        // Sends only the compliance parameter set; no caller map is involved.
        toPost("comm/qualification/", GsonUtil.GsonString(ParameterMap.getInstance().getComplianceParameterMap()), jsonCallback);
    }

    /**
     * 提交用户信息
     */
    public void submitInfo(Map<String, Object> params, JosnCallback josnCallback) {
        params.putAll(ParameterMap.getInstance().getParameterMap());
        toPost("user/collinfo/", GsonUtil.GsonString(params), josnCallback);
    }

    /**
     * 获取渠道token
     *
     * @param params
     * @param josncallback
     */
    public void getChannelToken(Map<String, Object> params, JosnCallback josncallback) {
        params.putAll(ParameterMap.getInstance().getParameterMap());
        toPost("user/token", GsonUtil.GsonString(params), josncallback);
    }

    public void userPlayCheck(Map<String, Object> params, JosnCallback josncallback) {
        params.putAll(ParameterMap.getInstance().getParameterMap());
        toPost("user/playCheck", GsonUtil.GsonString(params), josncallback);
    }

    public void heartBeat(Map<String, Object> params, JosnCallback josncallback) {
        params.putAll(ParameterMap.getInstance().getParameterMap());
        toPost("antiaddiction/heartBeat", GsonUtil.GsonString(params), josncallback);
    }

    public void getChannelToken2(Context activity, Map<String, Object> params, StringCallback callback) {
        params.putAll(ParameterMap.getInstance().getParameterMap());
    }

    // 提交异常错误信息
    public void collect(Map<String, Object> params, StringCallback callback) {
        ParameterMap.getInstance();
        // Merges the static ParameterMap.getParam() entries rather than the instance's
        // getParameterMap() set used by the other calls.
        params.putAll(ParameterMap.getParam());
        toPost("extra/collerr", GsonUtil.GsonString(params), callback);
    }

    /**
     * 游戏加载通知
     *
     * @param params
     * @param callback
     */
    public void checkLoadHome(Map<String, Object> params, StringCallback callback) {
        params.putAll(ParameterMap.getInstance().getParameterMap());
        toPost("comm/loadHome/", GsonUtil.GsonString(params), callback);
    }

    /**
     * Logs the full URL and body, then posts them. The path is appended to the base as it is, so a
     * trailing slash such as "comm/init/" stays in the final URL.
     */
    private void toPost(String url, String params, JosnCallback josnCallback) {


        YZXSDKLogger.d((YZXSDK.getInstance().isDebug() ? URLConstant.TESTBASE_URL : URLConstant.ZSBASE_URL) + url);
        YZXSDKLogger.d(params);
        Request request = new Request.Builder().setUrl((YZXSDK.getInstance().isDebug() ? URLConstant.TESTBASE_URL : URLConstant.ZSBASE_URL) + url)
                .setContext(YZXSDK.getInstance().getActivity())
                .setParams(params)
                .setRequestType(Request.RequestType.POST)
                .setCallback(josnCallback).builder();
        RequestManager.getInstance().executeRequest(request);
    }

    /**
     * Same request as the JosnCallback overload, but nothing is logged.
     */
    private void toPost(String url, String params, StringCallback callback) {
        Request request = new Request.Builder().setUrl((YZXSDK.getInstance().isDebug() ? URLConstant.TESTBASE_URL : URLConstant.ZSBASE_URL) + url)
                .setContext(YZXSDK.getInstance().getActivity())
                .setParams(params)
                .setRequestType(Request.RequestType.POST)
                .setCallback(callback).builder();
        RequestManager.getInstance().executeRequest(request);
    }
}

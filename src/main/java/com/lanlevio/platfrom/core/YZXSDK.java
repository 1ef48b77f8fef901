/*
 * Central singleton shared by the game and the plugins, and init must come first: it stores the
 * activity and game callback, loads the asset config, builds the user and pay plugins, and asks
 * the server to initialise, with only a successful reply running the user plugin's init. Plugins
 * then report back through onResult, onLoginResult and onLogout, which route to the matching
 * YZXInitCallback method. Pay goes through onPayOrder, which turns YZXPayParams into a request map
 * and puts the server's order id back on the params.
 */
package com.lanlevio.platfrom.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.lanlevio.platfrom.api.APIManager;
import com.lanlevio.platfrom.core.config.InfoBean;
import com.lanlevio.platfrom.core.itf.YZXSDKExitGameCallback;
import com.lanlevio.platfrom.core.itf.YZXSDKInitCallback;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayOrderCallback;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayPlugin;
import com.lanlevio.platfrom.core.plugin.user.YZXUserPlugin;
import com.lanlevio.platfrom.imlp.pay.DefaultPay;
import com.lanlevio.platfrom.imlp.user.DefaultUser;
import com.lanlevio.platfrom.log.YZXSDKLogger;
import com.lanlevio.platfrom.model.AuModul;
import com.lanlevio.platfrom.net.http.callback.JosnCallback;
import com.lanlevio.platfrom.platform.YZXInitCallback;
import com.lanlevio.platfrom.utils.MetaDataUtil;
import com.lanlevio.platfrom.verify.NTToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * The platform core: holds the game's activity, the SDK config and the two plugins, talks to the
 * platform server through APIManager and hands every result to the game's YZXInitCallback.
 */
public class YZXSDK {
    /**
     * The SDK config in the app's assets; USER_PLUGIN and PAY_PLUGIN name the plugin classes.
     */
    public static final String CONFIG_FILE = "yzx_sdk_config.properties";
    private static YZXSDK instance;
    /**
     * Static, so it holds across getInstance calls; it is read only when the init reply succeeds,
     * so it must be set before that reply arrives.
     */
    private static YZXSDKInitCallback initCallback;

    /**
     * Appended to by registerActivity without a duplicate check and handed out live by
     * getActivityProxies, so callers see and can change this same list.
     */
    private final List<ActivityProxyImlp> activityProxies = new ArrayList<>();
    private final Map<String, Object> otherParams = new HashMap<>();
    private Activity activity;
    private SDKParams sdkParams;
    /**
     * Null until init; onResult, onLoginResult, onLogout and toExit call it directly, so they need
     * init to have run.
     */
    private YZXInitCallback callback;
    private YZXUserPlugin userPlugin;
    private YZXPayPlugin payPlugin;
    /**
     * Null means no user is logged in; onLoginResult uses that to tell a first login from an
     * account switch.
     */
    private NTToken ntToken;

    public static YZXSDK getInstance() {
        if (instance == null) {
            synchronized (YZXSDK.class) {
                if (instance == null) {
                    instance = new YZXSDK();
                }
            }
        }
        return instance;
    }

    public static void setinitCallback(YZXSDKInitCallback callback) {
        initCallback = callback;
    }

    /**
     * Creates the plugins named in the SDK config, then asks the server (comm/init/). Only a reply
     * with code 0 starts the user plugin and the init callback; anything else reports 2.
     */
    public void init(Activity activity, YZXInitCallback callback) {
        this.activity = activity;
        this.callback = callback;
        // The config comes first because the plugin class names are read from it.
        SDKParams params = getSDKParams(activity);
        // A named class that is not a YZXUserPlugin is still created and then fails this cast with
        // a ClassCastException.
        userPlugin = (YZXUserPlugin) newPlugin(params.getString("USER_PLUGIN"), DefaultUser.class);
        payPlugin = (YZXPayPlugin) newPlugin(params.getString("PAY_PLUGIN"), DefaultPay.class);
        APIManager.getInstance().init(new HashMap<String, Object>(), new JosnCallback<InfoBean>() {
            @Override
            public void onSuccess(InfoBean info) {
                // Runs on the main thread. Only code 0 counts as success; a reply with code 3
                // gives the game onInitResult(2, msg) and the user plugin is never initialised.
                if (info.getCode() != 0) {
                    onResult(2, info.getMsg());
                    return;
                }
                // The plugin is initialised before initSuc, so whoever hears initSuc finds it
                // ready.
                userPlugin.init();
                if (initCallback != null) {
                    initCallback.initSuc();
                }
            }

            @Override
            public void onFailure(Exception e) {
                // A network, status or parse failure ends like a refused init: result 2 with the
                // exception message.
                onResult(2, e.getMessage());
            }
        });
    }

    /**
     * A null or empty name picks the default class; otherwise the named class is loaded and built
     * through its no-argument constructor. A missing class, a missing or inaccessible constructor,
     * or one that throws becomes an IllegalStateException, which stops init.
     */
    private static Object newPlugin(String className, Class<?> defaultClass) {
        try {
            Class<?> pluginClass = className == null || className.isEmpty() ? defaultClass : Class.forName(className);
            return pluginClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create plugin " + className, e);
        }
    }

    public YZXUserPlugin getUserPlugin() {
        return userPlugin;
    }

    public YZXPayPlugin getPayPlugin() {
        return payPlugin;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void registerActivity(ActivityProxyImlp proxy) {
        activityProxies.add(proxy);
    }

    public List<ActivityProxyImlp> getActivityProxies() {
        return activityProxies;
    }

    /**
     * Read once from the assets; a missing file gives an empty config.
     */
    public SDKParams getSDKParams(Activity activity) {
        // Loaded once and cached, so the activity argument matters only on the first call.
        if (sdkParams == null) {
            Properties properties = new Properties();
            try (InputStream in = activity.getAssets().open(CONFIG_FILE)) {
                properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            } catch (IOException e) {
                YZXSDKLogger.d("No SDK config: " + e);
            }
            sdkParams = new SDKParams(properties);
        }
        return sdkParams;
    }

    public boolean isDebug() {
        // Only the exact text "true" counts; "TRUE" or "1" mean not debug.
        return "true".equals(getSDKParams(activity).getString("IS_DEBUG"));
    }

    public String getMetaData(String name) {
        return getMetaData(activity, name);
    }

    public String getMetaData(Context context, String name) {
        return MetaDataUtil.getMetaDataInApplicaiton(context, name);
    }

    public Map<String, Object> getOtherParams() {
        return otherParams;
    }

    public void onResult(int code) {
        onResult(code, null);
    }

    /**
     * Hands a plugin's result code to the game's callback.
     */
    public void onResult(int code, String msg) {
        // Codes group by callback: 1 and 2 go to onInitResult, 5 to onLoginResult, 10, 11 and 33
        // to onPayResult, 37 and 38 to onSubmitExtraDataResult, 40 to onExit and 47 to
        // onGMStoreResult. For example onResult(11, "no stock") calls onPayResult(11, "no stock"),
        // while onResult(5, msg) drops msg and passes a null token; any other code is only logged.
        switch (code) {
            case 1:
            case 2:
                callback.onInitResult(code, msg);
                break;
            case 5:
                callback.onLoginResult(code, null);
                break;
            case 10:
            case 11:
            case 33:
                callback.onPayResult(code, msg);
                break;
            case 37:
            case 38:
                callback.onSubmitExtraDataResult(code);
                break;
            case 40:
                callback.onExit();
                break;
            case 47:
                callback.onGMStoreResult(code, msg);
                break;
            default:
                YZXSDKLogger.d("Result " + code + " has no callback: " + msg);
        }
    }

    /**
     * A login while a user is already logged in is an account switch.
     */
    public void onLoginResult(NTToken token) {
        // The new token is stored before the callback runs, so getNTToken already returns it
        // there; a first login gives onLoginResult(4, token), a second one without logout gives
        // onSwitchAccount.
        NTToken previous = ntToken;
        ntToken = token;
        if (previous != null) {
            callback.onSwitchAccount(token);
        } else {
            callback.onLoginResult(4, token);
        }
    }

    public NTToken getNTToken() {
        return ntToken;
    }

    public void setNTToken(NTToken token) {
        ntToken = token;
    }

    public void onLogout() {
        // Clearing the token makes the next login count as a first login (code 4) rather than a
        // switch.
        ntToken = null;
        callback.onLogout();
    }

    public void toExit() {
        callback.onExit();
    }

    public void toExitWithUI(final YZXSDKExitGameCallback exitCallback) {
        // Builds the dialog on the stored activity, so it needs init or setActivity first and must
        // run on the main thread; the exit button calls exitSuc and the cancel button exitCancel.
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", (dialog, which) -> exitCallback.exitSuc())
                .setNegativeButton("取消", (dialog, which) -> exitCallback.exitCancel())
                .show();
    }

    /**
     * Passes straight to APIManager; the reply arrives as AuModul on the given callback.
     */
    public void getChannelUserInfo(Map<String, Object> params, JosnCallback<AuModul> callback) {
        APIManager.getInstance().getChannelToken(params, callback);
    }

    /**
     * Posts the role data to user/collinfo/; the reply is only logged.
     */
    public void submitInfo(YZXAnalyticsParams params) {
        // Fields are sent as the map toMap builds, so unset role fields are simply absent from the
        // request.
        APIManager.getInstance().submitInfo(toMap(params), new JosnCallback<InfoBean>() {
            @Override
            public void onSuccess(InfoBean info) {
                YZXSDKLogger.d("collinfo: " + info.getCode() + " " + info.getMsg());
            }

            @Override
            public void onFailure(Exception e) {
                YZXSDKLogger.d("collinfo failed: " + e);
            }
        });
    }

    public void onPayOrder(YZXPayParams params, YZXPayOrderCallback orderCallback) {
        onPayOrder(params, new HashMap<String, Object>(), orderCallback);
    }

    /**
     * Asks pay/dopay/ for an order; its id is set on the params before they go to the callback.
     * A failed request or a non-zero code reports 11.
     */
    public void onPayOrder(final YZXPayParams params, Map<String, Object> extra, final YZXPayOrderCallback orderCallback) {
        // Extra entries are added after the param fields, so a key in both takes the extra value;
        // e.g. extra {"price": 1} replaces a price of 600.
        Map<String, Object> map = toMap(params);
        map.putAll(extra);
        APIManager.getInstance().onPayOrder(map, new JosnCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject reply) {
                // Example: {"code":0,"data":{"orderid":"A1"}} sets order id A1 and calls order,
                // while {"code":5,"msg":"busy"} reports onResult(11, "busy") and order is never
                // called.
                if (reply.get("code").getAsInt() != 0) {
                    onResult(11, reply.get("msg").getAsString());
                    return;
                }
                // Set before order runs, so the callback can read it with onPayOrderID.
                params.setOrderID(reply.getAsJsonObject("data").get("orderid").getAsString());
                orderCallback.order(params);
            }

            @Override
            public void onFailure(Exception e) {
                onResult(11, e.getMessage());
            }
        });
    }

    private static Map<String, Object> toMap(Object params) {
        // Round-trips through JSON to get a field map. LONG_OR_DOUBLE keeps whole numbers as Long,
        // so price 600 becomes 600L rather than 600.0, and null fields are left out because Gson
        // skips them by default.
        Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
        return gson.fromJson(gson.toJson(params), new TypeToken<Map<String, Object>>() {
        }.getType());
    }
}

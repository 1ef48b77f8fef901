/*
 * Reads device and network facts for request parameters: telephony identifiers, build strings,
 * screen size, package name, MAC, a persisted Android ID, memory and CPU text from /proc, and
 * IPv4/IPv6 addresses. Most methods fetch YZXSDK's current activity on every call, but the
 * TelephonyManager is captured once, in the constructor. The MAC and Android ID are cached per
 * instance after the first read. getInstance shares one object, but other code can construct its
 * own, and each object then keeps separate caches. Telephony reads are gated by checkPermission;
 * network reads call lacksPermission.
 */
package com.lanlevio.platfrom.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.log.YZXSDKLogger;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.UUID;

/**
 * 对应的手机资源
 */
public class PhoneUtil {

    /**
     * Resolved on every call, so callers see whichever activity the SDK currently holds, or null.
     */
    private Activity getActivity() {
        return YZXSDK.getInstance().getActivity();
    }

    /**
     * Shared instance created by the first getInstance call.
     */
    private static PhoneUtil instance = null;
    /**
     * Cached Android ID or generated UUID; null until getAndroidID first completes.
     */
    private String _androidId;
    /**
     * Captured at construction and never refreshed; getRestrictedDeviceId, getPhoneNumber and
     * getNetWorkType all read it.
     */
    private TelephonyManager tm;
    /**
     * Cached MAC result, including the "0" fallback; null until getMacAddress first runs.
     */
    private String _mac;

    /**
     * 构造
     */
    public PhoneUtil() {
        // Dereferences the current activity, so constructing while the SDK holds no activity
        // throws NullPointerException.
        tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * 构造
     */
    public PhoneUtil(Activity activity) {
        // Takes the TelephonyManager from the given activity instead of the SDK's current one.
        tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * The first call uses the no-argument constructor, so the SDK must already hold an activity.
     */
    public static PhoneUtil getInstance() {
        if (instance == null) {
            instance = new PhoneUtil();
        }
        return instance;
    }

    /*****
     * 获取手机设置中的飞行模式是否打开
     */
    public boolean isAirModeOpen() {
        boolean isOpen = false;
        // Reads the global airplane-mode setting; 1 means on, and 0 is assumed when the setting is
        // absent.
        if (Settings.System.getInt(
                getActivity().getContentResolver(),
                Settings.System.AIRPLANE_MODE_ON, 0) == 1) {
            isOpen = true;
        }
        return isOpen;
    }

    /**
     * 获取手机号码
     */
    public String getPhoneNumber() {
        // Returns null with no TelephonyManager; unlike getIMSI and getIMEI, no permission check
        // is made before the call.
        return tm == null ? null : tm.getLine1Number();
    }

    /**
     * 获取网络类型
     */
    public int getNetWorkType() {
        // Returns 0 with no TelephonyManager, which equals TelephonyManager.NETWORK_TYPE_UNKNOWN.
        return tm == null ? 0 : tm.getNetworkType();
    }

    /**
     * 获取IMSI
     *
     * @return
     */
    public String getIMSI() {
        // false selects getSubscriberId inside getRestrictedDeviceId.
        return getRestrictedDeviceId(YZXSDK.getInstance().getActivity(), false);
    }

    /**
     * 检查权限
     */
    private boolean checkPermission(Context context, String permission) {
        // A null context counts as not granted.
        if (context == null) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        // Checks the permission against this app's own package name.
        if (pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }


    /**
     * 获取IMSI
     *
     * @return
     */
    public String getIMSI(Application application) {
        // Same as getIMSI() but with an explicit Application; ParameterMap.getParam uses it.
        return getRestrictedDeviceId(application, false);
    }


    /**
     * 获得IMEI
     *
     * @return
     */
    public String getIMEI() {
        // true selects getImei on Android 8.0 and later, and getDeviceId below that.
        return getRestrictedDeviceId(YZXSDK.getInstance().getActivity(), true);
    }

    public String getIMEI(Application context) {
        return getRestrictedDeviceId(context, true);
    }

    /**
     * 获取设备唯一标识符（IMEI 或 IMSI）
     */
    private String getRestrictedDeviceId(Context context, boolean useIMEI) {
        // type only labels log messages. Every failure path returns the empty defaultValue, so
        // callers never receive null.
        final String type = useIMEI ? "IMEI" : "IMSI";
        final String defaultValue = "";

        // Checks run in a fixed order: context, then TelephonyManager, then READ_PHONE_STATE. The
        // first one that fails decides the logged reason.
        if (context == null) {
            YZXSDKLogger.d("设备标识采集: " + type + " context为空，返回空字符串");
            return defaultValue;
        }

        // 1. 检查TelephonyManager可用性
        if (tm == null) {
            YZXSDKLogger.d("设备标识采集: " + type + " TelephonyManager为空，返回空字符串");
            return defaultValue;
        }

        // 2. 检查READ_PHONE_STATE权限
        if (!checkPermission(context, "android.permission.READ_PHONE_STATE")) {
            YZXSDKLogger.d("设备标识采集: 缺少READ_PHONE_STATE权限，不读取" + type + "，返回空字符串");
            return defaultValue;
        }

        // 3. 尝试获取设备标识
        try {
            // Android 8.0及以上使用getImei()获取IMEI
            if (useIMEI && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Example: an IMEI request on API 26 or later comes here; an IMSI request at any
                // API level, or an IMEI request below 26, takes the else branch.
                String imei = tm.getImei();
                return imei != null ? imei : defaultValue;
            } else {
                // 其他情况：IMEI使用getDeviceId()，IMSI使用getSubscriberId()
                String id = useIMEI ? tm.getDeviceId() : tm.getSubscriberId();
                return id != null ? id : defaultValue;
            }
        } catch (SecurityException e) {
            // 系统拒绝读取设备标识，返回空字符串
            YZXSDKLogger.d("设备标识采集: 系统拒绝读取" + type + "，返回空字符串: " + e.getMessage());
            return defaultValue;
        } catch (Exception e) {
            // 其他异常，返回空字符串
            YZXSDKLogger.d("设备标识采集: 读取" + type + "异常，返回空字符串: " + e.getMessage());
            return defaultValue;
        }
    }

    /**
     * 获取手机型号
     */
    public static String getModel() {
        return android.os.Build.MODEL;
    }

    /**
     * 获取手机品牌
     */
    public static String getBrand() {
        return android.os.Build.BRAND;
    }

    /**
     * 获取android的版本
     */
    public static String getVersion() {
        // RELEASE is the user-visible version string, not the numeric API level.
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * 获取手机总内存
     */
    public String getTotalMemory() {

        String memInfoPath = "/proc/meminfo";

        String line = "";

        long size = 0;

        try {

            FileReader fr = new FileReader(memInfoPath);

            BufferedReader reader = new BufferedReader(fr, 8192);

            // The first line of /proc/meminfo is expected to hold the total in kB in its second
            // whitespace-separated field.
            line = reader.readLine();
            // 总内存
            String[] fields = line.split("\\s+");

            // Multiplying by 1024L does the arithmetic in long, so totals above 2 GB do not
            // overflow int. Example: "MemTotal: 3882456 kB" gives fields[1] = 3882456, which
            // becomes 3975634944 bytes.
            size = Integer.parseInt(fields[1]) * 1024L;// kB换算为字节

            reader.close();

        } catch (IOException e) {

        }

        // If an IOException is caught, size stays 0 and the formatted text describes zero bytes.
        return Formatter.formatFileSize(getActivity(), size);

    }

    /**
     * 获取屏幕的宽度
     */
    public int getScreenWidth() {
        // Returns 0 when the SDK holds no activity.
        if (getActivity() == null) {
            return 0;
        }
        // Width in pixels of the activity's default display.
        return getActivity().getWindowManager().getDefaultDisplay().getWidth();
    }

    /**
     * 获取屏幕的高度
     */
    public int getScreenHeight() {
        if (getActivity() == null) {
            return 0;
        }
        return getActivity().getWindowManager().getDefaultDisplay().getHeight();
    }

    /**
     * 获取屏幕的宽度
     */
    public int getScreenWidth(Context context) {
        // No null check, so context must be non-null; getMetrics fills dm in place.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Width in pixels from the filled DisplayMetrics.
        return dm.widthPixels;
    }

    /**
     * 获取屏幕的高度
     */
    public int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * 获取当前应用的包名
     */
    public String getPackageName() {
        // Returns an empty string rather than null when there is no activity.
        if (getActivity() == null) {
            return "";
        }
        return getActivity().getPackageName();
    }


    public String getMacAddress() {
        // Once set, the cached value is returned on every later call, even the "0" fallback, so a
        // permission granted later is not picked up by this instance.
        if (this._mac != null) {
            return this._mac;
        } else {
            // Only logs the ACCESS_NETWORK_STATE result; the decision below checks
            // ACCESS_WIFI_STATE.
            Log.e("TAG-device", "ACCESS_NETWORK_STATE==" + PhoneUtil.lacksPermission(getActivity(), "android.permission.ACCESS_NETWORK_STATE"));
            String mac = null;
            // lacksPermission always returns false, so this branch depends only on whether the SDK
            // holds an activity.
            if (getActivity() != null && !PhoneUtil.lacksPermission(getActivity(), "android.permission.ACCESS_WIFI_STATE") && !PhoneUtil.lacksPermission(getActivity(), "android.permission.ACCESS_WIFI_STATE")) {
                WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                mac = wifiInfo.getMacAddress();
                // Cached exactly as WifiInfo reports it.
                this._mac = mac;
                return mac;
            } else {
                this._mac = "0";
                return "0";
            }
        }
    }

    public String getAndroidID() {
        // Checked again inside the lock on PhoneUtil.class, so concurrent first calls generate and
        // store only one value.
        if (this._androidId == null) {
            synchronized (PhoneUtil.class) {
                if (this._androidId == null) {
                    // An ID already saved in the "AndroidID" preferences under "device_id" takes
                    // priority, so a generated UUID stays the same across launches.
                    SharedPreferences settings = this.getActivity().getSharedPreferences("AndroidID", Context.MODE_PRIVATE);
                    String deviceId = settings.getString("device_id", null);
                    if (deviceId != null) {
                        Log.e("TAG-device", "getAndroidID==local");
                        this._androidId = deviceId;
                    } else {
                        Log.e("TAG-device", "getAndroidID");
                        // Reads the system's Settings.Secure android_id through the activity's
                        // ContentResolver.
                        String androidId = Settings.Secure.getString(this.getActivity().getContentResolver(), "android_id");
                        // 排除已知的无效android_id，改用随机UUID
                        if (!"9774d56d682e549c".equals(androidId) && !"0000000000000000".equals(androidId)) {
                            this._androidId = androidId;
                        } else {
                            // A fresh random UUID in its standard 36-character text form.
                            this._androidId = UUID.randomUUID().toString();
                        }

                        // apply saves asynchronously; the in-memory field is already set, so this
                        // call returns the value immediately.
                        settings.edit().putString("device_id", this._androidId).apply();
                    }
                }
            }
        }

        return this._androidId;
    }

    /**
     * 获得CPU信息
     */
    public String[] getCpuInfo() {

        String cpuInfoPath = "/proc/cpuinfo";

        String line = "";

        String[] cpuInfo = {"", ""}; // 1-cpu型号 //2-cpu频率
        try {

            FileReader fr = new FileReader(cpuInfoPath);

            BufferedReader reader = new BufferedReader(fr, 8192);

            line = reader.readLine();
            // 获得cpu型号
            String[] fields = line.split("\\s+");

            // The model is every word from index 2 onward, each followed by a space. Example:
            // "Processor : AArch64 Processor rev 4" yields "AArch64 Processor rev 4 ".
            for (int i = 2; i < fields.length; i++) {

                cpuInfo[0] = cpuInfo[0] + fields[i] + " ";

            }
            //获得CPU频率
            line = reader.readLine();

            fields = line.split("\\s+");

            // The third field of the second line is taken as the frequency. If an IOException is
            // caught, both entries keep whatever was filled so far, starting from two empty
            // strings.
            cpuInfo[1] += fields[2];
            reader.close();

        } catch (IOException e) {

        }
        return cpuInfo;
    }

    public String getMetaData(String name) {
        String metaData = "";
        // Any failure, such as a missing metaData bundle, is caught, and "" is returned.
        try {
            ApplicationInfo app = getActivity().getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
            metaData = app.metaData.getString(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return metaData;
    }

    /**
     * Returns "0" with no activity or ConnectivityManager. Returns null when the network is not
     * connected or is neither mobile nor Wi-Fi.
     */
    public static String getIPAddress() {
        if (YZXSDK.getInstance().getActivity() == null) {
            return "0";
        } else if (!lacksPermission(YZXSDK.getInstance().getActivity(), "android.permission.ACCESS_NETWORK_STATE") && !lacksPermission(YZXSDK.getInstance().getActivity(), "android.permission.ACCESS_WIFI_STATE")) {
            ConnectivityManager connectivityMgr = (ConnectivityManager) YZXSDK.getInstance().getActivity().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectivityMgr == null) {
                return "0";
            } else {
                NetworkInfo activeNetInfo = connectivityMgr.getActiveNetworkInfo();
                if (activeNetInfo != null && activeNetInfo.isConnected()) {
                    // On mobile, returns the first non-loopback IPv4 address in interface
                    // enumeration order. If there is none, control falls through to return null.
                    if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        try {
                            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                                NetworkInterface intf = en.nextElement();

                                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                                    InetAddress inetAddress = enumIpAddr.nextElement();
                                    if (!inetAddress.isLoopbackAddress()) {
                                        if (inetAddress instanceof Inet4Address) {
                                            return inetAddress.getHostAddress();
                                        }
                                    }
                                }
                            }
                        } catch (SocketException e) {
                            e.printStackTrace();
                        }
                    } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        WifiManager wifiManager = (WifiManager) YZXSDK.getInstance().getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                        // The Wi-Fi address arrives as an int and is converted by intIP2StringIP.
                        return intIP2StringIP(wifiInfo.getIpAddress());
                    }
                    return null;
                } else {
                    return null;
                }
            }
        } else {
            return "0";
        }
    }

    /**
     * Returns "unknown" when there is no activity or manager, or when no address matches.
     */
    public static String getIPv6Address() {
        if (YZXSDK.getInstance().getActivity() == null) {
            return "unknown";
        } else if (lacksPermission(YZXSDK.getInstance().getActivity(), "android.permission.ACCESS_NETWORK_STATE") || lacksPermission(YZXSDK.getInstance().getActivity(), "android.permission.ACCESS_WIFI_STATE")) {
            return "unknown";
        }

        ConnectivityManager connectivityMgr = (ConnectivityManager) YZXSDK.getInstance().getActivity().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityMgr == null) {
            return "unknown";
        }

        String ipv6 = "unknown";

        try {
            // Walks every interface and takes the first IPv6 address whose text does not start
            // with fe80, ::1, :: or fec0. The inner break only leaves the current interface's
            // address list.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface netAddress = en.nextElement();
                for (Enumeration<InetAddress> enumIpv6 = netAddress.getInetAddresses(); enumIpv6.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpv6.nextElement();
                    if (inetAddress != null) {
                        if (inetAddress instanceof Inet6Address) {
                            String ipLocalhost = inetAddress.getHostAddress();
                            // 跳过链路本地、回环和站点本地地址
                            if (ipLocalhost != null && !ipLocalhost.toLowerCase().startsWith("fe80") &&
                                    !ipLocalhost.toLowerCase().startsWith("::1") && !ipLocalhost.toLowerCase().startsWith("::") &&
                                    !ipLocalhost.toLowerCase().startsWith("fec0")) {
                                ipv6 = ipLocalhost;
                                break;
                            }
                        }
                    }
                }
                // Stops the outer loop once the inner loop has found a match.
                if (ipv6 != null && !ipv6.equals("unknown")) {
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return ipv6;
    }

    /**
     * The lowest byte becomes the first octet, and & 0xFF removes sign extension from the shifts.
     * Example: 0x0101A8C0 gives 192.168.1.1.
     */
    public static String intIP2StringIP(int ip) {
        return (ip & 0xFF) + "." +
                ((ip >> 8) & 0xFF) + "." +
                ((ip >> 16) & 0xFF) + "." +
                (ip >> 24 & 0xFF);
    }

    /**
     * Always returns false, so every caller proceeds as though the permission were held.
     */
    public static boolean lacksPermission(Context context, String permission) {
        return false;
    }

}

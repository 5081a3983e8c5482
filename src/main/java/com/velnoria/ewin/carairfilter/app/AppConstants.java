/*
 * Central static settings shared across the app: cache and APK download paths, resume state for a
 * partial download, and server addresses, all held as static fields.
 */
package com.velnoria.ewin.carairfilter.app;

import android.os.Environment;

import com.velnoria.ewin.carairfilter.version.VersionInfoStub;

import java.io.File;

/**
 * app常量配置类
 */

public class AppConstants {

    /**
     * 当前应用程序缓存路径
     */
    public static final String cacheDir;

    static {
        // Reads App.getInstance() during class initialisation, so this class must first be touched
        // after App.onCreate has set the instance; otherwise the static block fails with a
        // NullPointerException. Because this block comes before netCacheDir in text order,
        // netCacheDir is built from the filled-in path, giving <cache>/data/NetCache.
        cacheDir = App.getInstance().getCacheDir().getAbsolutePath() + File.separator + "data";
    }

    /**
     * 网络本地缓存路径
     */
    public static final String netCacheDir = cacheDir + "/NetCache";
    /**
     * 文件下载路径
     */
    public static final String downloadDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "AirBrand" + File.separator + "download";
    /**
     * 存储文件名
     */
    public static String apkFileName = "ls -.apk";

    /**
     * One VersionInfoStub shared through this static field, created while the class initialises.
     */
    public static VersionInfoStub sharedHelper = new VersionInfoStub();
    /**
     * 使用移动数据标志
     */
    public static boolean mobileData;
    /**
     * 已下载的字节数
     */
    public static long downloadedBytes = 0;
    /**
     * 安装包的总字节数
     */
    public static long totalBytes = 0;
    /**
     * 下载未完成、待续传标志
     */
    public static boolean downloadUnfinished = false;
    /**
     * 主页地址
     */
    public static String homeUrl = "https://www.vendor.example/";
    /**
     * 基础地址
     */

    public static String baseUrl = "https://www.vendor.example/";

    /**
     * version.xml地址
     */
    public static String versionXmlUrl = "https://www.vendor.example/test/AirBrand/version.xml";

}

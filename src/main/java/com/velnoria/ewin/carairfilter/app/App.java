/*
 * Holds process-wide state: onCreate stores the singleton, records screen metrics into static
 * fields and initialises Realm, and getAppComponent lazily builds the Dagger AppComponent around
 * that singleton. Activities join a set through addActivity and removeActivity, so exitApp can
 * finish each one before killing the process.
 */
package com.velnoria.ewin.carairfilter.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.velnoria.ewin.carairfilter.di.component.AppComponent;
import com.velnoria.ewin.carairfilter.di.component.DaggerAppComponent;
import com.velnoria.ewin.carairfilter.di.AppModule;

import io.realm.Realm;

import java.util.HashSet;
import java.util.Set;

public class App extends Application {
    /**
     * Null until onCreate runs, so getInstance and getAppComponent are only usable after the
     * framework has created the Application.
     */
    private static App instance;
    /**
     * Created on the first addActivity; because it is a HashSet, it keeps one entry per Activity
     * however often that Activity is added.
     */
    private Set<Activity> activities;

    /**
     * 屏幕宽
     */
    public static int screenWidth = -1;
    /**
     * 屏幕高
     */
    public static int screenHeight = -1;
    /**
     * 屏幕密度（density），即 dp 与 px 的换算比例
     */
    public static float density = -1;
    /**
     * DPI是“dots per inch”的缩写。指每一个英寸上的像素点的数量。是一个由硬件决定的值，一旦实体机出厂，他的DPI值就是确定的，不会再变了。
     * DPI与density的取值可以从 DisplayMetrics 类中获得，这个类的对象获取方法很多，可以从Activity中用getResources().getDisplayMetrics()
     * 来获取
     */
    public static int densityDpi = -1;

    /**
     * 获取实例
     */
    public static synchronized App getInstance() {
        return instance;
    }


    // 调用这个方法获取各种依赖
    public static AppComponent getAppComponent() {
        // Built once with an AppModule around the current instance, then reused while the field
        // stays non-null; before onCreate that instance is still null.
        if (App.appComponent == null) {
            App.appComponent = DaggerAppComponent.builder()
                    .appModule(new AppModule(instance))
                    .build();
        }
        return appComponent;
    }

    // 要访问的依赖
    public static AppComponent appComponent;


    public void addActivity(Activity activity) {
        if (activities == null) {
            activities = new HashSet<>();
        }
        activities.add(activity);
    }

    /**
     * 退出应用程序
     */
    public void exitApp() {
        if (activities != null) {
            synchronized (activities) {
                for (Activity activity : activities) {
                    activity.finish();
                }
            }
        }
        //退出进程
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    public void removeActivity(Activity activity) {
        if (activities != null) {
            activities.remove(activity);
        }
    }

    public void initScreenMetrics() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        density = outMetrics.density;
        densityDpi = outMetrics.densityDpi;
        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;
        // Keeps the shorter side as width in either orientation: a 1920x1080 landscape reading
        // gives screenWidth 1080 and screenHeight 1920.
        if (screenWidth > screenHeight) {
            int i = screenHeight;
            screenHeight = screenWidth;
            screenWidth = i;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        initScreenMetrics();
        // Realm needs this Context-based init before any Realm instance is opened.
        Realm.init(getApplicationContext());
    }

}

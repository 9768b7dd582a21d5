/*
 * Counts started activities to detect the app going to the background and coming back. Each return
 * to the foreground is passed to the Cocos JavaScript side as CallJava.showOrHideApp("1"), run on
 * the GL thread. The first start at launch is not reported. A static flag, set by the ad click
 * handlers through forbidUseBackFun, suppresses one return report and is then cleared.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class MyApplication extends Application {
    private static final String TAG = "MyApplication";

    /**
     * The number of activities started but not yet stopped; 0 means the app is in the background.
     */
    private int mFinalCount;
    //是否已执行过首次onActivityStarted
    private boolean firstStatus = false;
    private static MyApplication this_myApplication;
    //禁用前后台切换函数
    public static boolean forbidUseFun = false;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG, "==== 显示 MyApplication ====");
        this_myApplication = this;
        addAppMonitor();
    }

    private void addAppMonitor() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                //开机时会默认执行执行onActivityStarted()函数一次
                mFinalCount++;
                // Skipping the first start stops the launch itself from being reported as a return
                // from the background.
                if (firstStatus == false) {
                    firstStatus = true;
                } else {
                    // 如果mFinalCount ==1，说明是从后台回到了前台
                    if (mFinalCount == 1) {
                        Log.e(TAG, " ==== 返回前台 ====");
                        showOrHideApp(1);
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                mFinalCount--;
                if (mFinalCount == 0) {
                    Log.e(TAG, " ==== 进入后台 ====");
                    // The -1 case is only logged; nothing is sent to JavaScript for going to the
                    // background.
                    showOrHideApp(-1);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });

    }

    /**
     * 显示或者隐藏应用
     *
     * @param isShow 1=返回前台 -1=进入后台
     */
    private void showOrHideApp(final int isShow) {
        // Only a return to the foreground is suppressed, and the flag is cleared, so exactly one
        // return is skipped per set.
        if (forbidUseFun && 1 == isShow) {
            Log.e(TAG, "==== 非正常前后台切换，不执行前后台切换函数 ====");
            //第三方功能完成后及时屏蔽此函数
            forbidUseBackFun(false);
            return;
        }

        switch (isShow) {
            case -1://进入后台
                break;
            // The JavaScript is run through runOnGLThread on the current Cocos2dxActivity context,
            // because evalString is handed to the GL thread rather than called on this one.
            case 1://返回前台
                ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // %s with the int 1 gives CallJava.showOrHideApp("1"), so JavaScript
                        // receives the string "1".
                        final String jscode = String.format("CallJava.showOrHideApp(\"%s\");", isShow);
                        Cocos2dxJavascriptJavaBridge.evalString(jscode);
                    }
                });
                break;
            default:
                Log.e(TAG, "==== 前后台切换状态异常,请检查 ====" + isShow);
        }
    }


    //第三方切入的时候避免误调用应用前后台切换禁用此函数
    public static void forbidUseBackFun(boolean forbid) {
        // This is public and static so ad listeners can call it without a reference to the
        // Application.
        forbidUseFun = forbid;
    }
}

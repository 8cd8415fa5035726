/*
 * Follows the app's activity lifecycle once register is called and keeps the simple class names of
 * created activities in creation order. The last name in the list is treated as the top activity.
 * Pausing the top activity marks the app as backgrounded, and any resume marks it as foregrounded.
 * Both transitions notify the optional ForegroundListener and ManagerCenter, and the last resumed
 * Activity is remembered.
 */
package com.vivo.mobilead.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.crypto.StringCrypto;

import com.vivo.mobilead.manager.ManagerCenter;
import com.vivo.mobilead.util.CheckUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.StatsHelper;

import java.util.LinkedHashMap;
import java.util.LinkedList;

public class ActivityTracker {

    private static final String tag = StringCrypto.decodeString(new byte[]{}, 74);

    /**
     * The instance is created when this holder class is first initialised, which the JVM does once
     * and in a thread-safe way.
     */
    public static class SingletonHolder {
        private static final ActivityTracker instance = new ActivityTracker();
        public static ActivityTracker get() {
            return instance;
        }
    }

    public static ActivityTracker getInstance(){
        return SingletonHolder.get();
    }

    public static String getTag() {
        return tag;
    }

    public interface ForegroundListener {
        void onForeground();

        void onBackground();
    }

    /**
     * Stores names rather than Activity references; two live instances of one class appear twice.
     * The list is not synchronized and relies on lifecycle callbacks arriving on the main thread.
     */
    private final LinkedList<String> activityStack;

    /**
     * Set on each resume and not reset by the other callbacks here.
     */
    private Activity currentActivity;

    private StatsHelper mainHelper;
    private ForegroundListener foregroundListener;

    private ActivityTracker() {
        Handler mainHandler = new Handler(Looper.getMainLooper());

        activityStack = new LinkedList<>();
        new LinkedHashMap<>();
    }

    /** 当Activity创建、销毁、暂停、继续时有关数据的记录 */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks(){

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            addActivity(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (mainHelper != null) {
                mainHelper.onActivityDestroyed();
                throw null;
            } else {
                // When the last tracked name is removed, CheckUtils is told that all activities
                // have been destroyed.
                removeActivity(activity);
                if (activityStack.size() == 0) {
                    LogUtil.info(tag, StringCrypto.decodeString(new byte[]{}, 170));
                    CheckUtils.onAllActivitiesDestroyed();

                }
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Pauses of non-top activities are ignored. For example, with [Main, Detail], pausing
            // Main changes nothing. An empty list or a nameless class counts as top.
            if (isTopActivity(activity)) {
            	paused = true;
                if (foregroundListener != null) {
                    foregroundListener.onBackground();
                }

                ManagerCenter.getInstance().onBackground();
                // paused was just set, so this passes false.
                ManagerCenter.getInstance().setForeground(!paused);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Unlike a pause, a resume is never filtered, so any resumed activity flips the state
            // back to foreground.
            paused = false;
            if (foregroundListener != null) {
                foregroundListener.onForeground();
            }
            ManagerCenter.getInstance().onForeground();
            ManagerCenter.getInstance().setForeground(!paused);
            currentActivity = activity;

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }
    };
    /**
     * Starts false, so isPaused reports foreground before any lifecycle callback arrives.
     */
    private boolean paused;

    public void setForegroundListener(ForegroundListener listener){
        this.foregroundListener = listener;
    }

    public void register(Application application){

        // A null application is ignored, which leaves the tracker empty.
        if (application == null){
            return;
        }

        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * 获取当前 Activity（即最后一次执行OnResume()状态的activity）
     */
    public Activity getCurrentActivity(){
        return currentActivity;
    }

    /**
     * 判断指定的Activity是否当前栈顶
     */
    public boolean isTopActivity(Activity activity){

        // Returns true when nothing can be compared, such as an empty list or a null or anonymous
        // activity. Only the simple name is compared, so two classes with the same simple name in
        // different packages match.
        if (activityStack.size() == 0 || activity == null || activity.getClass() == null || TextUtils.isEmpty(activity.getClass().getSimpleName())){
            return true;
        }

        String className = activity.getClass().getSimpleName();

        String currentClassName = activityStack.get(activityStack.size() - 1);

        return className.equals(currentClassName);
    }


    /**
     * 添加Activity到集合
     */
    private void addActivity(Activity activity){

        // Anonymous activity classes have an empty simple name and are not tracked.
        if (activity == null || activity.getClass() == null || TextUtils.isEmpty(activity.getClass().getSimpleName())){
            return;
        }


        String className = activity.getClass().getSimpleName();

        activityStack.add(className);
    }

    /**
     * 从集合移除指定的activity
     */
    private void removeActivity(Activity activity){

        if (activity == null || activity.getClass() == null || TextUtils.isEmpty(activity.getClass().getSimpleName())){
            return;
        }

        // Removes the newest matching entry: with [A, B, A], destroying an A leaves [A, B].
        activityStack.removeLastOccurrence(activity.getClass().getSimpleName());

    }

    /**
     * Returns the live list itself, so callers that modify it change what this tracker sees.
     */
    public LinkedList<String> getActivityStack(){
        return activityStack;
    }

    public boolean isPaused() {
        return paused;
    }

    public String getTopActivityName(){

        // An empty string means no activity is tracked.
        if (activityStack.isEmpty())
            return "";

        return activityStack.getLast();
    }

}

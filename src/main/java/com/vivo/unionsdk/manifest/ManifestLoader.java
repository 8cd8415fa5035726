package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.vivo.unionsdk.AppInfo;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

public class ManifestLoader {
    // Parses the installed APK reflectively and collects its declared components.
    public static AppInfo loadComponents(Context context) {
        ApplicationInfo applicationInfo;
        Method makePaths;
        Object assetManager;
        try {
            applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        if (applicationInfo == null) {
            return null;
        }
        try {
            AppInfo appInfo = new AppInfo();
            boolean legacySdk = Build.VERSION.SDK_INT < 21;
            Class[] constructorTypes = new Class[]{String.class};
            Object[] constructorArgs = new Object[]{applicationInfo.sourceDir};
            // Newer SDKs use the no-argument constructor
            if (!legacySdk) {
                constructorTypes = null;
                constructorArgs = null;
            }
            assetManager = createInstance(StringDecoder.decodeString(new byte[]{}, 198), constructorTypes, constructorArgs);
            if (legacySdk) {
                Class[] clsArr = new Class[]{File.class, String.class, DisplayMetrics.class, Integer.TYPE};
                makePaths = findMethod(assetManager, StringDecoder.decodeString(new byte[]{}, 2), clsArr);
            } else {
                makePaths = findMethod(assetManager, StringCrypto.decodeString(new byte[]{}, 186), new Class[]{File.class, Integer.TYPE});
            }
            DisplayMetrics displayMetrics = new DisplayMetrics();
            displayMetrics.setToDefaults();
            Object invoke = legacySdk ? makePaths.invoke(assetManager, new Object[]{new File(applicationInfo.sourceDir), applicationInfo.sourceDir, displayMetrics, Integer.valueOf(0)}) : makePaths.invoke(assetManager, new Object[]{new File(applicationInfo.sourceDir), Integer.valueOf(0)});
            addActivities(appInfo, findDeclaredField(invoke, StringCrypto.decodeString(new byte[]{}, 112)).get(invoke), Boolean.valueOf(false));
            addActivities(appInfo, findDeclaredField(invoke, StringDecoder.decodeString(new byte[]{}, 66)).get(invoke), Boolean.valueOf(true));
            addServices(appInfo, findDeclaredField(invoke, StringCrypto.decodeString(new byte[]{}, 153)).get(invoke));
            addNames(appInfo, (ArrayList) findDeclaredField(invoke, StringCrypto.decodeString(new byte[]{}, 101)).get(invoke));
            addMetaData(appInfo, (Bundle) findDeclaredField(invoke, StringDecoder.decodeString(new byte[]{}, 134)).get(invoke));
            return appInfo;
        } catch (Exception e) {
            LOG.e(StringDecoder.decodeString(new byte[]{}, 126), StringCrypto.decodeString(new byte[]{}, 48), e);
            return null;
        }
    }

    private static Field findField(Object obj, String str) throws NoSuchFieldException {
        Field field = obj.getClass().getField(str);
        field.setAccessible(true);
        return field;
    }

    private static void addActivities(AppInfo appInfo, Object obj, Boolean secondary) throws IllegalAccessException, NoSuchFieldException {
        ArrayList arrayList = (ArrayList) obj;
        if (arrayList != null) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                obj = it.next();
                ActivityInfo activityInfo = (ActivityInfo) findDeclaredField(obj, StringDecoder.decodeString(new byte[]{}, 22)).get(obj);
                ActivityEntry activityEntry = new ActivityEntry(activityInfo.name);
                activityEntry.setTheme(activityInfo.theme);
                ArrayList arrayList2 = (ArrayList) findField(obj, StringCrypto.decodeString(new byte[]{}, 108)).get(obj);
                if (arrayList2 != null) {
                    Iterator it2 = arrayList2.iterator();
                    while (it2.hasNext()) {
                        activityEntry.addIntentFilter((IntentFilter) it2.next());
                    }
                }
                if (secondary.booleanValue()) {
                    appInfo.addSecondaryActivity(activityEntry);
                } else {
                    appInfo.addActivity(activityEntry);
                }
            }
        }
    }

    private static void addServices(AppInfo appInfo, Object obj) throws IllegalAccessException, NoSuchFieldException {
        ArrayList arrayList = (ArrayList) obj;
        if (arrayList != null) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                obj = it.next();
                appInfo.addService(new ComponentEntry(((ServiceInfo) findDeclaredField(obj, StringCrypto.decodeString(new byte[]{}, 58)).get(obj)).name));
            }
        }
    }

    private static void addNames(AppInfo appInfo, ArrayList<String> arrayList) {
        if (arrayList != null) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                appInfo.addName(new ComponentEntry((String) it.next()));
            }
        }
    }

    private static void addMetaData(AppInfo appInfo, Bundle bundle) {
        if (bundle != null) {
            appInfo.setMetaData(bundle);
        }
    }

    private static Object createInstance(String str, Class<?>[] clsArr, Object[] objArr) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Class<?> cls = Class.forName(str);
        Constructor declaredConstructor = clsArr == null ? cls.getDeclaredConstructor() : cls.getDeclaredConstructor(clsArr);
        return objArr == null ? declaredConstructor.newInstance(new Object[0]) : declaredConstructor.newInstance(objArr);
    }

    private static Method findMethod(Object obj, String str, Class<?>... clsArr) throws NoSuchMethodException {
        Method declaredMethod = obj.getClass().getDeclaredMethod(str, clsArr);
        declaredMethod.setAccessible(true);
        return declaredMethod;
    }

    private static Field findDeclaredField(Object obj, String str) throws NoSuchFieldException {
        Field declaredField = obj.getClass().getDeclaredField(str);
        if (declaredField == null) {
            declaredField = obj.getClass().getField(str);
        }
        declaredField.setAccessible(true);
        return declaredField;
    }
}

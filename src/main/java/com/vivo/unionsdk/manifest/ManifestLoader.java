/*
 * Reads the app's own installed APK through a package parser class looked up by name and
 * instantiated by reflection, and turns the result into an AppInfo. loadComponents picks a
 * constructor and parse method by SDK level, runs the parse, then reads fields of the parsed
 * object by name and hands each value to a helper that wraps elements in ActivityEntry or
 * ComponentEntry and adds them to AppInfo. The reflection helpers make members accessible before
 * use. Any failure yields null rather than a partly filled AppInfo.
 */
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
        Method parsePackage;
        Object packageParser;
        try {
            // Flags 0 asks for no extra data; only sourceDir, the APK path, is used below.
            applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        // Reached when the app's own package is not found (NameNotFoundException).
        if (applicationInfo == null) {
            return null;
        }
        try {
            AppInfo appInfo = new AppInfo();
            // Below API 21 the parser takes the APK path in its constructor and uses a
            // four-argument parse method (file, path, metrics, flags); from API 21 on, a
            // no-argument constructor and a two-argument method (file, flags) are used.
            boolean legacySdk = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
            Class[] constructorTypes = new Class[]{String.class};
            Object[] constructorArgs = new Object[]{applicationInfo.sourceDir};
            // Newer SDKs use the no-argument constructor
            if (!legacySdk) {
                // Both set to null together so that createInstance chooses the no-argument
                // constructor and calls it with no arguments.
                constructorTypes = null;
                constructorArgs = null;
            }
            packageParser = createInstance(StringDecoder.decodeString(new byte[]{}, 198), constructorTypes, constructorArgs);
            if (legacySdk) {
                parsePackage = findMethod(packageParser, StringDecoder.decodeString(new byte[]{}, 2), new Class[]{File.class, String.class, DisplayMetrics.class, Integer.TYPE});
            } else {
                parsePackage = findMethod(packageParser, StringCrypto.decodeString(new byte[]{}, 186), new Class[]{File.class, Integer.TYPE});
            }
            // Default display metrics are only passed in the pre-21 call, but are built in either
            // case.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            displayMetrics.setToDefaults();
            // Flags are 0 in both forms; the result is the parsed package object whose fields are
            // read below.
            Object parsedPackage = legacySdk ? parsePackage.invoke(packageParser, new Object[]{new File(applicationInfo.sourceDir), applicationInfo.sourceDir, displayMetrics, Integer.valueOf(0)}) : parsePackage.invoke(packageParser, new Object[]{new File(applicationInfo.sourceDir), Integer.valueOf(0)});
            // The same helper fills two lists: false routes entries to addActivity, true to
            // addSecondaryActivity.
            addActivities(appInfo, findDeclaredField(parsedPackage, StringCrypto.decodeString(new byte[]{}, 112)).get(parsedPackage), Boolean.valueOf(false));
            addActivities(appInfo, findDeclaredField(parsedPackage, StringDecoder.decodeString(new byte[]{}, 66)).get(parsedPackage), Boolean.valueOf(true));
            addServices(appInfo, findDeclaredField(parsedPackage, StringCrypto.decodeString(new byte[]{}, 153)).get(parsedPackage));
            // This field is cast to a list of strings, each of which becomes a ComponentEntry via
            // addName.
            addNames(appInfo, (ArrayList) findDeclaredField(parsedPackage, StringCrypto.decodeString(new byte[]{}, 101)).get(parsedPackage));
            addMetaData(appInfo, (Bundle) findDeclaredField(parsedPackage, StringDecoder.decodeString(new byte[]{}, 134)).get(parsedPackage));
            return appInfo;
        } catch (Exception e) {
            LOG.e(StringDecoder.decodeString(new byte[]{}, 126), StringCrypto.decodeString(new byte[]{}, 48), e);
            return null;
        }
    }

    /**
     * Uses getField, so only public fields are found, inherited ones included, unlike
     * findDeclaredField.
     */
    private static Field findField(Object target, String name) throws NoSuchFieldException {
        Field field = target.getClass().getField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * Each element is a parsed component whose declared field holds an ActivityInfo; its name and
     * theme are copied, and its intent filter list, found as a public field, is copied filter by
     * filter.
     */
    private static void addActivities(AppInfo appInfo, Object obj, Boolean secondary) throws IllegalAccessException, NoSuchFieldException {
        ArrayList activities = (ArrayList) obj;
        // A null list adds nothing and raises no error.
        if (activities != null) {
            Iterator it = activities.iterator();
            while (it.hasNext()) {
                obj = it.next();
                ActivityInfo activityInfo = (ActivityInfo) findDeclaredField(obj, StringDecoder.decodeString(new byte[]{}, 22)).get(obj);
                ActivityEntry activityEntry = new ActivityEntry(activityInfo.name);
                activityEntry.setTheme(activityInfo.theme);
                ArrayList intentFilters = (ArrayList) findField(obj, StringCrypto.decodeString(new byte[]{}, 108)).get(obj);
                // A component without filters still gets an entry, with an empty filter list.
                if (intentFilters != null) {
                    Iterator it2 = intentFilters.iterator();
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

    /**
     * Each element's declared field is read as a ServiceInfo and only its name is kept.
     */
    private static void addServices(AppInfo appInfo, Object obj) throws IllegalAccessException, NoSuchFieldException {
        ArrayList services = (ArrayList) obj;
        if (services != null) {
            Iterator it = services.iterator();
            while (it.hasNext()) {
                obj = it.next();
                appInfo.addService(new ComponentEntry(((ServiceInfo) findDeclaredField(obj, StringCrypto.decodeString(new byte[]{}, 58)).get(obj)).name));
            }
        }
    }

    /**
     * A null list is skipped; each element is cast to String.
     */
    private static void addNames(AppInfo appInfo, ArrayList<String> names) {
        if (names != null) {
            Iterator it = names.iterator();
            while (it.hasNext()) {
                appInfo.addName(new ComponentEntry((String) it.next()));
            }
        }
    }

    /**
     * With a null bundle, setMetaData is not called and AppInfo keeps whatever metadata it had.
     */
    private static void addMetaData(AppInfo appInfo, Bundle bundle) {
        if (bundle != null) {
            appInfo.setMetaData(bundle);
        }
    }

    /**
     * Null parameterTypes selects the no-argument constructor and null args invokes it with none;
     * loadComponents passes the two as null together.
     */
    private static Object createInstance(String className, Class<?>[] parameterTypes, Object[] args) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Class<?> cls = Class.forName(className);
        Constructor declaredConstructor = parameterTypes == null ? cls.getDeclaredConstructor() : cls.getDeclaredConstructor(parameterTypes);
        return args == null ? declaredConstructor.newInstance(new Object[0]) : declaredConstructor.newInstance(args);
    }

    /**
     * Only methods declared on the exact runtime class are found, not inherited ones;
     * setAccessible lets private ones be invoked.
     */
    private static Method findMethod(Object target, String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        Method declaredMethod = target.getClass().getDeclaredMethod(name, parameterTypes);
        declaredMethod.setAccessible(true);
        return declaredMethod;
    }

    /**
     * Looks up a field declared on the runtime class itself, private ones included; an inherited
     * field makes getDeclaredField throw NoSuchFieldException, which callers propagate.
     */
    private static Field findDeclaredField(Object target, String name) throws NoSuchFieldException {
        Field declaredField = target.getClass().getDeclaredField(name);
        if (declaredField == null) {
            declaredField = target.getClass().getField(name);
        }
        declaredField.setAccessible(true);
        return declaredField;
    }
}

/*
 * Checks the host app's manifest, resources and one asset config against a rules description that
 * the app ships in its assets, and fails if any rule is broken. doTask reads that asset into
 * memory and turns it into an AppManifest with ManifestParser. It loads the app's own components
 * with ManifestLoader, then runs each check. Every check appends text to the shared mMessages list
 * rather than stopping early. reportFailures runs last: it logs the joined messages and throws
 * IllegalArgumentException when the list is not empty.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.unionsdk.AppInfo;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.MiitHelper;
import com.vivo.unionsdk.utils.SafetyTask;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs as a SafetyTask, so the check logic runs through doTask.
 */
public class ManifestVerifyTask extends SafetyTask {

    /**
     * Keeps the application context taken in the constructor rather than the context that was
     * passed in, so the task does not hold on to a shorter-lived component.
     */
    private Context mContext;
    /**
     * Problems gathered by every check, one entry per problem; nothing clears it, so calling
     * doTask twice on one instance keeps the earlier messages.
     */
    private ArrayList<String> mMessages = new ArrayList<String>();

    /**
     * Passing a null context throws a NullPointerException here, before any check runs.
     */
    public ManifestVerifyTask(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Builds one string from all collected messages, logs it at info level in every case, and
     * throws only when at least one message exists.
     */
    private void reportFailures() {
        StringBuilder stringBuilder = new StringBuilder();
        Iterator<String> iterator = mMessages.iterator();
        while (iterator.hasNext()) {
            String message = iterator.next();
            // Each message gets the same decoded suffix, so two messages come out as message,
            // suffix, message, suffix.
            stringBuilder.append(message + StringDecoder.decode(new byte[]{}, 190) );
        }
        // Only an empty message list leaves the builder empty, and then a decoded placeholder text
        // is logged in its place.
        if (TextUtils.isEmpty(stringBuilder.toString())) {
            stringBuilder.append(StringCrypto.decodeString(new byte[]{}, 243));
        }
        String message = StringDecoder.decode(new byte[]{}, 84) + stringBuilder.toString() + StringDecoder.decode(new byte[]{}, 91);
        LOG.i(StringDecoder.decode(new byte[]{}, 113), message);
        // The exception text reuses the joined messages, so the caller sees every failed rule at
        // once rather than only the first.
        if (!mMessages.isEmpty()) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 34) + stringBuilder.toString() + StringCrypto.decodeString(new byte[]{}, 39) );
        }
    }

    /**
     * A rule's meta-data passes when the app has a non-empty value under that name and, if the
     * rule gives a value, the two strings are equal.
     */
    private void checkMetaData(AppManifest appManifest, AppInfo appInfo) {
        ArrayList<MetaDataInfo> metaDataInfos = appManifest.getMetaData();
        Bundle appMetaData = appInfo.getMetaData();
        if (metaDataInfos.isEmpty()) {
            // No meta-data is required, so there is nothing to check.
            return;
        }

        // With no application meta-data bundle at all, every required name is reported as missing
        // and no values are compared.
        if (appMetaData == null) {
            Iterator<MetaDataInfo> metaDataIterator = metaDataInfos.iterator();
            while (metaDataIterator.hasNext()) {
                MetaDataInfo metaDataInfo = metaDataIterator.next();
                mMessages.add(StringDecoder.decode(new byte[]{}, 212) + metaDataInfo.getName());
            }
            return;
        }

        Iterator<MetaDataInfo> metaDataIterator = metaDataInfos.iterator();
        while (metaDataIterator.hasNext()) {
            MetaDataInfo metaDataInfo = metaDataIterator.next();
            String metaDataName = metaDataInfo.getName();
            String metaDataValue = metaDataInfo.getValue();
            // A name the app lacks, or one with an empty string, is reported as missing. For a
            // name that is present, an empty expected value accepts anything: rule value "" with
            // app value "x" adds no message.
            String appMetaDataValue = appMetaData.getString(metaDataName);
            if (TextUtils.isEmpty(appMetaDataValue)) {
                mMessages.add(StringCrypto.decodeString(new byte[]{}, 54) + metaDataName);
            } else if (!TextUtils.isEmpty(metaDataValue) && !metaDataValue.equals(appMetaDataValue)) {
                mMessages.add(StringCrypto.decodeString(new byte[]{}, 219) + metaDataName);
            }
        }
    }

    /**
     * Reports each required service name that has no entry under the same name in the app's
     * service map; extra app services are not checked here.
     */
    private void checkMissingServices(AppManifest appManifest, AppInfo appInfo) {
        Iterator<ComponentEntry> appServiceIterator;
        Map<String, ComponentEntry> appServiceEntries = appInfo.getServices();
        ArrayList<ComponentEntry> shouldServiceEntries = appManifest.getRequiredServices();
        appServiceIterator = shouldServiceEntries.iterator();
        while (appServiceIterator.hasNext()) {
            ComponentEntry shouldService = appServiceIterator.next();
            String shouldServiceName = shouldService.getName();
            ComponentEntry appService = appServiceEntries.get(shouldServiceName);
            if (appService == null) {
                mMessages.add(StringDecoder.decode(new byte[]{}, 41) + shouldServiceName);
            }
        }
    }

    /**
     * The reverse of the required checks: any activity listed as forbidden that the app still
     * declares under the same name is reported.
     */
    private void checkConflictingEntries(AppManifest appManifest, AppInfo appInfo) {
        Map<String, ActivityEntry> appActivityEntries = appInfo.getActivities();
        ArrayList<ActivityEntry> sdkProxyActivityEntries = appManifest.getForbiddenActivities();
        Iterator<ActivityEntry> proxyActivityIterator = sdkProxyActivityEntries.iterator();
        while (proxyActivityIterator.hasNext()) {
            ActivityEntry proxyActivity = proxyActivityIterator.next();
            String proxyActivityName = proxyActivity.getName();
            ActivityEntry appActivity = appActivityEntries.get(proxyActivityName);
            if (appActivity != null) {
                mMessages.add(StringCrypto.decodeString(new byte[]{}, 79) + proxyActivityName);
            }
        }
    }

    /**
     * Looks up forbidden names in the app's general component map, not its service map, so a
     * forbidden name declared as any kind of component found there is reported.
     */
    private void checkUnexpectedServices(AppManifest appManifest, AppInfo appInfo) {
        Iterator<ComponentEntry> sdkServiceIterator;
        Map<String, ComponentEntry> appServiceEntries = appInfo.getComponents();
        ArrayList<ComponentEntry> sdkServiceEntries = appManifest.getForbiddenComponents();
        sdkServiceIterator = sdkServiceEntries.iterator();
        while (sdkServiceIterator.hasNext()) {
            ComponentEntry sdkService = sdkServiceIterator.next();
            String sdkServiceName = sdkService.getName();
            ComponentEntry appService = appServiceEntries.get(sdkServiceName);
            if (appService != null) {
                mMessages.add(StringCrypto.decodeString(new byte[]{}, 39) + sdkServiceName);
            }
        }
    }

    /**
     * Each failure before the checks run calls reportFailures directly, which throws because a
     * message was just added. The one exception is a read error, which only logs and returns.
     */
    @Override
    public void doTask() {
        InputStream is = null;
        // A failure to open the rules asset is only logged here; the null stream below turns it
        // into a reported failure.
        try {
            is = mContext.getAssets().open(StringCrypto.decodeString(new byte[]{}, 175));
        } catch (IOException e) {
            LOG.e(StringCrypto.decodeString(new byte[]{}, 100), StringCrypto.decodeString(new byte[]{}, 153), e);
        }

        // The finally block closes the asset stream on every exit path, including the exception
        // that reportFailures throws.
        try {
            if (is == null) {
                mMessages.add(StringDecoder.decode(new byte[]{}, 32));
                reportFailures();
                return;
            }
            byte[] manifestData = null;
            try {
                manifestData = readStream(is);
            } catch (IOException e) {
                LOG.e(StringCrypto.decodeString(new byte[]{}, 115), StringDecoder.decode(new byte[]{}, 150), e);
            }

            // Only an IOException from readStream leaves this null. That path logs and returns
            // without calling reportFailures, so no exception reaches the caller.
            if (manifestData == null) {
                LOG.e(StringCrypto.decodeString(new byte[]{}, 240), StringDecoder.decode(new byte[]{}, 43));
                return;
            }

            // Parsing works on the in-memory copy, so the asset stream is no longer needed once
            // readStream returns.
            AppManifest sdkAppManifest = ManifestParser.parseManifest(mContext, new ByteArrayInputStream(manifestData));
            if (sdkAppManifest == null) {
                mMessages.add(StringCrypto.decodeString(new byte[]{}, 125));
                reportFailures();
                return;
            }

            // A null AppInfo means the app's own components could not be loaded, so no check could
            // compare against them.
            AppInfo appInfo = ManifestLoader.loadComponents(mContext);
            if (appInfo == null) {
                mMessages.add(StringDecoder.decode(new byte[]{}, 137));
                reportFailures();
                return;
            }

            // The checks do not depend on one another; each only appends to mMessages, so their
            // order decides only the order of the messages.
            checkReceivers(sdkAppManifest, appInfo);
            checkUnexpectedServices(sdkAppManifest, appInfo);
            checkConflictingEntries(sdkAppManifest, appInfo);
            checkMissingServices(sdkAppManifest, appInfo);
            checkMetaData(sdkAppManifest, appInfo);
            checkOutwardConfig();
            checkResources(sdkAppManifest);
        } finally {
            FileUtils.closeQuietly(is);
        }

        // Reached only when every check ran; it throws if any of them recorded a problem.
        reportFailures();
    }

    /**
     * Each required receiver must exist, have the same flags and match its intent filters. Each
     * forbidden receiver must be absent.
     */
    private void checkReceivers(AppManifest sdkAppManifest, AppInfo appInfo) {

        ArrayList<ActivityEntry> shouldEntries = sdkAppManifest.getRequiredReceivers();
        ArrayList<ActivityEntry> shouldProxyEntries = sdkAppManifest.getForbiddenReceivers();
        Map<String, ActivityEntry> receiverEntries = appInfo.getReceivers();

        for (ActivityEntry shouldEntry : shouldEntries) {
            String shouldEntryName = shouldEntry.getName();
            ActivityEntry entry = receiverEntries.get(shouldEntryName);
            if (entry == null) {
                mMessages.add(StringCrypto.decodeString(new byte[]{}, 156) + shouldEntryName);
                continue;
            }
            // A missing receiver or a flags mismatch skips the filter comparison, so each required
            // receiver adds at most one message.
            if (shouldEntry.getFlags() != entry.getFlags()) {
                mMessages.add(StringDecoder.decode(new byte[]{}, 5) + shouldEntryName);
                continue;
            }

            ArrayList<IntentFilter> shouldFilters = shouldEntry.getIntentFilters();
            ArrayList<IntentFilter> entryFilters = entry.getIntentFilters();
            compareFilterLists(shouldFilters, entryFilters, shouldEntryName);
        }

        // Forbidden receivers are looked up in the same receiver map, so a name listed both as
        // required and as forbidden is always reported.
        for (ActivityEntry shouldProxyEntry : shouldProxyEntries) {
            String shouldProxyName = shouldProxyEntry.getName();
            ActivityEntry entry = receiverEntries.get(shouldProxyName);
            if (entry != null) {
                mMessages.add(StringCrypto.decodeString(new byte[]{}, 142) + shouldProxyName);
            }
        }
    }

    /**
     * Does nothing unless MiitHelper.isOutward() is true.
     */
    private void checkOutwardConfig() {
        if (!MiitHelper.isOutward()) {
            return;
        }
        InputStream is = null;
        // The asset is read line by line and the lines are joined without separators, so the JSON
        // must not depend on line breaks inside string values.
        try {
            is = mContext.getAssets().open(StringCrypto.decodeString(new byte[]{}, 74));
            if (is == null) {
                mMessages.add(StringCrypto.decodeString(new byte[]{}, 183));
                return;
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder stringBuilder = new StringBuilder();
            String result = "";
            while ((result = reader.readLine()) != null) {
                stringBuilder.append(result);
            }
            JSONObject obj = new JSONObject(stringBuilder.toString());
            // Three decoded keys are read in turn, each holding a JSON string that is parsed
            // again. No message is added only when all three levels are non-empty and the
            // innermost value differs from the decoded constant.
            String sec = JsonParser.getString(obj, StringDecoder.decode(new byte[]{}, 16));
            if (!TextUtils.isEmpty(sec)) {
                obj = new JSONObject(sec);
                sec = JsonParser.getString(obj, StringDecoder.decode(new byte[]{}, 213));
                if (!TextUtils.isEmpty(sec)) {
                    obj = new JSONObject(sec);
                    sec = JsonParser.getString(obj, StringDecoder.decode(new byte[]{}, 82));
                    if (!TextUtils.isEmpty(sec)) {
                        if (!sec.equals(StringCrypto.decodeString(new byte[]{}, 22))) {
                            return;
                        }
                    }
                }
            }
            // Reached when any level of the nesting is empty or missing, or when the innermost
            // value equals the decoded constant.
            mMessages.add(StringCrypto.decodeString(new byte[]{}, 182));
        } catch (IOException e) {
            LOG.e(StringDecoder.decode(new byte[]{}, 103), StringDecoder.decode(new byte[]{}, 158), e);
            // A null stream here means open itself failed, so the asset is reported as absent. An
            // error while reading is only logged.
            if (is == null) {
                mMessages.add(StringDecoder.decode(new byte[]{}, 105));
            }
        } catch (JSONException e) {
            // Malformed JSON is logged without adding a message, so it does not fail the
            // verification.
            LOG.e(StringDecoder.decode(new byte[]{}, 223), StringDecoder.decode(new byte[]{}, 242), e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e1) {
                }
            }
        }
    }

    /**
     * Compares a required receiver's filter list with the app's. shortFilters ends holding the app
     * filters that match no required filter, and longFilters the required filters that match no
     * app filter. Example: required [A, B] and app [A2, C], where only A matches A2, leave short
     * [C] and long [B], so one message is added. Two empty lists add nothing.
     */
    private void compareFilterLists(ArrayList<IntentFilter> shouldFilters, ArrayList<IntentFilter> entryFilters, String entryName) {

        ArrayList<IntentFilter> shortFilters = new ArrayList<IntentFilter>();
        ArrayList<IntentFilter> longFilters = new ArrayList<IntentFilter>();
        boolean sameFilter = false;

        int shouldCount = shouldFilters.size();
        int entryCount = entryFilters.size();

        // With no required filters, every app filter counts as extra. With no app filters, every
        // required filter counts as unmatched.
        if (shouldCount == 0) {
            shortFilters.addAll(entryFilters);
        } else if (entryCount == 0) {
            longFilters.addAll(shouldFilters);
        } else {
            longFilters.addAll(shouldFilters);
            shortFilters.addAll(entryFilters);
            // Every pair is tested, so one app filter can match several required filters, and a
            // required filter is removed once it matches any app filter.
            for (int shouldIndex = 0; shouldIndex < shouldCount; ++shouldIndex) {
                IntentFilter shouldFilter = shouldFilters.get(shouldIndex);
                sameFilter = false;
                for (int entryIndex = 0; entryIndex < entryCount; ++entryIndex) {
                    IntentFilter entryFilter = entryFilters.get(entryIndex);
                    if (filtersMatch(shouldFilter, entryFilter)) {
                        sameFilter = true;
                        // Removes the exact app filter object taken from entryFilters; removing it
                        // again on a later pass changes nothing.
                        shortFilters.remove(entryFilter);
                    }
                }
                if (sameFilter) {
                    longFilters.remove(shouldFilter);
                }
            }
        }

        // Any leftover on either side means the two filter lists differ, and one message is
        // recorded for the receiver.
        if (shortFilters.size() > 0 || longFilters.size() > 0) {
            mMessages.add(StringCrypto.decodeString(new byte[]{}, 64) + entryName);
        }
    }

    /**
     * Two filters match only when actions, categories, schemes, hosts and paths all match; the
     * first part that differs ends the check.
     */
    private boolean filtersMatch(IntentFilter shouldFilter, IntentFilter entryFilter) {
        boolean matched = true;

        matched = filterPartMatches(shouldFilter, entryFilter, 0);
        if (!matched)
            return matched;

        matched = filterPartMatches(shouldFilter, entryFilter, 1);
        if (!matched)
            return matched;

        matched = filterPartMatches(shouldFilter, entryFilter, 2);
        if (!matched)
            return matched;

        matched = filterPartMatches(shouldFilter, entryFilter, 3);
        if (!matched)
            return matched;

        matched = filterPartMatches(shouldFilter, entryFilter, 4);
        if (!matched)
            return matched;

        return matched;
    }

    // part: 0 actions, 1 categories, 2 data schemes, 3 data authorities (hosts), 4 data paths
    private boolean filterPartMatches(IntentFilter shouldFilter, IntentFilter entryFilter, int part) {

        // A part number outside 0 to 4 leaves both counts at zero, so the method returns true
        // without comparing anything.
        String shouldPart;
        String entryPart;
        boolean matched = false;

        int shouldPartCount = 0;
        int entryPartCount = 0;

        if (part == 0) {
            shouldPartCount = shouldFilter.countActions();
            entryPartCount = entryFilter.countActions();
        } else if (part == 1) {
            shouldPartCount = shouldFilter.countCategories();
            entryPartCount = entryFilter.countCategories();
        } else if (part == 2) {
            shouldPartCount = shouldFilter.countDataSchemes();
            entryPartCount = entryFilter.countDataSchemes();
        } else if (part == 3) {
            shouldPartCount = shouldFilter.countDataAuthorities();
            entryPartCount = entryFilter.countDataAuthorities();
        } else if (part == 4) {
            shouldPartCount = shouldFilter.countDataPaths();
            entryPartCount = entryFilter.countDataPaths();
        }

        // Lists of different lengths never match, so no item comparison is needed for them.
        if (shouldPartCount != entryPartCount)
            return false;

        // Each required item only needs an equal item somewhere in the app's list, so duplicates
        // are not paired one to one: actions [a, a] against [a, b] pass because the counts are
        // equal and a is found both times.
        for (int shouldPartIndex = 0; shouldPartIndex < shouldPartCount; ++shouldPartIndex) {
            matched = false;
            for (int entryPartIndex = 0; entryPartIndex < entryPartCount; ++entryPartIndex) {
                if (part == 0) {
                    shouldPart = shouldFilter.getAction(shouldPartIndex);
                    entryPart = entryFilter.getAction(entryPartIndex);
                } else if (part == 1) {
                    shouldPart = shouldFilter.getCategory(shouldPartIndex);
                    entryPart = entryFilter.getCategory(entryPartIndex);
                } else if (part == 2) {
                    shouldPart = shouldFilter.getDataScheme(shouldPartIndex);
                    entryPart = entryFilter.getDataScheme(entryPartIndex);
                } else if (part == 3) {
                    // Only the host of each authority is compared, so filters that differ only in
                    // port still match. For paths only the path string is compared, not its
                    // pattern type.
                    shouldPart = shouldFilter.getDataAuthority(shouldPartIndex).getHost();
                    entryPart = entryFilter.getDataAuthority(entryPartIndex).getHost();
                } else if (part == 4) {
                    shouldPart = shouldFilter.getDataPath(shouldPartIndex).getPath();
                    entryPart = entryFilter.getDataPath(entryPartIndex).getPath();
                } else {
                    shouldPart = null;
                    entryPart = null;
                }
                if (shouldPart.equals(entryPart)) {
                    matched = true;
                }
            }
            if (!matched) {
                return matched;
            }
        }

        return true;
    }

    /**
     * Copies the whole stream into memory 4 KiB at a time and leaves closing it to the caller. An
     * empty stream gives a zero-length array rather than null, so doTask still goes on to parsing.
     */
    private static byte[] readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[0x1000];  // 4k
        int bytesRead = 0;
        do {
            bytesRead = inputStream.read(buffer);
            // read returns -1 only at end of stream. A zero-length read writes nothing and the
            // loop tries again.
            if (bytesRead == -1) {
                break;
            }
            outStream.write(buffer, 0, bytesRead);
        } while (true);

        return outStream.toByteArray();
    }

    /**
     * For three lists of resource names, each with its own decoded resource type, reports every
     * name that resolves inside the app's own package.
     */
    private void checkResources(AppManifest sdkAppManifest) {
        Iterator<String> iterator;
        ArrayList<String> sdkMinResources = sdkAppManifest.getResourceNames();
        ArrayList<String> sdkReqStrings = sdkAppManifest.getStringNames();
        ArrayList<String> sdkReqInteger = sdkAppManifest.getIntegerNames();

        iterator = sdkMinResources.iterator();
        while (iterator.hasNext()) {
            String id = iterator.next();
            Resources resources = mContext.getResources();
            String pkgName = mContext.getPackageName();
            int resId = resources.getIdentifier(id, StringDecoder.decode(new byte[]{}, 91), pkgName);
            // getIdentifier returns 0 when no such resource exists, so a positive id means the app
            // does define that name and a message is added.
            if (resId > 0) {
                mMessages.add(StringCrypto.decodeString(new byte[]{}, 229) + id );
            }
        }

        iterator = sdkReqStrings.iterator();
        while (iterator.hasNext()) {
            String id = iterator.next();
            Resources resources = mContext.getResources();
            String pkgName = mContext.getPackageName();
            int resId = resources.getIdentifier(id, StringDecoder.decode(new byte[]{}, 73), pkgName);
            if (resId > 0) {
                mMessages.add(StringDecoder.decode(new byte[]{}, 197) + id );
            }
        }

        iterator = sdkReqInteger.iterator();
        while (iterator.hasNext()) {
            String id = iterator.next();
            Resources resources = mContext.getResources();
            String pkgName = mContext.getPackageName();
            int resId = resources.getIdentifier(id, StringDecoder.decode(new byte[]{}, 185), pkgName);
            if (resId > 0) {
                mMessages.add(StringCrypto.decodeString(new byte[]{}, 191) + id );
            }
        }
    }
}

/*
 * Builds and fully sets up an ad provider at construction time. The Options builder collects
 * settings, and build() passes them to the AdLoader constructor. The constructor resets and
 * initializes the provider, picks an ad URL from the configured group or the provider default, and
 * registers the policy key in the shared cache store. It then prepares and attaches the view,
 * refreshes the runtime and hands the provider to AdEngine.load. All of this runs synchronously on
 * the calling thread, and construction ends by reading AdSlotCounter, whose count must already be
 * positive.
 */
package app.ads.loader;

import android.text.TextUtils;

import java.util.List;

import app.ads.cache.AdCacheStore;
import app.ads.engine.AdEngine;
import app.ads.model.AdInfo;
import app.ads.provider.AdCapableView;
import app.ads.provider.AdItem;
import app.ads.provider.AdPolicy;
import app.ads.provider.AdProvider;
import ads.plugin.impl.core.base.runtime.AdRuntime;
import sdk.ad.view.AdType;
import ad.cache.util.StateChecks;
import ad.cache.util.UrlUtils;

import org.json.JSONObject;

public class  AdLoader {

    /**
     * Final and public; holds the same provider object that was passed in Options.
     */
    public final AdProvider concrete;

    public AdLoader(Options options) {

        long startTime = System.currentTimeMillis();


        concrete = Options.getProvider(options);
        // Reset precedes initialize, and both run before URL resolution below, which reads the
        // provider's items.
        concrete.reset();
        concrete.initialize();


        int groupIndex = Options.getGroupId(options);
        String rawUrl = null;
        // A negative group id (default -1) skips item lookup and uses the provider defaults. An
        // index past the list also falls back: groupId 2 with only 2 items passes the size check 2
        // <= 2 and uses the default URL.
        if (groupIndex > -1) {
            List<AdItem> items = concrete.getItems();
            if (items == null || items.size() <= Options.getGroupId(options)) {
                concrete.applyDefaults();
                rawUrl = concrete.getDefaultUrl();
            } else {

                AdItem item = items.get(Options.getGroupId(options));
                // An empty item id still applies defaults but keeps the item's own URL; only an
                // empty URL falls back to the default URL.
                if (TextUtils.isEmpty(item.getId())) {
                    concrete.applyDefaults();
                }
                rawUrl = item.getUrl();
                if (TextUtils.isEmpty(rawUrl)) {
                    rawUrl = concrete.getDefaultUrl();
                }
            }
        } else {
            concrete.applyDefaults();
            rawUrl = concrete.getDefaultUrl();
        }

        concrete.onUrlResolved();

        UrlUtils.hasUnlistedScheme(rawUrl);

            concrete.applySettings();

            // Only a non-null policy with a non-empty key is added to the AdCacheStore singleton,
            // so a provider without a policy registers nothing.
            AdPolicy policy = concrete.getPolicy();
            if (policy != null) {
                if (!TextUtils.isEmpty(policy.getKey())) {
                    AdCacheStore.getInstance().add(policy.getKey());
                }
            }
        // isReadyRequest is consulted only when isRequestValid returns false for this provider.
        if (!StateChecks.isRequestValid(concrete)) {
            StateChecks.isReadyRequest(concrete);
        }


        // View preparation and attach run after settings and policy handling; providers
        // implementing AdCapableView also get setUpView before finishSetup.
        concrete.prepareView();
        concrete.attach();


        if (concrete instanceof AdCapableView) {
            ((AdCapableView) concrete).setUpView();
            AdType t = AdType.PAGE;
        }

        concrete.finishSetup();

        Options.getUnitId(options);
        Options.getPriority(options);
        Options.getInfo(options);
        Options.getTestMode(options);
        Options.getPreload(options);
        Options.isForceRefresh(options);
        Options.getStartTime(options);
        Options.getAdsEnabled(options);
        Options.getShowAd(options);
        Options.isSkipEnabled(options);

        // The runtime singleton is refreshed immediately before the provider is handed to
        // AdEngine.load.
        AdRuntime.getInstance().refresh();

        AdEngine.load(concrete);

        // getCount throws when count is zero or negative, so construction fails here, after
        // AdEngine.load has been called, unless AdSlotCounter.count was set above zero beforehand.
        AdSlotCounter.getCount();
        Options.getMaxRetries(options);
        Options.getForceRefresh(options);
        Options.getExtras(options);

        Options.getSlotIndex(options);
    }


    /**
     * Mutable builder for a loader; setters return this for chaining, and the static getters read
     * fields of a given instance.
     */
    public static class Options {
        public AdProvider provider;
        public long startTime;

        public int maxRetries;

        public String unitId;

        public AdInfo info;

        public boolean testMode = false;
        public boolean preload = false;

        public Integer limit = 0;


        public boolean showAd = true;

        public boolean skipEnabled = true;

        /**
         * Default -1 means no group index; there is no setter, so any other value needs a direct
         * field assignment.
         */
        public int groupId = -1;

        public boolean forceRefresh = false;
        public JSONObject extras;

        public int slotIndex;

        public boolean adsEnabled;

        /**
         * The provider must be non-null, since its start time is read here and copied into
         * startTime.
         */
        public Options(AdProvider provider) {
            this.provider = provider;
            this.startTime = provider.getStartTime();
        }

        public int priority = -999;

        public Options setPriority(int priority) {

            this.priority = priority;
            return this;
        }

        public Options setShowAd(boolean showAd) {
            this.showAd = showAd;
            return this;
        }

        public Options setPreload(boolean preload) {
            this.preload = preload;
            return this;
        }

        public Options setLimit(int limit) {
            this.limit = limit;
            return this;
        }

        public Options setForceRefresh(boolean forceRefresh) {
            this.forceRefresh = forceRefresh;
            return this;
        }


        /**
         * Each call constructs a new AdLoader, repeating provider reset, initialize and engine
         * load on the same provider.
         */
        public AdLoader build() {
            return new AdLoader(this);
        }

        public Options setMaxRetries(int maxRetries) {
            this.maxRetries = maxRetries;
            return this;
        }

        public Options setUnitId(String unitId) {
            this.unitId = unitId;
            return this;
        }


        public static AdProvider getProvider(Options options) {
            return options.provider;
        }

        public static long getStartTime(Options options) {
            return options.startTime;
        }

        public static int getMaxRetries(Options options) {
            return options.maxRetries;
        }

        public static String getUnitId(Options options) {
            return options.unitId;
        }

        public static AdInfo getInfo(Options options) {
            return options.info;
        }

        public static boolean getTestMode(Options options) {
            return options.testMode;
        }

        public static boolean getPreload(Options options) {
            return options.preload;
        }

        /**
         * Returns the boxed limit stored by setLimit (default 0); because the field is public, it
         * can also be null.
         */
        public static Integer isForceRefresh(Options options) {
            return options.limit;
        }

        public static boolean getShowAd(Options options) {
            return options.showAd;
        }

        public static boolean isSkipEnabled(Options options) {
            return options.skipEnabled;
        }

        public static int getGroupId(Options options) {
            return options.groupId;
        }

        public static boolean getForceRefresh(Options options) {
            return options.forceRefresh;
        }

        public static JSONObject getExtras(Options options) {
            return options.extras;
        }

        public static int getPriority(Options options) {
            return options.priority;
        }

        public static boolean getAdsEnabled(Options options) {
            return options.adsEnabled;
        }

        public static int getSlotIndex(Options options) {
            return options.slotIndex;
        }

    }

}

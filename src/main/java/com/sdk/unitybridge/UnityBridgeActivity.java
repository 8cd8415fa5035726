/*
 * Extends UnityPlayerActivity and routes all method behaviour through native implementations. The
 * lifecycle, key, touch, focus, configuration and permission callbacks are overridden natively,
 * and three EventBus handlers take ToastUtils, SettingsRecord and String events on the main
 * thread. Many public native methods, heavily overloaded, are named for ads, orders, accounts,
 * reporting, withdrawals and device or configuration queries. State held in Java is limited to a
 * CallbackHolder reference, two click-timing fields, a per-instance TAG and three public lists. A
 * single static GameLifecycle is built at class initialisation from an anonymous LifecycleOwner.
 */
package com.sdk.unitybridge;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.util._25G8p;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.android.hgj.zza.IStart;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.HashMap;

import app.locator.callbacks.Sentinel;
import app.activity.hook.CallbackHolder;
import app.activity.hook.GameLifecycle;
import app.activity.hook.SettingsRecord;
import app.activity.hook.ToastUtils;
import app.crypto.StringDecoder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Each declared method is native, so changing a signature here (name, parameter types or order,
 * static or not) leaves the native side without a matching method, which shows up as a link error
 * when the method is registered or first called.
 */
public class UnityBridgeActivity extends UnityPlayerActivity implements IStart {

    /**
     * No Java statement assigns it, so it reads 0 until a native method writes it; clickStartTime
     * behaves the same way as a long.
     */
    private int clickTime;
    /**
     * Public and never assigned in Java, so it is null until something sets it; any reader that
     * runs earlier must handle null.
     */
    public CallbackHolder gameManager;
    /**
     * Built for each instance during construction by StringDecoder.decode from a byte array and an
     * int key, so the decode runs every time an activity object is created, before onCreate; it is
     * not static, so each activity holds its own copy.
     */
    private String TAG = StringDecoder.decode(new byte[]{-98, -16, -103, -50, -84, -19, -114, -6, -109, -27, -116, -8, -127}, 203);
    /**
     * Starts empty for every activity instance and is public, so any holder of the activity can
     * change it; ArrayList is not synchronized, so access from the main thread and other threads
     * together needs outside locking.
     */
    public ArrayList<Integer> payList = new ArrayList<>();
    /**
     * Same rules as payList, holding Strings; tradeInfoList below follows them too.
     */
    public ArrayList<String> tradeList = new ArrayList<>();
    public ArrayList<String> tradeInfoList = new ArrayList<>();
    private long clickStartTime;

    static {
        // Runs once when the class is initialised and, because it sits above the static fields,
        // finishes before LIFECYCLE_OWNER and GAME_LIFECYCLE are created.
        _25G8p.classes2Init0(416);
    }

    private static final LifecycleOwner LIFECYCLE_OWNER = new LifecycleOwner() {
        static {
            _25G8p.classes2Init0(550);
        }

        @Override
        @NonNull
        public native Lifecycle getLifecycle();
    };
    /**
     * Static fields initialise from top to bottom, so LIFECYCLE_OWNER is already set here; if the
     * two declarations were swapped, this constructor would receive null, because a non-constant
     * static final reads as null before its assignment. Every UnityBridgeActivity shares this one
     * instance.
     */
    private static final GameLifecycle GAME_LIFECYCLE = new GameLifecycle(LIFECYCLE_OWNER);

    /**
     * Static, so it can be called without an activity instance, and it receives no object through
     * which to reach instance fields such as payList.
     */
    public static native void contentLayoutMoveUp();

    /**
     * Android requires this override to call through to super.onCreate, or SuperNotCalledException
     * is thrown; with a native body, that call has to be made from the native side.
     */
    @Override
    public native void onCreate(Bundle savedInstanceState);

    /**
     * Five String parameters in a row, so the compiler cannot check their order; point, callback,
     * autoConfig, eventServices and functionModules must be passed exactly in this sequence.
     */
    public native void ohayooInitCallBack(String point, String callback, String autoConfig, String eventServices, String functionModules);

    public native void ohayooGetAbConfig(String curUid);

    public native void ohayooSetInitCallback();

    /**
     * Private, so only this class's own methods can call it; it takes the three values of
     * onRequestPermissionsResult plus an extra int i.
     */
    private native void requestPermissionsCallUnity(int requestCode, String[] permissions, int[] grantResults, int i);

    /**
     * resultCode follows the Activity conventions, RESULT_OK being -1 and RESULT_CANCELED 0, and
     * data may be null when the started activity returned no intent.
     */
    @Override
    public native void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * The returned boolean tells Android whether the key was handled; true stops the event from
     * going further.
     */
    @Override
    public native boolean onKeyDown(int keyCode, KeyEvent event);

    /**
     * onResume, and below it onDestroy, onPause, onStop and onStart, carry the same rule as
     * onCreate: the native body must call the matching super method, or Android throws
     * SuperNotCalledException.
     */
    @Override
    public native void onResume();

    @Override
    public native void onDestroy();

    @Override
    public native void onPause();

    @Override
    public native void onStop();

    @Override
    public native void onStart();

    /**
     * Pairs with onKeyDown, and the returned boolean has the same handled meaning.
     */
    @Override
    public native boolean onKeyUp(int keyCode, KeyEvent event);

    /**
     * permissions and grantResults are parallel arrays of equal length, and both can be empty when
     * the request was interrupted before the user answered.
     */
    @Override
    public native void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /**
     * EventBus picks a subscriber by the type of the posted event, so a ToastUtils post reaches
     * this method and a String post reaches event(String); ThreadMode.MAIN delivers on the main
     * thread, and delivery only happens while this instance is registered with EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public native void event(ToastUtils info);

    /**
     * Receives SettingsRecord posts on the main thread; the final modifier on info makes no
     * difference to a native body.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public native void adevent(final SettingsRecord info);

    /**
     * Any String posted to EventBus while this instance is registered lands here, so String posts
     * from unrelated parts of the app arrive too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public native void event(String info);

    /**
     * Every touch event for the activity passes through here before the window's views; returning
     * true reports it handled, and views, the Unity view included, only see the event if the
     * native body passes it on to super.
     */
    @Override
    public native boolean dispatchTouchEvent(MotionEvent event);

    /**
     * Android does not replace the activity's intent with this one; a later getIntent still
     * returns the original unless setIntent is called.
     */
    @Override
    public native void onNewIntent(Intent intent);

    /**
     * Overloaded with the next method: both start with String, int, int, int, so the type of the
     * fifth argument, String or HashMap, selects which one runs, and a null fifth argument does
     * not compile.
     */
    public native void gameSystemReport(String sdkUid, int level, int vipLevel, int serverID, String serverName, String gameID, String channelID);

    public native void gameSystemReport(String sdkUid, int level, int vipLevel, int serverID, HashMap<String, String> onlyInfo, String openID, String gameCode);

    public native void gameSystemLogin(String openid, String token, String gameName, String userName, int level, int serverID, int vipLevel, int code, HashMap<String, String> loginInfo, String openID, String sdkUid, String gameCode);

    /**
     * Has the same eleven-argument count as the gameSystemLogin further down, and the eighth
     * argument decides between them: a HashMap binds here, a String binds there, and a literal
     * null is ambiguous and fails to compile. The twelve-argument form above adds userName after
     * gameName.
     */
    public native void gameSystemLogin(String openid, String token, String gameName, int level, int serverID, int vipLevel, int code, HashMap<String, String> loginInfo, String openID, String sdkUid, String gameCode);

    public native void gameSystemQuery(String sdkUid);

    /**
     * The twelve-argument gameSystemQuery further down matches this one except for the ninth
     * parameter, HashMap here and String there, so that argument's type picks the overload and a
     * literal null there does not compile.
     */
    public native void gameSystemQuery(String sdkUid, String openid, String token, String gameName, int level, int serverID, int vipLevel, int code, HashMap<String, String> loginInfo, String openID, String sdkUid2, String gameCode);

    public native void gameSystemBind(String sdkUid, String receiver, String openID, String sdkUid2, String result, int serverID);

    public native void gameSystemRegister(String openid, String token, String gameName, int level, int serverID, int vipLevel, int code, HashMap<String, String> loginInfo, String openID, String sdkUid, String gameCode);

    public native void setGameSystemUrl(String url);

    public native void setGameSystemUrl(String url, String backupUrl);

    public native boolean isPatch();

    public native boolean getAuditSwitch();

    public native void openInnerUrl(String url);

    public native void getChatList();

    public native void getGameNoticeConfig();

    public native void getLoginNoticeConfig();

    public native void getMailConfig(String acc);

    public native void getBlackConfig(String status);

    public native void getQuestionWinConfig();

    public native void getSurveyVerForNet();

    public native void getSurveyWinConfig();

    public native void openQuestionH5(String test1);

    public native void openSurveyH5(String test1);

    public native void openQuestionnaire(String url);

    public native void requestQuestionCallUnity(String result, String data);

    public native void requestSurveyCallUnity(String result, String data);

    public native void openMarketPlus(String test1, String test2);

    public native void getProdouctData();

    public native void getProdouctDataV3();

    public native void getOrderData(String orderType);

    public native void getOrderDataV3(String orderType);

    public native void updateOrderStateV3(String orderType);

    public native void updateOrderState(String orderType);

    public native void getLostOrderData();

    public native void getLostOrderDataV3();

    public native boolean getKeyEnable();

    public native void setKeyEnable(boolean test1);

    public native void sumbitRankData(String openid, int level, int extra, int testID, int serverID);

    public native void getDhmInfo(String sdkUid);

    public native void useCDKey(String sdkUid);

    public native boolean CDKeyIsSupport();

    public native void d(String test1, String orderType);

    public native void inviteLogin();

    public native void inviteShare();

    public native void inviteADReport(int testID);

    public native void invitePassReport(int level);

    public native void inviteGetRankInfo();

    /**
     * orderId is a float, so an int argument widens without a cast, and values above 16777216 lose
     * precision; for example, 16777217 arrives as 16777216.
     */
    public native void inviteWithDraw(int level, float orderId);

    public native void inviteVisit();

    public native void inviteBindWX(String openid, String token, String s, String sdkUid);

    public native void pvpReceiveAward(String sdkUid);

    public native void pvpGameStart(String sdkUid);

    public native void pvpLogin(String openid, String token, String gameName);

    public native void pvpBindWX(String openid, String token, String gameName);

    public native void pvpWithDraw(String openid);

    public native void pvpAdReport(int testID);

    public native void pvpTicketReport(int reward, int prize);

    public native void pvpWithDrawList(int sign, int extra);

    public native void requestPvpInfoCallUnity(int module, String s1, String s2);

    /**
     * Differs from the next overload only by a trailing int prize, so the argument count alone
     * picks between them.
     */
    public native void openYsAd(String pureTag, int level, int vipLevel, int testID, int reward);

    public native void openYsAd(String pureTag, int level, int vipLevel, int testID, int reward, int prize);

    public native void reportUserData(String test1);

    public native void getReportUserData();

    public native void reportUserDataCallUnity(String data, int code, String msg);

    public native void openAd(String pureTag);

    public native void openAd(String pureTag, int level, int vipLevel, int testID, int reward);

    public native boolean isAdBeOpenInLevel(String pureTag, int level);

    public native int getBannerHeight(String pureTag);

    public native void updateADCfg();

    public native void showToast(String gameName);

    public native void showTipDialog(String title, String content);

    public native void showMsgAD(String sdkUid, String gameName);

    public native void closeMSGAD(String sdkUid);

    public native void msgAdResultCall(String result);

    /**
     * serverID is a long, so an int argument widens to it automatically, while level and vipLevel
     * stay int.
     */
    public native void notifyNotification(int level, String sdkUid, long serverID, int vipLevel, HashMap<String, String> loginInfo);

    public native void getInviteInfo();

    public native void getInviteDrawList(int sign, int extra);

    public native void getInviteDevoteList(int sign, int extra);

    public native String getRedPacketSwitch();

    public native void startLevel(String callbackPointID);

    public native void failLevel(String callbackPointID, String testName);

    public native void finishLevel(String callbackPointID, String testName);

    public native void onPageStart(String pageName);

    public native void onPageEnd(String pageName);

    /**
     * orderPay overloads are chosen at compile time by argument count and types: orderPay(7) binds
     * here, orderPay("p") to orderPay(String), orderPay(1, 2) to orderPay(int testID, int level),
     * orderPay("p", 2) to orderPay(String payPointName, int level), and orderPay(1, "x") to
     * orderPay(int payType, String data). orderPay(null) is ambiguous between the String and
     * HashMap forms and does not compile.
     */
    public native void orderPay(int level);

    public native void orderPay(String callbackPointID);

    /**
     * The eight- and nine-argument String-first forms share their first eight parameter types and
     * differ only by the trailing String s2.
     */
    public native void orderPay(String payPointName, int level, String testName, String callbackPointID, int testID, String testDesc, String s, String s1);

    public native void orderPay(String payPointName, int level, String testName, String callbackPointID, int testID, String gameCode, String s, String s1, String s2);

    public native void orderPay(String payPointName, int level, String testName);

    public native void orderPay(String payPointName, int level);

    public native void orderPay(HashMap<String, String> noticeId);

    public native void orderPay(int level, HashMap<String, String> testID);

    public native void orderPay(int payPointName, int level, int testID, String testName);

    public native void orderPay(int payType, String data);

    public native void orderPay(String payPointName, String data);

    public native void orderPayWithType(int payPointName, int level, int testID, String testName);

    public native void orderPayWithType(String payPointName, int level, int testID, String testName);

    public native boolean isPayReady();

    /**
     * Called only for changes listed in the manifest's configChanges for this activity; for any
     * other change Android recreates the activity instead of calling this.
     */
    @Override
    public native void onConfigurationChanged(Configuration newConfig);

    public native void openUserAgreementByWeb();

    public native void openUserAgreement();

    public native void openUserAgreementNoCompany();

    public native boolean getConsumeOrderSwitch();

    public native void setConsumeOrderSwitch(boolean test1);

    /**
     * An int or long first argument widens to double and picks this overload rather than the
     * String one; TJPay(6, 1, 2), for example, passes 6.0 and 1.0.
     */
    public native void TJPay(double test1, double test2, int testID);

    public native void TJEventValue(String callbackPointID, String sdkUid, int testID);

    public native void TJBonus(double test1, int testID);

    public native void TJPayAndBuy(double test1, String sdkUid, int level, double test2, int testID);

    public native void TJPay(String payPointName, String callbackPointID, int testID);

    public native void TJBuy(String payPointName, int level, double test1);

    public native void TJBonus(String callbackPointID, int level, double test1, int testID);

    public native void TJUse(String payPointName, int level, double test1);

    public native void TJPayAndBuy(String payPointName, String sdkUid, int level, String testName, int testID);

    /**
     * Competes with the String-second TJEventValue above, so passing a literal null as the second
     * argument does not compile.
     */
    public native void TJEventValue(String payPointName, HashMap<String, String> testName, int testID);

    public native void TJProfileSignIn(String openid, String content);

    public native void TJProfileSignOff();

    public native void TJPayCharge(String s, int payType, int channelCode);

    public native void TJChargeResult(String s);

    /**
     * Three overloads share this name; TJCustomEvent("e", null) is ambiguous between the String
     * and HashMap forms and does not compile, while a typed variable resolves it.
     */
    public native void TJCustomEvent(String payPointName);

    public native void TJCustomEvent(String payPointName, String content);

    public native void TJCustomEvent(String payPointName, HashMap<String, String> credit_level);

    public native void setTjParameter(String parameter);

    public native void setCommonParameter(String parameter);

    public native void authCertifyCallUnity(String res);

    public native void boxCallUnity(int res, String config);

    /**
     * testName is a float, so an int amount passed here is converted and can lose precision above
     * 16777216.
     */
    public native void netCashAliWithDraw(String openid, String token, String accountInfo, float testName, String testDesc, String s, String game_code);

    public native void netCashAwardCoins(int count);

    public native void netCashBindAL(String openid);

    public native void netCashBindWX(String openid, String key, String text, String token);

    public native void netCashCustomWithDraw(String accountInfo, float coins);

    public native void netCashGetCoins();

    public native void netCashGetNewWithDraw(String openid, String text, float coins);

    /**
     * Picks against the int overload below by the third argument: 100 binds to the int form, 100L
     * and 1.5f to this float form (a long widens to float, never to int), and 1.5 as a double
     * matches neither and fails to compile.
     */
    public native void netCashGetRequireWithDraw(String testName, String text, float coins);

    public native void netCashGetRequireWithDraw(String testName, String text, int coins);

    public native void netCashGetUserInfo(String openid, String key);

    public native void netCashGetWithDrawConfig();

    public native void netCashLimitWithdraw(String openid, int withdrawType, float money);

    public native void netCashLogin();

    public native void netCashWXLogin(String openid, String token, String text, String key);

    public native void netCashWithDrawCoins(String openid, int coins, float money);

    public native void netCashWithdraw(String openid, int withdrawType, float money);

    public native void netCashLimitWithdraw(int withdrawType, float money);

    public native void netCashWithdraw(int withdrawType, float money);

    public native void requestNetCashInfoCallUnity(int module, String s1, String s2);

    public native void certification(String openid, String testName);

    public native boolean identityCardVerification(String IdCardNum);

    public native void setAuthForceClose(boolean forceClose);

    public native boolean checkHasCutout();

    public native int openZfbDp();

    public native int openDeepLink(String url);

    public native String getHostUrl(String msg, String result);

    public native String getRemoteUrl(String msg, String result);

    public native String getAdPositionParam(String result, String nameString);

    public native String getUuid();

    public native String getAppKey();

    public native String getAppid();

    public native String getChannel();

    public native String getSubChannel();

    public native String getLsn();

    public native String getCLsn();

    public native String getDnid();

    public native String getAppName();

    public native String getPrjid();

    public native String getVerName();

    public native String getPkgName();

    public native String getImei();

    public native String getImsi();

    public native String getOaid();

    public native String getSignature();

    public native String getAndroidId();

    public native String getIp();

    public native String getWifiSSID();

    public native int getNetState();

    public native String getTasksActvitys();

    public native void openUrl(String result);

    public native void openActivityWeb(String url, String title);

    public native int getCurBatteryLev();

    public native int getChargeStatus();

    public native int getMusicVolume();

    public native boolean redeemEnable();

    public native boolean openNotificationSettings();

    public native void hideUpdateWin();

    public native void applicationExit();

    public native void openPrivacyPolicy();

    public native String nativeGetConfigString();

    public native String getConfigValue(String key);

    public native String getNativeData(String key);

    public native String getAssetsFileData(String fileName);

    public native String getCustomSwitch(String data);

    public native int getGiftCtrlFlagUse(int flag);

    public native void openAutoPos(String data);

    public native void closeAutoPos(String data);

    public native String getAutoNodeInfo();

    /**
     * Android's default back handling only happens if the native body calls super.onBackPressed.
     */
    @Override
    public native void onBackPressed();

    public native void setNodeInfo(String nodeInfo);

    public native void setSceneName(String sceneName);

    public native void requestInviteInfoCallUnity(int module, String s1, String s2);

    public native void getCashConfig();

    public native void closeAd(String data);

    public native String getDefaultFeeInfo();

    public native int getDefaultPayType();

    /**
     * getDefaultFeeItem(null) compiles and binds to the String overload below, since null cannot
     * become an int.
     */
    public native String getDefaultFeeItem(int payPointName);

    public native String getDefaultFeeItem(String payPointName);

    public native String getFeeInfoByType(int testName);

    /**
     * The second argument's type, String here or int in the next overload, picks the method; a
     * literal null binds here.
     */
    public native String getFeeItemByTypeAndId(int testID, String callbackPointID);

    public native String getFeeItemByTypeAndId(int testID, int testName);

    public native void openWxCustomer(String result, String data);

    public native void openWxCustomerResultCallUnity(String result, String data);

    public native void openActivityPage();

    /**
     * share(null) is ambiguous between the String and HashMap overloads and does not compile.
     */
    public native void share(String data);

    public native void share(HashMap<String, String> paramsMap);

    public native void orderPay(String callbackPointID, int level, int testName, String sdkUid);

    public native void orderPay(int testID, int level);

    public native void orderPay(int testID, int level, String testName);

    /**
     * Has the same argument count as the eight-argument String-first orderPay, and the first
     * argument's type, int here, decides between them; the next overload adds only a trailing
     * String extra2.
     */
    public native void orderPay(int testID, int level, String testName, String key, int testName2, String callbakUrl, String notifyUrl, String extra);

    public native void orderPay(int testID, int level, String testName, String key, int testName2, String callbakUrl, String notifyUrl, String extra, String extra2);

    public native void kafkaReport(int adNetworkID, String config);

    public native int[] GetPayList();

    public native void ClearPayList(int idx);

    public native String[] GetLostTradeIdList();

    public native void ClearTradeIdList(String accId);

    public native String[] GetLostTradeInfoList();

    public native String consumePayOrder(String tradeOrderId);

    public native void ClearTradeInfoList(String tradeOrderId);

    public native void PayResultCallUnity(String level, String callbackPointID, String payPointName, String testName);

    public native void replenishmentPayOrder();

    /**
     * fee is a float, so the value that arrives is the nearest float, which matters for amounts
     * such as 0.1 that floats cannot hold exactly.
     */
    public native void cashMoney(int money, String coupons, String tradeId, float fee, int code);

    public native void openMiniProgram(String wxAppID, String data);

    public native void openClientCenter(String content, String key, boolean sex);

    public native void netCashGetPigglyInfo();

    public native void netCashGetPiggly();

    public native void netCashQuickAward(int page, String awardLevel, int cashType);

    public native void netCashGetRecordRequire(String openid);

    public native void netCashEnterWallet();

    public native void gameSystemLogin(String openid, String token, String gameName, int level, int vipLevel, int testID, int code, String testName, String descStr, String data1, String plat);

    /**
     * Matches the twelve-argument gameSystemQuery above except at the ninth position, a String
     * here, so a HashMap there selects the other overload.
     */
    public native void gameSystemQuery(String sdkUid, String receiver, String openId, String plat, int status, int level, int vipLevel, int errcode, String sender, String openid, String initUid, String data2);

    public native void getUserSysInfo(String sdkUid);

    public native void unshippedCallUnity(String tradeCode, String content);

    public native String getUpdateInfo();

    public native void getAccountLevel();

    public native void getAccountInfo();

    public native void accountLevelUnity(String level);

    public native void getWeChatInfo(int scopeID);

    public native void openMoreGame();

    public native void getVerForNet();

    public native boolean isBillingPointExist(String payPointName);

    public native boolean isExistModule(String callbackPointID);

    public native void requestGetSceneNameCallUnity();

    public native void requestGetNodeInfoCallUnity();

    public native int getIsHarmonyOs();

    public native String getOpenGLVersion();

    public native void openFeedback(String data);

    public native String getLanguage();

    public native String getCity();

    public native String getCountry();

    public native String getBuyUserId();

    public native int getButtonType(int testName);

    public native boolean isSupportSocialAgent(int opt);

    public native String getBuyChannel();

    public native void shockPhone();

    public native void shockPhoneTime(long timeMilli);

    public native void gameHolidays();

    /**
     * openFeedback has zero-, one- and two-String forms, and the argument count alone picks
     * between them.
     */
    public native void openFeedback(String name, String email);

    public native void openFeedback();

    public native void openAppraise();

    public native String getUnshippedOrderList();

    public native void getUnshippedOrderListInThread();

    public native int getMarketType();

    public native void openIntegralActivity();

    public native void openNewIntegralActivity(String uid);

    public native void openNewIntegralActivityV3(String uid);

    public native void openDB();

    public native void getIntegralData();

    public native void reportIntegral(String data);

    public native void reportBalance(int balance, int type);

    public native void reportUserGameInfo(String openId, String gameSvrId, int gameSvrName, String worldId, String slot, String nickName, int openDate, int accoAge, String gameServerId);

    public native void openMarket(String test1);

    public native void initGameConfig(int reportLevel);

    public native void requestCashInfoCallUnity(int accId, int ext1, String token);

    public native void upLoadFile(String name, String orderType);

    public native void requestPushInfoCallUnity(boolean isSuccess);

    public native void requestAliyunOSSCallUnity(String name, boolean param);

    public native void setPayZfbFirst();

    public native void setPayWxFirst();

    public native void setLogFlag(boolean test1);

    public native void setDebug(boolean debug);

    public native void showYXDebugDialog();

    public native void setDomainType(int domainType);

    public native void setGameName(String gameName);

    public native void setTrackArtifact(String artifact);

    public native void setALiYunUpData(String isSuccess);

    public native int getVideoLimitOpenNum();

    public native void openRank();

    public native void openAuth();

    public native int authState();

    public native void closeAccount();

    /**
     * Called with false when a dialog or another window takes focus and with true when focus
     * returns; it can arrive after onResume, so resumed does not imply focused.
     */
    @Override
    public native void onWindowFocusChanged(boolean hasFocus);

    public native void getUserInfo(int authState);

    public native String getLaunchOption();

    public native void openActivityNotice();

    public native void loginAndGetUserInfo(int platformID);

    public native boolean grantedPermission(String authCode);

    public native void requestPermissions(String permission);

    public native void openExitGame();

    public native String getScreenSafeRect();

    public native void OpenWebGLGame(String url);

    public native void login(int authState);

    public native void showPayFailDialog();

    public native int getQuestionResState();

    public native int getSurveyResState();

    public native void showCdKeyDialog(String url);

    public native void requestCDKeyCallUnity(String url, String sdkUid, String data);

    public native void setHideAdFlag(int adNetworkID);

    public native int getHideAdFlag();

    public native boolean isSupportExit();

    public native void openDialogWeb(String data, String param);

    public native void exposure(String content, String testCode);

    public native void pullLaunchAppList(String content);

    public native void getHbGroupMsg(int groupId, String openId);

    public native void requestHbGroupInfoCallUnity(int result, String text, String data);

    public native String getConfigVigameValue(String sdkUid);

    public native void requestIntegralDataCallUnity(String openId, String text);

    public native String getXyxConfigString();

    public native void requestXyxConfig(String config);

    public native void checkOrderId(String code);

    public native boolean isAdTypeExist(String result);

    public native boolean isAdReady(String adCode);

    public native void AdResultCall(boolean splashSkip, SettingsRecord vigameAdInfo);

    public native void AdClickedCall(String info);

    public native void xyxAdClickExposure(boolean isClick, String adCode);

    public native void onAdStart(boolean isClick, String adCode);

    public native void downloadApp(String url);

    public native boolean isMoreGameBtn();

    public native void requestGameParamCallUnity(String content, int payPointName);

    public native void loginResultCallUnity(boolean status_code);

    public native void getUserInfoResultCallUnity(boolean status_code, String txt);

    public native void questionnaireUnity(boolean status_code);

    public native void requestApkUpdateCallUnity(String url);

    public native void coolSplashCallUnity(String data, String content);

    public native void abConfigCallUnity(String content);

    public native void registerBoxCallback(Sentinel boxNet);

    public native void checkAndShowDialogIfBlacklist();

    public native void reportAbTestAction(String data);

    public native long getElapsedRealtime();

    public native void setAccountId(String accountId);

    public native String wordFilter(String text);

    public native void wordFilterUpdate();

    public native void init();

    public native void test();
}

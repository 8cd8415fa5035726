/*
 * Declares only native methods, so every result comes from code outside Java, plus a static
 * initializer that passes a fixed number to _25G8p.classes2Init0. Java runs that initializer once,
 * on the first call to any static method or the first new AdApi(), so it always runs before the
 * call that triggered it. If it throws, that first use fails with ExceptionInInitializerError and
 * later uses fail with NoClassDefFoundError. A native method with no bound implementation throws
 * UnsatisfiedLinkError when called. Four members are instance methods and need an object made with
 * the implicit no-argument constructor; the rest are static.
 */
package app.activity.hook;

import android.support.util._25G8p;

import java.util.HashMap;

import app.locator.callbacks.Sentinel;

/**
 * 广告api
 */
public class AdApi {

    static {
        // native initialisation of this class
        _25G8p.classes2Init0(726);
    }

    public static native String getAppName();
    public static native boolean CDKeyIsSupport();

    public static native boolean checkHasCutout();

    public static native String getScreenSafeRect();

    public static native boolean identityCardVerification(String cardId);

    /**
     * second is a long, so an int argument widens to long without a cast; map must be a HashMap of
     * String to String, so a HashMap<String, Object> is rejected at compile time.
     */
    public static native void notifyNotification(int id, String content, long second, int repeat, HashMap<String, String> map);

    public static native boolean isPayReady();

    public static native boolean isSupportSocialAgent(int agent);

    public static native int getNetState();

    public static native void setDomainType(int type);

    public static native void openAppraise();

    public static native int getSurveyResState();

    public static native void getSurveyWinConfig();

    public static native void getSurveyVerForNet();

    public static native void openSurveyH5(String url);

    public static native int openZfbDp();

    public static native void openWxCustomer(String gId, String url);

    public static native void OpenWebGLGame(String url);

    public static native void updateOrderState(String orderId);

    public static native void contentLayoutMoveUp();

    public static native void pullLaunchAppList(String pkg);

    public static native boolean isAdBeOpenInLevel(String ad, int level);

    public static native void useCDKey(String key);

    public static native void getVerForNet();

    public static native boolean isAdReady(String adName);

    public static native String getVerName();

    public static native void getQuestionWinConfig();

    public static native void showToast(String msg);

    public static native void getLoginNoticeConfig();

    public static native void getHbGroupMsg(int type, String key);

    public static native void setKeyEnable(boolean enable);

    public static native boolean getKeyEnable();

    public static native String getImsi();

    public static native String getNativeData(String key);

    public static native void setSceneName(String name);

    public static native void getGameNoticeConfig();

    public static native void requestPermissions(String per);

    public static native void showYXDebugDialog();

    public static native void requestXyxConfig(String url);

    public static native String nativeGetConfigString();

    public static native String getXyxConfigString();

    public static native int getHideAdFlag();

    public static native void setHideAdFlag(int flag);

    public static native void pvpAdReport(int category);

    public static native void pvpWithDraw(String uid);

    public static native void pvpGameStart(String uid);

    public static native void pvpWithDrawList(int sign, int world);

    public static native void pvpTicketReport(int world, int category);
    public static native void sumbitRankData(String rankName, int rankId, int rankType, int sign, int world);

    public static native void pvpBindWX(String s1, String s2, String s3);

    public static native void pvpReceiveAward(String uid);

    public static native void pvpLogin(String s1, String s2, String s3);

    public static native void shockPhone();

    /**
     * Takes a long, so an int such as 500 widens to 500L; shockPhone above takes no parameters at
     * all.
     */
    public static native void shockPhoneTime(long aMilliseconds);

    public static native void setCommonParameter(String aParameter);

    public static native void setTjParameter(String aParameter);

    /**
     * One of four instance methods: it needs an object, as in new
     * AdApi().checkAndShowDialogIfBlacklist(), and a call through a null AdApi reference throws
     * NullPointerException before any native code runs.
     */
    public native void checkAndShowDialogIfBlacklist();

    public static native void rankListUserData(String rankName, String param);

    public static native void openClientCenter(String appid, String url, boolean f);

    public static native void reportUserData(String spId);

    public static native void openUserAgreementNoCompany();

    public static native void openUserAgreementByWeb();

    public static native boolean openNotificationSettings();

    public static native void openIntegralActivity();

    public static native void openNewIntegralActivity(String name);

    public static native void openNewIntegralActivityV3(String name);

    public static native boolean isBillingPointExist(String name);

    public static native boolean isAdTypeExist(String name);

    public static native boolean isExistModule(String name);

    public static native boolean redeemEnable();
    /**
     * This is the first of many orderPay overloads. javac picks one by argument count and static
     * types, so orderPay(5) binds to orderPay(int) below and orderPay("5") binds to this one.
     * Changing a variable's declared type can quietly move a call to another overload.
     */
    public static native void orderPay(String Aid);

    /**
     * orderPay("a", 1) reaches this overload; swapping the arguments to orderPay(1, "a") also
     * compiles but reaches orderPay(int, String) further down.
     */
    public static native void orderPay(String Aid, int sid);

    public static native void orderPay(int pay_id);

    public static native void setTrackArtifact(String artifact);

    public static native void openFeedback();

    public static native void replenishmentPayOrder();

    public static native void getMailConfig(String aid);

    /**
     * orderPay("a", 1, "cb") binds here, while orderPay(1, 2, "cb") binds to orderPay(int, int,
     * String) near the end; both take three arguments.
     */
    public static native void orderPay(String Aid, int itemIndex, String callback);

    /**
     * orderPay("a", 1, 2, "n") binds here; with an int first argument, as in orderPay(1, 1, 2,
     * "n"), the call goes to the overload below instead.
     */
    public static native void orderPay(String Aid, int payw, int sid, String name);

    public static native void orderPay(int pay_id, int Price, int sid, String name);

    /**
     * The final modifiers on parameters do not affect callers. Arguments go strictly by position
     * across nine slots, so swapping two adjacent Strings such as s1 and s2 still compiles and
     * sends each value to the other slot.
     */
    public static native void reportUserGameInfo(String s1, String s2, final int role, String id, final String name, String opt, final int opt1, int opt3, String s3);

    /**
     * Differs from orderPayWithType(String, int, int, String) further down only in the first
     * parameter's type, so that argument's static type chooses between them.
     */
    public static native void orderPayWithType(int itemIndex, int payType, int price, String information);

    /**
     * orderPay(true, "x") matches only this overload, since no other orderPay starts with a
     * boolean parameter.
     */
    public static native void orderPay(boolean inGame, final String payType);

    public static native void reportBalance(final int l, int w);

    public static native void getUserInfo(int a);

    public static native void getUserSysInfo(String sp);

    public static native void loginAndGetUserInfo(int a);

    public static native void certification(String s1, String s2);

    public static native void openUserAgreement();

    public static native void openPrivacyPolicy();

    public static native void openDB();

    public static native void share(String s);

    /**
     * share(null) fits both share(String) above and this HashMap form, so it fails to compile;
     * cast the null to pick one.
     */
    public static native void share(HashMap<String, String> m);

    public static native String getFeeItemByTypeAndId(int payType, int itemId);

    /**
     * getFeeItemByTypeAndId(1, 7) binds to the int form above and getFeeItemByTypeAndId(1, "7")
     * binds here; an Integer variable unboxes to the int form.
     */
    public static native String getFeeItemByTypeAndId(int payType, String itemId);

    public static native String getFeeInfoByType(int payType);

    public static native int getChargeStatus();

    public static native String getImei();

    public static native String getUuid();

    public static native String getBuyChannel();

    public static native String getChannel();

    public static native String getSubChannel();

    public static native String getLaunchOption();

    public static native boolean getAuditSwitch();

    public static native String getAndroidId();

    public static native String getOaid();

    public static native String getLsn();

    public static native String getDnid();

    public static native String getBuyUserId();

    public static native String getCLsn();

    public static native int getDefaultPayType();
    public static native String getDefaultFeeItem(int itemId);

    /**
     * getDefaultFeeItem(7) binds to the int form above and getDefaultFeeItem("7") binds here; the
     * names itemId and payDetail play no part in that choice.
     */
    public static native String getDefaultFeeItem(String payDetail);

    public static native String getDefaultFeeInfo();

    public static native String getSignature();

    public static native String getPkgName();

    public static native String getPrjid();

    public static native String getAppid();

    public static native String getAppKey();

    public static native int getMarketType();

    public static native void setAccountId(String id);

    public static native boolean isSupportExit();

    public static native void closeAccount();

    public static native void openExitGame();

    public static native int getButtonType(int type);

    public static native void showPayFailDialog();

    public static native void showMsgAD(String type, String title);

    public static native void closeMSGAD(String type);

    public static native void getWeChatInfo(int refresh);

    public static native void setALiYunUpData(String s1);

    public static native void openMoreGame();

    public static native boolean isMoreGameBtn();

    public static native void openRank();

    public static native void initGameConfig(int day);

    public static native void exposure(String s1, String s2);

    public static native void TJPayCharge(String Aid, int Price, int sp);

    public static native void TJPay(String s1, String s2, int price);

    public static native void startLevel(String level);

    public static native void finishLevel(String level, String s2);

    public static native void failLevel(String level, String reason);

    /**
     * count is an int and the last parameter a double, so TJBuy("x", 2, 3) compiles with 3 widened
     * to 3.0.
     */
    public static native void TJBuy(String s1, int count, double llesv);

    public static native void TJUse(String s1, int Sid, double Price);

    public static native void TJBonus(String s1, int sid, double llEfds, int ssgd);

    public static native void TJChargeResult(String s1);

    public static native void TJCustomEvent(String s1);

    /**
     * With the overloads on either side, TJCustomEvent("e", null) is ambiguous between the String
     * and HashMap second parameters and fails to compile; a cast such as (String) null picks one.
     */
    public static native void TJCustomEvent(String s1, String s2);

    public static native void TJCustomEvent(String event_id, HashMap<String, String> attributes);

    public static native void TJEventValue(String event_id, String s1, int event_user);

    /**
     * TJEventValue("e", null, 1) is ambiguous between this overload and the String one above and
     * will not compile unless the null is cast.
     */
    public static native void TJEventValue(String s1, HashMap<String, String> s2, int event_user);

    public static native void TJPayAndBuy(String s1, String s2, int llGKq, String s3, int llesv);

    public static native void TJProfileSignIn(String sp, String s2);

    public static native void TJProfileSignOff();

    /**
     * A call such as TJPay(1, 2, 3) with int literals matches no overload exactly, so javac widens
     * the first two to 1.0 and 2.0 and picks this one. TJPay(String, String, int) is reached only
     * with String arguments.
     */
    public static native void TJPay(double price, double olCarw, int llCS);

    /**
     * TJBonus(2, 1) widens 2 to 2.0 and calls this overload; the four-parameter TJBonus above
     * needs a String first.
     */
    public static native void TJBonus(double llEfd, int ssgd);

    /**
     * Differs from the five-parameter TJPayAndBuy above in the first and fourth types, double here
     * instead of String; TJPayAndBuy(3, "i", 1, 2, 5) widens 3 and 2 to doubles and lands here.
     */
    public static native void TJPayAndBuy(double ssgd, String item, int llGKq, double llesv, int llCS);

    public static native int openDeepLink(String exClAChild);

    public static native void updateOrderStateV3(String orderId);

    public static native String getUpdateInfo();

    public static native boolean grantedPermission(String per);

    /**
     * The other eleven-parameter gameSystemLogin differs only in the eighth parameter, a HashMap
     * where this one has a String, so passing null there needs a cast to choose.
     */
    public static native void gameSystemLogin(String token, String s2, String s3, int getRequest, int List, int b, int c, String d, String e, String f, String g);

    /**
     * Matches the other gameSystemReport in every position except the fifth, String here against
     * HashMap there, so a null fifth argument needs a cast.
     */
    public static native void gameSystemReport(String token, int sign, int world, int id, String str1, String str2, String str3);

    /**
     * This and the other twelve-parameter gameSystemQuery differ only in the ninth parameter,
     * String here and HashMap there, so a null in that slot is ambiguous and needs a cast; the
     * single-String overload is separate.
     */
    public static native void gameSystemQuery(String s1, String s2, String s3, String intSpCr, int b, int c, int d, int f, String g, String h, String i, String j);

    public static native void openAuth();

    public static native void applicationExit();

    public static native String getTasksActvitys();

    /**
     * One-argument form; the two-argument setGameSystemUrl further down takes a second URL string.
     */
    public static native void setGameSystemUrl(String url);

    public static native boolean getConsumeOrderSwitch();

    /**
     * Paired with getConsumeOrderSwitch above. AdApi holds no Java fields, so whatever a later get
     * returns is kept outside this class.
     */
    public static native void setConsumeOrderSwitch(boolean st);

    public static native int authState();

    public static native void upLoadFile(String url, String id);

    public static native String getWifiSSID();

    public static native int getQuestionResState();

    public static native void openQuestionnaire(String url);

    public static native void openQuestionH5(String url);

    public static native String getAssetsFileData(String jsonName);

    public static native void openActivityPage();

    public static native void gameSystemBind(String aName, String aId, String s2, String s3, String s4, int s5);

    public static native void login(int target);

    /**
     * awardId is a float, so a double literal like 2.5 does not compile without the f suffix or a
     * cast, while an int like 2 widens to 2.0f.
     */
    public static native void cashMoney(int game, String level, String ImageUrl, float awardId, int content);
    public static native void getInviteInfo();

    public static native void getInviteDrawList(int s1, int s2);

    public static native void getInviteDevoteList(int index, int level);

    public static native void netCashBindWX(String UserId, String rankTypeName, String lastUpTimestamp, String s3);

    public static native void netCashEnterWallet();

    /**
     * amount is a float, which keeps about seven significant digits: 12345678.9f is stored as
     * 12345679.0. Above 131072 the gap between neighbouring floats is 0.015625, wider than one
     * hundredth.
     */
    public static native void netCashWithdraw(int id, float amount);

    public static native void netCashWithdraw(String name, int id, float amount);

    public static native void netCashCustomWithDraw(String kind, float game);

    /**
     * netCashLimitWithdraw(3, 1.5f) binds here and netCashLimitWithdraw("n", 3, 1.5f) binds to the
     * three-parameter overload below; netCashWithdraw is split the same way.
     */
    public static native void netCashLimitWithdraw(int Name, float atm);

    public static native void netCashLimitWithdraw(String name, int id, float amount);

    public static native void netCashGetRecordRequire(String Aid);

    public static native void netCashGetUserInfo(String token, String name);

    public static native void netCashGetCoins();

    public static native void getIntegralData();

    public static native void netCashAwardCoins(int coin);

    public static native void netCashGetNewWithDraw(String name, String rankTypeName, float game);

    public static native void netCashWXLogin(String UserId, String s2, String s3, String rankTypeName);

    public static native void inviteBindWX(String UserId, String s2, String s3, String s4);

    public static native void openMiniProgram(String s1, String path);

    public static native void netCashGetRequireWithDraw(String name, String gId, float amount);

    public static native void netCashQuickAward(int coin, String level, int result);

    public static native void netCashGetPiggly();

    public static native void netCashGetPigglyInfo();

    public static native void openAutoPos(String closeAD);
    public static native void closeAutoPos(String closeAd);

    public static native void netCashGetWithDrawConfig();

    public static native void getProdouctDataV3();

    public static native void setNodeInfo(String content);

    public static native String getIp();

    public static native String getAutoNodeInfo();

    /**
     * Unlike getOrderData and checkOrderId below, which return void, this returns a String, so it
     * is the only one of the three that hands a value straight back to the caller.
     */
    public static native String consumePayOrder(String orderId);

    public static native void getOrderData(String orderId);

    public static native void checkOrderId(String orderId);

    public static native void getLostOrderData();

    public static native void getLostOrderDataV3();

    public static native void getOrderDataV3(String orderId);

    public static native void getReportUserData();

    public static native void getProdouctData();

    public static native String getCountry();

    public static native String getLanguage();

    public static native String getCity();

    public static native void setGameSystemUrl(String gameSystemUrl, String backGameSystemUrl);

    public static native void setDebug(boolean enable);

    /**
     * A String followed by four ints binds here and a String followed by five ints binds to the
     * overload below; an int in the wrong slot still compiles.
     */
    public static native void openYsAd(String name, int hide, int adType, int availableAdNum, int safeAreaTop);

    public static native void openYsAd(String s1, int hide, int adType, int x, int y, int wallpaper);

    public static native void getDhmInfo(String Aid);

    public static native String getHostUrl(String url,String data);

    public static native String getRemoteUrl(String protocolUrl, String rinseHtmlData);

    public static native boolean isPatch();

    public static native void reportAbTestAction(String s1);

    public static native String getOpenGLVersion();

    public static native void closeAd(String name);

    /**
     * Instance method, like checkAndShowDialogIfBlacklist and showTipDialog: it needs an AdApi
     * object and throws NullPointerException if called through a null reference.
     */
    public native void showCdKeyDialog(String reason);

    public static native String getAdPositionParam(String a, String b);

    public static native void updateADCfg();

    public native void showTipDialog(String title, String param);

    public static native void getChatList();

    /**
     * Instance method taking an app.locator.callbacks.Sentinel. AdApi declares no fields, so if
     * the callback is held after the call returns, native code holds it.
     */
    public native void registerBoxCallback(Sentinel callback);

    public static native void openActivityWeb(String s1, String s2);
    public static native void openActivityNotice();
    public static native void gameSystemQuery(String userId);

    public static native void openInnerUrl(String url);
    public static native void gameHolidays();
    /**
     * Returns the list as a String to its caller; getUnshippedOrderListInThread below is void, so
     * a caller that needs the value in hand must use this one.
     */
    public static native String getUnshippedOrderList();

    public static native void getUnshippedOrderListInThread();
    public static native void wordFilterUpdate();

    public static native String wordFilter(String content);

    public static native void onPageStart(String pageName);

    public static native void onPageEnd(String pageName);

    public static native void openMarket(String pkgName);

    public static native void openMarketPlus(String s1, String s2);

    public static native void setGameName(String gName);

    public static native int getCurBatteryLev();

    public static native String getCustomSwitch(String type);

    public static native String getConfigVigameValue(String key);

    public static native String getConfigValue(String key);

    public static native void d(String tag, String msg);

    public static native String getRedPacketSwitch();

    public static native void kafkaReport(int type, String data);

    public static native int getGiftCtrlFlagUse(int giftId);

    public static native int getIsHarmonyOs();

    public static native int getMusicVolume();

    public static native void hideUpdateWin();

    public static native void inviteLogin();

    public static native void inviteADReport(int sign);

    public static native void inviteVisit();

    public static native void inviteShare();

    public static native void inviteWithDraw(int level, float world);

    public static native void invitePassReport(int signVal);

    public static native void inviteGetRankInfo();

    /**
     * openFeedback has zero-, one- and two-String forms, and argument count alone selects among
     * them. openFeedback(null) resolves here because only one one-parameter form exists.
     */
    public static native void openFeedback(String a);

    public static native void orderPay(int a, String b);

    public static native void openFeedback(String a, String b);

    public static native void gameSystemQuery(String a, String b, String c, String d, int e, int f, int g, int h, HashMap<String, String> i, String j, String k,
                                              String l);

    public static native void gameSystemReport(String a, int b, int c, int d, HashMap<String, String> e, String f, String g);

    public static native void netCashAliWithDraw(String a, String b, String c, float d, String e, String f, String g);

    public static native void gameSystemLogin(String a, String b, String c, int d, int e, int f, int g, HashMap<String, String> h, String i, String j, String k);

    public static native void orderPay(int a, int b);

    /**
     * orderPay(String) and orderPay(int) also take one argument, and orderPay(null) fits both
     * String and HashMap, so it fails to compile; (HashMap<String, String>) null selects this one.
     */
    public static native void orderPay(HashMap<String, String> a);

    public static native void orderPay(int a, HashMap<String, String> b);

    public static native void orderPayWithType(String a, int b, int c, String d);

    public static native void orderPay(String a, String b);

    /**
     * Eight-parameter form starting with a String; the nine-parameter one further down adds a
     * trailing String, and the int-first twins differ only in the first parameter's type.
     */
    public static native void orderPay(String a, int b, String c, String d, int e, String f, String g, String h);

    public static native void orderPay(int a, int b, String c, String d, int e, String f, String g, String h);

    public static native void orderPay(int a, int b, String c, String d, int e, String f, String g, String h, String i);

    public static native void orderPay(String a, int b, String c, String d, int e, String f, String g, String h, String i);

    public static native void orderPay(int a, int b, String c);

    public static native void downloadApp(String url);

    public static native void getAccountInfo();

    public static native void getAccountLevel();

    public static native int getBannerHeight(String adName);

    public static native void getBlackConfig(String config);

    public static native void getCashConfig();

    /**
     * Returns a long; storing it in an int needs a cast that keeps only the low 32 bits, so
     * 4294967396L becomes 100.
     */
    public static native long getElapsedRealtime();

    public static native int getVideoLimitOpenNum();

    public static native void netCashBindAL(String account);

    public static native void netCashLogin();

    public static native void netCashWithDrawCoins(String name, int id, float amount);

    public static native void ohayooGetAbConfig(String key);

    public static native void ohayooSetInitCallback();

    public static native void openAd(String adName);

    /**
     * openAd("x") binds to the one-argument form above; four ints after the name bind here, and
     * they are matched by position only.
     */
    public static native void openAd(String adName, int value1, int value2, int value3, int value4);

    public static native void openDialogWeb(String s1, String s2);

    public static native void openUrl(String url);

    public static native void reportIntegral(String data);

    public static native void setAuthForceClose(boolean force);

    public static native void setLogFlag(boolean enable);

    public static native void setPayWxFirst();

    public static native void setPayZfbFirst();

    public static native void upScoreUserData(String s1, String s2);

    public static native void updateWxInfoUserData(String s1, String s2, String s3, String s4);

    public static native void xyxAdClickExposure(boolean flag, String s1);

}

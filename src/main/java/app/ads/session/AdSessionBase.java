package app.ads.session;

/**
 * Declares no fields or methods, so subclasses inherit only Object behaviour.
 */
public class AdSessionBase {

    // 基类，供 AdSessionManager 继承

}

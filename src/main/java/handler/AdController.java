/*
 * Process-wide singleton that holds the agreement URLs for each company in three SparseArrays,
 * together with the agreement flag. Other code fills the public arrays and the flag. The show
 * methods look up the URL by company index and open it through NoticePopup.
 */
package handler;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseArray;

import app.notice.popup.NoticePopup;

/**
 * The agreement pages behind the consent text (protocol, company, permission), one address per
 * company index, and the agreement flag (-1 until the config sets it) that picks the consent
 * screen's buttons.
 */
public class AdController {
    private static AdController instance;
    public int flag = -1;
    /**
     * Keys are company indices; an index that was never put returns null, which show turns into a
     * no-op.
     */
    public final SparseArray<String> protocolUrls = new SparseArray<String>();
    public final SparseArray<String> companyUrls = new SparseArray<String>();
    public final SparseArray<String> permissionUrls = new SparseArray<String>();

    /**
     * Created lazily; synchronized so that concurrent first calls share one instance.
     */
    public static synchronized AdController getInstance() {
        if (instance == null) {
            instance = new AdController();
        }
        return instance;
    }

    public int getFlag() {
        return flag;
    }

    public void showProtocol(Activity activity, int companyIndex) {
        show(activity, protocolUrls.get(companyIndex));
    }

    public void showCompany(Activity activity, int companyIndex) {
        show(activity, companyUrls.get(companyIndex));
    }

    public void showPermission(Activity activity, int companyIndex) {
        show(activity, permissionUrls.get(companyIndex));
    }

    private void show(Activity activity, String url) {
        // A null or empty URL opens nothing, so a missing entry fails silently.
        if (!TextUtils.isEmpty(url)) {
            NoticePopup.getInstance().openUrl(activity, url);
        }
    }
}

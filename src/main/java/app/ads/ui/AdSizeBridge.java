package app.ads.ui;

import android.content.Context;

public class AdSizeBridge {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}

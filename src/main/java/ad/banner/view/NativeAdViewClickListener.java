package ad.banner.view;

import android.support.util._25G8p;
import android.view.View;

public class NativeAdViewClickListener implements View.OnClickListener {
   static {
      _25G8p.classes2Init0(195);
   }

   public final NativeAdView nativeAdView;

   public NativeAdViewClickListener(NativeAdView view) {
      this.nativeAdView = view;
   }

   @Override
   public native void onClick(View v);

}

package ad.banner.view;

import android.support.util._25G8p;
import android.view.View;

public final class BannerClickListener implements View.OnClickListener {
   static {
      _25G8p.classes2Init0(885);
   }

   public final IntroPage owner;

   public BannerClickListener(IntroPage introActivity) {
      this.owner = introActivity;
   }

   @Override
   public final native void onClick(View v);

}

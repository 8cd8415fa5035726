package ad.banner.view;

import android.support.util._25G8p;
import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
   static {
      _25G8p.classes2Init0(511);
   }

   public final WelcomeGuidePage page;

   public ActionClickListener(WelcomeGuidePage welcomeGuidePage) {
      this.page = welcomeGuidePage;
   }

   @Override
   public final native void onClick(View v);

}

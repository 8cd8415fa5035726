package ad.banner.view;

import android.support.util._25G8p;
import android.view.View;

public final class ImageLoadCallback implements View.OnClickListener {
   static {
      _25G8p.classes2Init0(204);
   }

   public final IntroPage owner;

   public ImageLoadCallback(IntroPage introActivity) {
      this.owner = introActivity;
   }

   @Override
   public final native void onClick(View v);

}

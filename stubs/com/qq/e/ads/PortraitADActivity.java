// Stand-in for the ad network SDK's ad page Activity, outside code. The SDK draws its ad pages
// here in the shipped app; this one is a plain Activity so that the name resolves and the page opens.
package com.qq.e.ads;

import android.app.Activity;

public class PortraitADActivity extends Activity {
}

package app.prefs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.taltatia.ProtocolDialogActivity;

import java.lang.ref.WeakReference;

import app.codec.strings.decode.impl.SecondaryStringDecoder;
import app.crypto.StringDecoder;

public class PrefsHelper {
    public ResultListener callback;
    public WeakReference<Context> contextRef;
    public static PrefsHelper instance;

    public PrefsHelper(Context context) {
        contextRef = new WeakReference<Context>(context.getApplicationContext());
    }

    public static PrefsHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PrefsHelper(context);
        }
        return instance;
    }

    public static void launchWithResult(@NonNull Activity activity, int requestCode, @NonNull ResultListener callback) {
        if (!PrefsHelper.getInstance(activity).isFlagSet()) {
            PrefsHelper.getInstance(activity).callback = callback;
            Intent intent = new Intent(activity, ProtocolDialogActivity.class);
            intent.putExtra(StringDecoder.decode(new byte[]{}, 232), requestCode);
            activity.startActivity(intent);
        } else {
            callback.onGranted();
        }
    }

    public static int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public void resetFlag() {
        if (contextRef.get() != null) {
            SharedPreferences sp = contextRef.get().getSharedPreferences(StringDecoder.decode(new byte[]{}, 205), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(StringDecoder.decode(new byte[]{}, 236), false);
            editor.commit();
        }
    }

    public void setFlag() {
        if (contextRef.get() != null) {
            SharedPreferences sp = contextRef.get().getSharedPreferences(StringDecoder.decode(new byte[]{}, 14), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(SecondaryStringDecoder.decode(new byte[]{}, 172), true);
            editor.commit();
        }
    }

    public boolean isFlagSet() {
        if (contextRef.get() != null) {
            SharedPreferences sp = contextRef.get().getSharedPreferences(SecondaryStringDecoder.decode(new byte[]{}, 228), Context.MODE_PRIVATE);
            return sp.getBoolean(StringDecoder.decode(new byte[]{}, 103), false);
        } else {
            return false;
        }
    }
}

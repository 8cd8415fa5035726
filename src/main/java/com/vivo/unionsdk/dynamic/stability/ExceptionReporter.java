/*
 * Singleton that logs every throwable it is given. After init has stored a context, it also sends
 * the throwable as an sdk_crash or sdk_exception event through ReportUtils. The event carries the
 * class name, the message, the first stack frame and the full stack trace.
 */
package com.vivo.unionsdk.dynamic.stability;

import android.content.Context;
import android.util.Log;

import com.vivo.unionsdk.report.ReportUtils;
import com.vivo.unionsdk.utils.LOG;

/** Reports the SDK's caught exceptions and crashes. */
public class ExceptionReporter {
    private static final ExceptionReporter INSTANCE = new ExceptionReporter();
    private Context context;

    public static ExceptionReporter getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (context != null) {
            // The application context is stored rather than the one passed in, so the singleton
            // holds no Activity; a null argument keeps the previous context.
            this.context = context.getApplicationContext();
        }
    }

    /** Logs the throwable and, once init has run, reports its class, first frame and whether it was a crash. */
    public void report(Throwable throwable, boolean crash) {
        if (throwable == null) {
            return;
        }
        LOG.e("ExceptionReporter", crash ? "crash" : "exception", throwable);
        // Before init, throwables are only logged.
        if (context == null) {
            return;
        }
        StackTraceElement[] trace = throwable.getStackTrace();
        // A throwable with an empty stack trace is reported with an empty location.
        String where = trace.length > 0 ? trace[0].toString() : "";
        // A null message is sent as the text "null".
        ReportUtils.reportEvent(context, crash ? "sdk_crash" : "sdk_exception", throwable.getClass().getName(),
                String.valueOf(throwable.getMessage()), where, Log.getStackTraceString(throwable));
    }
}

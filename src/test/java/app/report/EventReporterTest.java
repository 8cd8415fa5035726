/*
 * Drives EventReporter's report methods and reads back the lines EventDispatcher logged under its
 * TAG, so the expected strings are the exact dispatched lines in call order. One ReportParams
 * object is reused and changed between calls, which shows how the event id and the a and v fields
 * follow from its fields and the call arguments.
 */
package app.report;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import app.ad.sdk.core.lib.tracking.EventDispatcher;
import app.report.events.EventReporter;
import app.report.events.ReportParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EventReporterTest {

    /**
     * Robolectric's ShadowLog keeps log entries in memory, which is how the dispatched lines are
     * captured.
     */
    private static List<String> sent() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(EventDispatcher.TAG)) lines.add(item.msg);
        return lines;
    }

    @Test
    public void reportsStateRateAndEvent() {
        ReportParams params = new ReportParams();
        params.adSource = "splash";
        params.isRetry = true;
        params.elapsed = 60000;
        params.resultFlag.set(true);
        // The second argument changes the output: null gives event 1401002 with no v field, while
        // 3 gives event 1401001 with v=3.
        EventReporter.reportState(params, null);
        EventReporter.reportState(params, 3);
        EventReporter.reportRate(params, 7, false);
        // isRetry is cleared and succeeded set only after the state and rate calls, so those
        // earlier lines are unaffected by the change.
        params.isRetry = false;
        params.succeeded = true;
        EventReporter.reportEvent(params);
        EventReporter.reportEvent(null);
        assertEquals(List.of(
                "event=1401002 source=splash result=true a=11",
                "event=1401001 source=splash result=true a=11 v=3",
                "event=1010062 source=splash result=true a=7 v=20",
                "event=1013022 source=splash result=true a=2 v=20",
                "event=1401000 source=splash result=true a=10 v=1"), sent());
    }
}

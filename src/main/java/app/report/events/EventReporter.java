/*
 * Sends report events built from a ReportParams through EventDispatcher, each under a fixed event
 * code. Each method returns without reporting when params is null.
 */
package app.report.events;

import app.ad.sdk.core.lib.tracking.AdEngine;
import app.ad.sdk.core.lib.tracking.EventDispatcher;

/**
 * Event Reporting Class
 */
public class EventReporter {

   public static void reportState(ReportParams params, Integer state) {
      if(params == null){
         return;
      }
      // Retried requests are classed 11 and first attempts 10.
      final int errorClass = params.isRetry ? 11 : 10;
      AdEngine adObject = AdEngine.of(params.getAdSource());
      // The result flag is applied only when it is set; a null leaves the engine's result
      // untouched.
      Boolean result = params.resultFlag.get();
      if(result!=null){
         adObject.setResult(result);
      }
      // A null state sends event 1401002 with no value; otherwise event 1401001 carries the state.
      if(state == null){
         EventDispatcher.report(1401002,adObject,errorClass);
      } else {
         EventDispatcher.reportValue(1401001,adObject,errorClass,state,null);
      }
   }

   public static void reportRate(ReportParams params, int errorCode, boolean success) {
      if(params == null){
         return;
      }
      // Integer division buckets elapsed in steps of 500, capped at 20: 3200 gives 6, and 12000
      // gives 24, which is cut to 20.
      final int rate = Math.min(params.elapsed / 500, 20);
      AdEngine adObject = params.getAdEngine();
      EventDispatcher.reportValue(1010062,adObject,
         errorCode,rate,null);
      // The same bucket is sent under 1013022, with 1 for success and 2 for failure.
      EventDispatcher.reportValue(1013022,adObject,
         success ? 1 : 2,rate,null);
   }

   public static void reportEvent(ReportParams params) {
      if(params == null){
         return;
      }
      final int statusCode = params.succeeded ? 1 : 2;
      final int errorClass = params.isRetry ? 11 : 10;
      AdEngine adObject = params.getAdEngine();
      EventDispatcher.reportValue(1401000,adObject,
         errorClass,statusCode,null);
   }
}

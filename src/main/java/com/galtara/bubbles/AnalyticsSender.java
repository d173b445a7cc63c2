package com.galtara.bubbles;

import com.badlogic.gdx.e.b;
import com.badlogic.gdx.h;

public final class AnalyticsSender {
   /**
    * Fire-and-forget POST of the comma-joined payload as plain text; result only logged, failures
    * never reach the caller.
    */
   public static void sendEvent(AnalyticsEvent event) {
      b builder = new b();
      builder.a();
      builder.a("POST").b(GameConfig.analyticsUrl + "/level-event-v1").a("Content-Type", "text/plain");
      String payload = event.payload;
      builder.c();
      builder.d.e = payload;
      com.badlogic.gdx.n.a request = builder.b();
      h.a.a("CustomAnalytics", "Sending event: " + event.payload);
      h.f.a(request, new com.badlogic.gdx.n.c() {
         @Override
         public final void failed(Throwable e) {
            h.a.a("CustomAnalytics", "Http exception:", e);
         }

         @Override
         public final void handleHttpResponse(com.badlogic.gdx.n.b response) {
            // Any status other than 200, including other 2xx codes, is logged as an error.
            if (response.c().a != 200) {
               h.a.a("CustomAnalytics", "Http error code:" + response.c().a);
            }
         }
      });
   }

   public static final class AnalyticsEvent {
      String payload;

      /**
       * Payload order is name, category, value, context, so consumers rely on context being last
       * in the base record.
       */
      public AnalyticsEvent(String context, String name, String category, int value) {
         this.payload = name + "," + category + "," + value + "," + context;
      }

      public final void append(String name, AnalyticsEvent.EventKind kind, Object value) {
         // Appends three more fields; value must be non-null or toString throws. Commas inside
         // fields are not escaped and would shift columns.
         this.payload = this.payload + "," + name + "," + kind.code + "," + value.toString();
      }

      @Override
      public final String toString() {
         return this.payload;
      }

      public static enum EventKind {
         DISCRETE(0),
         CONTINUOUS(1);

         int code;

         EventKind(int code) {
            this.code = code;
         }
      }
   }
}

/*
 * Sends game events as comma-separated text in a plain-text HTTP POST to the level-event endpoint
 * under GameConfig.analyticsUrl, using libGDX's asynchronous networking. An AnalyticsEvent builds
 * its payload in the constructor and grows it with append. sendEvent then logs the payload, posts
 * it, and only logs a failure or a non-200 status.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.net.HttpRequestBuilder;

public final class AnalyticsSender {
   public static void sendEvent(AnalyticsEvent event) {
      HttpRequestBuilder builder = new HttpRequestBuilder();
      builder.newRequest();
      // The URL is rebuilt from GameConfig.analyticsUrl on each call, so a reassigned base URL
      // applies to the next send.
      builder.method("POST").url(GameConfig.analyticsUrl + "/level-event-v1").header("Content-Type", "text/plain");
      builder.content(event.payload);
      Net.HttpRequest request = builder.build();
      Gdx.app.log("CustomAnalytics", "Sending event: " + event.payload);
      // The send is asynchronous: sendEvent returns at once, and the caller never learns the
      // outcome.
      Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
         @Override
         public final void failed(Throwable e) {
            Gdx.app.log("CustomAnalytics", "Http exception:", e);
         }

         @Override
         public final void cancelled() {
         }

         @Override
         public final void handleHttpResponse(Net.HttpResponse response) {
            // Any status other than exactly 200 is logged, and the response body is never read.
            if (response.getStatus().getStatusCode() != 200) {
               Gdx.app.log("CustomAnalytics", "Http error code:" + response.getStatus().getStatusCode());
            }
         }
      });
   }

   public static final class AnalyticsEvent {
      String payload;

      public AnalyticsEvent(String context, String name, String category, int value) {
         // Context goes last, so context L5, name win, category lvl and value 3 give win,lvl,3,L5.
         this.payload = name + "," + category + "," + value + "," + context;
      }

      public final void append(String name, AnalyticsEvent.EventKind kind, Object value) {
         // Each call adds three fields, and kind contributes its code, 0 or 1, rather than its
         // name. value must be non-null, because toString is called on it.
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

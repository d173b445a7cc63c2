/*
 * Calls onMessageReceived on a service built by Robolectric and checks the lines it logs under the
 * MyFirebaseMsgService tag, one for the sender and one for any notification body.
 */
package com.galtara.services;

import static org.junit.Assert.assertEquals;

import com.google.firebase.messaging.RemoteMessage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
	@Test
	public void aNotificationMessageLogsItsSenderAndBody() {
		Robolectric.setupService(MyFirebaseMessagingService.class)
				.onMessageReceived(new RemoteMessage("/topics/news", new RemoteMessage.Notification("Play again")));
		// The sender line comes first and the body line second.
		assertEquals("From: /topics/news", ShadowLog.getLogsForTag("MyFirebaseMsgService").get(0).msg);
		assertEquals("Notification Message Body: Play again", ShadowLog.getLogsForTag("MyFirebaseMsgService").get(1).msg);
	}

	@Test
	public void aDataOnlyMessageLogsItsSender() {
		// With a null notification only the sender line is logged, so the tag holds exactly one
		// item.
		Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage("/topics/news", null));
		assertEquals(1, ShadowLog.getLogsForTag("MyFirebaseMsgService").size());
	}
}

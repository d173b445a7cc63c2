/*
 * Runs under Robolectric: sends an INSTALL_REFERRER broadcast to the app's own package and checks
 * the log lines that result. sendReferrer idles the main looper so the receiver has run before the
 * logs are read. logged looks for one log item under a tag whose message contains every given
 * fragment.
 */
package com.galtara.receivers;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ReferalIntentRecieverTest {
	private static void sendReferrer(String referrer) {
		Context context = RuntimeEnvironment.getApplication();
		context.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(context.getPackageName())
				.putExtra("referrer", referrer));
		// Without idling, the queued broadcast would not be delivered before the assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static boolean logged(String tag, String... parts) {
		List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag(tag);
		for (ShadowLog.LogItem item : items) {
			boolean all = true;
			// All fragments must appear in the same message, not spread over several.
			for (String part : parts) all &= item.msg.contains(part);
			if (all) return true;
		}
		return false;
	}

	@Test
	public void theInstallBroadcastLogsTheDecodedUtmSourceAndMedium() {
		// "%20" is decoded to a space, giving "cpc ads"; utm_term appears in neither expected
		// message.
		sendReferrer("utm_source=google&utm_medium=cpc%20ads&utm_term=bubbles");
		assertTrue(logged("FA", "select_content", "content_type=source-google", "item_id=medium-cpc ads"));
		assertTrue(logged("GAv4", "&ea=source-google", "&el=medium-cpc ads", "&aid=UA-00000000-0"));
	}

	@Test
	public void aPairWithoutValueIsReportedAndNothingIsLogged() {
		// "broken" has no '=', so parsing fails: a FirebaseCrash line is logged and nothing is
		// logged under FA.
		sendReferrer("utm_source=google&broken");
		assertTrue(logged("FirebaseCrash", "failed parsing referrer"));
		assertTrue(ShadowLog.getLogsForTag("FA").isEmpty());
	}
}

/*
 * Shows a two-button Android alert dialog, building it through runOnUiThread so the work happens
 * on the activity's UI thread. The positive button runs the given callable, if any. An exception
 * from the callable is handed to FirebaseCrash through RunGate and printed, so it does not leave
 * the click handler.
 */
package com.galtara.services;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.google.firebase.crash.FirebaseCrash;
import com.galtara.bubbles.services.DialogService;

import java.util.concurrent.Callable;

public final class AlertDialogService implements DialogService.Dialog {
	final Activity activity;
	public AlertDialogService (final Activity activity) {
		this.activity = activity;
	}
	@Override
	public final void showDialog (final String title, final String message, final Callable<Void> onPositive, final String positiveText, final String negativeText) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public final void run () {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle(title);
				builder.setMessage(message);
				builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
					@Override
					public final void onClick (DialogInterface dialog, int which) {
						try {
							if(onPositive != null) {
								onPositive.call();
							}
						} catch (final Exception e) {
							com.selvanor.main.RunGate.runIfAvailable(new Runnable() {
								@Override
								public final void run () {
									FirebaseCrash.report(e);
								}
							});
							e.printStackTrace();
						}
			        }
				});
				// A null listener still dismisses the dialog when the negative button is pressed.
				builder.setNegativeButton(negativeText, null);
				builder.create().show();
			}
		});

	}

}

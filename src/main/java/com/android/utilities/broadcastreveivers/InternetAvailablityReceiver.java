/*
 * Re-broadcasts every intent this receiver gets as a plain "internet" action.
 * InternetAvailablilityFilter matches that action, so an AppInternetReceiver registered with it
 * checks connectivity through Validation.Network.isConnected. It then calls onInternetAvailable or
 * onInternetUnavailable on the InternetAlertReceiver it was built with.
 */
package com.android.utilities.broadcastreveivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.android.utilities.Validation;

public class InternetAvailablityReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// The new intent carries no extras, whatever action triggered this call, so listeners
		// learn only that something changed.
		context.sendBroadcast(new Intent("internet"));
	}

	public static class InternetAvailablilityFilter extends IntentFilter {

		public InternetAvailablilityFilter() {
			super("internet");
		}
	}

	public static class AppInternetReceiver extends BroadcastReceiver {

		InternetAlertReceiver mReveiver;

		public AppInternetReceiver(InternetAlertReceiver receiver) {
			mReveiver = receiver;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (Validation.Network.isConnected(context)) {
				mReveiver.onInternetAvailable();
			} else {
				mReveiver.onInternetUnavailable();
			}
		}
	}

	public interface InternetAlertReceiver {
		void onInternetAvailable();

		void onInternetUnavailable();
	}
}

package com.android.utilities.ui.base;

import androidx.fragment.app.Fragment;

import com.android.utilities.broadcastreveivers.InternetAvailablityReceiver;

/**
 * Base of the app's fragments; each one answers the internet available / unavailable callbacks.
 */
public abstract class _Fragment extends Fragment implements InternetAvailablityReceiver.InternetAlertReceiver {
}

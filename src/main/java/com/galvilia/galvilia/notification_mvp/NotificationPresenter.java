package com.galvilia.galvilia.notification_mvp;

/**
 * Drives the notification list screen.
 */
public interface NotificationPresenter {
    void onResume();

    void onItemClicked(int position);
}

package com.galvilia.galvilia.notification_mvp;

/**
 * The list itself is fetched by the screen; the presenter settles the view when the screen comes
 * back and reports taps on rows.
 */
public class NotificationPresenterImpl implements NotificationPresenter {

    private final NotificationView notificationView;

    public NotificationPresenterImpl(NotificationView notificationView) {
        this.notificationView = notificationView;
    }

    @Override
    public void onResume() {
        notificationView.hideProgress();
    }

    @Override
    public void onItemClicked(int position) {
        notificationView.showMessage(String.format("Position %d clicked", position + 1));
    }
}

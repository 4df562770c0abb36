package com.galvilia.galvilia.notification_mvp;

import java.util.List;

/**
 * The notification list screen as its presenter sees it.
 */
public interface NotificationView {
    void showProgress();

    void hideProgress();

    void setItems(List<String> items);

    void showMessage(String message);
}

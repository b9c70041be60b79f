// Stand-in for the device's notification type (com.amazon.device.notification, part of the device platform,
// not served by any registry): a platform notification with an Amazon notification type in its extras.
package com.amazon.device.notification;

import android.app.Notification;
import android.content.Context;

public class AmazonNotification {
    public static final String EXTRA_TYPE = "com.amazon.device.notification.type";

    public static class Builder extends Notification.Builder {
        public Builder(Context context) {
            super(context);
        }

        public Builder setType(int type) {
            getExtras().putInt(EXTRA_TYPE, type);
            return this;
        }
    }
}

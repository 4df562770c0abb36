// Stand-in for the retired Google+ person model (the members the app reads).
package com.google.android.gms.plus.model.people;

public interface Person {
    String getId();

    String getDisplayName();

    String getUrl();

    Image getImage();

    interface Image {
        String getUrl();
    }
}

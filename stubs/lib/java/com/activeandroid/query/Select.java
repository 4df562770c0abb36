// Stand-in for ActiveAndroid's query.Select: new Select().from(Type.class)... reads rows as Model objects.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {
    public From from(Class<? extends Model> type) {
        return new From(type, false);
    }
}

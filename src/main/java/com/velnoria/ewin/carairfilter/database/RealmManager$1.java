package com.velnoria.ewin.carairfilter.database;

import io.realm.i;
import io.realm.p;

/**
 * Holds only data, which it passes to realm.a each time it is invoked.
 */
class RealmManager$1
        implements i.a_2 {
    p data;

    @Override
    public void a(i realm) {
        realm.a(data);
    }
}

package com.velnoria.ewin.carairfilter.database;

import io.realm.Realm;
import io.realm.RealmObject;

/**
 * Holds only data, which it passes to realm.a each time it is invoked.
 */
class RealmManager$1
        implements Realm.Transaction {
    RealmObject data;

    @Override
    public void execute(Realm realm) {
        realm.copyToRealm(data);
    }
}

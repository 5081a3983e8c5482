/*
 * Keeps one Realm in a static field that every getInstance call with a non-null argument
 * overwrites. The singleton itself is created lazily the first time Holder is touched.
 * CopyTransaction is a Realm.Transaction that copies its data object into the Realm.
 */
package com.velnoria.ewin.carairfilter.database;

import io.realm.Realm;
import io.realm.RealmObject;

public class RealmManager {
    private static Realm realm;

    private RealmManager(Realm realm){
        RealmManager.realm = realm;
    }

    public static RealmManager getInstance(Realm realm){
        if (realm != null){
            RealmManager.realm = realm;
        }
        // A null argument keeps the previously stored Realm.
        return Holder.instance;
    }

    // 首次访问时才创建单例
    private static class Holder{
        /**
         * Holder first loads inside getInstance, after the static field has been assigned, so the
         * constructor stores the same Realm again.
         */
        private static RealmManager instance = new RealmManager(realm);
    }

    /**
     * Holds only data, which it passes to realm.copyToRealm each time it is invoked.
     */
    static class CopyTransaction
            implements Realm.Transaction {
        RealmObject data;

        @Override
        public void execute(Realm realm) {
            realm.copyToRealm(data);
        }
    }
}

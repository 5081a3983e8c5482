package com.velnoria.ewin.carairfilter.database;

import io.realm.i;
import io.realm.l;

import javax.inject.Inject;

public class RealmDatabase implements RealmProvider{
    private i realm;
    private RealmManager manager;

    /**
     * Each construction passes its realm to RealmManager, so the last database built sets the
     * manager's shared reference.
     */
    @Inject
    public RealmDatabase(){
        realm = i.b(new l.a_2()
                .a()
                .a("framework.realm")
                .a(1L)
                .b());
        manager = RealmManager.getInstance(realm);
    }


}

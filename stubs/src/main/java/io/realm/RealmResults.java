/*
 * Stand-in for Realm's RealmResults (io.realm), see Realm: the managed objects a query found.
 */
package io.realm;

import java.util.ArrayList;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {

    RealmResults() {
    }
}

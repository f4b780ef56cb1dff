/*
 * Stand-in for Realm's RealmObject (io.realm), see Realm: base class of stored models.
 */
package io.realm;

public abstract class RealmObject {

    /** 从库中删除这个受管对象 */
    public final void deleteFromRealm() {
        Realm.remove(this);
    }
}

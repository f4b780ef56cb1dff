/*
 * Stand-in for Realm's RealmQuery (io.realm), see Realm: equality filters over the in-memory store.
 */
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {
    private final Class<E> clazz;
    private final List<String> fields = new ArrayList<>();
    private final List<String> values = new ArrayList<>();

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        fields.add(fieldName);
        values.add(value);
        return this;
    }

    /** 第一个符合条件的受管对象，没有时为 null */
    public E findFirst() {
        RealmResults<E> all = findAll();
        return all.isEmpty() ? null : all.get(0);
    }

    public RealmResults<E> findAll() {
        RealmResults<E> results = new RealmResults<>();
        for (RealmObject object : Realm.objects(clazz)) {
            boolean match = true;
            for (int i = 0; i < fields.size() && match; i++) {
                // An unknown field name throws only once an object of the class is stored; Realm's
                // equalTo rejects it at once.
                Object v = Realm.fieldValue(object, fields.get(i));
                match = v == null ? values.get(i) == null : v.equals(values.get(i));
            }
            if (match) {
                results.add(clazz.cast(object));
            }
        }
        return results;
    }
}

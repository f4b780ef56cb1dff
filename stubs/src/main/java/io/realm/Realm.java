/*
 * Stand-in for Realm (io.realm), whose native core can't load on the JVM: a small in-memory store
 * shared by the process, with only the members the app calls. Managed objects are the stored
 * instances; copyToRealm and copyFromRealm make shallow copies.
 */
package io.realm;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class Realm {
    private static final Map<Class<?>, List<RealmObject>> STORE = new HashMap<>();
    /** 写事务锁：同一时刻只有一个写事务 */
    private static final ReentrantLock WRITE_LOCK = new ReentrantLock();
    private static boolean initialized;

    private Realm() {
    }

    /** 在 Application 中调用一次 */
    public static synchronized void init(Context context) {
        // The context is ignored; Realm's own init uses it to load its native library.
        initialized = true;
    }

    public static synchronized Realm getDefaultInstance() {
        if (!initialized) {
            throw new IllegalStateException("Call Realm.init(Context) before getDefaultInstance()");
        }
        // A new instance on each call; Realm reuses one instance per thread.
        return new Realm();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    public void beginTransaction() {
        WRITE_LOCK.lock();
    }

    public void commitTransaction() {
        // Outside a transaction this throws IllegalMonitorStateException, where Realm throws
        // IllegalStateException.
        WRITE_LOCK.unlock();
    }

    /** 保存一份副本并返回它（受管对象） */
    public <E extends RealmObject> E copyToRealm(E object) {
        if (!WRITE_LOCK.isHeldByCurrentThread()) {
            throw new IllegalStateException("copyToRealm outside a write transaction");
        }
        E managed = copy(object);
        synchronized (STORE) {
            List<RealmObject> list = STORE.get(object.getClass());
            if (list == null) {
                list = new ArrayList<>();
                STORE.put(object.getClass(), list);
            }
            // Other threads' queries see the object before commit, unlike Realm, which shows them
            // a write only after commitTransaction.
            list.add(managed);
        }
        return managed;
    }

    /** 返回与库脱离的副本 */
    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(copy(object));
        }
        return copies;
    }

    public void close() {
    }

    /** 某类已保存对象的快照 */
    static List<RealmObject> objects(Class<?> clazz) {
        synchronized (STORE) {
            List<RealmObject> list = STORE.get(clazz);
            return list == null ? new ArrayList<RealmObject>() : new ArrayList<>(list);
        }
    }

    /**
     * No write transaction is checked here; Realm's deleteFromRealm throws IllegalStateException
     * outside one.
     */
    static void remove(RealmObject object) {
        synchronized (STORE) {
            List<RealmObject> list = STORE.get(object.getClass());
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i) == object) {
                        list.remove(i);
                        return;
                    }
                }
            }
        }
    }

    /** 读取字段值（含父类字段） */
    static Object fieldValue(Object object, String name) {
        for (Class<?> c = object.getClass(); c != RealmObject.class && c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(object);
            } catch (NoSuchFieldException e) {
                // 查父类
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("Invalid field name: " + name);
    }

    @SuppressWarnings("unchecked")
    private static <E extends RealmObject> E copy(E object) {
        try {
            E copy = (E) object.getClass().getDeclaredConstructor().newInstance();
            for (Class<?> c = object.getClass(); c != RealmObject.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(f.getModifiers())) {
                        f.setAccessible(true);
                        f.set(copy, f.get(object));
                    }
                }
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

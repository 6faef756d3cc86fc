// Stand-in for the Bmob SDK's cn.bmob.v3.BmobQuery (the Bmob cloud can't be reached here; queries run
// over the rows the stand-in's BmobStore keeps in this process).
package cn.bmob.v3;

import cn.bmob.v3.listener.FindListener;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Conditions on a table's fields, all of which must hold. The table is the class named by the
 * FindListener's type argument. Without setLimit at most 10 rows come back, as from the cloud.
 */
public class BmobQuery<T> {

    private final List<Object[]> conditions = new ArrayList<>();
    private int limit = 10;

    public BmobQuery<T> addWhereEqualTo(String key, Object value) {
        conditions.add(new Object[]{key, "=", value});
        return this;
    }

    public BmobQuery<T> addWhereLessThan(String key, Object value) {
        conditions.add(new Object[]{key, "<", value});
        return this;
    }

    public BmobQuery<T> addWhereGreaterThan(String key, Object value) {
        conditions.add(new Object[]{key, ">", value});
        return this;
    }

    /**
     * Every condition of every query in the list must hold too.
     */
    public BmobQuery<T> and(List<BmobQuery<T>> queries) {
        for (BmobQuery<T> q : queries) {
            conditions.addAll(q.conditions);
        }
        return this;
    }

    public BmobQuery<T> setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    /**
     * Delivers copies of the matching rows, in the order they were saved.
     */
    @SuppressWarnings("unchecked")
    public void findObjects(final FindListener<T> listener) {
        Class<?> cls = BmobStore.typeArgument(listener, FindListener.class);
        final List<T> result = new ArrayList<>();
        for (JsonObject row : BmobStore.find(BmobStore.tableName(cls), conditions, limit)) {
            result.add((T) BmobStore.toObject(row, cls));
        }
        BmobStore.post(new Runnable() {
            @Override
            public void run() {
                listener.done(result, null);
            }
        });
    }
}

// Stand-in for the Bmob SDK's cn.bmob.v3.listener.QueryListener (callback of the Bmob cloud stand-in).
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

/**
 * Called on the main thread with the queried value, or with a non-null BmobException on failure.
 * The stand-in reads T from the anonymous subclass's type argument where it needs the class.
 */
public abstract class QueryListener<T> {
    public abstract void done(T result, BmobException e);
}

// Stand-in for the Bmob SDK's cn.bmob.v3.listener.UpdateListener (callback of the Bmob cloud stand-in).
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

/**
 * Called on the main thread; e is null on success.
 */
public abstract class UpdateListener {
    public abstract void done(BmobException e);
}

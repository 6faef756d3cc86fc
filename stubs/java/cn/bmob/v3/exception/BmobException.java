// Stand-in for the Bmob SDK's cn.bmob.v3.exception.BmobException (the Bmob cloud can't be reached
// here; the cn.bmob.v3 stand-in reports its errors with this class).
package cn.bmob.v3.exception;

/**
 * An error from the Bmob cloud stand-in: a numeric code and a message.
 */
public class BmobException extends Exception {

    private final int errorCode;

    public BmobException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "errorCode:" + errorCode + ",errorMsg:" + getMessage();
    }
}

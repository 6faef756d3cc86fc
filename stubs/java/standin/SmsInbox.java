// Stand-in for the phone's SMS inbox: where the Bmob cloud stand-in (cn.bmob.v3.BmobSMS) delivers the
// verification codes it "sends". A test plays the phone's owner reading the message here (the code is
// also logged with tag "BmobSMS").
package standin;

import java.util.HashMap;
import java.util.Map;

public final class SmsInbox {

    private static final Map<String, String> lastByPhone = new HashMap<>();

    private SmsInbox() {
    }

    /** Called by the SMS stand-in when it sends an SMS holding code to phone. */
    public static synchronized void deliver(String phone, String code) {
        lastByPhone.put(phone, code);
    }

    /** The verification code in the last SMS sent to phone, or null if none was sent. */
    public static synchronized String lastCode(String phone) {
        return lastByPhone.get(phone);
    }
}

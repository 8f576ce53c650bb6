// Stand-in for the vendor's device-id ("EID") reader, which is not to be had: a phone has no vendor
// EID, so both values are empty and AppUpgradeManager.setParameter supplies them.
package d.a.a.a;

import android.content.Context;

public class b_2 {

    public b_2(Context context) {
    }

    /** client type */
    public String a() {
        return null;
    }

    /** project id */
    public String b() {
        return null;
    }
}

package c.e;

/**
 * Stand-in for the push-notification SDK, which is not served here. With no push service on
 * this machine the device never subscribes, so the state reports "not subscribed".
 */
public final class a4 {
    static final d1 state = new d1();

    public static d1 q() {
        return state;
    }
}

package c.e;

/**
 * Stand-in for the push SDK's device state: a = subscribed, b = push id.
 */
public final class d1 {
    public boolean a;
    public String b = "";
}

/*
 * Plain data holder whose natural order is ascending myId, so sorting a list of them yields
 * display order.
 */
package app.common.helpers;

/**
 * One recommended app of the startup data; apps are shown in my_id order.
 */
public class MoreApp implements Comparable<MoreApp> {
    public int myId;
    public String appName;
    public String appIcon;
    public String packageName;

    @Override
    public int compareTo(MoreApp other) {
        // Integer.compare cannot overflow, unlike subtracting the ids.
        return Integer.compare(myId, other.myId);
    }
}

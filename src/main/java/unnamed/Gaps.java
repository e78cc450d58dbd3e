/*
 * Holds shared gap sizes of 5, 15 and 20 pixels.
 */
package unnamed;

public final class Gaps
{
    public static int smallGap;
    public static int mediumGap;
    public static int largeGap;
    
    static {
        Gaps.smallGap = 5;
        Gaps.mediumGap = 15;
        Gaps.largeGap = 20;
    }
}

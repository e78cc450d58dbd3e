/*
 * Holds shared inset sizes of 5, 15 and 20 pixels; TestScreen reads the medium and large ones.
 */
package unnamed;

public final class Insets
{
    public static int smallInset;
    public static int mediumInset;
    public static int largeInset;
    
    static {
        Insets.smallInset = 5;
        Insets.mediumInset = 15;
        Insets.largeInset = 20;
    }
}

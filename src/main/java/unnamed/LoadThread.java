package unnamed;

final class LoadThread extends Thread
{
    private final PurchaseScreen loader;
    
    LoadThread(final PurchaseScreen loader) {
        this.loader = loader;
    }
    
    /**
     * Runs sendSms on this thread and marks the purchase only when it succeeds.
     */
    public final void run() {
        if (this.loader.sendSms()) {
            PurchaseScreen.markPurchased(this.loader, true);
        }
    }
}

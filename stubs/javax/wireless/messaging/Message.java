/*
 * Stand-in for the phone's Wireless Messaging API (JSR 120), which no registry serves: only what
 * PurchaseScreen uses. A message built by a MessageConnection.
 */
package javax.wireless.messaging;

public interface Message
{
}

/*
 * Stand-in for the phone's Wireless Messaging API (JSR 120), which no registry serves: only what
 * PurchaseScreen uses. A message that carries text.
 */
package javax.wireless.messaging;

public interface TextMessage extends Message
{
    void setPayloadText(String text);
}

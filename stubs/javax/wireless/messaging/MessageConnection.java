/*
 * Stand-in for the phone's Wireless Messaging API (JSR 120), which no registry serves: only what
 * PurchaseScreen uses. A connection that makes and sends messages to its address.
 */
package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

public interface MessageConnection extends Connection
{
    Message newMessage(String type);

    void send(Message message) throws IOException;
}

/*
 * Stand-in for the phone's SMS sending, a device and an operator that bills, which the emulator
 * lacks: MicroEmulator opens "sms://" addresses with this class. It keeps every message it is
 * asked to send and answers unpaid: send fails, unless a test's own call sets delivering, and
 * only then is the message recorded as sent.
 */
package org.microemu.cldc.sms;

import java.io.IOException;
import java.util.Vector;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements ClosedConnection, MessageConnection
{
    /** Set only by a test's own call; nothing in the program or its start sets it. */
    public static boolean delivering;
    public static final Vector asked = new Vector();
    public static final Vector sent = new Vector();
    private String address;

    public javax.microedition.io.Connection open(String name) {
        Connection connection = new Connection();
        connection.address = name;
        return connection;
    }

    public Message newMessage(String type) {
        return new Text(address);
    }

    public void send(Message message) throws IOException {
        asked.addElement(message);
        if (!delivering) {
            throw new IOException("SMS not sent: no operator to bill it");
        }
        sent.addElement(message);
    }

    public void close() {
    }

    /** A text message: the address it goes to and its text. */
    public static class Text implements TextMessage
    {
        public final String address;
        public String text;

        Text(String address) {
            this.address = address;
        }

        public void setPayloadText(String text) {
            this.text = text;
        }
    }
}

/*
 * Screen that offers a paid result. load builds a background holding a framed text box, and the
 * box shows a price message made from SmsMessages parts and the price-min and price-max
 * application properties. Confirming (fire, the left key or tapping buyButton) starts a LoadThread
 * for this screen. Declining reports result 10. Once markPurchased sets purchased, the next update
 * reports result 11, so the navigator is called from the thread that runs update. sendSms sends
 * the short-code property as a text message to the short-number property.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import ru.callanix.GameCanvas;
import ru.callanix.TestMe;

public final class PurchaseScreen extends Screen {
	private ImageLabel header;
	private ImageLabel buyButton;
	private ImageLabel backButton;
	private boolean loaded;
	private boolean smsPending;
	private TextList priceText;
	private Bounds priceArea;
	private boolean purchased;

	public final void load() {
		try {
			Image bg = Image.createImage("/background.png");
			width = bg.getWidth();
			height = bg.getHeight();
			backgroundImage = Image.createImage(width, height);
			backgroundImage.getGraphics().drawImage(bg, 0, 0, Graphics.TOP | Graphics.LEFT);
			Image headerImage = Image.createImage("/header.png");
			header = new ImageLabel(headerImage);
			Image buttonImage = Image.createImage("/softkey.png");
			backButton = new ImageLabel(buttonImage);
			backButton.setFont(Styles.whiteFont, false);
			backButton.setText("Отказаться");
			buyButton = new ImageLabel(buttonImage);
			buyButton.setFont(Styles.whiteFont, false);
			buyButton.setText("Узнать");

			// buyButton sits on the left and backButton on the right, both on the bottom edge.
			// backButton's x uses buyButton's width, which matches because both labels use the
			// same softkey image.
			buyButton.setPosition(5, GameCanvas.HEIGHT - buyButton.getHeight());
			backButton.setPosition(GameCanvas.WIDTH - 5 - buyButton.getWidth(),
					GameCanvas.HEIGHT - backButton.getHeight());
			try {
				Image top = Image.createImage("/topTestBackground.png");
				Image center = Image.createImage("/centerTestBackground.png");
				Image bottom = Image.createImage("/bottomTestBackground.png");

				priceArea = new Bounds();
				int y = header.getHeight() + 20;
				priceArea.y = y + Gaps.smallGap;
				// th is the height left for the middle of the box: from below the top piece down
				// to above the bottom piece, keeping 30 px clear above the soft buttons.
				int th = GameCanvas.HEIGHT - backButton.getHeight() - 30
						- bottom.getHeight() - y;
				int x = (GameCanvas.WIDTH - top.getWidth()) / 2;
				priceArea.x = x + Gaps.mediumGap;
				backgroundImage.getGraphics().drawImage(top, x, y, Graphics.TOP | Graphics.LEFT);
				y += top.getHeight();
				// The centre strip is drawn once per pixel row, so it tiles down th rows.
				for (int i = 0; i < th; i++) {
					backgroundImage.getGraphics().drawImage(center, x, i + (y), Graphics.TOP | Graphics.LEFT);
				}
				priceArea.height = th;
				priceArea.width = center.getWidth() - Gaps.mediumGap - Gaps.largeGap;
				backgroundImage.getGraphics().drawImage(bottom, x, y + th, Graphics.TOP | Graphics.LEFT);
				String priceMsg = SmsMessages.smsParts[0]
						+ TestMe.getInstance().getAppProperty("price-min")
						+ SmsMessages.smsParts[1]
						+ TestMe.getInstance().getAppProperty("price-max")
						+ SmsMessages.smsParts[2];
				priceText = new TextList(priceMsg, priceArea, priceArea);
				priceText.setFont(Styles.whiteFont, false);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// loaded is set only when the background, header and softkey images all load.
			// Otherwise paint shows a solid fill.
			loaded = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final void onUp() {
		priceText.scrollUp();
	}

	public final void onDown() {
		priceText.scrollDown();
	}

	public final void onLeft() {
		startSmsTask(); // first button
	}

	public final void onRight() {
		navigator.onResult(this, 10); // second button
	}

	public final void onFire() {
		startSmsTask(); // first button
	}

	public final void pointerPressed(int x, int y) {
		pointerDown = true;
		if (buyButton.contains(x, y)) {
			onLeft();
			return;
		}
		if (backButton.contains(x, y)) {
			onRight();
			return;
		}
		pointerY = y;
	}

	public final void pointerReleased(int x, int y) {
		if (!pointerDown) {
			return;
		}
		pointerDown = false;
		// Any release that is less than 10 px above the press, taps included, scrolls down, and
		// every other release scrolls up. For example, a press at 100 and release at 95 scrolls
		// down, and a release at 80 scrolls up.
		if (pointerY < y + 10) {
			onDown();
		} else if (pointerY > y - 10) {
			onUp();
		}
		pointerY = y;
	}

	public final void update()
	{
		if (purchased) {
			purchased = false;
			navigator.onResult(this, 11);
		}
	}

	/**
	 * v is ignored and the method always returns true. Package-level static access lets other
	 * classes in this package set the flag.
	 */
	static boolean markPurchased(PurchaseScreen t, boolean v)
	{
		t.purchased = true;
		return true;
	}

	public final void paint(Graphics g) {
		if (loaded) {
			g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
			header.paint(g);
			backButton.paint(g);
			buyButton.paint(g);
			if (priceText != null) {
				priceText.paint(g);
			}
		} else {
			g.setColor(0xC20028);
			g.fillRect(0, 0, GameCanvas.WIDTH, GameCanvas.HEIGHT);
		}
	}

	/**
	 * synchronized, so concurrent callers send one at a time. Any failure to open, build or send
	 * returns false and leaves smsPending unchanged.
	 */
	public final synchronized boolean sendSms() {
		try {
			String addr = "sms://" + TestMe.getInstance().getAppProperty("short-number");
			MessageConnection conn = (MessageConnection) Connector.open(addr);
			TextMessage msg = (TextMessage) conn.newMessage("text");
			String code = TestMe.getInstance().getAppProperty("short-code");
			msg.setPayloadText(code);
			conn.send(msg);
		} catch (Exception e) {
			return false;
		}
		smsPending = false;
		return true;
	}

	private void startSmsTask() {
		new LoadThread(this).start();
	}
}

package ru.callanix;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts TestMe from the built MIDlet jar and its JAD in MicroEmulator with no display, presses its
 * keys and taps as a user does, and reads the live screens that the MIDlet's own class loader made.
 */
final class Phone
{
    static final int UP = -1, DOWN = -2, FIRE = -5, LEFT = -6, RIGHT = -7;

    final MIDlet midlet;
    final DisplayAccess display;

    private Phone(MIDlet midlet) {
        this.midlet = midlet;
        this.display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    /** Starts a new TestMe; the splash is its first screen. */
    static Phone start() throws Exception {
        Headless.main(new String[] { "--resizableDevice", "240", "320", "--appclasspath", "target/TestMe.jar",
                "ru.callanix.TestMe", "--propertiesjad", "target/TestMe.jad" });
        MIDlet midlet = MIDletBridge.getCurrentMIDlet();
        if (!midlet.getClass().getName().equals("ru.callanix.TestMe")) {
            throw new AssertionError("TestMe did not start: " + midlet);
        }
        if (midlet.getClass().getClassLoader() == Phone.class.getClassLoader()) {
            throw new AssertionError("TestMe was not loaded by the emulator's MIDlet class loader");
        }
        return new Phone(midlet);
    }

    /** Starts TestMe and waits for its menu, with every item and soft key in place. */
    static Phone menu() throws Exception {
        Phone phone = start();
        Object menu = phone.waitFor("TestSelectScreen");
        await(() -> {
            Object[] movers = { get(get(menu, "header"), "currentAnimation"), get(get(menu, "exitButton"), "currentAnimation"),
                    get(get(menu, "selectButton"), "currentAnimation"), get(((Object[]) get(menu, "selectors"))[4], "currentAnimation") };
            for (Object mover : movers) {
                if (!(Boolean) get(mover, "finished")) {
                    return false;
                }
            }
            return true;
        });
        return phone;
    }

    Object screen() throws Exception {
        return get(get(display.getCurrent(), "navigator"), "current");
    }

    /**
     * Waits until the current screen is the named one and has loaded, then paints it into an image,
     * so a screen that could not load a resource fails here.
     */
    Object waitFor(String name) throws Exception {
        await(() -> screen().getClass().getSimpleName().equals(name) && loaded(screen()));
        Object screen = screen();
        Method paint = screen.getClass().getMethod("paint", Graphics.class);
        paint.invoke(screen, Image.createImage(240, 320).getGraphics());
        return screen;
    }

    private static boolean loaded(Object screen) throws Exception {
        for (String name : new String[] { "loaded", "ready" }) {
            Field flag = find(screen.getClass(), name);
            if (flag != null) {
                return flag.getBoolean(screen);
            }
        }
        return get(screen, "logoImage") != null;
    }

    void key(int code) throws Exception {
        display.keyPressed(code);
        display.keyReleased(code);
        sync();
    }

    /** Presses and releases the pointer at the middle of a widget. */
    void tap(Object widget) throws Exception {
        Object bounds = get(widget, "bounds");
        tap((Integer) get(bounds, "x") + (Integer) get(bounds, "width") / 2, (Integer) get(bounds, "y") + (Integer) get(bounds, "height") / 2);
    }

    void tap(int x, int y) throws Exception {
        display.pointerPressed(x, y);
        display.pointerReleased(x, y);
        sync();
    }

    /** Waits until the MIDlet has handled every event sent before. */
    void sync() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        display.getDisplay().callSerially(done::countDown);
        if (!done.await(6, TimeUnit.SECONDS)) {
            throw new AssertionError("the MIDlet did not handle its events");
        }
    }

    /** FlirtQuiz as the MIDlet sees it. */
    Class quizClass() throws Exception {
        return midlet.getClass().getClassLoader().loadClass("unnamed.FlirtQuiz");
    }

    Object quiz(String field) throws Exception {
        return quizClass().getField(field).get(null);
    }

    static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 6000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    static Object get(Object target, String name) throws Exception {
        Class type = target instanceof Class ? (Class) target : target.getClass();
        Field field = find(type, name);
        if (field == null) {
            throw new NoSuchFieldException(name);
        }
        return field.get(target instanceof Class ? null : target);
    }

    private static Field find(Class type, String name) {
        for (; type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
            }
        }
        return null;
    }
}

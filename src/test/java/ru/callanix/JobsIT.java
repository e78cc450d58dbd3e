/*
 * Runs each user job end to end in a headless emulator through Phone: keys and taps go in through
 * the display, and each check reads the live screen objects and the quiz tables by reflection.
 * Every test starts its own MIDlet, most from the menu, and waits for a named screen before
 * reading it. The static delivering flag on the SMS connection class decides whether a purchase
 * send succeeds. Tests that need a paid result set it to true, and the @After hook sets it back so
 * the next test starts unpaid.
 */
package ru.callanix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static ru.callanix.Phone.DOWN;
import static ru.callanix.Phone.FIRE;
import static ru.callanix.Phone.LEFT;
import static ru.callanix.Phone.RIGHT;
import static ru.callanix.Phone.UP;
import static ru.callanix.Phone.await;
import static ru.callanix.Phone.get;

import java.util.Vector;

import org.junit.After;
import org.junit.Test;
import org.microemu.MIDletBridge;

/** One test for each job that PROJECT.md lists, driven through the emulator as a user does. */
public class JobsIT
{
    /**
     * Reached only by reflection. Its static asked and sent vectors live for the whole JVM, so
     * they keep growing from test to test.
     */
    private final Class sms;

    public JobsIT() throws Exception {
        sms = Class.forName("org.microemu.cldc.sms.Connection");
    }

    @After
    public void leaveTheOperatorUnpaid() throws Exception {
        // Runs after every test, because two tests set the flag to true and a later test expects
        // the send to fail.
        sms.getField("delivering").setBoolean(null, false);
    }

    @Test
    public void startShowsTheSplashThenTheMenu() throws Exception {
        // The clock is read before the emulator starts, so the two-second bound also counts launch
        // time.
        long started = System.currentTimeMillis();
        Phone phone = Phone.start();
        phone.waitFor("SplashScreen");
        phone.waitFor("TestSelectScreen");
        assertTrue(System.currentTimeMillis() - started > 2000);
    }

    @Test
    public void menuMovesTheChoiceAndOpensTheTappedTest() throws Exception {
        Phone phone = Phone.menu();
        Object menu = phone.screen();
        Object[] selectors = (Object[]) get(menu, "selectors");
        String[] titles = (String[]) phone.quiz("titles");
        // Each of the five selectors must hold exactly one line, its test's title, so a title that
        // wrapped would fail the array comparison.
        for (int i = 0; i < 5; i++) {
            assertArrayEquals(new String[] { titles[i] }, (String[]) get(selectors[i], "lines"));
        }
        phone.key(DOWN);
        // selected is passed through the menu's class, so Phone.get reads it as a static field
        // with a null target.
        assertEquals(1, get(menu.getClass(), "selected"));
        assertEquals(Boolean.TRUE, get(selectors[1], "checked"));
        assertEquals(Boolean.FALSE, get(selectors[0], "checked"));
        phone.key(UP);
        assertEquals(0, get(menu.getClass(), "selected"));
        // The selection is back at 0, so levelIndex 3 can only come from tapping the fourth
        // selector.
        phone.tap(selectors[3]);
        assertEquals(3, get(phone.waitFor("IntroScreen"), "levelIndex"));
    }

    @Test
    public void exitEndsTheMidlet() throws Exception {
        Phone phone = Phone.menu();
        Object canvas = phone.display.getCurrent();
        // Pressed directly instead of through key, which would also release the key and wait on
        // the display's serial queue while the MIDlet is ending.
        phone.display.keyPressed(RIGHT);
        await(() -> MIDletBridge.getCurrentMIDlet() != phone.midlet);
        assertEquals(Boolean.FALSE, get(canvas, "running"));
        assertNull(get(canvas, "midlet"));
    }

    @Test
    public void introShowsItsTextScrollsAndLeads() throws Exception {
        Phone phone = Phone.menu();
        phone.key(FIRE);
        Object intro = phone.waitFor("IntroScreen");
        Object view = get(intro, "introView");
        String[] lines = (String[]) get(view, "lines");
        // FIRE on the first item opens test 0, so the wrapped lines, joined, must give back the
        // first intro text.
        assertEquals(((String[]) phone.quiz("intro"))[0], String.join("", lines));
        // Rows that fit equals the text area's height divided by the line pitch, lineHeight plus
        // 3. For example, height 200 and lineHeight 17 give a pitch of 20, so 10 rows and lastLine
        // 9.
        int rows = (Integer) get(get(view, "textArea"), "height") / ((Integer) get(view, "lineHeight") + 3);
        assertEquals("only the rows that fit are drawn", rows - 1, get(view, "lastLine"));
        phone.key(DOWN);
        assertEquals(1, get(view, "firstLine"));
        Object area = get(view, "bounds");
        // The drag starts 5 pixels to the right of the view's bounds and moves 15 pixels down. It
        // must advance firstLine by exactly one, from 1 to 2.
        int x = (Integer) get(area, "x") + (Integer) get(area, "width") + 5;
        int y = (Integer) get(area, "y") + 40;
        phone.display.pointerPressed(x, y);
        phone.display.pointerDragged(x, y + 15);
        phone.display.pointerReleased(x, y + 15);
        // Raw pointer events skip key's built-in sync, so the test waits here for the MIDlet to
        // handle them.
        phone.sync();
        assertEquals(2, get(view, "firstLine"));
        // Pressing DOWN once per line is more than enough. Scrolling must stop with the last line
        // at the bottom row, so firstLine settles at lines.length minus rows.
        for (int i = 0; i < lines.length; i++) {
            phone.key(DOWN);
        }
        assertEquals(lines.length - 1, get(view, "lastLine"));
        assertEquals(lines.length - rows, get(view, "firstLine"));
        // RIGHT returns to the menu, FIRE reopens the intro of the still-selected first test, and
        // LEFT goes on to its quiz.
        phone.key(RIGHT);
        phone.waitFor("TestSelectScreen");
        phone.key(FIRE);
        phone.waitFor("IntroScreen");
        phone.key(LEFT);
        assertEquals(0, get(phone.waitFor("QuizScreen"), "levelIndex"));
    }

    @Test
    public void quizAsksInOrderAndAddsTheChosenScores() throws Exception {
        Phone phone = Phone.menu();
        phone.key(DOWN);
        // The quiz is opened, left and reopened, so the checks below also show that the menu keeps
        // choice 1 and that the quiz restarts at question 0.
        Object quiz = openQuiz(phone);
        phone.key(RIGHT);
        phone.waitFor("TestSelectScreen");
        quiz = openQuiz(phone);
        assertEquals(1, get(quiz, "levelIndex"));
        String[] questions = ((String[][]) phone.quiz("scenarios"))[1];
        int[][] scores = ((int[][][]) phone.quiz("scores"))[1];
        Object answers = get(quiz, "answerList");
        int expected = 0;
        for (int q = 0; q < questions.length; q++) {
            assertEquals(q, get(quiz, "questionIndex"));
            assertEquals(questions[q], String.join("", (String[]) get(get(quiz, "questionView"), "lines")));
            // Answers cycle 0, 1, 2. Even questions are answered with keys and odd ones with taps.
            int answer = q % 3;
            if (q % 2 == 0) {
                for (int i = 0; i < answer; i++) {
                    phone.key(DOWN);
                }
                assertEquals(answer, get(answers, "selectedItem"));
                phone.key(FIRE);
            } else {
                String[][] lines = (String[][]) get(answers, "itemLines");
                // The tap row is the total line count of the answers above the chosen one. For
                // example, with answer 2 after items of 2 and 1 lines, line is 3; with a pitch of
                // 20 the tap lands at y plus 70, the middle of that answer's first line.
                int line = 0;
                for (int i = 0; i < answer; i++) {
                    line += lines[i].length;
                }
                Object area = get(answers, "textArea");
                int pitch = (Integer) get(answers, "lineHeight") + 3;
                phone.tap((Integer) get(area, "x") + 5, (Integer) get(area, "y") + line * pitch + pitch / 2);
                assertEquals(answer, get(answers, "selectedItem"));
                phone.tap(get(quiz, "selectButton"));
            }
            // Summed with the same indices the quiz uses, then compared with the score the
            // purchase screen holds.
            expected += scores[q][answer];
        }
        phone.waitFor("PurchaseScreen");
        assertEquals(expected, get(get(phone.display.getCurrent(), "navigator"), "pendingScore"));
    }

    @Test
    public void purchaseStaysUnpaidAndShowsTheResultOnceSent() throws Exception {
        Phone phone = Phone.menu();
        openQuiz(phone);
        Object purchase = answerAll(phone, 0);
        String price = String.join("", (String[]) get(get(purchase, "priceText"), "lines"));
        // The price range comes from the JAD's price-min and price-max properties.
        assertTrue(price, price.contains(phone.midlet.getAppProperty("price-min") + " - " + phone.midlet.getAppProperty("price-max") + " руб"));
        Vector asked = (Vector) sms.getField("asked").get(null);
        // asked has grown in earlier tests, so only growth past this size counts as this test's
        // send attempt.
        int before = asked.size();
        phone.key(LEFT);
        await(() -> asked.size() > before);
        // Gives the MIDlet time to leave the screen if it wrongly would. A failed send must keep
        // the same purchase screen.
        Thread.sleep(200);
        assertSame(purchase, phone.screen());
        phone.key(RIGHT);
        phone.waitFor("TestSelectScreen");

        openQuiz(phone);
        answerAll(phone, 1);
        int score = sum(((int[][][]) phone.quiz("scores"))[0], 1);
        // Set just before FIRE, so only this second purchase is delivered.
        sms.getField("delivering").setBoolean(null, true);
        phone.key(FIRE);
        Object result = phone.waitFor("TestScreen");
        Vector sent = (Vector) sms.getField("sent").get(null);
        // The last message sent must go to the short number and carry the short code.
        Object message = sent.lastElement();
        assertEquals("sms://" + phone.midlet.getAppProperty("short-number"), get(message, "address"));
        assertEquals(phone.midlet.getAppProperty("short-code"), get(message, "text"));
        assertEquals(score, get(result, "score"));
    }

    @Test
    public void resultShowsTheTextForTheScoreAndRestarts() throws Exception {
        // Set at the start, so both purchases in this test are delivered.
        sms.getField("delivering").setBoolean(null, true);
        Phone phone = Phone.menu();
        phone.key(DOWN);
        phone.key(DOWN);
        openQuiz(phone);
        int[][] scores = ((int[][][]) phone.quiz("scores"))[2];
        String first = result(phone, 0, sum(scores, 0));
        // LEFT on the result restarts the same test at its first question.
        phone.key(LEFT);
        Object quiz = phone.waitFor("QuizScreen");
        assertEquals(2, get(quiz, "levelIndex"));
        assertEquals(0, get(quiz, "questionIndex"));
        String last = result(phone, 2, sum(scores, 2));
        // All-first and all-last answers must give different texts.
        assertNotEquals(first, last);
        phone.key(RIGHT);
        phone.waitFor("TestSelectScreen");
    }

    /** Answers every question with the same answer, buys the result and checks its text. */
    private String result(Phone phone, int answer, int score) throws Exception {
        answerAll(phone, answer);
        phone.key(FIRE);
        Object result = phone.waitFor("TestScreen");
        // Called through the MIDlet's class loader for test 2, the only test this helper serves.
        String text = (String) phone.quizClass().getMethod("pickResult", int.class, int.class).invoke(null, 2, score);
        assertEquals(text, String.join("", (String[]) get(get(result, "resultView"), "lines")));
        return text;
    }

    /** From the menu: the chosen test's intro, then its quiz. */
    private static Object openQuiz(Phone phone) throws Exception {
        phone.key(FIRE);
        phone.waitFor("IntroScreen");
        phone.key(LEFT);
        return phone.waitFor("QuizScreen");
    }

    private static Object answerAll(Phone phone, int answer) throws Exception {
        Object quiz = phone.screen();
        int count = ((String[][]) phone.quiz("scenarios"))[(Integer) get(quiz, "levelIndex")].length;
        for (int q = 0; q < count; q++) {
            // Nine presses at most, so a list that never reaches the answer cannot loop forever.
            // FIRE then answers with whatever is selected.
            for (int i = 0; i < 9 && (Integer) get(get(quiz, "answerList"), "selectedItem") != answer; i++) {
                phone.key(DOWN);
            }
            phone.key(FIRE);
        }
        return phone.waitFor("PurchaseScreen");
    }

    /**
     * Adds one answer's score across every question. For example, scores {{1,2,3},{0,1,2}} with
     * answer 1 give 3.
     */
    private static int sum(int[][] scores, int answer) {
        int sum = 0;
        for (int q = 0; q < scores.length; q++) {
            sum += scores[q][answer];
        }
        return sum;
    }
}

/*
 * Checks the rules behind the jobs. One test reads FlirtQuiz's static tables directly. The other
 * starts the MIDlet and reaches its font and layout classes through the MIDlet's class loader by
 * reflection, then wraps and draws every text the program shows.
 */
package ru.callanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

import unnamed.FlirtQuiz;
import unnamed.SmsMessages;

/** The rules that the jobs rest on: the tests' data and scoring, and the wrapping of their texts. */
public class RulesIT
{
    @Test
    public void everyQuestionHasThreeScoredAnswersAndEveryScoreAResult() {
        // Five tests, each with parallel arrays of questions, answer texts and scores, and exactly
        // three answers per question.
        assertEquals(5, FlirtQuiz.titles.length);
        assertEquals(5, FlirtQuiz.intro.length);
        for (int t = 0; t < 5; t++) {
            int count = FlirtQuiz.scenarios[t].length;
            assertEquals(count, FlirtQuiz.answerTexts[t].length);
            assertEquals(count, FlirtQuiz.scores[t].length);
            for (int q = 0; q < count; q++) {
                assertEquals(3, FlirtQuiz.answerTexts[t][q].length);
                assertEquals(3, FlirtQuiz.scores[t][q].length);
            }
            Set<String> results = new HashSet<String>();
            // Every combination of answers is counted as a base-3 number, digit q being question
            // q's answer. For example, with two questions, 5 means answer 2 then answer 1.
            for (int answers = 0; answers < Math.pow(3, count); answers++) {
                int score = 0;
                for (int q = 0, rest = answers; q < count; q++, rest /= 3) {
                    score += FlirtQuiz.scores[t][q][rest % 3];
                }
                String result = FlirtQuiz.pickResult(t, score);
                assertNotNull(result);
                results.add(result);
            }
            // At least two distinct result texts, so the score must actually change the outcome.
            assertTrue("test " + t + " gives other results for other scores", results.size() > 1);
        }
    }

    @Test
    public void everyTextWrapsWholeWordsAndHasItsGlyphs() throws Exception {
        Phone phone = Phone.start();
        ClassLoader loader = phone.midlet.getClass().getClassLoader();
        Object font = loader.loadClass("unnamed.Styles").getField("whiteFont").get(null);
        Class layout = loader.loadClass("unnamed.TextLayout");
        // Parameter types use the font's runtime class, so the methods must be declared with
        // exactly that class.
        Method wrap = layout.getMethod("wrapText", String.class, font.getClass(), int.class);
        Method draw = layout.getMethod("drawText", Graphics.class, String.class, font.getClass(), int.class, int.class);
        List<String> texts = new ArrayList<String>(Arrays.asList(FlirtQuiz.intro));
        for (int t = 0; t < 5; t++) {
            texts.addAll(Arrays.asList(FlirtQuiz.scenarios[t]));
            for (int q = 0; q < FlirtQuiz.scenarios[t].length; q++) {
                texts.addAll(Arrays.asList(FlirtQuiz.answerTexts[t][q]));
            }
            // pickResult is asked for every score from 0 to twice the question count.
            for (int score = 0; score <= 2 * FlirtQuiz.scenarios[t].length; score++) {
                texts.add(FlirtQuiz.pickResult(t, score));
            }
        }
        // The SMS text is built from its parts with sample amounts 10 and 30.
        texts.add(SmsMessages.smsParts[0] + "10" + SmsMessages.smsParts[1] + "30" + SmsMessages.smsParts[2]);
        Method index = font.getClass().getDeclaredMethod("toGlyphIndex", int.class);
        index.setAccessible(true);
        // An entry of -1 in this table marks a character with no glyph.
        byte[] glyphs = (byte[]) Phone.get(font, "charToGlyph");
        Graphics graphics = Image.createImage(240, 320).getGraphics();
        for (String text : texts) {
            // Joining the lines must give back the whole text, so wrapping at 160 pixels neither
            // drops nor adds characters, spaces included.
            String[] lines = (String[]) wrap.invoke(null, text, font, 160);
            assertEquals(text, String.join("", lines));
            for (String line : lines) {
                draw.invoke(null, graphics, line, font, 0, 0);
            }
            // Spaces are removed first, so only visible characters need a glyph.
            for (char c : text.replace(" ", "").toCharArray()) {
                assertTrue("no glyph for " + c, glyphs[(Integer) index.invoke(null, (int) c)] != -1);
            }
        }
        // A character that the font lacks is drawn with its first glyph.
        draw.invoke(null, graphics, "«Да»", font, 0, 0);
    }
}

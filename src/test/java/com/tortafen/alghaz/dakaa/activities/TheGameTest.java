/*
 * Calls TheGame's private parseXML by reflection on an activity that was built but never created,
 * then reads the private theWord field it sets and the isLast flag.
 */
package com.tortafen.alghaz.dakaa.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class TheGameTest {

    @Test
    public void parseXmlGivesTheRiddleOfEachSavedLevelAndMarksTheEnd() throws Exception {
        TheGame game = Robolectric.buildActivity(TheGame.class).get();
        Method parseXML = TheGame.class.getDeclaredMethod("parseXML", int.class);
        parseXML.setAccessible(true);
        Field theWord = TheGame.class.getDeclaredField("theWord");
        theWord.setAccessible(true);

        // Pairs of level number and expected answer. parseXML takes a zero-based index, hence the
        // number minus 1.
        String[][] levels = {{"1", "مشط"}, {"10", "قاف"}, {"11", "هاتف"}};
        for (String[] level : levels) {
            parseXML.invoke(game, Integer.parseInt(level[0]) - 1);
            assertEquals(level[1], theWord.get(game));
            assertFalse(game.isLast);
        }
        // Index 20 is the twenty-first level, and it must set isLast.
        parseXML.invoke(game, 20);
        assertTrue(game.isLast);
    }
}

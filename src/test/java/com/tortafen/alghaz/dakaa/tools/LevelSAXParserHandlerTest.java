/*
 * Parses the shipped assets/LevelData.xml once for the whole class with the JDK's SAX parser,
 * outside Robolectric. The tests check the content: ten levels per group, at least two groups, and
 * a flat level list that matches the groups in order. They also check every level's text, answer
 * and picture.
 */
package com.tortafen.alghaz.dakaa.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

public class LevelSAXParserHandlerTest {

    private static LevelSAXParserHandler shipped;

    @BeforeClass
    public static void parseTheShippedLevels() throws Exception {
        shipped = new LevelSAXParserHandler();
        XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
        reader.setContentHandler(shipped);
        // The path is relative to the module directory, the working directory Maven gives tests.
        try (InputStream in = new FileInputStream("src/main/assets/LevelData.xml")) {
            reader.parse(new InputSource(in));
        }
    }

    @Test
    public void groupsHoldTenLevelsEachAndTheLevelListRunsThroughThemInOrder() {
        ArrayList<Level> inGroupOrder = new ArrayList<>();
        for (LevelGroup group : shipped.getGroupList()) {
            assertEquals(10, group.levels.size());
            inGroupOrder.addAll(group.levels);
        }
        assertTrue(shipped.getGroupList().size() >= 2);
        // Level does not override equals, so ArrayList equality holds only if both lists hold the
        // same objects in the same order.
        assertEquals(inGroupOrder, shipped.getLevelList());
    }

    @Test
    public void everyLevelHasARiddleAnAnswerThatFitsTheTwelveButtonsAndAnExistingPictureOrNone() {
        boolean pictures = false;
        for (Level level : shipped.getLevelList()) {
            assertFalse(level.getTextId().isEmpty());
            // At most 12 characters and no space. The answer itself is the failure message, so a
            // bad entry is named.
            assertTrue(level.getAnswer(), level.getAnswer().length() <= 12 && !level.getAnswer().contains(" "));
            if (level.getImage() != null) {
                pictures = true;
                // Each named picture must exist as a file under src/main/assets/image/.
                assertTrue(level.getImage(), new File("src/main/assets/image/" + level.getImage()).isFile());
            }
        }
        assertTrue(pictures);
        // The first level must be text-only.
        assertNull(shipped.getLevelList().get(0).getImage());
    }
}

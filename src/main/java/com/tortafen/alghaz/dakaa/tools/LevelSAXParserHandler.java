package com.tortafen.alghaz.dakaa.tools;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;

/**
 * Reads assets/LevelData.xml:
 * <pre>
 * &lt;levels&gt;
 *   &lt;group&gt;
 *     &lt;level text="riddle" answer="word" image="file.png" ribbon="caption"/&gt;
 * </pre>
 * image and ribbon are optional. Groups and levels keep the order of the file.
 */
public class LevelSAXParserHandler extends DefaultHandler {

    private final ArrayList<LevelGroup> groupList = new ArrayList<>();
    private final ArrayList<Level> levelList = new ArrayList<>();

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // qName is compared as written, so the element names must carry no namespace prefix.
        if (qName.equals("group")) {
            groupList.add(new LevelGroup());
        } else if (qName.equals("level")) {
            Level level = new Level(attributes.getValue("text"), attributes.getValue("image"),
                    attributes.getValue("answer"), attributes.getValue("ribbon"));
            // Every level element must follow a group element; with no group yet, get(-1) throws.
            groupList.get(groupList.size() - 1).levels.add(level);
            // The same Level object goes into both lists, so the groups and the flat list share
            // entries.
            levelList.add(level);
        }
    }

    public ArrayList<LevelGroup> getGroupList() {
        return groupList;
    }

    /** Every level of every group, in file order: entry n - 1 is level n. */
    public ArrayList<Level> getLevelList() {
        return levelList;
    }
}

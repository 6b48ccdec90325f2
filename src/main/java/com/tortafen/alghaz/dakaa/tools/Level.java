package com.tortafen.alghaz.dakaa.tools;

/**
 * One riddle of assets/LevelData.xml: its text, its answer, the picture file under assets/image/
 * (null for a text-only riddle) and the ribbon caption (null when it has none).
 */
public class Level {

    private final String textId;
    private final String image;
    private final String answer;
    private final String ribbon;

    /**
     * Values come straight from the XML attributes, so any attribute the element lacks arrives as
     * null, not empty.
     */
    public Level(String textId, String image, String answer, String ribbon) {
        this.textId = textId;
        this.image = image;
        this.answer = answer;
        this.ribbon = ribbon;
    }

    public String getTextId() {
        return textId;
    }

    public String getImage() {
        return image;
    }

    public String getAnswer() {
        return answer;
    }

    public String getRibbon() {
        return ribbon;
    }
}

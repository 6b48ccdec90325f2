package com.tortafen.alghaz.dakaa.tools;

import java.util.ArrayList;

/**
 * One group of assets/LevelData.xml, one cell of the level-group grid, with its levels in order.
 */
public class LevelGroup {

    /**
     * Package-private: only classes in this package, such as the parser, add levels.
     */
    final ArrayList<Level> levels = new ArrayList<>();
}

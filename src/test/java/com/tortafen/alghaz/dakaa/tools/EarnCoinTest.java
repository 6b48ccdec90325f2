/*
 * Each check reads through a fresh EarnCoin over the same app preferences, so a value read back
 * proves it was stored, not held in one object.
 */
package com.tortafen.alghaz.dakaa.tools;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EarnCoinTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void soundIsOnUntilTurnedOffAndStaysOff() {
        // Nothing has written sound_enabled yet, so this true comes from the default.
        assertTrue(new EarnCoin(context).isSoundEnabled());

        new EarnCoin(context).setStateSound(false);

        assertFalse(new EarnCoin(context).isSoundEnabled());
    }

    @Test
    public void eachEarnButtonKeepsItsOwnFlag() {
        EarnCoin.setIfEarnButtonClicked(context, "Facebook", true);

        assertTrue(EarnCoin.getIfEarnButtonClicked(context, "Facebook"));
        // Each key has its own earn_clicked_ entry, and an unset one reads false.
        assertFalse(EarnCoin.getIfEarnButtonClicked(context, "twitter"));
    }
}

/*
 * Checks that LevelGroupActivity, EarnCoinActivity and TheGame each throw a NullPointerException
 * from their own onCreate. Which views already have click listeners places the point in onCreate
 * where each one stops.
 */
package com.tortafen.alghaz.dakaa.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PackageNameCheckTest {

    @Test
    public void eachScreenStopsAtItsOwnCheckAfterTheWorkBeforeIt() {
        LevelGroupActivity groups = stopsInOnCreate(LevelGroupActivity.class);
        // btn_back is wired but the grid's item listener is not, so the throw falls between those
        // two steps.
        assertTrue(groups.btn_back.hasOnClickListeners());
        assertNull(groups.mGridview.getOnItemClickListener());

        EarnCoinActivity earn = stopsInOnCreate(EarnCoinActivity.class);
        assertTrue(earn.btnrewardvid.hasOnClickListeners());
        // btnrewardvid has a listener and btnback has none; TheGame below is placed the same way
        // by btn_Reward and btn_first.
        assertFalse(earn.btnback.hasOnClickListeners());

        TheGame game = stopsInOnCreate(TheGame.class);
        assertTrue(game.btn_Reward.hasOnClickListeners());
        assertFalse(game.btn_first.hasOnClickListeners());
    }

    private static <T extends Activity> T stopsInOnCreate(Class<T> screen) {
        ActivityController<T> controller = Robolectric.buildActivity(screen);
        NullPointerException stop = assertThrows(NullPointerException.class, controller::create);
        boolean fromOnCreate = false;
        // Frames from other classes are skipped. The first frame in the screen's own class must be
        // onCreate, so a throw inside one of its helpers fails the check.
        for (StackTraceElement frame : stop.getStackTrace()) {
            if (frame.getClassName().equals(screen.getName())) {
                fromOnCreate = frame.getMethodName().equals("onCreate");
                break;
            }
        }
        assertTrue(screen.getSimpleName() + " stopped elsewhere: " + stop, fromOnCreate);
        return controller.get();
    }
}

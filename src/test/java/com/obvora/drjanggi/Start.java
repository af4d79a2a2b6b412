package com.obvora.drjanggi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs GameActivity until the main menu shows and prints what it shows. Run it with
 * the README's start command; the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        // 30 frames give the menu time to draw before the counts are printed.
        GameDriver game = new GameDriver().untilScene(BaseScene.DEF_SCENE_MAIN).frames(30);
        GameRecordView player = GameState.Player;
        // glDrawElements calls are those recorded by the driver's GL stub.
        System.out.println("Scene " + BaseScene.NOW_SCENE + ": main menu, profile tab ("
                + game.stub.calls("glDrawElements").size() + " sprite batches drawn so far)");
        System.out.println("  " + player.View_level_and_class + " " + player.View_name);
        System.out.println("  " + player.View_rating_str);
        System.out.println("  " + player.View_Streak_str);
        System.out.println("  " + player.View_iLastStats_str);
        System.out.println("  " + player.View_record_str);
        System.out.println("  " + player.View_present_record_str);
    }
}

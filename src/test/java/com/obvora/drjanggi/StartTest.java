package com.obvora.drjanggi;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startsToTheMainMenu() {
        GameDriver game = new GameDriver().untilScene(BaseScene.DEF_SCENE_MAIN).frames(3);
        assertEquals(1, BaseScene.NOW_SCENE);
        game.stub.clear(); game.frame();
        System.out.println("H=" + GameState.DEF_GAME_HEIGHT + " res=" + GameState.GetInstance().Getdevice_resolution().x + "x" + GameState.GetInstance().Getdevice_resolution().y + " draws=" + game.stub.calls("glDrawElements").size() + " music=" + GameAssets.music + " scale=" + GameState.GetInstance().GetCamera2D().scale);
        System.out.println(GameState.Player.View_rating_str + " / " + GameState.Player.View_record_str);
    }
}

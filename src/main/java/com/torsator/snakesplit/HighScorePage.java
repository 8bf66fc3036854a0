/*
 * A page with the best snake-mode score under a trophy logo. The score label is static, so the
 * static `setHighScore` can rebuild the label of the page most recently constructed. A new label
 * is built each time so that the text is centred again for its new width.
 */
package com.torsator.snakesplit;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.torsator.snakesplit.ui.Assets;
import com.torsator.snakesplit.ui.ConstantsUI;
import com.torsator.snakesplit.ui.ImagePage;

public class HighScorePage extends ImagePage {
    private Image logo = new Image(Assets.highScoreLogo);
    /**
     * Shared by all instances. `setHighScore` reaches only the label of the last page constructed.
     */
    private static Label score;

    public HighScorePage() {
        logo.setSize(ConstantsUI.toRealScreen(400), ConstantsUI.toRealScreen(400));
        logo.setPosition((ConstantsUI.SCREEN_WIDTH - logo.getWidth()) * 0.5f, ConstantsUI.SCREEN_HEIGHT * 0.5f -ConstantsUI.toRealScreen( 100));

        Label.LabelStyle ls = new Label.LabelStyle();
        ls.font = Assets.blockFont;
        // Reads the stored best score. If the key is absent it shows 0.
        score = new Label(Saves.snakeModePrefs.getInteger("snakeModeBestScore", 0)+"", ls);
        score.setColor(Color.LIGHT_GRAY);
        score.setPosition((ConstantsUI.SCREEN_WIDTH - score.getWidth()) * 0.5f, ConstantsUI.SCREEN_HEIGHT * 0.5f - ConstantsUI.toRealScreen(120));

        add(logo, score);
    }

    /**
     * Precondition: a `HighScorePage` must already exist and its label must still have a parent.
     * Otherwise `p` is null and `addActor` throws. The replacement keeps the old y of half the
     * height minus 120 scaled units, while x is re-centred from the new width.
     */
    public static void setHighScore(int highScore) {
        Group p = score.getParent();
        score.remove();
        Label.LabelStyle ls = new Label.LabelStyle();
        ls.font = Assets.blockFont;
        score = new Label(highScore + "", ls);
        score.setColor(Color.LIGHT_GRAY);
        score.setPosition((ConstantsUI.SCREEN_WIDTH - score.getWidth()) * 0.5f, ConstantsUI.SCREEN_HEIGHT * 0.5f - ConstantsUI.toRealScreen(120));

        p.addActor(score);
    }
}

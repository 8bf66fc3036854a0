/*
 * A full-screen, four-page tutorial. Its pages slide in from the right each time the screen is
 * touched. Only the page on screen and the one sliding in are children of the table. `act` limits
 * taps with a timer, and `tap` chains each slide. The back button sits on the last page, and
 * `setListener` must attach its click handler before it can be used. That handler either starts a
 * first game or falls back to the inherited back behaviour.
 */
package com.torsator.snakesplit;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.torsator.snakesplit.ui.Assets;
import com.torsator.snakesplit.ui.ConstantsUI;
import com.torsator.snakesplit.ui.ImagePage;

public class Help extends Table {
    /**
     * Seconds since the last accepted tap. It starts at 0, so the first tap counts only after 1.1
     * seconds.
     */
    private float timer = 0;

    private Page[] pages = new Page[4];
    /**
     * Index of the page now shown. It is incremented only when the outgoing slide finishes, not
     * when the tap happens.
     */
    private int currentPage = 0;

    private Button back;
    private Stage stage;

    public Help(Stage stage) {
        this.stage = stage;
        setLayoutEnabled(false);
        setSize(ConstantsUI.SCREEN_WIDTH, ConstantsUI.SCREEN_HEIGHT);

        Label.LabelStyle ls = new Label.LabelStyle();
        ls.font = Assets.helpFont;
        ls.fontColor = Color.BLACK;


        // Each page centres a 400x480 scaled image. Only the page's x offset differs: 0 for the
        // page shown first, and `SCREEN_WIDTH` (just off the right edge) for the rest until they
        // slide in.
        pages[0] = new Page(new TextureRegion(Assets.help1), ConstantsUI.toRealScreen(400), ConstantsUI.toRealScreen(480));
        pages[0].setX(0);

        Label info1 = new Label("tap to continue", ls);
        info1.setPosition((ConstantsUI.SCREEN_WIDTH - info1.getWidth()) * 0.5f, ConstantsUI.toRealScreen(50));
        Label info2 = new Label("HOW TO PLAY", MainGame.movesStyle);
        info2.setPosition((ConstantsUI.SCREEN_WIDTH - info2.getWidth()) * 0.5f, ConstantsUI.SCREEN_HEIGHT - ConstantsUI.toRealScreen(80));

        pages[0].add(info1, info2);

        pages[1] = new Page(new TextureRegion(Assets.help2), ConstantsUI.toRealScreen(400), ConstantsUI.toRealScreen(480));
        pages[1].setX(ConstantsUI.SCREEN_WIDTH);

        pages[2] = new Page(new TextureRegion(Assets.help3), ConstantsUI.toRealScreen(400), ConstantsUI.toRealScreen(480));
        pages[2].setX(ConstantsUI.SCREEN_WIDTH);

        pages[3] = new Page(new TextureRegion(Assets.help4), ConstantsUI.toRealScreen(400), ConstantsUI.toRealScreen(480));
        pages[3].setX(ConstantsUI.SCREEN_WIDTH);

        back = new Button(MainGame.backStyle);
        back.setPosition((ConstantsUI.SCREEN_WIDTH - back.getWidth()) * 0.5f, ConstantsUI.toRealScreen(50));
        // The back button is on the last page only, so the tutorial can be left only after
        // reaching page 3.
        pages[3].add(back);

        // Only the first page is attached now. `tap` attaches each following page as it starts
        // sliding in.
        add(pages[0]);

    }

    /**
     * Slides the current page out to the left and the next page in from the right, both with a
     * one-second swing. On page 3 nothing happens, so extra taps there are ignored.
     */
    private void tap() {
        float moveTime = 1.0f;
        if (currentPage < 3) {
            pages[currentPage].addAction(Actions.sequence(Actions.moveTo(-ConstantsUI.SCREEN_WIDTH, 0, moveTime, Interpolation.swingOut),
                    new Action() {
                        @Override
                        public boolean act(float delta) {
                            // This runs after the slide, when `currentPage` still indexes the
                            // outgoing page. It is detached and then the index moves on. The
                            // 1.1-second tap guard in `act` keeps a second tap from arriving
                            // before this step.
                            pages[currentPage].remove();
                            currentPage++;
                            return true;
                        }
                    }));
            pages[currentPage + 1].addAction(Actions.moveTo(0, 0, moveTime, Interpolation.swingOut));
            // The next page was built at x = `SCREEN_WIDTH`, so adding it here makes it enter from
            // off screen.
            add(pages[currentPage + 1]);
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        timer += delta;

        // ignore taps until the previous page slide has finished
        if (timer > 1.1f && Gdx.input.justTouched()) {
            timer = 0;
            tap();
        }
    }

    /**
     * Must be called before the back button is clicked. `hp` is the panel the base back listener
     * works on, and `firstTimePlay` chooses the branch in `clicked`.
     */
    public void setListener(Group sp, Group hp, boolean firstTimePlay) {
        back.addListener(new HelpBackClickListener(sp, hp, firstTimePlay));
    }

    private class HelpBackClickListener extends MainGame.BackClickListener {

        private boolean firstTimePlay;

        public HelpBackClickListener(Group sp, Group hp, boolean firstTimePlay) {
            super(sp, hp);
            this.firstTimePlay = firstTimePlay;
        }

        @Override
        public void clicked(InputEvent event, float x, float y) {
            // On the first play, back loads snake mode straight away. The game drops in from above
            // over 0.6 seconds while this help panel drops below the screen and then removes
            // itself. Otherwise the inherited back handling runs.
            if (firstTimePlay) {
                SoundManager.click();
                MainScreen.inSnakeMode = true;
                // `slidePage` is not declared in this file, so it comes from the inherited back
                // listener.
                final MainGame mainGame = MainGame.load(stage, slidePage, Saves.snakeModePrefs);
                LogoPage.mainGame = mainGame;

                mainGame.setPosition(0, ConstantsUI.SCREEN_HEIGHT);
                mainGame.addAction(Actions.sequence(Actions.moveTo(0, 0, 0.6f, Interpolation.bounceOut),
                        new Action() {
                            @Override
                            public boolean act(float delta) {
                                mainGame.showMenuBar();
                                // Returning false keeps this action alive, so `showMenuBar` runs
                                // again on every frame after the drop ends.
                                return false;
                            }
                        }));

                stage.addActor(mainGame);

                addAction(Actions.sequence(Actions.moveTo(0, -ConstantsUI.SCREEN_HEIGHT, 0.6f, Interpolation.bounceOut),
                        new Action() {
                            @Override
                            public boolean act(float delta) {
                                remove();
                                return true;
                            }
                        }));
            } else {
                super.clicked(event, x, y);
            }
        }
    }

    /**
     * One tutorial screen: a centred image of the given size on a page whose own x offset is
     * animated by `tap`.
     */
    private class Page extends ImagePage {

        public Page(TextureRegion region, float width, float height) {
            setLayoutEnabled(false);

            Image image = new Image(new TextureRegionDrawable(region));
            image.setSize(width, height);
            image.setPosition((ConstantsUI.SCREEN_WIDTH - width) * 0.5f, (ConstantsUI.SCREEN_HEIGHT - height) * 0.5f);

            add(image);
        }
    }
}

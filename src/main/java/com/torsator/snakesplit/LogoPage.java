/*
 * The title page. All of its widgets start off screen and slide in on `show`. The logo starts
 * above, the start button and hint below, help to the left and sound to the right. Touch stays off
 * until the start button lands. Start and help both drop the shared `slidePage` down while another
 * panel drops in from the top. The static `mainGame` holds the game loaded by start, and `Help`
 * also writes to it.
 */
package com.torsator.snakesplit;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.torsator.snakesplit.ui.Assets;
import com.torsator.snakesplit.ui.ConstantsUI;
import com.torsator.snakesplit.ui.ImagePage;

public class LogoPage extends ImagePage {

    /**
     * Static, so one loaded game is shared by every `LogoPage` and by `Help`. It stays null until
     * a game has been loaded.
     */
    public static MainGame mainGame;
    public static final float START_SIZE = ConstantsUI.toRealScreen(128);
    /**
     * Start button's resting y: centred vertically, then lowered 60 scaled units.
     */
    public static final float START_Y = (ConstantsUI.SCREEN_HEIGHT - START_SIZE) * 0.5f - ConstantsUI.toRealScreen(60);

    private Image logo;
    private Label label;
    private Button help;
    private Button soundButton;
    private Button start;

    private Stage stage;
    private Group slidePage;

    public LogoPage(Stage s, Group sp) {
        stage = s;
        slidePage = sp;

        logo = new Image(Assets.logo);
        logo.setSize(ConstantsUI.toRealScreen(400), ConstantsUI.toRealScreen(400));
        logo.setPosition((ConstantsUI.SCREEN_WIDTH - logo.getWidth()) * 0.5f, ConstantsUI.SCREEN_HEIGHT);
        add(logo);

        createStart();

        Label.LabelStyle ls = new Label.LabelStyle();
        ls.font = Assets.helpFont;
        ls.fontColor = Color.BLACK;
        label = new Label("slide to see more", ls);
        label.setPosition((ConstantsUI.SCREEN_WIDTH - label.getWidth()) * 0.5f, -ConstantsUI.toRealScreen(50));
        add(label);

        Button.ButtonStyle bs = new Button.ButtonStyle();
        bs.up = new TextureRegionDrawable(Assets.helpButton);
        bs.up.setMinWidth(ConstantsUI.toRealScreen(50));
        bs.up.setMinHeight(ConstantsUI.toRealScreen(50));

        help = new Button(bs);
        // Starts just off the left edge at 80 units below `START_Y`. `show` later slides it to 60
        // units left of centre.
        help.setPosition(-help.getWidth(), START_Y - ConstantsUI.toRealScreen(80));
        help.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.click();
                Help help = new Help(stage);
                // The local `help` shadows the field and is passed as the panel for back to work
                // on. With `false`, back uses the base back behaviour instead of starting a game.
                help.setListener(slidePage, help, false);
                help.setPosition(0, ConstantsUI.SCREEN_HEIGHT);
                help.addAction(Actions.moveTo(0, 0, 0.6f, Interpolation.bounceOut));
                // The help panel is added beside `slidePage` in the same parent, so the two can
                // drop together.
                slidePage.getParent().addActor(help);
                slidePage.addAction(Actions.moveTo(0, -ConstantsUI.SCREEN_HEIGHT, 0.6f, Interpolation.bounceOut));
            }
        });
        add(help);


        Button.ButtonStyle sbs = new Button.ButtonStyle();
        sbs.up = new TextureRegionDrawable(Assets.soundOnButton);
        sbs.up.setMinWidth(ConstantsUI.toRealScreen(50));
        sbs.up.setMinHeight(ConstantsUI.toRealScreen(50));

        // Checked means muted, so the checked image is the sound-off icon.
        sbs.checked = new TextureRegionDrawable(Assets.soundOffButton);
        sbs.checked.setMinWidth(ConstantsUI.toRealScreen(50));
        sbs.checked.setMinHeight(ConstantsUI.toRealScreen(50));

        soundButton = new SoundButton(sbs);
        soundButton.setPosition(ConstantsUI.SCREEN_WIDTH, START_Y - ConstantsUI.toRealScreen(80));
        add(soundButton);
    }

    /**
     * Moves every widget to its resting place after a 1.5-second delay and a 0.8-second slide.
     * Touch is disabled first and turned back on only by the action that follows the start
     * button's move, so no button works while sliding in.
     */
    public void show() {
        setTouchable(Touchable.disabled);

        final float delayTime = 1.5f;

        logo.addAction(Actions.sequence(Actions.delay(delayTime), Actions.moveTo(logo.getX(), (ConstantsUI.SCREEN_HEIGHT - logo.getHeight()) * 0.5f + ConstantsUI.toRealScreen(150), 0.8f)));
        start.addAction(Actions.sequence(Actions.delay(delayTime), Actions.moveTo(start.getX(), (getHeight() - START_SIZE) * 0.5f - ConstantsUI.toRealScreen(80), 0.8f, Interpolation.swingOut), new Action() {
            @Override
            public boolean act(float delta) {
                setTouchable(Touchable.enabled);
                return true;
            }
        }));
        help.addAction(Actions.sequence(Actions.delay(delayTime), Actions.moveTo((ConstantsUI.SCREEN_WIDTH - help.getWidth()) * 0.5f - ConstantsUI.toRealScreen(60), help.getY(), 0.8f)));
        soundButton.addAction(Actions.sequence(Actions.delay(delayTime), Actions.moveTo((ConstantsUI.SCREEN_WIDTH - help.getWidth()) * 0.5f + ConstantsUI.toRealScreen(60), soundButton.getY(), 0.8f)));
        label.addAction(Actions.sequence(Actions.delay(delayTime), Actions.moveTo(label.getX(), ConstantsUI.toRealScreen(80), 0.8f)));
    }

    private class SoundButton extends Button {

        public SoundButton(ButtonStyle bs) {
            super(bs);
            // Starts checked when sound is off, so the icon matches the saved setting.
            setChecked(!SoundManager.getSoundOn());

            this.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // The button's own click handler has already flipped the checked state, so
                    // `isChecked` is the new state. The click sound plays only after sound is
                    // turned back on.
                    if (isChecked()) {
                        SoundManager.setSoundOn(false);
                    } else {
                        SoundManager.setSoundOn(true);
                        SoundManager.click();
                    }
                }
            });
        }
    }

    private void createStart() {
        Button.ButtonStyle startStyle = new Button.ButtonStyle();
        startStyle.up = new TextureRegionDrawable(Assets.start);

        startStyle.up.setMinWidth(START_SIZE);
        startStyle.up.setMinHeight(START_SIZE);
        start = new Button(startStyle);
        // Starts one button height below the bottom edge. `show` moves it up to its resting
        // height.
        start.setPosition((getWidth() - START_SIZE) * 0.5f, -START_SIZE);
        start.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.click();

                // The first press ever shows the tutorial instead of the game. The flag defaults
                // to true when unset and is written false and flushed right away. So the tutorial
                // is shown automatically only once, even if the game is never started from it.
                if (Saves.snakeModePrefs.getBoolean("firstTimePlay", true)) {
                    Help help = new Help(stage);
                    help.setListener(slidePage, help, true);

                    Saves.snakeModePrefs.putBoolean("firstTimePlay", false);
                    Saves.snakeModePrefs.flush();

                    help.setPosition(0, ConstantsUI.SCREEN_HEIGHT);
                    help.addAction(Actions.moveTo(0, 0, 0.6f, Interpolation.bounceOut));
                    stage.addActor(help);
                } else {
                    MainScreen.inSnakeMode = true;
                    mainGame = MainGame.load(stage, slidePage, Saves.snakeModePrefs);
                    mainGame.setPosition(0, ConstantsUI.SCREEN_HEIGHT);
                    mainGame.addAction(Actions.sequence(Actions.moveTo(0, 0, 0.6f, Interpolation.bounceOut),
                            new Action() {
                                @Override
                                public boolean act(float delta) {
                                    mainGame.showMenuBar();
                                    // Returning false keeps this action running, so the menu bar
                                    // is shown again on every frame.
                                    return false;
                                }
                            }));
                    stage.addActor(mainGame);
                }

                // In either branch the title pages drop below the screen over the same 0.6 seconds
                // the new panel takes to drop in.
                slidePage.addAction(Actions.moveTo(0, -ConstantsUI.SCREEN_HEIGHT, 0.6f, Interpolation.bounceOut));
            }
        });
        add(start);
    }

    /**
     * Returns the shared static game, which is null until start (or first-time help) has loaded
     * one.
     */
    public MainGame getMainGame() {
        return mainGame;
    }
}

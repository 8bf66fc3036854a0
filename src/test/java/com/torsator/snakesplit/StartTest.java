/*
 * Tests the main screen right after launch: the pager and its three pages, dragging between pages
 * with the dot row, the sound button, and the help overlay. Each test starts from empty
 * preferences through Harness.start.
 */
package com.torsator.snakesplit;

import static com.torsator.snakesplit.Harness.*;
import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.SnapshotArray;
import com.torsator.snakesplit.ui.Assets;
import com.torsator.snakesplit.ui.SlidePage;
import org.junit.jupiter.api.Test;

class StartTest {

	@Test
	void theStartShowsThePagerOverItsThreePagesWithTheButtonsInPlace() {
		MainScreen screen = start();

		// page0's parent is the pages table inside SlidePage, so its children are the three pages
		// in the order added.
		SnapshotArray<Actor> pages = screen.page0.getParent().getChildren();
		assertEquals(3, pages.size);
		assertTrue(pages.get(1) instanceof HighScorePage && pages.get(2) instanceof ExtraPage);
		assertTrue(screen.page0.getParent().getParent() instanceof SlidePage);
		assertEquals(Touchable.enabled, screen.page0.getTouchable());
		assertEquals(256, drawn(Assets.start).getY(), 1);
		// restart sets adTime to 600; passing 602 shows that MainScreen.render added most of the
		// 2.4 s of start-up frames.
		assertTrue(SnakeSplit.adTime > 602);
	}

	@Test
	void draggingThePagerSnapsToTheHighScorePageAndMovesTheDot() {
		MainScreen screen = start();
		SlidePage pager = (SlidePage) screen.page0.getParent().getParent();

		// Touch coordinates are screen pixels; a 200-pixel drag to the left moves the pager one
		// page on, to scrollX 480, the page width.
		stage().touchDown(400, 400, 0, 0);
		stage().touchDragged(300, 400, 0);
		stage().touchDragged(200, 400, 0);
		stage().touchUp(200, 400, 0, 0);
		run(1);

		assertEquals(480, pager.getScrollX(), 1);
		// The dot row is found through the dot drawn with levelButtonPerfect.
		Image secondDot = (Image) drawn(Assets.levelButtonPerfect).getParent().getChildren().get(1);
		assertSame(Assets.levelButtonNormal, ((TextureRegionDrawable) secondDot.getDrawable()).getRegion());
		HighScorePage highScore = (HighScorePage) screen.page0.getParent().getChildren().get(1);
		// With empty preferences the high-score page shows 0.
		assertEquals("0", ((Label) highScore.getChildren().get(1)).getText().toString());

		// A drag to the right from near the left edge brings the pager back to the first page.
		stage().touchDown(20, 400, 0, 0);
		stage().touchDragged(300, 400, 0);
		stage().touchDragged(560, 400, 0);
		stage().touchUp(560, 400, 0, 0);
		run(1);

		assertEquals(0, pager.getScrollX(), 1);
		Image firstDot = (Image) secondDot.getParent().getChildren().get(0);
		assertSame(Assets.levelButtonNormal, ((TextureRegionDrawable) firstDot.getDrawable()).getRegion());
	}

	@Test
	void theSoundButtonTurnsSoundOffAndPauseStoresIt() {
		// Sound is forced on first so the click has a known state to change.
		SoundManager.setSoundOn(true);
		start();

		// Clicking the sound button checks it and turns sound off; pause then stores the checked
		// state.
		click(drawn(Assets.soundOnButton));
		game.pause();

		assertFalse(SoundManager.getSoundOn());
		assertTrue(((Button) drawn(Assets.soundOnButton)).isChecked());
		assertTrue(Saves.snakeModePrefs.getBoolean("soundButtonChecked"));
	}

	@Test
	void helpDropsItsPagesAndBackOnTheLastReturnsToThePager() {
		MainScreen screen = start();

		click(drawn(Assets.helpButton));
		run(1.2f);
		// After 1.2 s, help is the last child of the stage root and sits at y 0.
		Help help = (Help) stage().getRoot().getChildren().peek();
		assertEquals(0, help.getY(), 1);
		// Three taps reach its last page, where back removes it.
		tap();
		tap();
		tap();
		click(drawn(Assets.quit));
		run(1);

		assertNull(help.getParent());
		// The group above SlidePage, which help slid away, is back at y 0.
		assertEquals(0, screen.page0.getParent().getParent().getParent().getY(), 1);
		assertFalse(MainScreen.isInSnakeMode());
	}
}

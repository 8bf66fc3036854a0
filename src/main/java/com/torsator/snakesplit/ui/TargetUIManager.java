/*
 * Keeps the target images in step with the TargetManager of a BoardUI. On construction it shows
 * the model's existing targets. A level-up clears the old targets together with the blocks on
 * them, frees those blocks' views and asks the model for new random targets, whose images it adds
 * to the board's targets table. Images stay in the model's target order, and each takes its
 * texture from Assets.targets by its index in that list.
 */
package com.torsator.snakesplit.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.torsator.snakesplit.model.Block;
import com.torsator.snakesplit.model.Move;
import com.torsator.snakesplit.model.TargetManager;

/**
 * Target views in the board's targets table, one for each target of the model, in its order.
 */
public class TargetUIManager {

     /**
      * Seconds for the fade-out of old targets, the fade-in of new ones, and the time back stays
      * untouchable.
      */
     private static final float FADE_TIME = 0.5f;

     private BoardUI boardUI;
     private TargetManager targetManager;
     private Array<Image> targets = new Array<Image>();

     public TargetUIManager(BoardUI boardUI) {
          this.boardUI = boardUI;
          targetManager = new TargetManager(boardUI.getBoard());
          show(targetManager.getTargets());
     }

     public TargetManager getTargetManager() {
          return targetManager;
     }

     /**
      * Old images are removed at once, with no fade.
      */
     public void levelUp(int level) {
          for (Image t : clear()) {
               t.remove();
          }
          show(targetManager.create(targetNumber(level)));
     }

     /**
      * As levelUp, with the targets fading; back stays untouchable until the fade ends.
      */
     public void animationLevelUp(int level, Actor back) {
          // Touches on back are off during the fade; the delayed action at the end turns them on
          // again.
          back.setTouchable(Touchable.disabled);
          for (Image t : clear()) {
               t.addAction(Actions.sequence(Actions.fadeOut(FADE_TIME), Actions.removeActor()));
          }
          for (Image t : show(targetManager.create(targetNumber(level)))) {
               // New images start fully transparent so the fade-in shows from the first frame.
               t.getColor().a = 0;
               t.addAction(Actions.fadeIn(FADE_TIME));
          }
          back.addAction(Actions.delay(FADE_TIME, Actions.touchable(Touchable.enabled)));
     }

     public void createTwoPlayerGameTarget() {
          show(targetManager.create(1));
     }

     /**
      * One target per four levels, rounded up, capped at five: level 1 gives 1, level 5 gives 2,
      * level 17 and above give 5, and level 0 gives none.
      */
     private int targetNumber(int level) {
          return Math.min(5, (level + 3) / 4);
     }

     /**
      * Clears the targets and the blocks on them from the model, frees those blocks' views and
      * returns the old target views.
      */
     private Array<Image> clear() {
          // Views are found by each block's cell, which the block still holds after the model has
          // removed it.
          for (Block b : targetManager.clear()) {
               BlockUIManager.getInstance().free(boardUI.blockUIs[b.getLocationX()][b.getLocationY()]);
          }
          // A copy is returned so the caller can still fade or remove the old images after the
          // list is emptied for the new ones.
          Array<Image> old = new Array<Image>(targets);
          targets.clear();
          return old;
     }

     private Array<Image> show(Array<Move> cells) {
          // Cell size is the table width divided by the cell count per side; a table 400 pixels
          // wide with 4 cells gives targets 100 pixels square.
          float size = boardUI.getTargetsTable().getWidth() / (boardUI.getBoard().getMaxGridIndex() + 1);
          Array<Image> shown = new Array<Image>();
          for (Move m : cells) {
               // The texture index is the number of images already shown, so after a clear the
               // first new target uses entry 0 again.
               Image t = new Image(Assets.targets.get(targets.size));
               t.setBounds(m.x * size, m.y * size, size, size);
               boardUI.getTargetsTable().addActor(t);
               targets.add(t);
               shown.add(t);
          }
          return shown;
     }
}

/*
 * Displays one model Block as a clickable numbered tile and animates its slide across the board.
 * init sizes the tile to one grid cell and picks the style by the block's player. If the block has
 * a direction, init also starts a single moveTo action toward the far side of the board. Each
 * frame, act compares the tile's position with the next cell boundary of the model block. When
 * that boundary is crossed, moveOneCell advances the model one cell and removes the view the block
 * ran into. On a stop it snaps the tile to its cell, records it in the board's blockUIs grid and
 * checks the targets.
 */
package com.torsator.snakesplit.ui;

import static com.torsator.snakesplit.ui.ConstantsUI.VIRTUAL_BOARD_SIZE;
import static com.torsator.snakesplit.ui.ConstantsUI.toRealScreen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.torsator.snakesplit.SoundManager;
import com.torsator.snakesplit.model.Block;
import com.torsator.snakesplit.model.BlockManager;

public class BlockUI extends TextButton {

     /**
      * Package-private so BlockUIManager and BoardUI can read the view's model location and
      * number.
      */
     Block block;

     /**
      * Side of one grid cell in screen pixels, set in init; every position check multiplies model
      * cells by it.
      */
     private float size;

     private boolean marked;

     private BoardUI boardUI;
     private BlockUIManager manager;

     private TargetUIManager targetUIManager;

     /**
      * Duration of one moveTo action, which always covers maxGridIndex cells, so the slide speed
      * is fixed for a given board size.
      */
     public static float movingTime = 0.2f;

     /**
      * One flag object shared by all instances; moveOneCell resets it before each use.
      */
     private static Delete delete = new Delete();


     /**
      * Built in static initializers from Assets.blockFont, Assets.block1 and Assets.block2, so the
      * styles hold whatever those fields contain when this class is first initialized.
      */
     public static TextButtonStyle player0Style, player1Style;
     static {
          player0Style = new TextButtonStyle();
          player0Style.font = Assets.blockFont;
          player0Style.up = new TextureRegionDrawable(Assets.block1);
     }
     static {
          player1Style = new TextButtonStyle();
          player1Style.font = Assets.blockFont;
          player1Style.up = new TextureRegionDrawable(Assets.block2);
     }

     /**
      * Instances come from BlockUIManager's pool, and the empty text and player0 style stay only
      * until init. The listener field is already set at this point, because instance initializers
      * run before the constructor body.
      */
     public BlockUI() {
          super("", player0Style);
          addListener(listener);
          manager = BlockUIManager.getInstance();

     }
     // clicks are ignored while it is the computer player's turn
     public ClickListener listener = new ClickListener() {
          // Without a computer player, every click reaches hit.
          @Override public void clicked(InputEvent event, float x, float y) {
               if (boardUI.getBoard().hasComputer()) {
                    if (boardUI.getBoard().getCurrentPlayer() != boardUI.getBoard().getComputerPlayer()) {
                         hit();
                    }
               } else {
                    hit();
               }
          }
     };

     /**
      * Does nothing while BlockManager reports a block moving. The result of block.hit only
      * decides whether the sound plays; manager.hit runs either way.
      */
     public void hit() {
          if (!BlockManager.getInstance().checkMoving()) {
               if (block.hit()) {
                    SoundManager.hit();
               }
               manager.hit();
          }
     }

     /**
      * Pooled instances are initialized again, so marked is reset here. Worked size:
      * VIRTUAL_BOARD_SIZE 400 with maxGridIndex 4 gives 400/5 = 80 virtual units, which is 160
      * pixels on a 960-pixel-wide screen.
      */
     public void init(BoardUI boardUI, TargetUIManager targetUIManager, Block block) {
          this.boardUI = boardUI;
          this.targetUIManager = targetUIManager;
          this.block = block;
          this.marked = false;

          size = toRealScreen(VIRTUAL_BOARD_SIZE / (boardUI.getBoard().getMaxGridIndex()+1));

          // A player other than 0 or 1 keeps the style the pooled instance last had.
          if (block.getPlayer() == 0) {
               setStyle(player0Style);
          }
          if (block.getPlayer() == 1) {
               setStyle(player1Style);
          }

          setSize(size, size);
          setText(block.getNumber()+"");

          float x = block.getLocationX()*size;
          float y = block.getLocationY()*size;
          // With size 160 and maxGridIndex 4 the target is 640 pixels away, enough to cross the
          // whole board; act stops the tile earlier at the first obstacle.
          float dist = size*boardUI.getBoard().getMaxGridIndex();

          // set position, just same as model's separate location
          setPosition(x, y);
          int direction = block.getDirection();
          // 0: left, 1: right, 2: up, 3: down
          if (direction == 2)
               addAction(Actions.moveTo(x, y+dist, movingTime));
          if (direction == 3)
               addAction(Actions.moveTo(x, y-dist, movingTime));
          if (direction == 0)
               addAction(Actions.moveTo(x-dist, y, movingTime));
          if (direction == 1)
               addAction(Actions.moveTo(x+dist, y, movingTime));

          // BlockUIManager.obtain adds the tile to the board table right after this call.
          boardUI.add(this);
     }

     public void setMarked(boolean isMarked) {
          this.marked = isMarked;
     }

     public boolean getMarked() {
          return marked;
     }

     /**
      * super.act runs first so that this frame's moveTo step has already moved the tile before the
      * check. For direction 1 at model x 2 with size 160, moveOneCell runs once getX reaches 480.
      * Only one cell is advanced per frame.
      */
     @Override
     public void act(float delta) {
          super.act(delta);

          int direction = block.getDirection();
          // if direction is STOP, method will do nothing.
          if (direction != -1) {
               if (direction == 1) {
                    float x = getX();
                    if (x >= (block.getLocationX()+1) * size) {
                         moveOneCell();
                    }
               }
               if (direction == 0) {
                    float x = getX();
                    if (x <= (block.getLocationX()-1) * size) {
                         moveOneCell();
                    }
               }
               if (direction == 2) {
                    float y = getY();
                    if (y >= (block.getLocationY()+1) * size) {
                         moveOneCell();
                    }
               }
               if (direction == 3) {
                    float y = getY();
                    if (y <= (block.getLocationY()-1) * size) {
                         moveOneCell();	
                    }
               }
          }
     }

     /**
      * The model moves first, so shouldIStop judges the block at its new cell.
      */
     private void moveOneCell() {
          // advance the model one cell, then check whether the block has to stop
          block.move();

          // The flag is shared by all tiles, so a true left from an earlier call must be cleared
          // before shouldIStop can set it.
          delete.delete = false;
          boolean stop = block.shouldIStop(delete);
          // if meet obstacle, delete the number of myself
          if (delete.delete) {
               SoundManager.hit();

               // Frees the view registered at the block's new cell, which is the one it ran into.
               manager.free(boardUI.blockUIs[block.getLocationX()][block.getLocationY()]);
               // update the displayed number
               setText(block.getNumber()+"");
          }

          if (stop) {
               SoundManager.hit();

               block.stop();
               // The moving tile enters blockUIs only here, and BlockUIManager.hit relies on that.
               boardUI.blockUIs[block.getLocationX()][block.getLocationY()] = this;

               // clear the remaining move action
               clearActions();
               // reset position
               setPosition(block.getLocationX()*size, block.getLocationY()*size);

               // A fit is checked only when a block stops, and it is passed on through BoardUI to
               // its FitListener.
               if (targetUIManager.getTargetManager().fit()) {

                    boardUI.ifFitThen();
               }
          }

     }

     /**
      * Mutable holder that shouldIStop can set, giving moveOneCell a second result besides the
      * stop flag.
      */
     public static class Delete {
          public boolean delete = false;
     }

}

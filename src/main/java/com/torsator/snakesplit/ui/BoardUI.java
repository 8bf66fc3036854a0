/*
 * A fixed-layout Table that draws the board background, centered on screen. Over the background, a
 * Stack holds a table of block tiles with an untouchable table of targets on top. The class owns
 * the model Board, the [x][y] grid of stopped BlockUI views and the TargetUIManager, and passes a
 * target fit from a tile on to an optional FitListener. The Board.BoardInfo constructor builds the
 * board from that info and creates views for whatever blocks BlockManager then holds. The other
 * constructor starts a new game by placing starting blocks and setting up targets. Both
 * constructors allocate blockUIs before BlockUIManager.init writes into it.
 */
package com.torsator.snakesplit.ui;

import static com.torsator.snakesplit.ui.ConstantsUI.SCREEN_HEIGHT;
import static com.torsator.snakesplit.ui.ConstantsUI.SCREEN_WIDTH;
import static com.torsator.snakesplit.ui.ConstantsUI.VIRTUAL_BOARD_SIZE;
import static com.torsator.snakesplit.ui.ConstantsUI.toRealScreen;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.torsator.snakesplit.model.Block;
import com.torsator.snakesplit.model.BlockManager;
import com.torsator.snakesplit.model.Board;
import com.torsator.snakesplit.model.Move;

public class BoardUI extends Table {

     /**
      * Of these modes, only REACHING_MODE is checked, and only in the multi-player constructor.
      */
     public static final int NORMAL_MODE = 0;
     public static final int ENDLESS_MODE = 1;
     public static final int REACHING_MODE = 2;
     public static final int CHASING_MODE = 3;

     /**
      * Indexed [x][y] by model cell; a cell is null when no tile is registered there.
      */
     public BlockUI[][] blockUIs;
     public TargetUIManager targetUIManager;

     private Stack stack;
     private Table boardTable;
     private Table targetsTable;
     private Board board;
     private BlockUIManager blockUIManager;
     private TextureRegionDrawable background;
     /**
      * Border added around the board, split half on each side by the 0.5f offsets in initSomeUI;
      * it is 20 pixels on a 960-wide screen.
      */
     private static final float backgroundOffset = toRealScreen(10);

     /**
      * Candidate pairs of start cells; init(true) picks one at random.
      */
     private Array<InitialMove> initialMoves;

     private FitListener fitListener;
     public interface FitListener {
          void ifFitThen();
     }

     public BoardUI(Board.BoardInfo boardInfo) {
          initSomeUI(toRealScreen(VIRTUAL_BOARD_SIZE));

          blockUIs = new BlockUI[boardInfo.grids][boardInfo.grids];
          board = new Board(boardInfo);

          blockUIManager = BlockUIManager.getInstance();
          blockUIManager.init(this);

          targetUIManager = new TargetUIManager(this);
     }

     /**
      * In multi-player only REACHING_MODE creates targets. Single player always starts at level 1,
      * whatever the mode.
      */
     public BoardUI(int grids, boolean isMultiPlayer, int mode) {
          initSomeUI(toRealScreen(VIRTUAL_BOARD_SIZE));

          blockUIs = new BlockUI[grids][grids];
          board = new Board(grids, isMultiPlayer);

          initialMoves = new Array<InitialMove>(8);
          // This is the only InitialMove added, so random always picks it: cell (1,1) and one cell
          // in from the opposite corner, which is (3,3) when maxGridIndex is 4.
          initialMoves.add(new InitialMove(new Move(1, 1), new Move(board.getMaxGridIndex()-1, board.getMaxGridIndex()-1)));

          blockUIManager = BlockUIManager.getInstance();
          blockUIManager.init(this);

          init(isMultiPlayer);

          targetUIManager = new TargetUIManager(this);

          if (isMultiPlayer) {
               if (mode == REACHING_MODE) {
                    targetUIManager.createTwoPlayerGameTarget();
               }
          } else {
               targetUIManager.levelUp(1);
          }
     }

     /**
      * s is the board side in pixels. On a 480 by 800 screen, s is 400, the table is 410 square, x
      * is 35 and y is (800-410)/2 - 30 = 165. The 30 is in raw pixels and is not scaled.
      */
     private void initSomeUI(float s) {
          setLayoutEnabled(false);

          background = new TextureRegionDrawable(Assets.board);
          background.setMinWidth(backgroundOffset + s);
          background.setMinHeight(backgroundOffset + s);
          background(background);

          stack = new Stack();
          stack.setLayoutEnabled(false);
          stack.setSize(s, s);
          add(stack);

          boardTable = new Table();
          boardTable.setSize(s, s);
          boardTable.setLayoutEnabled(false);
          boardTable.setPosition(0.5f*backgroundOffset, 0.5f*backgroundOffset);
          stack.add(boardTable);

          targetsTable = new Table();
          targetsTable.setLayoutEnabled(false);
          targetsTable.setSize(s, s);
          targetsTable.setPosition(0.5f*backgroundOffset, 0.5f*backgroundOffset);
          // set target untouchable
          targetsTable.setTouchable(Touchable.disabled);

          stack.add(targetsTable);

          float bs = s + backgroundOffset;
          float x = (SCREEN_WIDTH-bs)*0.5f;
          float y = (SCREEN_HEIGHT-bs)*0.5f;

          setSize(bs, bs);
          setPosition(x, y-30);
     }

     public Board getBoard() {
          return board;
     }
     public Table getBoardTable() {
          return boardTable;
     }

     public Table getTargetsTable() {
          return targetsTable;
     }

     public TargetUIManager getTargetUIManager() {
          return targetUIManager;
     }

     public void setFitListener(FitListener fl) {
          fitListener = fl;
     }
     /**
      * Does nothing when no listener is set.
      */
     public void ifFitThen() {
          if (fitListener != null)
               fitListener.ifFitThen();
     }

     /**
      * Prints x, y and number run together, so a block at (1,2) numbered 3 prints [123].
      */
     public void tell() {
          for (int i=0; i<=board.getMaxGridIndex(); i++) {
               for (int j=0; j<=board.getMaxGridIndex(); j++) {
                    if (blockUIs[i][j] != null) {
                         System.out.println("["+blockUIs[i][j].block.getLocationX() + blockUIs[i][j].block.getLocationY() + blockUIs[i][j].block.getNumber()+ "]");
                    }
               }
          }
     }

     /**
      * blockNumber is raised to howManyBlocks when it is smaller, then decreases by one for each
      * block placed; with blockNumber 2 and howManyBlocks 4 the values are 4, 3, 2, 1. Random
      * cells are drawn until every block is placed, so at least howManyBlocks model cells must be
      * empty.
      */
     public void createBlocks(int blockNumber, int howManyBlocks) {
          if (blockNumber-howManyBlocks<0)
               blockNumber = howManyBlocks;
          int x = 0 , y = 0;

          while(howManyBlocks!=0) {
               // pick a random cell
               x = MathUtils.random(board.getMaxGridIndex());
               y = MathUtils.random(board.getMaxGridIndex());

               if (board.blocks[x][y] == null) {

                    // The third argument counts down from howManyBlocks-1 to 0 as blocks are
                    // placed.
                    Block block = BlockManager.getInstance().obtain(0, -1, howManyBlocks-1, blockNumber, x, y);
                    block.stop();

                    // update blockUIs
                    blockUIs[x][y] = blockUIManager.obtain(this, block);
                    // add Action here
                    blockUIs[x][y].setColor(1F, 1F, 1F, 0F);
                    // The tile starts at alpha 0 and fades in over 0.6 seconds.
                    blockUIs[x][y].addAction(Actions.fadeIn(0.6f));

                    howManyBlocks--;
                    blockNumber--;
               }
          }
     }

     /**
      * Multi-player puts one stopped block at each cell of the chosen InitialMove. Single player
      * runs the loop once, placing one stopped block at a random cell with a value n from 1 to 3
      * inclusive.
      */
     public void init(boolean isMultiPlayer) {
          if (isMultiPlayer) {
               InitialMove im = initialMoves.random();

               Block block1 = BlockManager.getInstance().obtain(0, -1, 0, 1, im.p1.x, im.p1.y);
               block1.stop();
               blockUIs[im.p1.x][im.p1.y] = blockUIManager.obtain(this, block1);

               Block block2 = BlockManager.getInstance().obtain(1, -1, 1, 1, im.p2.x, im.p2.y);
               block2.stop();
               blockUIs[im.p2.x][im.p2.y] = blockUIManager.obtain(this, block2);

          } else {
               for (int i=0; i<1; i++) {
                    int x = MathUtils.random(board.getMaxGridIndex());
                    int y = MathUtils.random(board.getMaxGridIndex());

                    int n = MathUtils.random(1, 3);

                    Block block = BlockManager.getInstance().obtain(0, -1, i, n, x, y);
                    block.stop();

                    blockUIs[x][y] = blockUIManager.obtain(this, block);	
               }
          }
     }

     /**
      * Pairs the two starting cells used by init(true).
      */
     private static class InitialMove {
          private Move p1, p2;
          public InitialMove(Move p1, Move p2) {
               this.p1 = p1;
               this.p2 = p2;
          }
     }


}

/*
 * Singleton that keeps BlockUI views in step with BlockManager's blocks and reuses views through a
 * libGDX Pool. init binds it to a BoardUI, initializes the model manager with that board and
 * creates a view for each working block. obtain and free move a view between the working list, the
 * pool and the board table. free also clears the blockUIs cell at the view's block location.
 */
package com.torsator.snakesplit.ui;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.torsator.snakesplit.model.Block;
import com.torsator.snakesplit.model.BlockManager;

public class BlockUIManager {

     Array<BlockUI> workingBlockUIs;
     private Pool<BlockUI> freeBlockUIs; 
     private BlockManager blockManager;
     private BoardUI boardUI;

     private static BlockUIManager instance = new BlockUIManager();
     public static BlockUIManager getInstance() {
          return instance;
     }

     private BlockUIManager() {
          blockManager = BlockManager.getInstance();
          // Starts with capacity for 25 views; the Array grows if more are in use.
          workingBlockUIs = new Array<BlockUI>(25);

          freeBlockUIs = new Pool<BlockUI>() {
               @Override
               protected BlockUI newObject() {
                    return new BlockUI();
               }
          };

     }

     public void init(BoardUI boardUI) {
          this.boardUI = boardUI;
          blockManager.init(boardUI.getBoard());
          workingBlockUIs.clear();

          // Needs boardUI.blockUIs to be already allocated; both BoardUI constructors create it
          // before calling init.
          for (Block b : blockManager.workingBlocks) {
               boardUI.blockUIs[b.getLocationX()][b.getLocationY()] = obtain(boardUI, b);
          }
     }

     /**
      * Does not write blockUIs; callers store the returned view wherever they need it.
      */
     public BlockUI obtain(BoardUI boardUI, Block block) {
          BlockUI b = freeBlockUIs.obtain();
          b.init(boardUI, boardUI.getTargetUIManager(), block);

          boardUI.getBoardTable().add(b);

          workingBlockUIs.add(b);
          return b;
     }

     /**
      * Reads the block's current location, so it must run while the view is still registered at
      * that cell. removeValue compares by identity.
      */
     public void free(BlockUI b) {
          workingBlockUIs.removeValue(b, true);
          freeBlockUIs.free(b);
          boardUI.blockUIs[b.block.getLocationX()][b.block.getLocationY()] = null;

          boardUI.getBoardTable().removeActor(b);
     }

     // give every moving block a new UI and free the one left at its cell
     public void hit() {
          for (Block block : blockManager.workingBlocks) {

               if (block.getDirection() != -1) {
                    // The new view is not put in blockUIs until it stops in moveOneCell, so the
                    // free below removes only the stale view at that cell.
                    obtain(boardUI, block);

                    // remove old block
                    if (boardUI.blockUIs[block.getLocationX()][block.getLocationY()] != null) {
                         instance.free(boardUI.blockUIs[block.getLocationX()][block.getLocationY()]);
                    }
               }
          }
     }
}

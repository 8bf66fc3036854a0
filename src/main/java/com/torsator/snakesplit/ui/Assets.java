/*
 * Loads the game's fonts, one packed texture atlas and four help images through a single libGDX
 * AssetManager, and publishes them as static fields that other UI classes read directly. Loading
 * happens in two steps. loadAssets only queues the files, and lets SoundManager queue its own. The
 * queue must finish loading before initAssets runs, because AssetManager.get throws for an asset
 * that is not loaded yet. initAssets then fetches each asset, sets filtering and scale on the
 * fonts and pulls named regions out of the atlas. BlockUI's static styles read blockFont and
 * block1 when that class is first initialized, so initAssets has to run before then.
 */
package com.torsator.snakesplit.ui;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.Array;
import com.torsator.snakesplit.SoundManager;

public class Assets {

     /**
      * Every load, get and unload in this class goes through this one manager.
      */
     public static AssetManager assetManager = new AssetManager();

     public static BitmapFont blockFont;
     public static BitmapFont levelFont;
     public static BitmapFont helpFont;

     public static TextureAtlas blockblock;
     public static AtlasRegion background;

     public static AtlasRegion block1;
     public static AtlasRegion block2;
     public static AtlasRegion board;
     public static AtlasRegion gameOver;
     public static AtlasRegion levelButtonNormal;
     public static AtlasRegion levelButtonPerfect;
     public static AtlasRegion logo;
     public static AtlasRegion quit;
     public static AtlasRegion start;
     public static Array<AtlasRegion> targets;
     public static AtlasRegion energyButton;
     public static AtlasRegion helpButton;
     public static AtlasRegion soundOnButton;
     public static AtlasRegion soundOffButton;
     public static AtlasRegion highScoreLogo;
     public static AtlasRegion download;

     public static Texture help1;
     public static Texture help2;
     public static Texture help3;
     public static Texture help4;


     public static void loadAssets() {
          SoundManager.loadAssets();

          //fonts
          assetManager.load("fonts/block.fnt", BitmapFont.class);
          assetManager.load("fonts/level.fnt", BitmapFont.class);
          assetManager.load("fonts/help.fnt", BitmapFont.class);

          // Every region field below comes from this single atlas, looked up by name in
          // initAssets.
          assetManager.load("gfx/blockblock.pack", TextureAtlas.class);


          assetManager.load("gfx/help1.png", Texture.class);
          assetManager.load("gfx/help2.png", Texture.class);
          assetManager.load("gfx/help3.png", Texture.class);
          assetManager.load("gfx/help4.png", Texture.class);

     }

     /**
      * Each font is scaled by screen width against its own base width. On a 1400-pixel-wide screen
      * blockFont gets 1400/700 = 2.0, levelFont 1.4 and helpFont 1.75.
      */
     public static void initAssets() {
          SoundManager.initAssets();

          blockFont = assetManager.get("fonts/block.fnt", BitmapFont.class);
          // Linear filtering smooths the glyph texture when the font is drawn at a scale other
          // than 1.
          blockFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
          blockFont.getData().setScale(ConstantsUI.SCREEN_WIDTH / 700f);

          levelFont = assetManager.get("fonts/level.fnt", BitmapFont.class);
          levelFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
          levelFont.getData().setScale(ConstantsUI.SCREEN_WIDTH / 1000f);

          helpFont = assetManager.get("fonts/help.fnt", BitmapFont.class);
          helpFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
          helpFont.getData().setScale(ConstantsUI.SCREEN_WIDTH / 800f);

          blockblock = assetManager.get("gfx/blockblock.pack", TextureAtlas.class);

          // findRegion returns null for a name missing from the atlas, so a misnamed region only
          // shows up when its field is used.
          background = blockblock.findRegion("background");

          block1 = blockblock.findRegion("block1");
          block2 = blockblock.findRegion("block2");
          board = blockblock.findRegion("board");
          gameOver = blockblock.findRegion("gameOver");
          levelButtonNormal = blockblock.findRegion("levelButtonNormal");
          levelButtonPerfect = blockblock.findRegion("levelButtonPerfect");

          logo = blockblock.findRegion("logo");
          quit = blockblock.findRegion("quit");


          start = blockblock.findRegion("start");

          // A fresh Array is made on each call, so calling initAssets again replaces the list
          // rather than appending to it. target1 to target5 land at indices 0 to 4.
          targets = new Array<AtlasRegion>();

          targets.add(blockblock.findRegion("target1"));
          targets.add(blockblock.findRegion("target2"));
          targets.add(blockblock.findRegion("target3"));
          targets.add(blockblock.findRegion("target4"));
          targets.add(blockblock.findRegion("target5"));

          energyButton = blockblock.findRegion("energyButton");
          helpButton = blockblock.findRegion("helpButton");
          soundOffButton = blockblock.findRegion("soundOffButton");
          soundOnButton = blockblock.findRegion("soundOnButton");
          highScoreLogo = blockblock.findRegion("highScoreLogo");
          download = blockblock.findRegion("download");

          help1 = assetManager.get("gfx/help1.png", Texture.class);
          help2 = assetManager.get("gfx/help2.png", Texture.class);
          help3 = assetManager.get("gfx/help3.png", Texture.class);
          help4 = assetManager.get("gfx/help4.png", Texture.class);
     }

     /**
      * Unloads just these four sound paths from the manager; the fonts, the atlas and the help
      * textures stay loaded.
      */
     public static void dispose() {
          assetManager.unload("sfx/keySound1.wav");
          assetManager.unload("sfx/keySound2.wav");
          assetManager.unload("sfx/keySound3.wav");
          assetManager.unload("sfx/keySound4.wav");
     }

}

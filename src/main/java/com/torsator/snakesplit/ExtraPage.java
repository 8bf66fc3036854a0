/*
 * A page that asks the player to download the full game. It shows a centred caption and, 100
 * scaled units below it, a 50-unit download button that opens the store page for the running
 * platform.
 */
package com.torsator.snakesplit;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.torsator.snakesplit.ui.Assets;
import com.torsator.snakesplit.ui.ConstantsUI;
import com.torsator.snakesplit.ui.ImagePage;

public class ExtraPage extends ImagePage {

    public ExtraPage() {
        Label download = new Label("Download the complete game", MainGame.movesStyle);
        download.setPosition((ConstantsUI.SCREEN_WIDTH - download.getWidth()) * 0.5f, ConstantsUI.SCREEN_HEIGHT * 0.5f);
        add(download);

        Button.ButtonStyle dbs = new Button.ButtonStyle();
        dbs.up = new TextureRegionDrawable(Assets.download);
        dbs.up.setMinWidth(ConstantsUI.toRealScreen(50));
        dbs.up.setMinHeight(ConstantsUI.toRealScreen(50));

        Button download_logo = new Button(dbs);
        download_logo.setPosition((ConstantsUI.SCREEN_WIDTH - download_logo.getWidth()) * 0.5f, download.getY() - ConstantsUI.toRealScreen(100));
        download_logo.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Only iOS and Android have a store link, so a click on any other application type
                // does nothing.
                if (Gdx.app.getType() == Application.ApplicationType.iOS)
                    Gdx.net.openURI("https://itunes.apple.com/cn/app/split-split/idAPP_STORE_ID?mt=8");
                else if (Gdx.app.getType() == Application.ApplicationType.Android)
                    Gdx.net.openURI("https://play.google.com/store/apps/details?id=ANDROID_APP_ID");
            }
        });
        add(download_logo);
    }
}

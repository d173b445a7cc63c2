/*
 * Shows a centered image while an AssetManager loads, and reports completion through Callback.
 * show must run before render, resize or dispose, because it creates the stage they use.
 */
package com.galtara.bubbles.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.FitViewport;

public final class SplashScreen implements Screen {
	private Image splashImage;
	private Stage stage;
	private Callback callback;

	public interface Callback {
		public void onReady();
	}
	
	private AssetManager loader;
	public SplashScreen(AssetManager loader, Callback callback) {
		this.callback = callback;
		this.loader = loader;
	}
	
	@Override
	public void show() {
		Texture splashTexture = new Texture(Gdx.files.internal("splash.png"));
		splashTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		splashImage = new Image(splashTexture);

		FitViewport viewport = new FitViewport(Dimensions.width, Dimensions.height);
		stage = new Stage(viewport);
		stage.addActor(splashImage);
	}

	public void render(float deltaTime) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		Gdx.gl.glClearColor(1, 1, 1, 1);
		// loader.update() advances loading each frame and returns true once everything queued is
		// loaded; it keeps returning true after that, so onReady runs every frame until this
		// screen stops being rendered.
		if (loader.update() && callback != null) {
			callback.onReady();
		}

		// Recentered each frame in the FitViewport's world size: a 300-wide image in a 480-wide
		// world sits at x = (480 - 300) / 2 = 90.
		splashImage.setPosition((stage.getViewport().getWorldWidth() -splashImage.getWidth()) / 2, (stage.getViewport().getWorldHeight() - splashImage.getHeight()) / 2);
		
		stage.act(deltaTime);
		stage.draw();
	}
	
	@Override
	public void resize(int width, int height) {
		stage.getViewport().update(width, height);
	}

	@Override
	public void pause() {
	}
	
	@Override
	public void hide() {
		Gdx.input.setInputProcessor(null);
	}
	
	@Override
	public void dispose() {
		stage.dispose();
	}

	@Override
	public void resume() {
	}
}

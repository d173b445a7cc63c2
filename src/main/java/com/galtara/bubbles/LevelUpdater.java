/*
 * Re-checks the downloadable level file each time the application resumes. The URL stored under
 * GameConfig.wadUrlKey is compared with the last URL that was downloaded. When they differ, the
 * file is fetched, written over the local levels file, loaded into Assets.levelData, and its URL
 * is recorded. LevelParamManager.update runs on every path.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.galtara.bubbles.services.CrashLog;
import com.galtara.bubbles.services.LocalStore;
import com.galtara.ui2.ResultHandler;

public final class LevelUpdater implements ApplicationListener {
    @Override
    public void dispose() {

    }

    @Override
    public void resume() {
        checkForUpdates();
    }

    @Override
    public void pause() {

    }

    @Override
    public void render() {

    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void create() {

    }

    public static void checkForUpdates() {
        final String url = LocalStore.getString(GameConfig.wadUrlKey);
        // A missing LAST_WAD_URL reads as empty, which differs from any non-empty URL and so
        // triggers a download.
        boolean outdated = !GameSettings.getPrefs().getString("LAST_WAD_URL", "").equals(url);
        Gdx.app.log("level-updater", "Outdated? " + outdated + "(" + url + ")");
        if (outdated) {
            CrashLog.log("Trying to update levels");
            NetUtils.fetchBytes(url, new ResultHandler<byte[]>() {
                @Override
                public void onResult(byte[] result, boolean success) {
                    Gdx.app.log("level-updater", "Suceeeded? " + success);
                    CrashLog.log("Level update succeeded?" + success);
                    if (success) {
                        // The URL is stored only once the download is written and read, so a
                        // failed attempt is retried next time.
                        FileHandle file = Gdx.files.local(Assets.levelsPath);
                        file.writeBytes(result, false);
                        Assets.levelData = new LevelDataReader(file);
                        GameSettings.getPrefs().putString("LAST_WAD_URL", url);
                        GameSettings.getPrefs().flush();
                    }
                    // This runs after both success and failure, so the parameters still update
                    // against the old level file.
                    LevelParamManager.update();
                }
            });
        } else {
            LevelParamManager.update();
        }
    }
}

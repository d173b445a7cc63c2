package com.galtara.bubbles;

import com.badlogic.gdx.c.a;
import com.badlogic.gdx.h;
import com.galtara.bubbles.services.Analytics2;
import com.galtara.bubbles.services.LocalStore;
import com.galtara.ui2.ResultHandler;

public final class LevelUpdater implements com.badlogic.gdx.c_2 {
    @Override
    public void e() {

    }

    @Override
    public void d() {
        checkForUpdates();
    }

    @Override
    public void c() {

    }

    @Override
    public void b() {

    }

    @Override
    public void a(int width, int height) {

    }

    @Override
    public void a() {

    }

    /**
     * Levels are downloaded again only when the configured URL differs from the one last stored;
     * either way LevelParamManager.update runs, after a download or right away.
     */
    public static void checkForUpdates() {
        final String url = LocalStore.getString(GameConfig.wadUrlKey);
        boolean outdated = !GameSettings.getPrefs().b("LAST_WAD_URL", "").equals(url);
        h.a.a("level-updater", "Outdated? " + outdated + "(" + url + ")");
        if (outdated) {
            Analytics2.log("Trying to update levels");
            NetUtils.fetchBytes(url, new ResultHandler<byte[]>() {
                @Override
                public void onResult(byte[] result, boolean success) {
                    h.a.a("level-updater", "Suceeeded? " + success);
                    Analytics2.log("Level update succeeded?" + success);
                    if (success) {
                        // The URL is stored only once the download is written and read, so a
                        // failed attempt is retried next time.
                        a file = h.e.c(Assets.levelsPath);
                        file.a(result);
                        Assets.levelData = new LevelDataReader(file);
                        GameSettings.getPrefs().a("LAST_WAD_URL", url);
                        GameSettings.getPrefs().b();
                    }
                    // This runs on failure too, so the parameters are refreshed with whatever
                    // level data is already loaded.
                    LevelParamManager.update();
                }
            });
        } else {
            LevelParamManager.update();
        }
    }
}

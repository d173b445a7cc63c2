/*
 * Downloads cross-promotion campaigns from the analytics server, keeps their images as textures,
 * and chooses which promo to show. initFromServer fetches a JSON config, and initFromJsonString
 * applies it: it persists the probability and expiry in preferences, schedules the next fetch and
 * loads each ad's images through PromoOptions.fromJson. Loaded promos are written as CIM files
 * plus a JSON list of PromoMemoryConfig, so init can rebuild them at startup without the network.
 * The static promo list is guarded by the class lock, which is shared by the synchronized methods
 * and the download callbacks.
 */
package com.galtara.bubbles.services;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.net.HttpRequestBuilder;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameSettings;
import com.galtara.bubbles.NetUtils;
import com.galtara.ui2.ResultHandler;

import java.io.FileNotFoundException;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public final class CrossPromotionService {

    private final static String TAG = "CrossPromotionService";
    private final static String CROSS_PROMOTION_SERVER = GameConfig.analyticsUrl;
    private final static String CROSS_PROMOTION_VER = "0.2";
    private static String CROSS_PROMOTION_REQUEST = CROSS_PROMOTION_SERVER + "/cross-promotion/" + DeviceService.getStoreName();
    /**
     * Preference keys: the saved promo list as JSON, the refresh deadline in epoch milliseconds,
     * and the show probability.
     */
    private final static String PROMO_MEMORY_CONFIG_TAG = "CrossPromotionService_PROMO_MEMORY_CONFIG";
    private final static String RECACHE_TIME_TAG = "CrossPromotionService_RECACHE_TIME";
    private final static String PROBABILITY_TAG = "CrossPromotionService_PROBABILITY";
    /**
     * Promos currently usable; cleared and refilled on each applied server response and read by
     * the pickers under the class lock.
     */
    private static Array<PromoOptions> loadedImagesPromos = new Array<>();
    private static boolean enabled = GameConfig.crossPromotionEnabled;
    /**
     * Chance from 0 to 1 that isPromoShow passes; it stays 0 until a config is loaded, which keeps
     * isEnabled false.
     */
    private static float adsProbability;
    /**
     * Round-robin position for getNextPromo; it only grows and is reduced modulo the list size
     * when used.
     */
    private static int cursor;
    /**
     * Refresh interval in milliseconds; at least half an hour once set from a server response.
     */
    private static long cacheTime;
    private static Timer timer;

    // Name parts: [1] tile width, [2] tile height, [3] frames per second, [4..] frame indices
    private static Animation animationFromPNG(String fileName, Texture texture) {
        String[] nameParts = fileName.split("_");
        TextureRegion[][] tiles = TextureRegion.split(texture,
                Integer.parseInt(nameParts[1]),
                Integer.parseInt(nameParts[2]));
        Array<TextureRegion> frames = new Array<>();

        for (int i = 4; i < nameParts.length; i++) {
            int number = Integer.parseInt(nameParts[i]);
            frames.add(tiles[number / tiles[0].length][number % tiles[0].length]);
        }
        for (TextureRegion region :
                frames) {
            region.flip(false, true);
        }
        return new Animation<>(1 / Float.parseFloat(nameParts[3]), frames,
                Animation.PlayMode.LOOP);
    }

    /**
     * Walks the list once from the cursor and returns the first promo carrying the tag, leaving
     * the cursor just past it. If none match, the loop ends back at the start index and that promo
     * is returned anyway. With 3 promos and cursor 4, indices 1, 2 and 0 are checked, then index 1
     * is returned and the cursor ends at 8. Returns null only for an empty list.
     */
    public static synchronized PromoOptions getNextPromo(String tag) {
        if (loadedImagesPromos.size != 0) {
            int startIndex = cursor % loadedImagesPromos.size;
            PromoOptions res;
            do {
                res = loadedImagesPromos.get((cursor++) % loadedImagesPromos.size);
                if (res.tags.contains(tag, false))
                    return res;
            } while (cursor % loadedImagesPromos.size != startIndex);

            return loadedImagesPromos.get((cursor++) % loadedImagesPromos.size);

        } else {
            return null;
        }
    }

    public static PromoOptions getRandomPromo() {
        return getRandomPromo("default");
    }

    /**
     * Weighted draw among promos that carry the tag, or among all promos for "default", using each
     * promo's probability as its weight. Weights 0.2 and 0.3 give a total of 0.5; a draw of 0.35
     * leaves 0.15 after the first and -0.15 after the second, so the second is chosen. With no
     * relevant promos the total is 0 and null is returned.
     */
    public static synchronized PromoOptions getRandomPromo(String tag) {
        double totalProbability = 0;
        Array<PromoOptions> relevant = new Array<>();
        for (PromoOptions po : loadedImagesPromos) {
            if (po.tags.contains(tag, false) || tag.equals("default")) {
                relevant.add(po);
                totalProbability += po.probability;
            }
        }

        double rand = Math.random() * totalProbability;
        for (PromoOptions promoOptions : relevant) {
            rand -= promoOptions.probability;
            if (rand <= 0)
                return promoOptions;
        }
        return null;
    }

    /**
     * Restores promos saved by an earlier run, then fetches from the server when the stored
     * deadline has passed or nothing was saved. Does nothing when GameConfig disables cross
     * promotion.
     */
    public static void init() {
        if (GameConfig.crossPromotionEnabled) {
            final Json json = new Json();
            String promoMemoryAsJson = GameSettings.getPrefs().getString(PROMO_MEMORY_CONFIG_TAG, null);
            if (promoMemoryAsJson != null) {
                cacheTime = GameSettings.getPrefs().getLong(RECACHE_TIME_TAG);
                adsProbability = GameSettings.getPrefs().getFloat(PROBABILITY_TAG);
                try {
                    final Array<PromoOptions.PromoMemoryConfig> promoConfigs = json.fromJson(Array.class, PromoOptions.PromoMemoryConfig.class, promoMemoryAsJson);
                    for (PromoOptions.PromoMemoryConfig pmc : promoConfigs) {
                        // fromMemory reads the saved CIM files; a missing or unreadable file
                        // throws, and the catch below handles it.
                        PromoOptions promo = PromoOptions.fromMemory(pmc);
                        loadedImagesPromos.add(promo);
                        // The promo shares this PromoMemoryConfig, so a successful retry updates
                        // promoConfigs in place. The whole list is then re-serialized so the new
                        // local path and the shorter failed list survive a restart.
                        promo.retryDownloadFailed(new ResultHandler<Pixmap>() {
                            @Override
                            public void onResult(Pixmap image, boolean success) {
                                GameSettings.getPrefs().putString(PROMO_MEMORY_CONFIG_TAG, json.toJson(promoConfigs, Array.class, PromoOptions.PromoMemoryConfig.class));
                                GameSettings.getPrefs().flush();
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any failure while parsing or reading the saved promos falls back to a server
                    // fetch. Promos added before the failure stay in the list until the response
                    // clears it.
                    initFromServer();//Retrieves correct promos configurations from server.
                }
            }

            // The deadline is absolute; once it has passed, a fresh config is requested even
            // though the saved promos were already loaded above.
            if ((System.currentTimeMillis() > GameSettings.getPrefs().getLong(RECACHE_TIME_TAG)) || promoMemoryAsJson == null) {
                initFromServer();//Retrieves correct promos configurations from server.
            }
        }
    }


    /**
     * Applies one server response. It reads the global probability and cache time, persists both,
     * schedules the next refresh, discards the previous promos and their image files, then starts
     * loading each ad. New promos appear asynchronously as their images finish downloading.
     */
    public static synchronized void initFromJsonString(String jsonResponse) {
        final JsonValue gameConfigs = new JsonReader().parse(jsonResponse);
        // A missing all_probability gives 0, which turns promos off through isEnabled.
        adsProbability = gameConfigs.getFloat("all_probability", 0f);
        JsonValue cachingTimeRaw = gameConfigs.get("cache_time");
        cacheTime = cachingTimeRaw != null && cachingTimeRaw.isValue() ? cachingTimeRaw.asLong() : 0;
        // Floors the interval at half an hour: a cache_time of 600000 (10 minutes), or a missing
        // one, becomes 1800000.
        cacheTime = Math.max(cacheTime, Timing.halfHourMillis);
        GameSettings.getPrefs().putLong(RECACHE_TIME_TAG, System.currentTimeMillis() + cacheTime);
        GameSettings.getPrefs().putFloat(PROBABILITY_TAG, adsProbability);
        GameSettings.getPrefs().flush();

        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                initFromServer(); //Retrieves correct promos configurations from server.
            }
        };
        // Each response replaces the pending refresh, and its timer thread, with one after
        // cacheTime.
        if (timer != null)
            timer.cancel();
        timer = new Timer();
        timer.schedule(timerTask, cacheTime);


        final Array<PromoOptions.PromoMemoryConfig> promosDetails = new Array<>();
        final Json json = new Json();
        loadedImagesPromos.clear();
        // Deletes every local image of the previously saved promos and drops the saved list. Until
        // new ads finish loading, no promo is persisted.
        String oldMemConfig = GameSettings.getPrefs().getString(PROMO_MEMORY_CONFIG_TAG, null);
        if (oldMemConfig != null) {
            for (PromoOptions.PromoMemoryConfig pmc : (Array<PromoOptions.PromoMemoryConfig>) json.fromJson(Array.class, PromoOptions.PromoMemoryConfig.class, oldMemConfig)) {
                pmc.deleteImages();
            }

            GameSettings.getPrefs().remove(PROMO_MEMORY_CONFIG_TAG);
            GameSettings.getPrefs().flush();
        }
        if (gameConfigs.has("ads")) {
            final JsonValue ads = gameConfigs.get("ads");
            for (int i = 0; i < ads.size; i++) {
                // Ads whose images all failed are dropped. Each success appends to promosDetails
                // and rewrites the saved list, so the stored JSON grows by one promo per completed
                // ad. The class lock serializes these callbacks with the pickers.
                PromoOptions.fromJson(ads.get(i), new ResultHandler<PromoOptions>() {
                    @Override
                    public void onResult(PromoOptions promoOptions, boolean success) {
                        synchronized (CrossPromotionService.class) {
                            if (success) {
                                loadedImagesPromos.add(promoOptions);
                                promosDetails.add(promoOptions.save());
                                GameSettings.getPrefs().putString(PROMO_MEMORY_CONFIG_TAG, json.toJson(promosDetails, Array.class, PromoOptions.PromoMemoryConfig.class));
                                GameSettings.getPrefs().flush();
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Sends an asynchronous GET for the config and passes the body to initFromJsonString from the
     * response callback; failures are only logged. Skipped when cross promotion is disabled.
     */
    public static void initFromServer() {
        if (GameConfig.crossPromotionEnabled) {
            // Example: a default locale of en_US sends lang=en.
            CROSS_PROMOTION_REQUEST = CROSS_PROMOTION_SERVER + "/cross-promotion/" +
                    DeviceService.getStoreName() + "?ver=" + CROSS_PROMOTION_VER +
                    "&app-ver=" + DeviceService.getVersionCode() +
                    "&sdk-ver=" + DeviceService.getStoreName() +
                    "&lang=" + Locale.getDefault().toString().split("_")[0]; // Locale is language_country
            HttpRequestBuilder httpRequestBuilder = new HttpRequestBuilder();
            httpRequestBuilder.newRequest();
            httpRequestBuilder.method("GET").url(CROSS_PROMOTION_REQUEST).header("Content-Type", "text/plain");
            Net.HttpRequest req = httpRequestBuilder.build();
            Gdx.app.log(TAG, "Requesting cross promotion configurations");
            Gdx.net.sendHttpRequest(req, new Net.HttpResponseListener() {
                @Override
                public void handleHttpResponse(Net.HttpResponse httpResponse) {
                    // Only a 200 body is applied; an error keeps the promos and images held now.
                    if (httpResponse.getStatus().getStatusCode() != 200)
                        Gdx.app.log(TAG, "Http error code:" + httpResponse.getStatus().getStatusCode());
                    else
                        initFromJsonString(httpResponse.getResultAsString());
                }

                @Override
                public void failed(Throwable t) {
                    Gdx.app.log(TAG, "Http exception:", t);
                }

                @Override
                public void cancelled() {
                }
            });
        }
    }

    /**
     * True only when GameConfig enables cross promotion and a positive probability has been
     * loaded.
     */
    public static boolean isEnabled() {
        return enabled && adsProbability > 0;
    }

    /**
     * Passes only when at least one promo carries the tag (any loaded promo counts for "default")
     * and a random draw is at or below adsProbability. With 0.25, about one call in four passes
     * when such promos exist.
     */
    public static synchronized boolean isPromoShow(String tag) {
        boolean checkTags = false;
        for (PromoOptions po : loadedImagesPromos) {
            if (po.tags.contains(tag, false) || tag.equals("default")) {
                checkTags = true;
            }
        }

        return (isEnabled() && Math.random() <= adsProbability) && checkTags;
    }

    public static synchronized void reloadPromos() {
        for (PromoOptions po:
             loadedImagesPromos) {
            po.load();
        }
    }

    /**
     * One campaign: link target, weight, tags, decoded pixmaps with their vertically flipped
     * texture regions, and the URLs whose download failed.
     */
    public static class PromoOptions {
        public String campaignName;
        /**
         * Set only by fromMemory; retryDownloadFailed updates it so the saved config keeps
         * matching the promo.
         */
        private PromoMemoryConfig relatedPromoConfig;
        public Array<String> tags;
        private String targetUrl;
        private float probability;
        private Array<Pixmap> imagesRaw;
        private Array<TextureRegion> textures;
        private Array<String> downloadFailed;

        /**
         * Builds a promo from one ad entry and fetches each image URL. The handler is called once,
         * after the last fetch reports, with success true when at least one image loaded. With 3
         * URLs where 2 succeed, the third callback triggers onResult(promo, true). An ad with an
         * empty images array starts no fetch, so the handler is never called.
         */
        public static void fromJson(final JsonValue promoJson, final ResultHandler<PromoOptions> promoOptionsHandler) {
            final PromoOptions promo = new PromoOptions();
            promo.targetUrl = promoJson.getString("target_url");
            JsonValue probabilityValue = promoJson.get("ad_probability");
            if (probabilityValue == null)
                throw new IllegalArgumentException("Named value not found: " + "ad_probability");
            promo.probability = probabilityValue.asFloat();
            promo.campaignName = promoJson.getString("campaign_name", "None");
            promo.imagesRaw = new Array<>();
            promo.textures = new Array<>();
            promo.downloadFailed = new Array<>();
            promo.tags = new Array<>();
            JsonValue tagsArray = promoJson.get("tags");
            if (tagsArray != null) {
                for (int i = 0; i < tagsArray.size; i++) {
                    promo.tags.add(tagsArray.getString(i));
                }
            }
            final JsonValue imageUrls = promoJson.get("images");
            for (int i = 0; i < imageUrls.size; i++) {
                final int finalI = i;
                NetUtils.fetchImage(imageUrls.getString(i), new ResultHandler<Pixmap>() {
                    @Override
                    public void onResult(Pixmap pixmap, boolean success) {
                        if (success) {
                            promo.imagesRaw.add(pixmap);
                            TextureRegion r = new TextureRegion(new Texture(pixmap));
                            r.flip(false, true);
                            promo.textures.add(r);
                        } else {
                            promo.downloadFailed.add(imageUrls.getString(finalI));
                        }
                        // Counts finished fetches from both lists, so completion is detected
                        // whatever order the callbacks arrive in.
                        if (promo.imagesRaw.size + promo.downloadFailed.size == imageUrls.size) {
                            promoOptionsHandler.onResult(promo, promo.imagesRaw.size > 0);
                        }
                    }
                });
            }
        }

        /**
         * Rebuilds a promo from a saved config and shares its URL lists and tags instead of
         * copying them. Each saved path must exist: a missing file throws FileNotFoundException,
         * and an unreadable one is deleted before the exception is rethrown.
         */
        public static PromoOptions fromMemory(final PromoMemoryConfig pmc) throws FileNotFoundException {
            PromoOptions result = new PromoOptions();
            result.relatedPromoConfig = pmc;
            result.targetUrl = pmc.targetUrl;
            result.probability = pmc.probability;
            result.downloadFailed = pmc.unloadedUrls;
            result.campaignName = pmc.campaignName;
            result.tags = pmc.tags;
            result.imagesRaw = new Array<>();
            result.textures = new Array<>();
            for (String savedTexturePath : pmc.imagesLocalPaths) {
                if (!Gdx.files.local(savedTexturePath).exists()) {
                    throw new FileNotFoundException(savedTexturePath + " does not exists");
                } else {
                    try {
                        Pixmap pixmap = PixmapIO.readCIM(Gdx.files.local(savedTexturePath));
                        result.imagesRaw.add(pixmap);
                        TextureRegion r = new TextureRegion(new Texture(pixmap));
                        r.flip(false, true);
                        result.textures.add(r);
                    } catch (GdxRuntimeException e) {
                        Gdx.files.local(savedTexturePath).delete();
                        throw e;
                    }
                }
            }

            return result;
        }

        /**
         * Wraps one ready texture with a link and a weight; tags, pixmaps and failed URLs are left
         * unset.
         */
        public static PromoOptions fromOffline(TextureRegion texture, String targetUrl, float probability) {
            PromoOptions promo = new PromoOptions();
            promo.targetUrl = targetUrl;
            promo.probability = probability;
            promo.textures = new Array<>();
            promo.textures.add(texture);

            return promo;
        }

        /**
         * Refetches each failed URL. On success it moves the URL from the failed lists to the
         * images, writes the pixmap to a new CIM file under /promo/ that is recorded in the saved
         * config, and notifies the handler. Failed retries stay listed and do not notify.
         */
        private void retryDownloadFailed(final ResultHandler<Pixmap> handler) {
            for (final String urlPath : downloadFailed) {
                NetUtils.fetchImage(urlPath, new ResultHandler<Pixmap>() {
                    @Override
                    public void onResult(Pixmap pixmap, boolean success) {
                        if (success) {
                            downloadFailed.removeValue(urlPath, false);
                            imagesRaw.add(pixmap);
                            TextureRegion r = new TextureRegion(new Texture(pixmap));
                            r.flip(false, true);
                            textures.add(r);
                            relatedPromoConfig.unloadedUrls.removeValue(urlPath, false);
                            String newId = UUID.randomUUID().toString();
                            PixmapIO.writeCIM(Gdx.files.local("/promo/" + newId), pixmap);
                            relatedPromoConfig.imagesLocalPaths.add("/promo/" + newId);
                            handler.onResult(pixmap, true);
                        }
                    }
                });
            }
        }

        /**
         * Writes every raw pixmap to a fresh UUID-named CIM file under /promo/ and returns a
         * config listing those paths; each call writes a new set of files.
         */
        private PromoMemoryConfig save() {
            PromoMemoryConfig result = new PromoMemoryConfig();
            result.targetUrl = targetUrl;
            result.probability = probability;
            result.imagesLocalPaths = new Array<>();
            result.unloadedUrls = downloadFailed;
            result.campaignName = campaignName;
            result.tags = tags;

            for (Pixmap pixmap : imagesRaw) {
                String newFileName = UUID.randomUUID().toString();
                PixmapIO.writeCIM(Gdx.files.local("/promo/" + newFileName), pixmap);
                result.imagesLocalPaths.add("/promo/" + newFileName);
            }
            return result;
        }

        public int getNumOfAvailableImgs() {
            return textures.size;
        }

        public TextureRegion getRandomTexture() {
            if (textures.size <= 0)
                return null;
            // floor(random * size) falls in 0 to size-1: with 3 textures, a draw of 0.7 picks
            // index 2.
            return textures.get((int) Math.floor(Math.random() * textures.size));
        }

        public String getTargetUrl() {
            return targetUrl;
        }

        public TextureRegion getTexture(int index) {
            // Returns null for any index past the end.
            return textures.size <= index ? null : textures.get(index);
        }

        /**
         * Replaces all texture regions with new ones built from imagesRaw, flipped vertically like
         * those made on download.
         */
        public void load(){
            if (textures == null) {
                textures = new Array<>();
            } else {
                textures.clear();
            }
            for (Pixmap pixmap :
                    imagesRaw) {
                TextureRegion r = new TextureRegion(new Texture(pixmap));
                r.flip(false, true);
                textures.add(r);
            }
        }

        /**
         * Record read and written by the Json class; its public field names become the stored
         * keys.
         */
        public static class PromoMemoryConfig {
            public String targetUrl;
            public float probability;
            public String campaignName;
            public Array<String> imagesLocalPaths;
            public Array<String> unloadedUrls;
            public Array<String> tags;

            private void deleteImages() {
                for (String path :
                        imagesLocalPaths) {
                    Gdx.files.local(path).delete();
                }
                imagesLocalPaths.clear();
            }
        }
    }

}

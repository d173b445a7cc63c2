/*
 * Serves per-level arcade tuning values from a JSON map stored in preferences. data() loads that
 * map once into a static cache, and getArcadeParams() reads it, returning a default object for
 * levels without an entry.
 */
package com.galtara.starremake;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Json;
import com.galtara.ui2.ResultHandler;

import java.util.HashMap;

public final class LevelParamManager {

  public static LevelParamManager.ArcadeLevelParams getArcadeParams(int level) {
      // Map keys are the decimal level number as text, so level 7 looks up "7".
      LevelParamManager.ArcadeLevelParams params = (ArcadeLevelParams)data().map.get(String.valueOf(level));
      // An absent level gets a new object with slowdownVel at 0; it is not put into the map, so
      // edits to it are not kept.
      if(params == null) {
         params = new LevelParamManager.ArcadeLevelParams();
      }

      return params;
   }

   private static LevelParamManager.Data sData = null;
   
   public static LevelParamManager.Data data() {
      // The map is loaded on the first call only; later calls return the same cached object
      // without rereading preferences.
      if(sData == null) {
         String key = "LevelParams";
         Preferences prefs = r.a();

         LevelParamManager.Data loaded = null;
         if(prefs.contains(key)) {
            loaded = new Json().fromJson(Data.class, prefs.getString(key));
         }

         // Covers both an absent key and a parse that returned null, supplying an empty map so the
         // lookup in getArcadeParams has a map to call get on.
         if(loaded == null) {
            loaded = new LevelParamManager.Data();
            loaded.map = new HashMap<>();
         }

         sData = loaded;
      }

      return sData;
   }

   public static void update() {
   }

   static class Data {
	   public Data() {
	      
	   }
	   
      public HashMap<String, LevelParamManager.ArcadeLevelParams> map;
   }

   public static class ArcadeLevelParams {
      public float slowdownVel;
      
      public ArcadeLevelParams() {
    	  
      }
   }
   
   private static void dumbPost(String id, String... vals) {
      n.a(new ResultHandler<String>() {
         @Override
         public final void onResult(String result, boolean success) {
            // A failed result raises a RuntimeException from inside the callback.
            if(!success) {
               throw new RuntimeException("BAD!");
            }
         }
      }, id, vals);
      // Pauses 30 ms after issuing each post, spacing consecutive posts apart.
      wait(30);
   }

   private static String LOGTAG = "LevelParamManager";
   
   public static void test() {
   }
   
   
   public static void wait(int ms) {
	   try {
		   
		   Thread.sleep(ms);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
   }
   
   private static String DATA_PREFS_KEY = "LevelParams";
   private static String LAST_ARCADE_BATCH_START_KEY = "LastArcadeBatchStart";
   private static int BATCH_SIZE = 10;


   public static void maybeUpdate() {
   }
   
   
   // Ratios repeat every 48 levels, starting at level 1.
   private static float targetLoseWinRatio(int level) {
	   int period = 8;
      // Shifts to a zero-based index so level 1 reads entry 0; level 49 gives 48 % 48 = 0, the
      // same 0.5 as level 1.
      level--;
      // period * 6 is 48, the length of the table below.
      int mod = level % (period * 6);
      float[] levels = new float[] {
    		  /*1*/ 0.5f,
    		  /*2*/ 1.5f,
    		  /*3*/ 1.0f,
    		  /*4*/ 2.0f,
    		  /*5*/ 0.5f,
    		  /*6*/ 1.0f,
    		  /*7*/ 0.5f,
    		  /*8*/ 2.0f,
    		  /*9*/ 2.0f,
    		  /*10*/ 1.0f,
    		  /*11*/ 3.0f,
    		  /*12*/ 8.0f,
    		  
    		  /*13*/ 1.0f,
    		  /*14*/ 1.5f,
    		  /*15*/ 1.0f,
    		  /*16*/ 2.0f,
    		  /*17*/ 5.0f,
    		  /*18*/ 1.0f,
    		  /*19*/ 0.5f,
    		  /*20*/ 2.0f,
    		  /*21*/ 1.0f,
    		  /*22*/ 4.0f,
    		  /*23*/ 3.0f,
    		  /*24*/ 10.0f,
    		  
    		  /*25*/ 0.5f,
    		  /*26*/ 1.0f,
    		  /*27*/ 1.5f,
    		  /*28*/ 1.0f,
    		  /*29*/ 2.0f,
    		  /*30*/ 5.0f,
    		  /*31*/ 1.0f,
    		  /*32*/ 0.5f,
    		  /*33*/ 2.0f,
    		  /*34*/ 2.0f,
    		  /*35*/ 4.0f,
    		  /*36*/ 3.0f,
    		  
    		  /*37*/ 15.0f,
    		  /*38*/ 1.0f,
    		  /*39*/ 1.5f,
    		  /*40*/ 1.0f,
    		  /*41*/ 2.0f,
    		  /*42*/ 5.0f,
    		  /*43*/ 1.0f,
    		  /*44*/ 0.5f,
    		  /*45*/ 2.0f,
    		  /*46*/ 1.0f,
    		  /*47*/ 4.0f,
    		  /*48*/ 2.0f,
      };
      return levels[mod];
   }
}

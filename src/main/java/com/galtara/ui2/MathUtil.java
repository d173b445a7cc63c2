/*
 * Static math and randomness helpers for the UI: every random value comes from one shared
 * java.util.Random, and the rest are pure functions over floats, ints and libGDX vectors,
 * rectangles and matrices. Units differ: cosine and sine take radians, while clampAngle and
 * angleDifference work in degrees.
 */
package com.galtara.ui2;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

public final class MathUtil {
   private static Random random = new Random();

   public static float randomUnit() {
      return random.nextFloat();
   }
   
   public static float cosine(float angle) {
      return (float)Math.cos(angle);
   }
   
   public static float randomBetween(float from, float to) {
      return random.nextFloat() * (to - from) + from;
   }

   public static float distanceSquared(float x1, float y1, float x2, float y2) {
      float dx = x2 - x1;
      float dy = y2 - y1;
      return dx * dx + dy * dy;
   }

   public static int parity(int val) {
      val %= 2;
      // Java's % keeps the sign of val, so -3 gives -1, lifted to 1.
      return val < 0 ? val + 2 : val;
   }

   public static int clampOrOne(int val, int count) {
      // Non-positive val gives 1, val above count gives count, otherwise val; (7, 5) gives 5 and
      // (3, 5) gives 3.
      if (val <= 0) {
         count = 1;
      }
      else if (val <= count) {
         count = val;
      }
      return count;
   }

   public static Vector2 clampAngle(Vector2 vec, Vector2 clamp, float max) {
      Vector2 base = vec.cpy().nor();
      Vector2 axis = clamp.cpy().nor();
      // Angle between vec and clamp in degrees, 0 to 180, from the dot product of their unit
      // vectors.
      float angle = (float)(Math.acos(base.dot(axis)) / Math.PI * 180);
      if (angle > max) {
         Vector2 orth = vec.cpy().set(-axis.y, axis.x);
         // orth is the axis turned 90° anticlockwise, and its sign against vec tells which side
         // vec lies on. The rotation turns vec back toward the axis by the excess, leaving it
         // exactly max degrees off; a clamped result is a new vector, otherwise the passed vec is
         // returned.
         if (orth.dot(vec) > 0) {
            orth.set(vec.x, vec.y);
            vec = orth.rotateDeg(max - angle);
         }
         else {
            orth.set(vec.x, vec.y);
            vec = orth.rotateDeg(angle - max);
         }
      }
      return vec;
   }

   public static void setScaleTranslate(Matrix4 mat, float fromWidth,
           float fromHeight, float toX, float toY, float toRight, float toTop) {
      // toRight and toTop are the far edges, so for example to 10..110 gives a scale of 100
      // over fromWidth.
      float scaleX = (toRight - toX)/ (fromWidth - 0);
      float scaleY = (toTop - toY)/ (fromHeight - 0);
      mat.idt();
      // Translate is applied before scale, so a point maps as x to toX + scaleX * x.
      mat.translate((toX - scaleX * 0), (toY - scaleY * 0), 0);
      mat.scale(scaleX, scaleY, 1);
   }

   public static void fitAspect(Rectangle view, Rectangle world) {
      float viewAspect = view.width / view.height;
      float worldAspect = world.width / world.height;
      // Keeps view's aspect but fits it inside world: view 16×9 in world 4×4 has aspect 1.78 > 1,
      // so it becomes 4 by 2.25.
      if (viewAspect < worldAspect) {
         view.width = viewAspect * world.height;
         view.height = world.height;
      }
      else {
         view.width = world.width;
         view.height = world.width / viewAspect;
      }
   }

   public static boolean inRange(float val, float min, float max) {
      return val >= min && val <= max;
   }
   public static float randomSign() {
      // A negative odd int gives -1 from %, which also maps to -1, so odd values of either sign
      // give -1.
      return random.nextInt() % 2 == 0 ? 1 : -1;
   }
   public static float sine(float angle) {
      return (float)Math.sin(angle);
   }
   /** Difference in degrees between the angle of (0, -1) and the angle of (x, y)*/
   public static float angleDifference(float x, float y) {
      // The angle of (0, -1) is -90°, so (1, 0) gives -90 and (0, -1) gives 0.
      return angleDegrees(0, -1) - angleDegrees(x, y);
   }
   /** Clamps val to the range [min, max]*/
   public static float clampValue(float val, float min, float max) {
		if(val < min) {
			return min;
		}
		if(val > max) {
			return max;
		}
		return val;
   }

   public static int randomInt(int max) {
      // Inclusive bound: returns 0 to max, and max must be 0 or more.
      return random.nextInt(max + 1);
   }

   public static float clamp01(float input) {
      if (input < 0) {
         input = 0;
      }
      else if (input > 1) {
         input = 1;
      }
      return input;
   }

   private static float angleDegrees(float x, float y) {
      return (float)Math.atan2(y, x) / (float)Math.PI * 180.0f;
   }

   public static int nextInt() {
      return random.nextInt();
   }

   public static int randomIntFrom(int from) {
      // Uniform from from to 4 inclusive; from 2 gives 2, 3 or 4.
      return randomInt(4 - from) + from;
   }

   public static float mapToRange(float val) {
      // Maps 0..1 onto 0.2..1.
      return 0.2f + 0.8f * val;
   }
   public static float easeWave(float val) {
      // Gives 0 at val 0, 1 at val 0.5 and 0 again at 1, repeating each whole unit.
      return (float)(1 + Math.sin(3 * Math.PI / 2 + val * 2 * Math.PI)) * 0.5f;
   }
}

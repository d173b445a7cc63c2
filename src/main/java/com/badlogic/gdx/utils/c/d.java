package com.badlogic.gdx.utils.c;

import com.badlogic.gdx.graphics.glutils.g;
import com.badlogic.gdx.h;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.k;
import com.badlogic.gdx.math.m;
import com.badlogic.gdx.scenes.scene2d.b.j;

public abstract class d
{
  public com.badlogic.gdx.graphics.a a;

  public float b;
  public float c;

  public int d;
  public int e;
  public int f;
  public int g_3;
  public final m h_3 = new m();

  // Sets the GL viewport to the screen bounds and centers the camera on the world.
  public final void a()
  {
    int x = d;
    int y = e;
    int width = f;
    int height = g_3;

     if (h.b.a() == h.b.c() && h.b.b() == h.b.d())
     h.g.glViewport(x, y, width, height);
   else
     h.g.glViewport(g.a(x), g.b(y), g.a(width), g.b(height));



    a.j =  b;
    a.k =  c;

    // Half the world size, so a 480 by 800 world is centered at (240, 400).
    a.a.a(b / 2.0F, c / 2.0F, 0.0F);
    a.a();
  }

  public final void a(float width, float height)
  {
    b = width;
    c = height;
  }

  /**
   * Width and height are ignored; the stored screen bounds and world size are applied again as
   * they stand.
   */
  public void a(int width, int height)
  {
    a();
  }

  /**
   * Only stores the bounds; nothing reaches GL until a() runs.
   */
  public final void a(int x, int y, int width, int height)
  {
    d = x;
    e = y;
    f = width;
    g_3 = height;
  }

  public final void a(Matrix4 transform, k area, k scissor)
  {
    j.a(a, d, e, f, g_3, transform, area, scissor);
  }
}

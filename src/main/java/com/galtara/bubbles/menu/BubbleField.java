/*
 * Animates a translucent backdrop of circles drifting right across a 480 by 800 area, in two lanes
 * that differ in circle size, count and speed. Each Lane keeps its live bubbles in a hand-built
 * doubly linked list of Nodes and keeps spare Bubble objects in a pool. Once per frame, draw moves
 * and renders every lane, unlinks bubbles that have passed the right edge, and spawns new ones
 * until the lane is back at capacity.
 */
package com.galtara.bubbles.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.galtara.bubbles.Assets;
import com.galtara.ui2.MathUtil;

import java.util.LinkedList;

public final class BubbleField {

	public BubbleField() {
		// Lane arguments are capacity, minimum radius, maximum radius and speed: 10 large circles
		// of radius 100 to 200 moving 10 px/s, then 20 smaller ones of 70 to 100 moving 20 px/s;
		// draw renders lanes in this order, so the second lane appears on top.
		this.lanes.add(new Lane(10, 100, 200, 10));
		this.lanes.add(new Lane(20, 70, 100, 20));
	}

	Array<Lane> lanes = new Array<BubbleField.Lane>();

	private static final class Bubble {
		float x, y, radius;
	}

	private static final class Lane {
		float minRadius, maxRadius;
		int size, capacity;
		float speed;
		/**
		 * Holds the Bubble objects not linked into the list; pool size plus size stays equal to
		 * capacity, because every spawn and removal moves exactly one bubble between the two.
		 */
		LinkedList<Bubble> pool;

		public Lane(final int capacity, float minRadius, float maxRadius, float speed) {
			this.size = 0;
			this.minRadius = minRadius;
			this.maxRadius = maxRadius;
			this.capacity = capacity;
			this.speed = speed;
			this.pool = new LinkedList<Bubble>();
			for (int i = 0; i < capacity; i++)
				pool.add(new Bubble());

			// The initial fill uses 480 as the right limit, so bubbles start spread over x from
			// -480 to 480 rather than all off to the left; spawns that find no free spot leave the
			// lane short until draw refills it.
			for (int i = 0; i < capacity; i++)
				spawn(480f);

			texture = Assets.atlas.findRegion("circle");
		}

		Node head, tail;

		TextureRegion texture;

		final void spawn(final float xExtent) {

			final Bubble bubble = pool.pop();

			boolean ok = false;
			int retries = 0;

			// try up to 10 random spots that keep a 5px gap to every existing bubble
			while (!ok && retries < 10) {
				retries += 1;
				bubble.x = MathUtil.randomBetween(-480f, xExtent);
				bubble.y = MathUtil.randomBetween(0, 800f);
				bubble.radius = MathUtil.randomBetween(minRadius, maxRadius);

				ok = true;

				Node check = head;
				while (check != null) {
					final Bubble circ = check.bubble;

					// Compares squared values to avoid a square root: radii 10 and 20 give r2 =
					// 35, so the squared distance between the two positions must be at least 1225.
					final float d2 = (bubble.x - circ.x) * (bubble.x - circ.x) + (bubble.y - circ.y) * (bubble.y - circ.y), r2 = bubble.radius + circ.radius + 5f;
					ok = d2 >= r2 * r2;
					if (!ok)
						break;
					check = check.next;
				}
			}

			if (ok) {
				final Node node = new Node();
				node.bubble = bubble;

				if (tail != null) {
					tail.next = node;
					node.prev = tail;
					tail = node;
				} else {
					tail = node;
					head = node;
				}
				size += 1;
			}
			else{
				// After 10 failed placements the bubble returns to the pool and size is unchanged.
				pool.add(bubble);
			}
		}
	}

	private static final class Node {
		Bubble bubble;
		Node next, prev;
	}

	public final void draw(final Batch batch) {
		for (final Lane lane : lanes) {
			batch.setColor(1,1,1,0.15f);
			
			// Distance for this frame: at speed 20 and a 0.016 s delta, each bubble moves 0.32 px.
			float dt = lane.speed * (Gdx.graphics.getDeltaTime());
			
			batch.begin();
			
			for (Node n = lane.head; n != null; n = n.next) {
				final Bubble circ = n.bubble;
				circ.x += dt;
				// Bubbles still move while off-screen; this test only skips drawing for those
				// lying wholly left of 0 or starting right of 480.
				if (circ.x + 2*circ.radius < 0 || circ.x > 480f)
					continue;
				
				batch.draw(lane.texture, circ.x, circ.y, circ.radius * 2, circ.radius * 2);
			}
			
			batch.end();
			batch.setColor(1,1,1,1f);
			
			// This second pass unlinks bubbles past x 480 and pools them; a removed node keeps its
			// next pointer, so the loop carries on past it.
			for (Node n = lane.head; n != null; n = n.next) {
				final Bubble circ = n.bubble;
				if (circ.x > 480f) {

					if (n.prev != null)
						n.prev.next = n.next;
					else
						lane.head = n.next;

					if (n.next != null)
						n.next.prev = n.prev;
					else
						lane.tail = n.prev;

					n.bubble = null;
					lane.size -= 1;
					lane.pool.add(circ);

				}
			}

			// Refills to capacity with -50 as the right limit, so new bubbles start with x between
			// -480 and -50 and drift in from the left.
			final int toSpawn = lane.capacity - lane.size;
			for (int j = 0; j < toSpawn; j++) {
				lane.spawn(-50f);
			}
		}
	}
}

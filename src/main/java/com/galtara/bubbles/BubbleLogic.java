package com.galtara.bubbles;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.galtara.bubbles.BubbleUtils.Bubble;
import com.galtara.bubbles.BubbleUtils.BubbleColor;
import com.galtara.geometry.Geometry;
import com.galtara.physics.Vectors.Point;
import com.galtara.physics.Vectors.Position;
import com.galtara.ui2.MathUtil;

import java.util.Random;

/**
 * Core game rules for the bubble grid.
 */
public final class BubbleLogic {
    /**
     * Shared by every static method and by instances, so random picks draw from one sequence.
     */
    private static Random random = new Random();
    // Pre-allocated vector reused for overlap calculations
    private static Vector2 scratchVector = new Vector2();

    /** Picks the aim state from how long the touch is held and whether a release there shoots. */
    public static int nextAimState(int current, float holdTime, float minHoldTime, boolean canShoot) {
        // Past minHoldTime only where a release shoots or when an aim state is already active
        return holdTime > minHoldTime && (canShoot || current != AimState.NONE)
                ? (canShoot ? AimState.AIMING : AimState.BLOCKED)
                : AimState.NONE;
    }

    /**
     * Drop all bubbles not attached to the top row (floating/detached bubbles) by
     * giving
     * them an outward velocity and marking them for animation. Returns the count
     * dropped.
     */
    public static int dropDetachedBubbles(Array<Bubble> holder, final FloodFillGrid<Bubble> fill,
            final HexGrid<Bubble> bubbles) {
        // Units per second when velocity is applied per update; every detached bubble gets the
        // same speed in a random direction.
        float droppedBubbleSpeed = 100;
        // Any occupied cell counts as connected, so colors are ignored when checking for
        // attachment to the top row.
        FloodFillGrid.Matcher matcher = new FloodFillGrid.Matcher() {
            @Override
            public boolean test(final Object v) {
                return (Bubble) v != null;
            }
        };
        // Visited flags must be reset once before the column fills, so every top-row fill adds to
        // the same set of reached cells.
        fill.clearVisited();

        // Starts a fill from each top-row cell; the false argument keeps these fills from clearing
        // what earlier columns marked.
        for (int col = 0; col < bubbles.width; col++) {
            fill.fill(bubbles, col, 0, false, matcher);
        }

        int dropped = 0;
        boolean visited[][] = fill.visited;

        for (int y = 0; y < bubbles.height; y++) {
            for (int x = 0; x < bubbles.width; x++) {
                Bubble bubble = bubbles.cellAt(x, y);

                // A bubble the fills never reached has no path to row 0 and falls.
                if (!visited[x][y] && bubble != null) {
                    bubbles.setCell(x, y, null);

                    holder.add(bubble);

                    // Full circle in radians, so the drop direction is uniform over all angles.
                    float angle = MathUtil.randomBetween(0, 6.2831855f);
                    bubble.velocity.x = (float) Math.cos(angle) * droppedBubbleSpeed;
                    bubble.velocity.y = (float) Math.sin(angle) * droppedBubbleSpeed;
                    // Each falling bubble gets its own fall speed, from 500 to 750, so they do not
                    // drop in lockstep.
                    bubble.fallSpeed = MathUtil.randomBetween(500, 750);
                    dropped++;
                }
            }
        }

        return dropped;
    }

    // Remove bubbles of the matching color starting at (x,y) if >= 3 (requires
    // cluster of 3+)
    public static int popConnectedBubbles(Array<Bubble> holder, final FloodFillGrid<Bubble> fill,
            final HexGrid<Bubble> bubbles, final int x, final int y, final BubbleColor color) {

        // The true argument starts a fresh fill, so visited afterwards holds only this color
        // cluster.
        int filled = fill.fill(bubbles, x, y, true, new FloodFillGrid.Matcher() {
            @Override
            public boolean test(Object v) {
                Bubble bubble = (Bubble) v;
                return bubble != null && bubble.color == color;
            }
        });

        // unless at least 3 bubbles are connected do not remove anything
        if (filled >= 3) {
            // Scans the whole grid because visited marks the cluster cells but gives no list of
            // them.
            boolean visited[][] = fill.visited;

            for (int y2 = 0; y2 < bubbles.height; y2++) {
                for (int x2 = 0; x2 < bubbles.width; x2++) {
                    if (visited[x2][y2]) {
                        holder.add(bubbles.cellAt(x2, y2));
                        bubbles.setCell(x2, y2, null);
                    }
                }
            }
        }

        // A cluster of 1 or 2 returns 0, so the caller cannot tell a small match from no match.
        return filled >= 3 ? filled : 0;
    }

    public static BubbleColor pickRandomColor(Array<BubbleColor> availableColors) {
        // Returns null when no colors are given, and the caller must handle that.
        return availableColors.size > 0 ? availableColors.get(random.nextInt(availableColors.size)) : null;
    }

    /**
     * Resolve a moving bubble's landing cell in the grid (rules + collision
     * snapping).
     * Returns the chosen grid index (or null if not placed yet).
     */
    public static HexGrid.Index landBubble(Bubble bubble, HexGrid<Bubble> bubbles, float radiusScale) {
        // cache a copy of all neighboring cells
        Array<Bubble> neighbors = new Array<Bubble>(6);

        Point p = bubble.position;
        Position v = bubble.velocity;

        // Half a cell, used as the bubble radius and as the top-row limit.
        float h = bubbles.scaledCellSize() / 2f;

        boolean stickNow = false;

        // the bubble has reached the top row
        if (p.y < h) {
            // The top edge captures the bubble even when it touches no neighbor.
            stickNow = true;
        }

        // generate vector scale factor
        float loss = 0.2f;

        // below the top row keep the full vertical speed
        if (p.y > h) {
            // Below the top row the vertical speed is kept; at or above it only 20% remains.
            loss = 1f;
        }

        // Outside the side walls the horizontal velocity flips, so the bubble bounces off the
        // wall.
        float scale = MathUtil.inRange(p.x, h, bubbles.pixelWidth() - h) ? 1f : -1f;

        v.x *= scale;
        v.y *= loss;

        // keep the point inside the side walls and below the top

        p.x = MathUtil.clampValue(p.x, h, bubbles.pixelWidth() - h);
        // Clamped after the wall and top checks, so those checks still saw the position outside
        // the limits.
        p.y = p.y > h ? p.y : h;

        // find neighbors
        neighbors.clear();

        // Column lookup needs y because hex rows are offset.
        int x = bubbles.columnAt(p.x, p.y);
        int y = bubbles.rowAt(p.y);

        bubbles.collectNeighbors(neighbors, x, y);

        // include the bubble in the cell itself as well
        if (bubbles.cellAt(x, y) != null) {
            neighbors.add(bubbles.cellAt(x, y));
        }

        boolean foundCollision = false;

        // decide whether the bubble lands in the grid

        if (overlapsBubble(bubble.position.x, bubble.position.y, bubbles.scaledCellSize() / 2f * radiusScale, bubbles)) {
            // embedded into the grid: push apart and snap to the nearest free cell
            resolveOverlaps(bubble, neighbors, h, 0.5f, 1f);

            // Overlapping bubbles are pushed apart with the whole push on the moving bubble (share
            // 0.5, strength 1) before the cell is chosen.
            return findNearestFreeCell(bubbles, p.x, p.y);

        } else if (!stickNow) {

            // check whether the bubble touches any neighbor
            for (Bubble other : neighbors) {
                // Always the moving bubble; only pointA changes between neighbors.
                Point pointO = bubble.position;
                Point pointA = other.position;

                if (Geometry.circlesOverlap(pointO.x, pointO.y, h, pointA.x, pointA.y, h)) {
                    foundCollision = true;
                    break;
                }
            }

            // touching bubbles are pushed apart, the bubble keeps moving
            if (foundCollision) {
                // share is 0, so the moving bubble is not moved; only the neighbors are pushed by
                // half the overlap. Returns null, so the bubble keeps flying.
                resolveOverlaps(bubble, neighbors, h, 0f, 0.5f);

            } else {
                // no contact yet, keep moving
                return null;
            }
        } else {
            // Reached only at the top row when there is no overlap; the bubble sticks to the
            // nearest free cell.
            return findNearestFreeCell(bubbles, p.x, p.y);
        }

        return null;

    }

    /**
     * Returns (-1,-1) when no free in-bounds cell is found in either search, and callers must
     * check for it.
     */
    private static HexGrid.Index findNearestFreeCell(HexGrid<Bubble> bubbles, float x, float y) {
        // search the cells around the predicted one for the nearest empty cell
        // by checking the distance from cell center to collision point

        int pX = bubbles.columnAt(x, y);
        int pY = bubbles.rowAt(y);

        int bestX = -1;
        int bestY = -1;
        float bestDst = Float.MAX_VALUE;

        // The ranges are half-open, so they cover offsets -2..+1, which leans up and left of the
        // predicted cell.
        for (int oY = pY - 2; oY < pY + 2; oY++)
            for (int oX = pX - 2; oX < pX + 2; oX++)
                if (bubbles.contains(oX, oY) && bubbles.cellAt(oX, oY) == null) {
                    float tDst = Geometry.distanceSquared(
                            x, y,
                            bubbles.cellCenterX(oX, oY), bubbles.rowCenter(oY));

                    // closer to the collision point
                    if (tDst < bestDst) {
                        bestX = oX;
                        bestY = oY;
                        bestDst = tDst;
                    }
                }

        // no closest cell is found, do a wider search

        if (bestX == -1 && bestY == -1) {
            // Runs only when the first window had no free cell; offsets -3..+2.
            for (int oY = pY - 3; oY < pY + 3; oY++)
                for (int oX = pX - 3; oX < pX + 3; oX++)
                    if (bubbles.contains(oX, oY) && bubbles.cellAt(oX, oY) == null) {
                        float tDst = Geometry.distanceSquared(
                                x, y,
                                bubbles.cellCenterX(oX, oY), bubbles.rowCenter(oY));

                        // closer to the collision point
                        if (tDst < bestDst) {
                            bestX = oX;
                            bestY = oY;
                            bestDst = tDst;
                        }
                    }
        }

        return new HexGrid.Index(bestX, bestY);
    }

    /** Push overlapping bubbles apart to remove collisions. */
    private static void resolveOverlaps(Bubble bubble, Array<Bubble> others, float h, float share, float strength) {

        // resolve collisions
        for (Bubble other : others) {
            Point pointO = bubble.position;
            Point pointA = other.position;

            // direction of repulsion is away from the center of the moving bubble
            // get vector pull
            Vector2 d = scratchVector;
            float dx = pointA.x - pointO.x;
            float dy = pointA.y - pointO.y;
            float minDist = h + h;
            float distSq = dx * dx + dy * dy;
            if (distSq < minDist * minDist) {
                float dist = (float) Math.sqrt(distSq);
                // Moves along the line between centers by the overlap depth. Example: h=10 and
                // dist=15 give minDist 20, so a move of 5. Coincident centers (dist 0) divide by
                // zero.
                d.set(dx * ((minDist - dist) / dist), dy * ((minDist - dist) / dist));
            } else {
                d.set(0f, 0f);
            }

            // share sets how the push is split: the moving bubble gets share, the other gets
            // 1-share, and strength scales the total.
            pointO.x -= d.x * strength * share;
            pointO.y -= d.y * strength * share;

            pointA.x += d.x * strength * (1f - share);
            pointA.y += d.y * strength * (1f - share);
        }
    }

    /**
     * Fills at most seedRows rows, and never more than the grid height. Row length comes from
     * columnCount, because offset rows can be shorter.
     */
    public static void fillTopRows(HexGrid<Bubble> bubbles, int seedRows, BubbleColor[] colors) {
        // initialize a hexagonal grid of bubbles at the level
        for (int y = 0; y < Math.min(seedRows, bubbles.height); y++) {
            for (int x = 0; x < bubbles.columnCount(y); x++) {
                BubbleColor color = colors[random.nextInt(colors.length)];
                bubbles.setCell(x, y, BubbleUtils.createBubbleAt(bubbles, BubbleUtils.toBubbleType(color), x, y));
            }
        }
    }

    /**
     * With an empty cell, only the six hex neighbors are tested, against radius; with an occupied
     * cell, only that cell is tested.
     */
    public static boolean overlapsBubble(float centerX, float centerY, float radius, HexGrid<Bubble> bubbles) {
        // determine if this point is embedded in any of the existing bubbles
        // - use the nearest point, if there is a bubble -> fire
        // - if there is no bubble at the location, check neighbors and apply logic
        // for landing if there is no overlap but there is one with a neighbor

        // find neighbors
        int x = bubbles.columnAt(centerX, centerY);
        int y = bubbles.rowAt(centerY);

        float h = bubbles.scaledCellSize() / 2f;

        boolean foundCollision = false;

        // use existing bubble only if there is no 'embedding'
        // into another bubble
        if (bubbles.cellAt(x, y) == null) {
            for (int k = 0; k < 6; k++) {
                int neighborX = HexGrid.neighborX(x, y, k);
                int neighborY = HexGrid.neighborY(y, k);

                if (bubbles.cellAt(neighborX, neighborY) != null) {
                    if (Geometry.circlesOverlap(centerX, centerY, radius,
                            bubbles.cellCenterX(neighborX, neighborY),
                            bubbles.rowCenter(neighborY),
                            h)) {
                        foundCollision = true;
                        break;
                    }
                }
            }
        } else {
            foundCollision = Geometry.circlesOverlap(centerX, centerY, radius,
                    bubbles.cellCenterX(x, y),
                    bubbles.rowCenter(y), h);
        }

        return foundCollision;
    }

    /** True if the lowest row's bottom reaches beyond the lose line. */
    public static boolean reachesDangerLine(HexGrid<Bubble> bubbles, float loseLineY) {
        // determine bottom height of all placed bubbles
        int last = findLastRow(bubbles);
        // Bottom edge of the last filled row: its center plus half a cell.
        float lowest = bubbles.rowCenter(last) + (bubbles.scaledCellSize() / 2f);
        return lowest > loseLineY;
    }

    /** @return Count of occupied playable cells on the grid. */
    public static int countOccupied(HexGrid<Bubble> bubbles) {
        int occ = 0;
        for (int y = 0; y < bubbles.height; y++)
            for (int x = 0; x < bubbles.width; x++) {
                Bubble b = bubbles.cellAt(x, y);
                if (b != null && b.color != null)
                    occ++;
            }
        return occ;
    }

    /**
     * Returns the row above the first empty one, so floating rows below a gap are not counted. An
     * empty top row gives -1.
     */
    public static int findLastRow(HexGrid<Bubble> bubbles) {
        for (int y = 0; y < bubbles.height; y++) {
            // if row has no not null bubbles it is considered empty
            int nCount = 0;
            for (int x = 0; x < bubbles.width; x++) {
                if (bubbles.cellAt(x, y) != null)
                    nCount++;
            }

            if (nCount == 0) {
                return y - 1;
            }
        }

        return bubbles.height - 1;
    }

    public static Array<BubbleColor> colorsPresent(Array<Bubble> bubbles) {
        // Indexed by ordinal, so the output keeps enum order and contains no duplicates.
        boolean[] colors = new boolean[BubbleColor.count()];
        Array<BubbleColor> presentColors = new Array<BubbleColor>(BubbleColor.class);

        // update existing colors on the board
        for (int i = 0; i < bubbles.size; i++) {
            Bubble bubble = bubbles.get(i);

            if (bubble != null && bubble.color != null) {
                colors[bubble.color.ordinal()] = true;
            }
        }

        for (int i = 0; i < BubbleColor.count(); i++)
            if (colors[i]) {
                presentColors.add(BubbleColor.fromIndex(i));
            }

        return presentColors;
    }

    // reused buffers
    private Array<Bubble> neighborBuffer = new Array<Bubble>(6);
    /**
     * The same Array is reused and returned; a caller that keeps it sees it cleared and refilled
     * on the next call.
     */
    private Array<BubbleColor> presentColors = new Array<BubbleColor>(BubbleColor.class);

    public Array<BubbleColor> colorsOnBoard(HexGrid<Bubble> bubbles) {
        boolean[] colors = new boolean[BubbleColor.count()];
        presentColors.clear();

        // update existing colors on the board
        for (int y = 0; y < bubbles.height; y++) {
            for (int x = 0; x < bubbles.width; x++) {
                Bubble b = bubbles.cellAt(x, y);
                if (b != null && b.color != null) {
                    colors[b.color.ordinal()] = true;
                }
            }
        }

        for (int i = 0; i < BubbleColor.count(); i++)
            if (colors[i]) {
                presentColors.add(BubbleColor.fromIndex(i));
            }

        return presentColors;
    }

    public Array<BubbleColor> colorsOnBoardWith(HexGrid<Bubble> bubbles, BubbleColor a, BubbleColor b) {
        // Appends to the shared buffer, so the added colors remain until the next colorsOnBoard
        // call.
        Array<BubbleColor> list = colorsOnBoard(bubbles);
        // ensure requested colors added if not already present
        if (!list.contains(a, false) && a != null)
            list.add(a);
        if (!list.contains(b, false) && b != null)
            list.add(b);
        return list;
    }

    // -------- Bubble interactions / relax ---------
    public void relaxBoard(HexGrid<Bubble> bubbles) {
        neighborBuffer.clear();
        float h = bubbles.scaledCellSize() / 2f;
        final float share = 0.5f; // 0.5f moved mass apart equally
        final float strength = 0.5f; // strength

        for (int y = 0; y < bubbles.height; y++) {
            for (int x = 0; x < bubbles.width; x++) {
                Bubble b = bubbles.cellAt(x, y);
                if (b == null)
                    continue;
                neighborBuffer.clear();
                bubbles.collectNeighbors(neighborBuffer, x, y);
                // Each pass moves both bubbles of a pair by half the overlap times strength, and the
                // grid is visited in row order, so results depend on that order.
                resolveOverlaps(b, neighborBuffer, h, share, strength);
            }
        }
    }
}

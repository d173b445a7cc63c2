/*
 * Decodes one level map from a binary stream: a list of thresholds, then a width by height tile
 * array stored row by row. read fills thresholds and tiles but not names.
 */
package com.galtara.bubbles;

import java.io.DataInput;
import java.io.IOException;

public final class LevelMap {
	public double[] thresholds;
	public int width, height;

    public int[] tiles;
    public String[] names;

    public final int tileAt(int x, int y) {
        // Row-major indexing, e.g. (2,1) in a map of width 5 is index 7.
        return tiles[width * y + x];
    }

	public static LevelMap read(DataInput in) throws IOException {
		LevelMap map = new LevelMap();
		// readByte is signed, so counts above 127 read as negative and are rejected.
		int thresholdCount = in.readByte();
		if (thresholdCount < 0) {
			throw new IOException("Invalid threshold count: " + thresholdCount);
		}
		map.thresholds = new double[thresholdCount];
		for (int i = 0; i < map.thresholds.length;i++) {
			map.thresholds[i] = in.readDouble();
		}
		map.width = in.readByte();
		map.height = in.readByte();
		if (map.width < 0 || map.height < 0) {
			throw new IOException("Invalid map size: " + map.width + "x" + map.height);
		}
		map.tiles = new int[map.width * map.height];
        int count;
        int value;
        // run-length encoded tiles: a count byte followed by the tile value
        for (int i = 0; i < map.width * map.height;) {
            count = in.readByte();
            value = in.readByte();
            // A run longer than the remaining space is rejected; a count of zero or less adds
            // nothing, and the next pair is read.
            if (count > map.tiles.length - i) {
                throw new IOException("Tile run exceeds map size");
            }
            for (int j = 0; j < count; j++) {
                map.tiles[i] = value;
                i++;
            }
        }
		return map;
	}
}

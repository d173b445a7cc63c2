package com.galtara.bubbles;

import java.io.DataInput;
import java.io.IOException;

public final class LevelMap {
	public double[] thresholds;
	public int width, height;

    public int[] tiles;
    public String[] names;

    public final int tileAt(int x, int y) {
        return tiles[width * y + x];
    }

	public static LevelMap read(DataInput in) throws IOException {
		LevelMap t = new LevelMap();
		// Counts and sizes are signed bytes, so a negative value is rejected rather than being
		// used as an array length.
		int thresholdCount = in.readByte();
		if (thresholdCount < 0) {
			throw new IOException("Invalid threshold count: " + thresholdCount);
		}
		t.thresholds = new double[thresholdCount];
		for (int i = 0; i < t.thresholds.length;i++) {
			t.thresholds[i] = in.readDouble();
		}
		t.width = in.readByte();
		t.height = in.readByte();
		if (t.width < 0 || t.height < 0) {
			throw new IOException("Invalid map size: " + t.width + "x" + t.height);
		}
		t.tiles = new int[t.width * t.height];
        int count;
        int value;
        // run-length encoded tiles: a count byte followed by the tile value
        for (int i = 0; i < t.width * t.height;) {
            count = in.readByte();
            value = in.readByte();
            // A run longer than the cells left would write past the array.
            if (count > t.tiles.length - i) {
                throw new IOException("Tile run exceeds map size");
            }
            for (int j = 0; j < count; j++) {
                t.tiles[i] = value;
                i++;
            }
        }
		return t;
	}
}

/*
 * Builds, in one pass over the file, a table of where each group's packed 4-byte entries start and
 * how many there are, skipping the entries themselves. readRange later reopens the file and reads
 * a window of one group's entries, splitting each into two 16-bit halves.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

import java.io.IOException;
import java.io.RandomAccessFile;

// Index of the level file: for each group, its entry count and the file offset of its entries

public final class LevelIndex
{
	protected FileHandle file;
	protected Array<Long> offsets;
	protected Array<Integer> sizes;

	// loads the index
	public LevelIndex(FileHandle file)
	{
		this.file = file;
		offsets = new Array<Long>();
		sizes = new Array<Integer>();

		try (RandomAccessFile stream = new RandomAccessFile(file.file(), "r"))
		{
			int numGroups = stream.readInt();
			for (int n = 0; n < numGroups; ++n)
			{
				int size = stream.readInt();
				sizes.add(size);
				// The recorded offset is the position just after the size int, that is, the first
				// entry.
				offsets.add(stream.getFilePointer());
				// Skips the entries to reach the next group's size; a group of 3 whose size sits
				// at 0 has entries at 4 and the next group at 16.
				stream.seek(stream.getFilePointer() + size * 4);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			throw new RuntimeException(e.getCause());
		}
	}

	public final class PackedEntry
	{
		public int index;
		public int high;
		public int low;
	}

	public final Array<PackedEntry> readRange(int group, int begin, int end) throws IOException
	{
		// Indices outside 0 to size-1 become null placeholders, so result.get(n - begin) lines up
		// with n; with size 5, begin -2 and end 6, slots -2, -1, 5 and 6 are null.
		int minIndex = Math.min(Math.max(0, begin), sizes.get(group));
		int maxIndex = Math.min(Math.max(0, end), sizes.get(group) - 1);

		try (RandomAccessFile stream = new RandomAccessFile(file.file(), "r"))
		{
			Array<PackedEntry> result = new Array<PackedEntry>(end - begin + 1);
			for (int n = begin; n <= end; ++n)
			{
				if (n < minIndex || n > maxIndex)
				{
					result.add(null);
				}
				else
				{
					long offset = offsets.get(group) + 4 * n;
					stream.seek(offset);
					int packed = stream.readInt();
					PackedEntry entry = new PackedEntry();
					entry.index = n;
					// high uses an arithmetic shift and keeps the sign of the top bit, while low
					// is the unsigned lower 16 bits; 0x00030007 gives high 3 and low 7.
					entry.high = packed >> 16;
					entry.low = packed & 0xffff;
					result.add(entry);
				}
			}
			return result;
		}
		catch (IOException e)
		{
			e.printStackTrace();
			throw e;
		}
	}
}

/*
 * Reads the header of a binary level pack once, then seeks to single levels on demand. The
 * constructor reads a shared names table and, per level, a table of absolute file offsets for its
 * sublevels; readLevel reopens the file, seeks to one offset, lets LevelMap parse from there and
 * attaches the names table. A first int of at most 10000 is itself the name count and levels get
 * generated names; 10001 marks a layout with version strings and stored level names. Any other
 * first value leaves names and levels null.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.files.FileHandle;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;

public final class LevelDataReader
{
	public String version = "3";

	public LevelDataReader(FileHandle file)
	{
		this.file = file;
		indexByName = new HashMap<String, Integer>();
		// readInt and readUTF follow DataInput: big-endian ints and modified UTF-8 strings with a
		// two-byte length prefix.
		try (RandomAccessFile inputStream = new RandomAccessFile(file.file(), "r"))
		{
			int levelFormat = inputStream.readInt();

			if (levelFormat <= 10000)
			{
				names = new String[levelFormat];
				for (int n = 0; n < names.length; ++n)
					names[n] = inputStream.readUTF();

				levels = new Level[inputStream.readInt()];
				for (int n = 0; n < levels.length; ++n)
				{
					levels[n] = new Level();
					// This layout stores no level names, so keys are generated as "undefined0",
					// "undefined1" and so on.
					levels[n].name = "undefined" + n;
					indexByName.put(levels[n].name, n);

					levels[n].size = inputStream.readInt();
					levels[n].offsets = new int[levels[n].size];
					for (int i = 0; i < levels[n].size; ++i)
						levels[n].offsets[i] = inputStream.readInt();
				}
			}
			else if (levelFormat == 10001)
			{
				// get version info
				version = inputStream.readUTF() + "-" + inputStream.readUTF();

				names = new String[inputStream.readInt()];
				for (int n = 0; n < names.length; ++n)
					names[n] = inputStream.readUTF();

				levels = new Level[inputStream.readInt()];
				for (int n = 0; n < levels.length; ++n)
				{
					levels[n] = new Level();
					levels[n].name = inputStream.readUTF();
					indexByName.put(levels[n].name, n);
				}

				// In this layout all level names come first, then the offset tables in the same
				// level order.
				for (int n = 0; n < levels.length; ++n)
				{
					levels[n].size = inputStream.readInt();
					levels[n].offsets = new int[levels[n].size];
					for (int i = 0; i < levels[n].size; ++i)
						levels[n].offsets[i] = inputStream.readInt();
				}
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			throw new RuntimeException(e.getCause());
		}
	}

	public final int getCellCount(int level)
	{
		// Valid sublevel indices for readLevel are 0 to this value minus one.
		return levels[level].size;
	}

	public final LevelMap readLevel(int level, int sublevel)
	{
		try (RandomAccessFile inputStream = new RandomAccessFile(file.file(), "r"))
		{
			inputStream.seek(levels[level].offsets[sublevel]);
			LevelMap map = LevelMap.read(inputStream);
			map.names = names;
			return map;
		}
		catch (IOException e)
		{
			e.printStackTrace();
			throw new RuntimeException(e.getCause());
		}
	}

	private String[] names;
	private Level[] levels;
	private FileHandle file;
	private HashMap<String, Integer> indexByName;

	public final static class Level
	{
		public String name;
		public int size;
		public int[] offsets;
	}
}

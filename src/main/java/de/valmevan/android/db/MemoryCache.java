package de.valmevan.android.db;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Least-recently-used cache of byte arrays holding at most capacity keys. The list orders keys from
 * oldest to newest use, so its head is the one evicted.
 */
public class MemoryCache<Key>
{
	private final int capacity;

	private final HashMap<Key,byte[]> data;

	private final LinkedList<Key> list;

	public MemoryCache(final int capacity)
	{
		this.capacity = capacity;
		data = new HashMap<Key,byte[]>(capacity);
		list = new LinkedList<Key>();
	}

	public byte[] get(final Key key)
	{
		byte[] result = null;
		if (data.containsKey(key))
		{
			// Moves the key to the newest end. The list removal is a linear scan, so each hit
			// costs time proportional to the cache size.
			list.remove(key);
			list.addLast(key);
			result = data.get(key);
		}
		return result;
	}
	
	public void put(final Key key, final byte data[])
	{
		if (this.data.containsKey(key))
		{
			this.data.put(key, data);
			list.remove(key);
			list.addLast(key);
		} else
		{
			if (list.size() >= capacity)
			{
				final Key removedKey = list.remove();
				this.data.remove(removedKey);
			}
			this.data.put(key, data);
			list.addLast(key);
		}
	}

	public void delete(final Key key)
	{
		if (data.containsKey(key))
		{
			data.remove(key);
			list.remove(key);
		}
	}

	public void clear()
	{
		data.clear();
		list.clear();
	}

}

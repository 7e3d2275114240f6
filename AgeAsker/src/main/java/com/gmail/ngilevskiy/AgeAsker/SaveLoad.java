package com.gmail.ngilevskiy.AgeAsker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps an object in a file with Java serialization. AgeAsker uses it for pass.dat and fail.dat.
 */
public class SaveLoad
{
	public static void save(Object obj, File file)
	{
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file)))
		{
			out.writeObject(obj);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when the file is missing or can't be read.
	 */
	public static Object load(File file)
	{
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file)))
		{
			return in.readObject();
		}
		catch (IOException | ClassNotFoundException e)
		{
			return null;
		}
	}
}

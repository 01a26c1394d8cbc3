package com.galdario.rehau.util;

import android.os.Environment;

import com.galdario.rehau.model.PdfInfo;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Class to save and retrieve offline data as per the view type
 *
 */
public class OnecomsOfflineDataManager {
	
	/**
	 * The path is fixed when the class loads and the directory is not created here. If it is
	 * missing, saving only prints the exception, and reading returns null.
	 */
	private static final String FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/pdfReader/";
	private static OnecomsOfflineDataManager singleInstance = new OnecomsOfflineDataManager();
	/**
	 * Only these class names may be read back. If PdfInfo gains a field whose type is another
	 * class, that class must be added here, or every saved list is refused.
	 */
	private static final List<String> SAVED_CLASSES = Arrays.asList(ArrayList.class.getName(),
			PdfInfo.class.getName(), PdfInfo[].class.getName());
	
	/**
	 * Private default constructor for singleton. 
	 */
	private OnecomsOfflineDataManager() 
	{
		
	}
	
	/**
	 * Returns the singleton instance of the OnecomsOfflineDataManager.
	 * 
	 * @return The singleton instance
	 */
	public static OnecomsOfflineDataManager getSingleInstance()
	{
		return singleInstance;
	}
	
	/**
	 * Save details of magazines for the tablet view.
	 * @param pdfInfo - list of PdfInfo arrays, one array per list item.
	 */
	public synchronized void saveDataAsOfflineForTab (ArrayList<PdfInfo[]> pdfInfo) {
		
		FileOutputStream fileOut = null;
		try {
			fileOut = new FileOutputStream(
					FILE_PATH+"magazinesForTab.ser");
			ObjectOutputStream objectOut = new ObjectOutputStream(fileOut);
			objectOut.writeObject(pdfInfo);
			objectOut.close();
			fileOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close(fileOut);
		}
	}
	
	/**
	 * Returns the list of stored magazines
	 * @return cachedList - Magazines list
	 */
	public synchronized ArrayList<PdfInfo[]> getOfflineDataForTab() {
		// This returns null when the file is missing, unreadable or refused. It returns an empty
		// list only when the stored object itself is null.
		ArrayList<PdfInfo[]> magazinesList = null;
		FileInputStream fileIn = null;
		try {
			fileIn = new FileInputStream(
					FILE_PATH+"magazinesForTab.ser");
			ObjectInputStream objectIn = new SavedListInputStream(fileIn);
			magazinesList = (ArrayList<PdfInfo[]>) objectIn.readObject();
			if (magazinesList==null) {
				magazinesList = new ArrayList<PdfInfo[]>(0);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} finally {
			close(fileIn);
		}
		return magazinesList;
	}
	

	
	/**
	 * This works like the tablet version but uses its own file, magazinesForPhone.ser, holding a
	 * flat list.
	 */
	public synchronized void saveDataAsOfflineForPhone (ArrayList<PdfInfo> pdfInfo) {
		
		FileOutputStream fileOut = null;
		try {
			fileOut = new FileOutputStream(
					FILE_PATH+"magazinesForPhone.ser");
			ObjectOutputStream objectOut = new ObjectOutputStream(fileOut);
			objectOut.writeObject(pdfInfo);
			objectOut.close();
			fileOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close(fileOut);
		}
	}
	
	public synchronized ArrayList<PdfInfo> getOfflineDataForPhone() {
		ArrayList<PdfInfo> magazinesList = null;
		FileInputStream fileIn = null;
		try {
			fileIn = new FileInputStream(
					FILE_PATH+"magazinesForPhone.ser");
			ObjectInputStream objectIn = new SavedListInputStream(fileIn);
			magazinesList = (ArrayList<PdfInfo>) objectIn.readObject();
			if (magazinesList==null) {
				magazinesList = new ArrayList<PdfInfo>(0);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} finally {
			close(fileIn);
		}
		return magazinesList;
	}
	
	/**
	 * Closes a stream that may be null, as on the error paths.
	 */
	static void close(Closeable stream) {
		try {
			if (stream != null) {
				stream.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads back only the classes that the saved lists are made of; any other file is refused.
	 */
	private static class SavedListInputStream extends ObjectInputStream {
		
		SavedListInputStream(InputStream in) throws IOException {
			super(in);
		}
		
		@Override
		protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
			// InvalidClassException is an IOException, so a refused file makes the readers return
			// null instead of any object.
			if (!SAVED_CLASSES.contains(desc.getName())) {
				throw new InvalidClassException(desc.getName(), "not part of a saved magazine list");
			}
			return super.resolveClass(desc);
		}
	}
	
}

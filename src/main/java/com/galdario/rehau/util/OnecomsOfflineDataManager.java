package com.galdario.rehau.util;

import android.os.Environment;

import com.galdario.rehau.model.PdfInfo;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * Class to save and retrieve offline data as per the view type
 *
 */
public class OnecomsOfflineDataManager {
	
	private static final String FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/pdfReader/";
	private static OnecomsOfflineDataManager singleInstance = new OnecomsOfflineDataManager();
	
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
		
		FileOutputStream fileOut;
		try {
			fileOut = new FileOutputStream(
					FILE_PATH+"magazinesForTab.ser");
			ObjectOutputStream objectOut = new ObjectOutputStream(fileOut);
			objectOut.writeObject(pdfInfo);
			objectOut.close();
			fileOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the list of stored magazines
	 * @return cachedList - Magazines list
	 */
	public synchronized ArrayList<PdfInfo[]> getOfflineDataForTab() {
		ArrayList<PdfInfo[]> magazinesList = null;
		FileInputStream fileIn;
		try {
			fileIn = new FileInputStream(
					FILE_PATH+"magazinesForTab.ser");
			ObjectInputStream objectIn = new ObjectInputStream(fileIn);
			magazinesList = (ArrayList<PdfInfo[]>) objectIn.readObject();
			if (magazinesList==null) {
				magazinesList = new ArrayList<PdfInfo[]>(0);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return magazinesList;
	}
	

	
	public synchronized void saveDataAsOfflineForPhone (ArrayList<PdfInfo> pdfInfo) {
		
		FileOutputStream fileOut;
		try {
			fileOut = new FileOutputStream(
					FILE_PATH+"magazinesForPhone.ser");
			ObjectOutputStream objectOut = new ObjectOutputStream(fileOut);
			objectOut.writeObject(pdfInfo);
			objectOut.close();
			fileOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public synchronized ArrayList<PdfInfo> getOfflineDataForPhone() {
		ArrayList<PdfInfo> magazinesList = null;
		FileInputStream fileIn;
		try {
			fileIn = new FileInputStream(
					FILE_PATH+"magazinesForPhone.ser");
			ObjectInputStream objectIn = new ObjectInputStream(fileIn);
			magazinesList = (ArrayList<PdfInfo>) objectIn.readObject();
			if (magazinesList==null) {
				magazinesList = new ArrayList<PdfInfo>(0);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return magazinesList;
	}
	
}

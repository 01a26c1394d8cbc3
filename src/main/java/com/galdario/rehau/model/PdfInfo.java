/*
 * Holds one magazine's server fields, fixed at construction, plus two values set after loading:
 * the local PDF path and whether that file exists.
 */
package com.galdario.rehau.model;

import java.io.Serializable;

/**
 * Details of one magazine, as the magazine server lists it.
 */
public class PdfInfo implements Serializable {

	/**
	 * A fixed id keeps the serialized form's version stable across changes to the class.
	 */
	private static final long serialVersionUID = 1L;

	private String productId;
	private String identifier;
	private String name;
	private String modifiedDate;
	/**
	 * Kept as the server's text, not as a number.
	 */
	private String price;
	private boolean free;
	private String pdfFileServerPath;
	/**
	 * False when the server's entry lacks the flag, because ResponseParser reads it with
	 * optBoolean.
	 */
	private boolean isLandscape;
	/**
	 * Null until LoadMagazines sets it; it is set for every magazine, whether or not the file
	 * exists.
	 */
	private String absolutePath;
	private boolean isDownloaded;

	public PdfInfo(String productId, String identifier, String name, String modifiedDate, String price,
			boolean free, String pdfFileServerPath, boolean isLandscape) {
		this.productId = productId;
		this.identifier = identifier;
		this.name = name;
		this.modifiedDate = modifiedDate;
		this.price = price;
		this.free = free;
		this.pdfFileServerPath = pdfFileServerPath;
		this.isLandscape = isLandscape;
	}

	public String getProductId() {
		return productId;
	}

	public String getIdentifier() {
		return identifier;
	}

	public String getName() {
		return name;
	}

	public String getModifiedDate() {
		return modifiedDate;
	}

	public String getPrice() {
		return price;
	}

	public boolean isFree() {
		return free;
	}

	public String getPdfFileServerPath() {
		return pdfFileServerPath;
	}

	public boolean getIsLandscape() {
		return isLandscape;
	}

	public String getAbsolutePath() {
		return absolutePath;
	}

	public void setAbsolutePath(String absolutePath) {
		this.absolutePath = absolutePath;
	}

	public boolean isDownloaded() {
		return isDownloaded;
	}

	public void setIsDownloaded() {
		setIsDownloaded(true);
	}

	public void setIsDownloaded(boolean isDownloaded) {
		this.isDownloaded = isDownloaded;
	}
}

package de.landera.dilapp.helper;

/**
 * Fixed names shared by several classes.
 */
public class Strings {

	/**
	 * Folder under the public Downloads folder that DownloadPdfTask stores its PDFs in.
	 */
	public static final String CACHE_DIR_PDFS = "pdfs";
}

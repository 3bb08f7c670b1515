/*
 * Holds one process-wide list of image paths that callers fill from a folder. Nothing here clears
 * the list, so scanning the same folder twice adds each path twice.
 */
package gallery;

import java.io.File;
import java.util.ArrayList;

/**
 * The paths of the saved pictures, shared by the creation screen and its adapter.
 */
public final class ImageStore {
	public static final ArrayList<String> imagePaths = new ArrayList<String>();

	/** Adds the path of every JPEG or PNG file in folder; a missing folder adds nothing. */
	public static void addImagesFromFolder(File folder) {
		File[] files = folder.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			// The extension test ignores case, so PHOTO.JPG counts. listFiles gives no fixed
			// order.
			String name = file.getName().toLowerCase();
			if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
				imagePaths.add(file.getAbsolutePath());
			}
		}
	}
}

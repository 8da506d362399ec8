/*
 * Writes JPEG bytes into a FindingMonsters folder under the public Pictures directory.
 * TakeScreenShot saves a file named from the current time and asks the media scanner to index it.
 * GenerateSharePhoto overwrites one fixed share file and requests no scan. Both create the folders
 * first and return the path, or null when writing fails.
 */
package br.org.mivofen.findingmonster.support;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;

public class DirectoryHelper{
	public static String FOLDER_NAME = "FindingMonsters";

	public String CameraRollDir(){
		File path = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		return path.getAbsolutePath();
	}

	public void GalleryAddPic(final String mCurrentPhotoPath, final Activity current) {
		Intent mediaScanIntent = new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		File f = new File(mCurrentPhotoPath);
		Uri contentUri = Uri.fromFile(f);
		mediaScanIntent.setData(contentUri);

		// The scan request lets the media database, and so gallery apps, list the new file.
		current.sendBroadcast(mediaScanIntent);
	}	

	public String TakeScreenShot(final byte[] image_data, final Object current){
		CreateFoldersIfNotExist();
		Date d = new Date();

		// Date.toString has second resolution, so two screenshots in the same second share a name
		// and the later write replaces the earlier.
		String mPath = CameraRollDir()+"/"+FOLDER_NAME+"/"+"Finding_Monters"+  d.toString() + ".jpg";
		File imageFile = new File(mPath);

		// Write failures are printed and give null, with no media scan.
		try (OutputStream fout = new FileOutputStream(imageFile)) {
			fout.write(image_data);
			fout.flush();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}

		// current must be an Activity, or this cast throws ClassCastException.
		GalleryAddPic(mPath, (Activity)current);
		return mPath;
	}

	public String GenerateSharePhoto(final byte[] image_data, final Object current){
		CreateFoldersIfNotExist();
		// The name is the same on every call, so each share replaces the previous share image.
		String mPath = CameraRollDir()+"/"+FOLDER_NAME+"/"+"Finding_MontersShare"+ ".jpg";
		File imageFile = new File(mPath);

		try (OutputStream fout = new FileOutputStream(imageFile)) {
			fout.write(image_data);
			fout.flush();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}

		return mPath;
	}

	private void CreateFoldersIfNotExist(){
		File directory = new File(CameraRollDir());
		// mkdir creates only one level, so Pictures is made before its subfolder.
		if(!directory.exists()){
			directory.mkdir();
		}

		File privateDirectory = new File(CameraRollDir()+"/"+FOLDER_NAME);
		if(!privateDirectory.exists()){
			privateDirectory.mkdir();
		}
	}
}

/*
 * Shares a JPEG through the system chooser. invokeShare checks the byte count, has DirectoryHelper
 * write the bytes to a fixed share file, and attaches that file's Uri to an ACTION_SEND intent
 * started from the given activity.
 */
package br.org.mivofen.findingmonster.support;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class ContentShareHandler{
	public boolean invokeShare(final Object current, final byte[] image_data, final String share_title, final String share_text){
		boolean error = false;
		// Null image_data throws here; a rejected size returns false without writing.
		if(DeviceInfos.HasEnoughSpace(image_data.length)){
			Intent share = new Intent(Intent.ACTION_SEND);
			share.putExtra(Intent.EXTRA_SUBJECT, share_text);

			final DirectoryHelper directory_helper = new DirectoryHelper();
			final String path 	= directory_helper.GenerateSharePhoto(image_data, current);
			// Null means the write failed, so no chooser opens.
			if(path == null){
				return false;
			}

			File file = new File(path);
			Uri uri = Uri.fromFile(file);
			
			share.putExtra(Intent.EXTRA_STREAM, uri);
			share.setType("image/jpeg");
			share.addFlags(
					Intent.FLAG_GRANT_READ_URI_PERMISSION);

			((Activity) current).startActivity(Intent.createChooser(share,
					share_title));
		}
		else{
			error = true;
		}
		return !error;
	}

}

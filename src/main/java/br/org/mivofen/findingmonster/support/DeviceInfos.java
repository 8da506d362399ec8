/*
 * Reports whether external storage has at least the given number of bytes free.
 */
package br.org.mivofen.findingmonster.support;

import android.os.Environment;
import android.os.StatFs;

public class DeviceInfos{
	public static boolean HasEnoughSpace(final long bytes){
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		return stat.getAvailableBytes() >= bytes;
	}
}

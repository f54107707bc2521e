/*
 * Loads and inspects bundled assets, checks network state, opens links, and reads and writes text
 * files under the app's folder in external storage. Every method is static and takes the caller's
 * Context. Most failures are swallowed or printed, and the caller sees them only as a null, false
 * or zero result. External paths come from getExternalFile, which also creates parent folders, or
 * from getExternalFileRef, which only builds the path. readExternalText and externalFileExists use
 * the second.
 */
package com.selterel.knockdownboxes;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;

public class AssetUtils {

    /**
     * Shared by every readImageSize call, which writes its fields, so all access is held under a
     * lock on this object.
     */
    private static BitmapFactory.Options decodeOptions = new BitmapFactory.Options();

    /**
     * Returns null if the asset cannot be opened or decoded, after printing the exception. The
     * stream is closed in every case.
     */
    public static Bitmap loadBitmap(Context context, String fileName) {
    	InputStream stream = null;
		Bitmap bitmap = null;
		
		try {
			stream = context.getAssets().open(fileName);
			bitmap = BitmapFactory.decodeStream(stream);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (stream != null) {
				try { 
					stream.close();
				} catch (IOException ex) { }
			}
		}
		
		return bitmap;
    }

    /**
     * Decodes only the image header, so no pixels are allocated. A missing or unreadable asset
     * yields a result of 0 by 0 and no exception.
     */
    public static void readImageSize(Context context, String fileName, Point result) {
        InputStream stream = null;
        synchronized (decodeOptions) {
            decodeOptions.inJustDecodeBounds = true;
            // Clears the last call's size so that a failed open here reports 0 rather than the
            // previous image's dimensions.
            decodeOptions.outHeight = decodeOptions.outWidth = 0;
            try {
                stream = context.getAssets().open(fileName);
                BitmapFactory.decodeStream(stream, null, decodeOptions);
            } catch (Exception ex) {
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ex) { }
                }
            }
            
            result.x = decodeOptions.outWidth;
            result.y = decodeOptions.outHeight;
        }
    }

    /**
     * False when there is no active network, which shows up as null info. Otherwise true only if
     * that network is connected or still connecting.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager 
              = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null 
                && connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting();
    }
    
    /**
     * Returns false if the file cannot be created, for example when storage is unavailable. It
     * also returns false if any write fails.
     */
    public static boolean writeTextFile(Context context, String filePath, String content) {
    	PrintStream stream = null;
    	boolean success = true;
    	
    	File file = AssetUtils.getExternalFile(context, filePath);
    	try {
			stream = new PrintStream(file);
			stream.print(content);
			stream.flush();
			// PrintStream keeps write errors to itself: checkError reports them.
			success = !stream.checkError();
		} catch (Exception ex) {
			success = false;
			Log.e("Java", "File creation error: " + filePath);
			ex.printStackTrace();
		} finally {
		    if (stream != null) {
		        try {
                    stream.close();
                } catch (Exception ex) {
                    // Ignore
                }
		    }
		}
    	
    	return success;
    }

    /**
     * Builds the path under the external storage root as Android/data/<package>/<filename> and
     * creates any missing folders. For example, "save/a.txt" makes the save folder first. The file
     * itself is not created.
     */
    public static File getExternalFile(Context context, String filename) {

		File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/Android/data/" + context.getPackageName() + "/" + filename);

		File parent = file.getParentFile();
		if (parent != null) {
			parent.mkdirs();
		}

		return file;
	}

    /**
     * Tries webAddress first. Only if no activity can start it does it retry the same intent with
     * marketAddress, when that is not null. A second failure is ignored.
     */
    public static void openUrl(Context context, String webAddress, String marketAddress) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(webAddress));
        
        try {
            context.startActivity(intent);
        } catch (Exception ex) {
            if (marketAddress != null) {
                intent.setData(Uri.parse(marketAddress));
                try {
                    context.startActivity(intent);
                } catch (Exception ex2) { 
                }
            }
        }
    }
    
    /**
     * Same path as getExternalFile but creates no folders, which suits reads and existence checks.
     */
    public static File getExternalFileRef(Context context, String filename) {
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Android/data/" + context.getPackageName() + "/" + filename);
    }
    
    /**
     * Copies the asset in 1024-byte chunks and decodes the bytes with the platform default
     * charset. Returns null if the asset is missing or the read fails.
     */
    public static String readAssetText(Context context, String name) {
        InputStream stream = null;
        ByteArrayOutputStream outputStream = null;
        String text = null;
        try {
            stream = context.getAssets().open(name);
            outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int amountRead;
            while ((amountRead = stream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, amountRead);
            }
            text = new String(outputStream.toByteArray());
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (outputStream != null) {
                try { outputStream.close(); } catch (IOException ex) { /* Ignore */ }
            }
            
            if (stream != null) {
                try { stream.close(); } catch (IOException ex) { /* Ignore */ }
            }
        }
        
        return text;
    }
    
    /**
     * Existence is tested by opening the asset. Any failure to open counts as absent.
     */
    public static boolean assetExists(Context context, String name) {
        InputStream stream = null;
        boolean result = false;
        try {
            stream = context.getAssets().open(name);
            result = true;
        } catch (Exception ex) {
        } finally {
            if (stream != null) {
                try { stream.close(); } catch (IOException ex) { /* Ignore */ }
            }
        }
        
        return result;
    }
    
    /**
     * Same read loop as readAssetText, but from the external path. Returns null if the file does
     * not exist or cannot be read.
     */
    public static String readExternalText(Context context, String name) {
        InputStream stream = null;
        ByteArrayOutputStream outputStream = null;
        String text = null;
        try {
            File file = AssetUtils.getExternalFileRef(context, name);
            stream = new FileInputStream(file);
            outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int amountRead;
            while ((amountRead = stream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, amountRead);
            }
            
            text = new String(outputStream.toByteArray());
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (outputStream != null) {
                try { outputStream.close(); } catch (IOException ex) { /* Ignore */ }
            }
            
            if (stream != null) {
                try { stream.close(); } catch (IOException ex) { /* Ignore */ }
            }
        }
        
        return text;
    }
    
    public static boolean externalFileExists(Context context, String name) {
        File file = AssetUtils.getExternalFileRef(context, name);
        return file.exists();
    }
}

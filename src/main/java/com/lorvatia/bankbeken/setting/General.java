/*
 * Static helpers for date strings in the "yyyy-MM-dd HH:mm:ss" layout and epoch milliseconds,
 * converted between the default zone and GMT; lenient JSON loading and field access; MD5 hex
 * digests of strings and files; URL encoding; file copying; random integers; and bitmap scaling.
 * Many of these swallow their exceptions and return an empty value instead (0, "", an empty JSON
 * object or array, or null), so callers test for that value rather than catching. The file loaders
 * are the exception: malformed JSON still throws JSONException.
 */
package com.lorvatia.bankbeken.setting;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.Random;
import java.util.SortedSet;
import java.util.TimeZone;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class General {
	/**
	 * Day without padding, then the full month name in the default locale, then the four-digit
	 * year.
	 */
	public static String getCurrentDate() {
		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("d MMMM yyyy");
		String dateTime = df.format(c.getTime());
		return dateTime;
	}

	public static String getCurrentDay() {
		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("EEEE");
		String dateTime = df.format(c.getTime());
		return dateTime;
	}

	/**
	 * Parses in the default zone; text that does not match the layout gives 0, and a null argument
	 * throws NullPointerException from trim.
	 */
	public static long dateFromString(String DateTime) {
		long date = 0;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try  {
			Date convertedDate = formatter.parse(DateTime.trim());
			date = convertedDate.getTime();
		} catch (ParseException e) { }

		return date;
	}

	/**
	 * Parses and formats in the same default zone, so only the layout changes; returns "" when the
	 * input does not parse.
	 */
	public static String ReformatDateString(String DateTime,String Format) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String newDateTime = "";
		try {
			Date convertedDate = formatter.parse(DateTime.trim());
			SimpleDateFormat df = new SimpleDateFormat(Format);
			df.setTimeZone(TimeZone.getDefault());
			newDateTime = df.format(convertedDate.getTime());
		} catch (ParseException e) { }
		return newDateTime;
	} 

	public static String ReformatDateString(Long dateLong,String Format) {
		Date convertedDate = new Date(dateLong);
		SimpleDateFormat df = new SimpleDateFormat(Format);
		df.setTimeZone(TimeZone.getDefault());
		return df.format(convertedDate.getTime());
	} 

	public static String getLocalTimeStringFromUTCString(String DateTime) {
		return getLocalTimeStringFromUTCString(DateTime,"yyyy-MM-dd HH:mm:ss");
	}
	/**
	 * The input is read as GMT and written in the device zone, so "12:00:00" with a UTC+7 default
	 * zone comes back as "19:00:00"; returns "" when the input does not parse.
	 */
	public static String getLocalTimeStringFromUTCString(String DateTime,String Format) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss") ;
		formatter.setTimeZone(TimeZone.getTimeZone("gmt"));
		String newDateTime = "";
		try  {
			Date convertedDate = formatter.parse(DateTime.trim());
			SimpleDateFormat df = new SimpleDateFormat(Format);
			df.setTimeZone(TimeZone.getDefault());
			newDateTime = df.format(convertedDate.getTime());
		} catch (ParseException e) { }
		return newDateTime;
	} 

	/**
	 * The reverse of getLocalTimeStringFromUTCString: the input is read in the default zone and
	 * written in GMT with the same layout.
	 */
	public static String getUTCTimeStringFromString(String DateTime) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String newDateTime = "";
		try  {
			Date convertedDate = formatter.parse(DateTime.trim());
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			df.setTimeZone(TimeZone.getTimeZone("gmt"));
			newDateTime = df.format(convertedDate.getTime());
		} catch (ParseException e) { }
		return newDateTime;
	} 

	public static String getCurrentDateTime() {
		return getCurrentDateTime("yyyy-MM-dd HH:mm:ss");
	}

	public static String getCurrentDateTime(String Format) {
		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat(Format);
		String dateTime = df.format(c.getTime());
		return dateTime;
	}

	public static String getCurrentUTCDateTime() {
		return getCurrentUTCDateTime("yyyy-MM-dd HH:mm:ss");
	}
	
	public static String getCurrentUTCDateTime(String Format) {
		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat(Format);
		df.setTimeZone(TimeZone.getTimeZone("gmt"));
		String dateTime = df.format(c.getTime());
		return dateTime;
	}

	public static long getCurrentTimeMilis() {
		Calendar c = Calendar.getInstance();
		return c.getTimeInMillis();
	}

	/**
	 * Formatting now to whole seconds and parsing it back drops the milliseconds, so a clock at
	 * ...123456 ms yields ...123000.
	 */
	public static long getCurrentTime() {
		String DateTime = getCurrentDateTime();
		long date = 0;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try  {
			Date convertedDate = formatter.parse(DateTime.trim());
			date = convertedDate.getTime();
		} catch (ParseException e) { }

		return date;
	}

	/**
	 * Malformed text yields an empty object instead of an exception.
	 */
	public static JSONObject loadJSONFromString(String JSONStr){
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(JSONStr);
		} catch (JSONException e) {
			jsonObj = new JSONObject();
		}
		return jsonObj;
	}

	public static JSONArray loadJSONArrayFromString(String JSONStr){
		JSONArray jsonObj;
		try {
			jsonObj = new JSONArray(JSONStr);
		} catch (JSONException e) {
			jsonObj = new JSONArray();
		}
		return jsonObj;
	}

	public static JSONObject loadJSONFromFile(String Filename) throws JSONException{
		return loadJSONFromFile(Filename,false);
	}

	public static JSONArray loadJSONArrayFromFile(String Filename) throws JSONException{
		return loadJSONArrayFromFile(Filename,false);
	}

	/**
	 * Reads as many bytes as available() reports, decodes them as UTF-8 and strips any prefix
	 * before the first bracket or brace. A missing or unreadable file gives an empty array.
	 */
	public static JSONArray loadJSONArrayFromFile(String Filename,boolean debug) throws JSONException{
		String json;
		try {
			FileInputStream fis = new FileInputStream(Filename);	
			int size = fis.available();
			byte[] buffer = new byte[size];
			fis.read(buffer);
			fis.close();
			String json1 = new String(buffer, "UTF-8");
			// drop anything before the first bracket or brace
			json = json1.trim().replaceFirst("^[^\\[\\{]+([\\[\\{])", "$1");
		} catch (IOException e) {
			json = "[]";
		}
		// Content that is still not a valid array throws JSONException to the caller.
		JSONArray jsonObj = new JSONArray(json);
		return jsonObj;
	}

	/**
	 * Same as the array loader, but a missing or unreadable file gives "{}".
	 */
	public static JSONObject loadJSONFromFile(String Filename,boolean debug) throws JSONException{
		String json;
		try {
			FileInputStream fis = new FileInputStream(Filename);	
			int size = fis.available();
			byte[] buffer = new byte[size];
			fis.read(buffer);
			fis.close();
			String json1 = new String(buffer, "UTF-8");
			// drop anything before the first bracket or brace
			json = json1.trim().replaceFirst("^[^\\[\\{]+([\\[\\{])", "$1");
		} catch (IOException e) {
			json = "{}";
		}
		JSONObject jsonObj = new JSONObject(json);
		return jsonObj;
	}

	/**
	 * Picks the largest unit whose integer count is at least 1; the divisions are integer, so
	 * 5,000,000 gives 5000000/1024/1024 = 4, shown as "4.0 MB".
	 */
	public static String HumanBytes(int B) {
		DecimalFormat df = new DecimalFormat("#.##");
		String val;
		if (B / 1024 / 1024 / 1024 > 0) {
			val = Double.valueOf(df.format(B / 1024 / 1024 / 1024)) + " GB";
		} else if (B / 1024 / 1024 > 0) {
			val = Double.valueOf(df.format(B / 1024 / 1024)) + " MB";
		} else if ( B / 1024 > 0) {
			val = Double.valueOf(df.format(B / 1024)) + " KB";
		} else {
			val = B + " Bytes";
		}
		return val;
	}

	/**
	 * Returns an empty array when the key is missing or its value is not an array.
	 */
	public static JSONArray getJSONArray(JSONObject dt,String Str) {
		JSONArray JA;
		try {
			JA = dt.getJSONArray(Str);
		} catch (JSONException e) {
			JA = new JSONArray();
		}
		return JA;
	}

	public static JSONObject getJSONObject(JSONObject dt,String Str) {
		JSONObject JO;
		try {
			JO = dt.getJSONObject(Str);
		} catch (JSONException e) {
			JO = new JSONObject();
		}
		return JO;
	}

	public static JSONObject getJSONObject(JSONArray dt,int Index) {
		JSONObject JO;
		try {
			JO = dt.getJSONObject(Index);
		} catch (JSONException e) {
			JO = new JSONObject();
		}
		return JO;
	}

	/**
	 * Trims the value; a missing index, or a value whose text is "null", yields "".
	 */
	public static String getJSONString(JSONArray dt,int Index) {
		String value;
		try {
			value = dt.getString(Index).trim();
			if (value.equals("null") || value == null) {
				value = "";
			}
		} catch (JSONException e) {
			value = "";
		}
		return value;
	}

	/**
	 * Same rules as the array version, looked up by key.
	 */
	public static String getJSONString(JSONObject dt,String Str) {
		String value;
		try {
			value = dt.getString(Str).trim();
			if (value.equals("null") || value == null) {
				value = "";
			}
		} catch (JSONException e) {
			value = "";
		}
		return value;
	}

	public static boolean fileExists(String filePath) {
		boolean exists = false;
		File file = new File(filePath);
		if (file.exists()) {
			exists = true;
		}
		return exists;
	}

	/**
	 * Hashes the string's bytes in the platform default charset and returns lowercase hex; OR-ing
	 * 0x100 keeps leading zeros, so byte 0x0A becomes "10a" and then "0a". Returns null only if no
	 * MD5 provider exists.
	 */
	public static String MD5(String md5) {
		String s = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] array = md.digest(md5.getBytes());
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < array.length; ++i) {
				sb.append(Integer.toHexString((array[i] & 0xFF) | 0x100).substring(1,3));
			}
			s = sb.toString();
		} catch (NoSuchAlgorithmException e) { }
		return s;
	} 

	/**
	 * Orders pairs by key alone; the value plays no part in the comparison.
	 */
	class KeyValuePair implements Comparable<KeyValuePair> {
		String key;
		Object value;

		public KeyValuePair(String key, Object value) {
			this.key = key;
			this.value = value;
		}

		public int compareTo(KeyValuePair o) {
			return key.compareTo(o.key);
		}
	}

	/**
	 * Serialises keys in sorted order, keeping String values and one level of nested Map, and
	 * inside a nested map only its String entries; any other value type is skipped. Returns "{}"
	 * if building the object fails.
	 */
	@SuppressWarnings("unchecked")
	public static String JSONForMapKeyValue(Map<String, Object> KeyValue) {
		final SortedSet<String> keys = new TreeSet<String>(KeyValue.keySet());
		JSONObject jsonObj = new JSONObject();
		String Json = "{}";
		try {
			for (String key : keys) { 
				if (KeyValue.get(key) instanceof String) {
					jsonObj.put(key, KeyValue.get(key));
				} else if (KeyValue.get(key) instanceof Map<?,?>) {
					Map<String,Object> newObj = (Map<String,Object>)KeyValue.get(key);
					final SortedSet<String> keys2 = new TreeSet<String>(newObj.keySet());
					JSONObject jsonObj2 = new JSONObject();
					try {
						for (String key2 : keys2) {
							if (newObj.get(key2) instanceof String) {
								jsonObj2.put(key2, newObj.get(key2));
							}
						}
					} catch (JSONException e2) {}
					jsonObj.put(key, jsonObj2);
				}
			}
			Json = jsonObj.toString();
		} catch (JSONException e) {
		}
		return Json;
	}

	/**
	 * Streams the file in 1024-byte chunks into the digest; any exception, including a missing
	 * file, returns null, and the stream is closed in every case.
	 */
	public static String fileToMD5(String filePath) {
		InputStream inputStream = null;
		String s;
		try {
			inputStream = new FileInputStream(filePath);
			byte[] buffer = new byte[1024];
			MessageDigest digest = MessageDigest.getInstance("MD5");
			int numRead = 0;
			while (numRead != -1) {
				numRead = inputStream.read(buffer);
				if (numRead > 0)
					digest.update(buffer, 0, numRead);
			}
			byte [] md5Bytes = digest.digest();
			s = convertHashToString(md5Bytes);
			return s;
		} catch (Exception e) {
			s = null;
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e) { }
			}
		}
		return s;
	}
	/**
	 * Adding 0x100 before hex conversion forces three digits, so 0x0A gives "10a" and then "0a";
	 * the result is uppercase, unlike MD5(String).
	 */
	private static String convertHashToString(byte[] md5Bytes) {
		String returnVal = "";
		for (int i = 0; i < md5Bytes.length; i++) {
			returnVal += Integer.toString(( md5Bytes[i] & 0xff ) + 0x100, 16).substring(1);
		}
		return returnVal.toUpperCase();
	}

	/**
	 * Encodes as UTF-8 form data, so a space becomes "+".
	 */
	public static String urlencode(String str) {
		String newStr;
		try {
			newStr = URLEncoder.encode(str, "utf-8");
		} catch (UnsupportedEncodingException e) {
			newStr = URLEncoder.encode(str);
		}
		return newStr;
	}

	public static String urldecode(String str) {
		String newStr;
		try {
			newStr = URLDecoder.decode(str, "utf-8");
		} catch (UnsupportedEncodingException e) {
			newStr = URLDecoder.decode(str);
		}
		return newStr;
	}

	/**
	 * Does nothing if the source is missing; otherwise the destination is created or truncated and
	 * the whole source is transferred in one call. I/O errors are swallowed, and both channels are
	 * closed if opened.
	 */
	public static void copyFile(File sourceFile, File destFile) {
		FileChannel source = null;
		FileChannel destination = null;
		try {
			if(sourceFile.exists()) {
				source = new FileInputStream(sourceFile).getChannel();
				destination = new FileOutputStream(destFile).getChannel();
				if(destination != null && source != null) {
					destination.transferFrom(source, 0, source.size());
				}
			}
		} catch (IOException e) {
		} finally {
			try {
				if(source != null) {
					source.close();
				}
				if(destination != null) {
					destination.close();
				}
			} catch (IOException e) {}
		}
	}

	/**
	 * Result lies in [start, end); end must be greater than start, or Random.nextInt throws
	 * IllegalArgumentException.
	 */
	public static int randomInt(int start,int end) {
		Random rnd = new Random();
		int randNo = rnd.nextInt(end - start) + start;
		return randNo;
	}

	/**
	 * Scales by the width ratio, or by the height ratio when the image is landscape. With a
	 * 100x100 limit, 400x200 becomes 200x100 and 200x400 becomes 100x200, so the shorter side
	 * meets its limit. A limit of zero or less returns the image unchanged.
	 */
	public static Bitmap resizeBitmap(Bitmap image, int maxWidth, int maxHeight) {
		if (maxHeight > 0 && maxWidth > 0) {
			int width = image.getWidth();
			int height = image.getHeight();
			float ratio = (float) maxWidth / (float) width;
			if (height < width) {
				ratio = (float) maxHeight / (float) height;
			}
			int finalWidth = (int) ((float)width * ratio);
			int finalHeight = (int) ((float)height * ratio);
			image = Bitmap.createScaledBitmap(image, finalWidth, finalHeight, true);
			return image;
		} else {
			return image;
		}
	}
}

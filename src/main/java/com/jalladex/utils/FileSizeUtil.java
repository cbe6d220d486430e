/*
 * Turns the size of a file, or of a whole directory tree, into text such as "1.50KB".
 * getFormattedSize chooses the directory or file path. getDirectorySize walks subdirectories and
 * sums getFileSize over each file. Any exception leaves the total at 0.
 */
package com.jalladex.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;

public final class FileSizeUtil {
	/**
	 * The size is read from FileInputStream.available(). A missing path is created as an empty
	 * file and reported as 0.
	 */
	private static long getFileSize(File file) throws IOException {
		long size = 0;
		if (file.exists()) {
			FileInputStream inputStream = new FileInputStream(file);
			try {
				size = inputStream.available();
			} finally {
				inputStream.close();
			}
		} else {
			file.createNewFile();
			LogUtil.logDebug("获取文件大小", "文件不存在!");
		}
		return size;
	}

	public static String getFormattedSize(String filePath) {
		long fileSize = 0;
		File file = new File(filePath);
		try {
			if (file.isDirectory()) {
				LogUtil.logDebug("获取文件大小", "file.isDirectory()");
				fileSize = getDirectorySize(file);
			} else {
				LogUtil.logDebug("获取文件大小", "file.isNotDirectory()");
				fileSize = getFileSize(file);
			}
		} catch (Exception e) {
			// fileSize is assigned only after the helper returns, so a failure reports "0B".
			e.printStackTrace();
			LogUtil.logDebug("获取文件大小","获取失败!");
		}
		
		// Units step by 1024, so 1536 bytes becomes "1.50KB". Small sizes still get two decimals,
		// such as "512.00B", while exactly 0 is "0B".
		DecimalFormat format = new DecimalFormat("#.00");
		
		String fileSizeString;
        if (fileSize == 0) {
            fileSizeString = "0B";
        } else if (fileSize < 1024) {
            fileSizeString = format.format(fileSize) + "B";
        } else if (fileSize < 1048576) {
            fileSizeString = format.format((double) fileSize / 1024) + "KB";
        } else if (fileSize < 1073741824) {
            fileSizeString = format.format((double) fileSize / 1048576) + "MB";
        } else {
            fileSizeString = format.format((double) fileSize / 1073741824) + "GB";
        }
		return fileSizeString;
	}
	
	private static long getDirectorySize(File directory) throws IOException {
		long size = 0;
		File[] flist = directory.listFiles();
		// 遍历目录下的子目录以及子文件
		for (int i = 0; i < flist.length; i++) {
			if (flist[i].isDirectory()) {
				// Recursing into each subdirectory makes the total cover the whole tree.
				size = size + getDirectorySize(flist[i]);
			} else {
				size = size + getFileSize(flist[i]);
			}
		}
		return size;
	}
}

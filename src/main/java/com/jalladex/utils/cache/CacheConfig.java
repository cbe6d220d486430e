/*
 * Manages Java-serialized cache files under the shared static cacheDir, which must be set before
 * any method here runs. Static methods save, load and delete files there. An instance holds a
 * refresh period and an expire period, and rates one file by its last-modified time against them.
 * saveCache and loadCache report failure as false or null rather than throwing.
 */
package com.jalladex.utils.cache;

import com.jalladex.utils.DateUtil;
import com.jalladex.utils.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 缓存配置信息--并返回缓存状态，适用于序列化的类
 * 缓存状态： 0-无缓存，1-新缓存，2-旧缓存,3-缓存过期
 */
public final class CacheConfig {

    public static String cacheDir;
    private File cacheFile;
    private String fileName;
    private int refreshSeconds = 0;
    private int expireSeconds = 0;

    /**
     * @param expireSeconds  过期时间(秒)
     * @param refreshSeconds 刷新时间(秒)
     */
    public CacheConfig(int expireSeconds, int refreshSeconds) {
        this.expireSeconds = expireSeconds;
        this.refreshSeconds = refreshSeconds;
    }

    public final static void clearAll() {
        // Deletes every entry listed in cacheDir, whatever its age; nothing happens if the
        // directory does not exist.
        File han = new File(CacheConfig.cacheDir);
        if (han.exists()) {
            String[] fileList = han.list();
            for (int i = 0; i < fileList.length; i++) {
                han = new File(CacheConfig.cacheDir + "/" + fileList[i]);
                LogUtil.logError("LeyingCache-->>clearAll", "delete:" + fileList[i]);
                han.delete();
            }
        }
    }

    /**
     * 保存Object类型到本地
     */
    public static boolean saveCache(String fileNameName, Object objectToSave) {
        // Any exception, such as an object that is not Serializable or a missing directory, is
        // caught and turns the result into false.
        boolean stat = true;

        try (FileOutputStream fo = new FileOutputStream(CacheConfig.cacheDir + "/" + fileNameName);
             ObjectOutputStream so = new ObjectOutputStream(fo)) {
            LogUtil.logError("LeyingCache-->>saveCache", "System.currentTime1:" + System.currentTimeMillis() + " = " + CacheConfig.cacheDir + "/" + fileNameName);
            so.writeObject(objectToSave);
        } catch (Exception e) {
            e.printStackTrace();
            stat = false;
        }

        return stat;
    }

    /**
     * 清除修改时间超过1天的缓存文件
     */
    public final static void clearExpired() {
        File han = new File(CacheConfig.cacheDir);
        if (han.exists()) {
            String[] fileList = han.list();
            long nowTime = System.currentTimeMillis();
            for (int i = 0; i < fileList.length; i++) {
                han = new File(CacheConfig.cacheDir + "/" + fileList[i]);
                // An entry is removed once more than 24 hours have passed since its last
                // modification: one modified 25 hours ago goes, and one modified 23 hours ago
                // stays.
                if (nowTime > han.lastModified() + 24 * 60 * 60 * 1000) {
                    LogUtil.logError("LeyingCache-->>clearOld", "delete:" + fileList[i]);
                    han.delete();
                }
            }
        }
    }

    /**
     * 从本地装入到Object
     */
    public static Object loadCache(String fileName) {
        // A missing or unreadable file also yields null, so a caller cannot tell a failed read
        // from a stored null.
        Object objectToload = null;


        try (FileInputStream fi = new FileInputStream(CacheConfig.cacheDir + "/" + fileName);
             ObjectInputStream so = new ObjectInputStream(fi)) {
            objectToload = so.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return objectToload;
    }

    /**
     * 返回缓存是否需要更新，0-无缓存，文件不存在，手动删除，1-新缓存，2-旧缓存,3-缓存过期
     */
    public int getCacheState(String fileName) {

        int cacheState = 0;

        this.fileName = fileName;
        cacheFile = new File(CacheConfig.cacheDir + File.separator + fileName);

        long fileCreationTime = cacheFile.lastModified();

        // lastModified is 0 when the file is missing, and a refresh period of 0 also forces state
        // 0. Example: with refresh 60 s and expire 3600 s, a file written 10 s ago gives 1, one
        // written 100 s ago gives 2, and one written two hours ago gives 3.
        if (fileCreationTime != 0 && this.refreshSeconds != 0) {
            long currentTime = System.currentTimeMillis();
            // The seconds are multiplied by 1000 in int arithmetic, so both periods must stay at
            // or below 2147483 for the product to remain positive.
            if (currentTime < fileCreationTime + this.refreshSeconds * 1000) {
                cacheState = 1;

            } else if (currentTime < fileCreationTime + this.expireSeconds * 1000) {
                cacheState = 2;
            } else {
                cacheState = 3;
            }
        }

        return cacheState;
    }

    /**
     * 格式化时间缓存时间
     */
    public String describeTimes(String fileName) {
        String result = "";
        cacheFile = new File(CacheConfig.cacheDir + "/" + fileName);
        long fileCreationTime = cacheFile.lastModified();
        result = "fileCreateTime:" + DateUtil.formatTimestamp(fileCreationTime)
                + " currentTime:" + DateUtil.formatTimestamp(System.currentTimeMillis())
                + " \n   refreshTime:" + DateUtil.formatTimestamp(fileCreationTime + this.refreshSeconds * 1000)
                + " expiredTime:" + DateUtil.formatTimestamp(fileCreationTime + this.expireSeconds * 1000);
        return result;
    }
}

/*
 * Appends timestamped text lines to per-day log files on external storage, and does nothing when
 * that storage is not mounted. writeLog joins getExternalStoragePath, LOG_DIR and formatDate of
 * the current time into a folder path. It then writes formatTime's prefix plus the message to the
 * file named by tag. Every failure inside writeLog is swallowed, so a caller gets no signal that a
 * line was lost.
 */
package com.ap.android.trunk.sdk.core.utils;

import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 用于在本地SD卡中自定义保存日志 *整个类都是静态方法
 */
public class FileLogWriter {

    /**
     * The leading and trailing slashes let this be joined to the storage root and the day folder
     * by plain string concatenation.
     */
    public static final String LOG_DIR = "/appicplay_sdk/";

    /**
     * 格式化日期（yyyy-MM-dd）
     *
     * @param date 毫秒时间戳
     * @return
     */
    public static String formatDate(long date) {
        final Date d = new Date(date);
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // threads; the default time zone decides which day folder a line lands in.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(d);
    }

    /**
     * 写入日志，按日期分文件夹，追加到名为tag的文件中
     *
     * @param tag 日志文件名
     * @param msg 日志信息
     */
    public static void writeLog(String tag, String msg) {
        if (!isExternalStorageMounted()) {
            return;
        }
        try {
            String dateDir = formatDate(System.currentTimeMillis());
            File dir = new File(getExternalStoragePath() + LOG_DIR
                    + dateDir + "/");
            // If mkdirs fails, the FileOutputStream below throws and the outer catch drops the
            // line.
            if (!dir.exists()) {
                dir.mkdirs();
            }

            File log = new File(dir, tag);

            if (!log.exists()) {
                log.createNewFile();
            }
            BufferedWriter logWriter = new BufferedWriter(
                    new OutputStreamWriter(new FileOutputStream(log, true)));
            try {
                logWriter.write(formatTime(System.currentTimeMillis())+msg);
                logWriter.write("\n");
                logWriter.flush();
            } finally {
                logWriter.close();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 判断外部存储是否可用
     *
     * @return
     */
    public static final boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取外部存储路径
     *
     * @return
     */
    public static final String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * 格式化时间（<HH-mm-ss> - ）
     *
     * @param time 毫秒时间戳
     * @return
     */
    public static String formatTime(long time) {
        final Date d = new Date(time);
        // For a local time of 14:05:09 this yields "<14-05-09> - ", which writeLog puts directly
        // before the message.
        SimpleDateFormat sdf = new SimpleDateFormat("<HH-mm-ss> - ");
        return sdf.format(d);
    }

}

/*
 * Persists a gesture store's index in one file: save writes the index only when it reports
 * changes, creating the parent directory and the file first, and load fills the index from the
 * file when the file exists and is readable. IO errors are caught in both methods and turned into
 * a false result.
 */
package com.uc.addon.gesture.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 使用文件来保存内容的手势集合
 * 
 */
final class FileGestureStore extends GestureStore {

    private final File file; // 文件对象

    public FileGestureStore(final File index) {
        file = index;
    }

    @Override
    public final boolean save() {
        // An unchanged index skips all file work and still returns true.
        if (index.hasChanged()) {
            final File file = this.file;
            final File parentFile = file.getParentFile();
            if (!parentFile.exists() && !parentFile.mkdirs()) {
                // 创建手势文件父目录失败
                // 不创建父目录，那么一定写不成功，直接返回false
                return false;
            }
            try {
                file.createNewFile();
                index.save(new FileOutputStream(file));
            } catch (final FileNotFoundException e) {
                return false; // 文件不存在收到异常
            } catch (final IOException e) {
                return false; // 保存过程中收到读写异常
            }
        }
        return true;
    }

    @Override
    public final boolean load() {
        boolean ret = false;
        final File file = this.file;
        // A missing or unreadable file returns false without reading anything.
        if (file.exists() && file.canRead()) {
            try {
                index.load(new FileInputStream(file));
                ret = true;
            } catch (final FileNotFoundException e) {
                ret = false; // 文件不存在
            } catch (final IOException e) {
                ret = false; // 读写收到异常
            }
        }
        return ret;
    }
}

/*
 * Process-wide singleton owning two gesture stores in the app's files directory: one copied from a
 * language-specific asset and one holding user gestures. setLanguage picks the language; load
 * copies the matching asset when the saved version or language differs and then loads both stores.
 * Find, match and list consult the built-in store before the user store. Queries return empty or
 * null and edits do nothing until load has run, and user edits stay in memory until saveAll writes
 * them.
 */
package com.uc.addon.gesture.core;

import android.content.Context;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Pair;

import com.uc.addon.gesture.listscroll.GestureComparator;
import com.uc.addon.gesture.settings.GestureTimeComparator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * 管理手势库，分为内置手势库和用户手势库。
 * 对于用户手势库，还提供外界手势的增加、删除和保存操作。
 * 
 */
public final class GestureManager {

    private static GestureManager instance = new GestureManager(); // 实例

    private GestureManager() {
    }

    public static GestureManager getInstance() {
        return instance;
    }

    public synchronized void setLanguage(final String language) {
        if (!TextUtils.isEmpty(language)) {
            // The flag compares the requested code with the stored, already mapped one, so an
            // unsupported code such as de sets it on every call, because the stored value is
            // en-us; an empty or null code leaves both language and flag untouched.
            languageChanged = !language.equals(this.language);
            this.language = language;
            // Unsupported codes fall back to en-us, which fixes the asset name gestures_<language>
            // used by load.
            final List<String> supportedLanguage = Arrays.asList("en-us", "es-la", "fr-fr", "id", "pt-br", "ru", "vi", "zh-tw", "zh-cn");
            if (!supportedLanguage.contains(language)) {
                this.language = "en-us";
            }
        }
    }

    /**
     * 根据语言拷贝配置到内部目录 同步方法
     * 
     * @param context 上下文
     * */
    public synchronized void load(final Context context) {
        // Work runs on the first call or after setLanguage reported a change; otherwise repeated
        // calls do nothing.
        if (!loaded || languageChanged) {
            final Resources resources = context.getResources();
            final File destFile = new File(context.getFilesDir(), "gestures");
            // The built-in file is recopied when the saved version marker is not 2, the saved
            // language differs, or the file is missing; e.g. a first install reads version 0 and
            // an empty saved language, so it copies.
            final boolean versionChanged = PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_gesture_version", 0) != 2;
            // true表示语言发生变化
            final String language = this.language;
            final boolean languageChanged = !PreferenceManager.getDefaultSharedPreferences(context)
                    .getString("pref_gesture_language", "").equals(language);
            if (versionChanged || languageChanged || !destFile.exists()) {
                // 删除已存在的目标手势文件
                if (destFile.exists()) {
                    destFile.delete();
                }
                // With language fr-fr this opens the asset gestures_fr-fr.
                final String assetFileName = "gestures_" + language;
                InputStream inputStream = null;
                FileOutputStream outputStream = null;
                try {
                    // 如果源资源文件不存在，就捕获IOException
                    inputStream = resources.getAssets().open(assetFileName);
                    // 开启目标文件的写
                    outputStream = new FileOutputStream(destFile);
                    // 从in中读取字节流并往out中写入
                    final byte[] buffer = new byte[1024 * 10];
                    int length;
                    // read returns -1 at end of stream; a read of 0 bytes writes nothing and the
                    // loop continues.
                    while ((length = inputStream.read(buffer)) >= 0) {
                        outputStream.write(buffer, 0, length);
                        outputStream.flush();
                    }
                } catch (final IOException e) {
                    // 如果有什么原因拷贝失败，就把目标手势文件删除，
                    // 后续加载会因为目标文件不存在而访问不会发生异常而正常返回
                    if (destFile.exists()) {
                        destFile.delete();
                    }
                } finally {
                    try {
                        if (inputStream != null)
                            inputStream.close();
                        if (outputStream != null)
                            outputStream.close();
                    } catch (final IOException e) {
                    }
                }
                // 记录当前的语言和版本（拷贝失败时同样记录）
                PreferenceManager.getDefaultSharedPreferences(context).edit()
                        .putString("pref_gesture_language", language).commit();
                PreferenceManager.getDefaultSharedPreferences(context).edit()
                        .putInt("pref_gesture_version", 2).commit();
            }

            // 状态只有两种：不存在和被移动到正确位置上。
            final File source = new File(context.getFilesDir(), "gestures");
            // Reloads the file just copied; if loading fails the file is deleted, so the
            // missing-file check makes a later load pass copy it again.
            builtinStore = GestureStoreFactory.createStore(new File(source.getAbsolutePath()));
            if (builtinStore == null || !builtinStore.load()) {
                source.delete();
            }
            // 加载用户手势库
            final File idx = new File(context.getFilesDir(), "user_gestures");
            // An empty user file is created up front; a creation error is ignored and the load
            // below then fails.
            if (!idx.exists()) {
                try {
                    idx.createNewFile();
                } catch (final IOException e) {
                }
            }
            userStore = GestureStoreFactory.createStore(idx);
            // A failed user load deletes the file, but the store object is kept, because the
            // factory always returns a new FileGestureStore.
            if (userStore == null || !userStore.load()) {
                idx.delete();
            }
            // Runs after both loads, whether or not they succeeded.
            builtinStore.getTree().enableStrictCount();
            userStore.getTree().enableStrictCount();
            loaded = true;
            // load and setLanguage both lock this instance, so the flag cannot be set between the
            // check above and this reset.
            this.languageChanged = false;
        }
    }

    /** 卸载用户手势库，源生手势库不用卸载 */
    public synchronized void unload() {
        // Only the user store is dropped; with loaded false, queries return empty, and the next
        // load rebuilds both stores.
        if (loaded) {
            userStore = null;
            loaded = false;
        }
    }

    /**
     * Replaced on every load pass; unload clears only userStore.
     */
    private GestureStore builtinStore; // 源手势文件
    private GestureStore userStore; // 用户手势文件
    private boolean loaded; // 手势系统加载状态
    private String language;
    private boolean languageChanged;

    /**
     * 查找指定手势
     * 
     * @param name 手势所在的集合名
     * @param id 手势的ID
     * @return 如果找到这个手势，返回它，如果没找到，返回空
     * */
    public Gesture findGesture(final String name, final long id) {
        if (!loaded) {
            return null; // 手势库没有加载完成无法进行手势识别
        }
        // The built-in store is searched first, so if both stores hold the same name and id, the
        // built-in gesture is returned.
        if (builtinStore != null) {
            final ArrayList<Gesture> gestures = builtinStore.get(name);
            if (gestures != null && gestures.size() > 0) {
                for (final Gesture gesture : gestures) {
                    if (gesture != null && gesture.getId() == id) {
                        return gesture;
                    }
                }
            }
        }
        if (userStore != null) {
            final ArrayList<Gesture> gestures = userStore.get(name);
            if (gestures != null && gestures.size() > 0) {
                for (final Gesture gesture : gestures) {
                    if (gesture != null && gesture.getId() == id) {
                        return gesture;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 进行手势匹配操作 参数传手势 返回RecognitionResult
     * result.name----手势名 result.score----匹配得分
     * 
     * @param gesture 手势
     * @return 手势识别的结果
     */
    public RecognitionResult match(final Gesture gesture) {
        final RecognitionResult result = new RecognitionResult();
        // With no gesture or before load, the result comes back without name, score or matches
        // being set.
        if (gesture == null || !loaded) {
            // 参数校验 以及 未加载手势库情况防护
            return result;
        }
        if (builtinStore != null) {
            result.matches = builtinStore.matchGesture(gesture);
        }
        if (userStore != null) {
            if (result.matches == null) {
                result.matches = userStore.matchGesture(gesture);
            } else {
                // User matches are appended to the list returned by the built-in store, so
                // candidates from both stores are ranked together.
                result.matches.addAll(userStore.matchGesture(gesture));
            }
        }
        // After sorting with GestureComparator only the first entry is checked, and its name and
        // score are copied only when the score is above 0.4: 0.45 is accepted, 0.4 itself is not.
        Collections.sort(result.matches, new GestureComparator());
        if (result.matches != null && result.matches.size() > 0) {
            final GestureMatch match = result.matches.get(0);
            // 匹配得分需超过0.4
            if (match != null && match.score > 0.4f) {
                result.name = match.name;
                result.score = match.score;
            }
        }
        return result;
    }

    /**
     * 获取所有的手势，主要是用于设置界面显示<br>
     * 获取到的只是引用
     * 
     * @return 获取到的Pair对象，String为这个手势的名字, Gesture为手势本身
     * */
    public List getAllGestures() {
        final List list = new ArrayList();
        // 将原生手势库加入列表
        if (builtinStore != null) {
            final Set<String> set = builtinStore.keySet(); // 分类键的集合
            // A null key set from either store makes the whole call return null instead of a
            // partial list.
            if (set == null) {
                return null;
            }
            for (final String key : set) {
                final ArrayList<Gesture> gestures = builtinStore.get(key);
                if (gestures != null && gestures.size() > 0) {
                    for (final Gesture gesture : gestures) {
                        if (gesture != null) {
                            // Each entry is a Pair of category name and gesture, the shape
                            // GestureTimeComparator casts to when it sorts, putting larger ids
                            // first.
                            final Pair t = new Pair(key, gesture);
                            list.add(t);
                        }
                    }
                }
            }
        }
        // 将用户手势库加入列表
        if (userStore != null) {
            final Set<String> set = userStore.keySet(); // 分类键的集合
            if (set == null) {
                return null;
            }
            for (final String key : set) {
                final ArrayList<Gesture> gestures = userStore.get(key);
                if (gestures != null && gestures.size() > 0) {
                    for (final Gesture gesture : gestures) {
                        if (gesture != null) {
                            final Pair t = new Pair(key, gesture);
                            list.add(t);
                        }
                    }
                }
            }
        }
        // 排序
        Collections.sort(list, new GestureTimeComparator());
        return list;
    }

    /**
     * 将名为name的手势gesture存入用户手势库
     * <p>
     * 此处只加入内存，需调用saveAll写入文件
     * 
     * @param name 手势集的名字
     * @param gesture 手势
     * */
    public void addUserGesture(final String name, final Gesture gesture) {
        // Nothing is reported back, so a rejected add cannot be told apart from an accepted one.
        if (loaded && userStore != null && gesture != null && !TextUtils.isEmpty(name)) {
            userStore.add(name, gesture);
        }
    }

    /** 保存所有手势库到文件 */
    public void saveAll() {
        if (loaded) {
            if (builtinStore != null) {
                // Each store writes only if its index changed; the boolean results are discarded.
                builtinStore.save();
            }
            if (userStore != null) {
                userStore.save();
            }
        }
    }

    /**
     * 删除指定手势
     * 
     * @param name 手势所在分类的名称
     * @param id 要删除的手势ID
     * */
    public void removeGesture(final String name, final long id) {
        // The name and id are removed from each store that holds them; only the first match per
        // store goes, and the search finishes before remove so the list is not changed while it is
        // iterated.
        if (loaded) {
            if (builtinStore != null) {
                final ArrayList<Gesture> gestures = builtinStore.get(name);
                Gesture destGesture = null;
                if (gestures != null) {
                    for (int i = 0; i < gestures.size(); ++i) {
                        final Gesture gesture = gestures.get(i);
                        if (gesture != null && gesture.getId() == id) {
                            destGesture = gesture;
                            break;
                        }
                    }
                }
                if (destGesture != null) {
                    builtinStore.remove(name, destGesture);
                }
            }
            if (userStore != null) {
                final ArrayList<Gesture> gestures = userStore.get(name);
                Gesture destGesture = null;
                if (gestures != null) {
                    for (int i = 0; i < gestures.size(); ++i) {
                        final Gesture gesture = gestures.get(i);
                        if (gesture != null && gesture.getId() == id) {
                            destGesture = gesture;
                            break;
                        }
                    }
                }
                if (destGesture != null) {
                    userStore.remove(name, destGesture);
                }
            }
        }
    }

    public String getLanguage() {
        return language;
    }
}

/*
 * Orders BaseSortBean lists for an alphabetic index. letterIndex maps a name's first character to
 * a slot of MySideBar.LETTERS. sort tags, orders and flags the items, then returns the start row
 * of each letter for jumping from the side bar.
 */
package com.lidroid.mutils.sort;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 按名称首字母 A-Z 排序（中文取拼音首字母），其他（如数字）归到 # 并排在最后
 */
public class SortUtils {
    private static SortUtils sortUtils;

    public static SortUtils getSrtUtils() {
        if (sortUtils == null)
            sortUtils = new SortUtils();
        return sortUtils;
    }

    /**
     * 排序并填写每条的索引字母和 isShow
     *
     * @return 按侧边栏字母（MySideBar.LETTERS）下标的跳转行：该字母第一条的位置，没有该字母时为其后第一条的位置
     */
    public <T extends BaseSortBean> int[] sort(List<T> list) {
        for (T bean : list) {
            // Tags are written before sorting, so every item carries its letter whatever its final
            // position.
            bean.setBaseSortBeanID(MySideBar.LETTERS[letterIndex(bean.getName())]);
        }
        Collections.sort(list, new Comparator<T>() {
            @Override
            public int compare(T a, T b) {
                // The letter slot decides first, so # (slot 26) always comes last. Within a
                // letter, names compare case-insensitively, and a null name compares as the text
                // null.
                int diff = letterIndex(a.getName()) - letterIndex(b.getName());
                return diff != 0 ? diff : String.valueOf(a.getName()).compareToIgnoreCase(String.valueOf(b.getName()));
            }
        });
        int[] index = new int[MySideBar.LETTERS.length];
        for (int i = 0; i < list.size(); i++) {
            T bean = list.get(i);
            bean.setShow(i == 0 || !bean.getBaseSortBeanID().equals(list.get(i - 1).getBaseSortBeanID()));
            // Adds one to every later letter, so index[k] ends as the count of items before letter
            // k. Example: Amy, Bob, 7up give index[0] = 0, index[1] = 1 and index[2..26] = 2.
            for (int k = letterIndex(bean.getName()) + 1; k < index.length; k++) {
                index[k]++;
            }
        }
        return index;
    }

    /**
     * @return 首字母（中文为拼音首字母）在 LETTERS 中的下标，其他为 #（最后一个）
     */
    private static int letterIndex(String name) {
        String trim = name == null ? "" : name.trim();
        // A null or blank name is treated as #. For a Chinese character, the first letter of its
        // first pinyin reading is used. Anything outside A-Z after upper-casing, such as a digit,
        // goes to #.
        char c = trim.isEmpty() ? '#' : trim.charAt(0);
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
        if (pinyin != null && pinyin.length > 0) c = pinyin[0].charAt(0);
        c = Character.toUpperCase(c);
        return c >= 'A' && c <= 'Z' ? c - 'A' : MySideBar.LETTERS.length - 1;
    }
}

/*
 * Sorts a list in place, either with one comparator or by grouping elements into ordered segments
 * and then sorting within each segment. The segmented sort asks the Segmentor for its ordered key
 * array once. It puts each element in the bucket of the first matching key and adds an extra
 * bucket for elements that match no key. It then rebuilds the list bucket by bucket.
 */
package cn.obnotra.iov.app.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 列表排序：可先按分段键分段（段的次序由 Segmentor 给出），再在段内排序
 */
public class ListSortUtils {

    /**
     * 分段规则
     *
     * @param <E> 元素
     * @param <K> 分段键
     */
    public interface Segmentor<E, K> {
        /**
         * 按次序排列的分段键
         */
        K[] getSegmentKeyValues();

        /**
         * 元素的分段键
         */
        K getSegmentKeyValue(E element);
    }

    public static <E> void sort(List<E> list, Comparator<? super E> comparator) {
        // A list of zero or one element is already sorted; a null comparator is taken by
        // Collections.sort as natural order.
        if (list == null || list.size() < 2) {
            return;
        }
        Collections.sort(list, comparator);
    }

    /**
     * 按分段键的次序分段，段内按 comparator 排序；不属于任何段的元素排在最后
     */
    public static <E, K> void sort(List<E> list, Comparator<? super E> comparator, Segmentor<? super E, K> segmentor) {
        if (list == null || list.isEmpty()) {
            return;
        }
        K[] keys = segmentor.getSegmentKeyValues();
        List<List<E>> segments = new ArrayList<>();
        int keyCount = keys == null ? 0 : keys.length;
        // There are keyCount + 1 buckets: one for each key plus a last one at index keyCount for
        // elements that match no key; with keys {A, B}, index 2 collects everything else.
        for (int i = 0; i <= keyCount; i++) {
            segments.add(new ArrayList<E>());
        }
        for (E element : list) {
            K key = segmentor.getSegmentKeyValue(element);
            int index = keyCount;
            for (int i = 0; i < keyCount; i++) {
                // The comparison is null-safe, so a null key matches a null entry in the array; if
                // a key appears twice, the first match wins and the later copy's bucket stays
                // empty.
                if (keys[i] == null ? key == null : keys[i].equals(key)) {
                    index = i;
                    break;
                }
            }
            segments.get(index).add(element);
        }
        list.clear();
        for (List<E> segment : segments) {
            // Collections.sort is stable, so equal elements keep their relative order; with a null
            // comparator each segment keeps its input order.
            if (comparator != null) {
                Collections.sort(segment, comparator);
            }
            list.addAll(segment);
        }
    }
}

/*
 * An ArrayList that ignores any element whose key, from the KeyExtractor given at construction,
 * equals the key of an element already present; with a null extractor it behaves like a plain
 * ArrayList. Appends go through the indexed add methods at index size().
 */
package app.util.collect;

import androidx.annotation.NonNull;

import app.util.EmptyUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class UniqueList<E> extends ArrayList<E> {

    private KeyExtractor<E> iUnique;

    public UniqueList(KeyExtractor<E> iUnique) {
        this.iUnique = iUnique;
    }

    public UniqueList(int capacity, KeyExtractor<E> iUnique) {
        super(capacity);
        this.iUnique = iUnique;
    }

    public UniqueList(@NonNull Collection<? extends E> c, KeyExtractor<E> iUnique) {
        super(c);
        this.iUnique = iUnique;
    }

    @Override
    public boolean add(E element) {
        // Returns true even when a duplicate was skipped, so the result does not show whether the
        // list changed.
        add(size(), element);
        return true;
    }

    @Override
    public boolean addAll(Collection<? extends E> c) {
        addAll(size(), c);
        return true;
    }

    @Override
    public void add(int index, E element) {
        if (iUnique == null) {
            super.add(index, element);
            return;
        }

        for (E existed : this) {
            if (iUnique.extractKey(existed).equals(iUnique.extractKey(element)))
                return;
        }

        super.add(index, element);
    }

    @Override
    public boolean addAll(int index, Collection<? extends E> c) {
        if (EmptyUtils.isNullOrEmpty(c))
            return false;

        if (iUnique == null)
            return super.addAll(index, c);

        // ids gathers the keys of both current and newly added elements, so duplicates inside c
        // are skipped too; for example, keys [a, b] with addAll(1, [c, a, c, d]) gives [a, c, d,
        // b].
        List<String> ids = new ArrayList<>(size());
        for (E each : this)
            ids.add(iUnique.extractKey(each));

        for (E each : c) {
            String id = iUnique.extractKey(each);

            if (!ids.contains(id)) {
                ids.add(id);
                add(index, each);
                index += 1;
            }
        }

        return true;
    }
}

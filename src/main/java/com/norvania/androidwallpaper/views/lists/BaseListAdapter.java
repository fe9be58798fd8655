/*
 * RecyclerView adapter that is also a full List backed by an ArrayList. Each mutating List method
 * changes the backing list and then sends a matching notify call, so the RecyclerView stays in
 * step with the data. Writes run under a private lock; reads, iterators and subList go straight to
 * the backing list without it. getItemCount is the list size, and subclasses supply the view
 * holders. replaceItemsDiff reshapes the current list into a target list using change, insert,
 * move and remove notifications.
 */
package com.norvania.androidwallpaper.views.lists;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public abstract class BaseListAdapter<E, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements List<E> {

    /**
     * Pairs each mutation with its notification; read methods never take this lock.
     */
    private final Object lock = new Object();

    /**
     * 数据List
     */
    protected final List<E> items;

    public BaseListAdapter() {
        items = new ArrayList<>();
    }

    public BaseListAdapter(int capacity) {
        items = new ArrayList<>(capacity);
    }

    public BaseListAdapter(Collection<? extends E> items) {
        this.items = new ArrayList<>(items);
    }


    @Override
    public void add(int index, E object) {
        synchronized (lock) {
            items.add(index, object);
            notifyItemInserted(index);
        }
    }

    /**
     * Appends the element and then signals a full data-set change rather than a single insertion.
     */
    @Override
    public boolean add(E object) {
        synchronized (lock) {
            final int index = items.size();
            boolean b = items.add(object);
            if (b) {
                notifyDataSetChanged();
                return true;
            }
        }
        return false;
    }

    /**
     * Reports the inserted range starting at index. For example, index 2 with 3 elements notifies
     * positions 2 to 4. An empty collection makes ArrayList.addAll return false, so no
     * notification is sent.
     */
    @Override
    public boolean addAll(int index, @NonNull Collection<? extends E> collection) {
        synchronized (lock) {
            if (items.addAll(index, collection)) {
                notifyItemRangeInserted(index, collection.size());
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean addAll(@NonNull Collection<? extends E> collection) {
        synchronized (lock) {
            boolean b = items.addAll(collection);
            if (b) {
                notifyDataSetChanged();
                return true;
            }
        }
        return false;
    }

    @Override
    public void clear() {
        synchronized (lock) {
            int size = items.size();
            if (size > 0) {
                items.clear();
                notifyItemRangeRemoved(0, size);
            }
        }
    }

    @Override
    public boolean contains(Object object) {
        return items.contains(object);
    }

    @Override
    public boolean containsAll(@NonNull Collection<?> collection) {
        return items.containsAll(collection);
    }

    @Override
    public E get(int location) {
        return items.get(location);
    }

    @Override
    public int indexOf(Object object) {
        return items.indexOf(object);
    }

    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }

    @NonNull
    @Override
    public Iterator<E> iterator() {
        return items.iterator();
    }

    @Override
    public int lastIndexOf(Object object) {
        return items.lastIndexOf(object);
    }

    @NonNull
    @Override
    public ListIterator<E> listIterator() {
        return items.listIterator();
    }

    @NonNull
    @Override
    public ListIterator<E> listIterator(int location) {
        return items.listIterator(location);
    }

    @Override
    public E remove(int location) {
        synchronized (lock) {
            E e = items.remove(location);
            notifyItemRemoved(location);
            return e;
        }
    }

    /**
     * The index is taken before removal because afterwards it would no longer point at this
     * element. List.remove drops the first equal element, which is the same one indexOf finds.
     */
    @Override
    public boolean remove(Object object) {
        synchronized (lock) {
            int location = indexOf(object);
            if (items.remove(object)) {
                notifyItemRemoved(location);
                return true;
            }
        }
        return false;
    }

    /**
     * Removes matches through the iterator and notifies once per element. For [a,b,c] with {b},
     * indexOf(b) is 1, so notifyItemRemoved(1) is sent. Earlier equal elements would already have
     * been removed, so indexOf finds the current one. The lock is held per element, not for the
     * whole loop.
     */
    @Override
    public boolean removeAll(@NonNull Collection<?> collection) {
        boolean removedAny = false;
        Iterator<E> iter = items.iterator();
        while (iter.hasNext()) {
            E e = iter.next();
            if (collection.contains(e)) {
                synchronized (lock) {
                    int location = indexOf(e);
                    iter.remove();
                    notifyItemRemoved(location);
                    removedAny = true;
                }
            }
        }
        return removedAny;
    }

    /**
     * Mirror of removeAll: it drops the elements not in the collection, with one removal
     * notification each.
     */
    @Override
    public boolean retainAll(@NonNull Collection<?> collection) {
        boolean removedAny = false;
        Iterator<E> iter = items.iterator();
        while (iter.hasNext()) {
            E e = iter.next();
            if (!collection.contains(e)) {
                synchronized (lock) {
                    int location = indexOf(e);
                    iter.remove();
                    notifyItemRemoved(location);
                    removedAny = true;
                }
            }
        }
        return removedAny;
    }

    @Override
    public E set(int location, E object) {
        synchronized (lock) {
            E e = items.set(location, object);
            notifyItemChanged(location);
            return e;
        }
    }

    @Override
    public int size() {
        return items.size();
    }

    @NonNull
    @Override
    public List<E> subList(int start, int end) {
        return items.subList(start, end);
    }

    @NonNull
    @Override
    public Object[] toArray() {
        return items.toArray();
    }

    @NonNull
    @Override
    public <T> T[] toArray(@NonNull T[] contents) {
        return items.toArray(contents);
    }

    @Override
    public int getItemCount() {
        return this.size();
    }

    /*
     * Old Functions
     */

    @Deprecated
    public void replaceAllItems(Collection<E> items) {
        // Clears with a range removal, then appends with a full data-set change.
        this.clear();
        this.addAll(items);
    }


    /**
     * For example, current [a,b,c] with target [c,a,d]: retainAll leaves [a,c]. At i=0, c is found
     * at 1 and moved to 0, giving [c,a]. At i=1, a is already in place and gets a change
     * notification. At i=2, d is missing and is inserted, giving [c,a,d].
     */
    @Deprecated
    public void replaceItemsDiff(List<E> items) {
        if (this.items.isEmpty() && items.isEmpty()) return;

        if (this.items.isEmpty()) {
            this.addAll(items);
            return;
        }

        if (items.isEmpty()) {
            this.clear();
            return;
        }

        if (this.items.equals(items)) return;

        this.retainAll(items);

        if (this.items.isEmpty()) {
            this.addAll(items);
            return;
        }

        for (int i = 0; i < items.size(); i++) {
            E item = items.get(i);
            // Searching only from i onward skips the positions already placed; adding i turns the
            // sublist index back into a list index.
            int location = this.items.subList(i, this.items.size()).indexOf(item);
            if (location != -1) location += i;
            if (location == -1) {
                add(i, item);
            } else if (location == i) {
                set(i, item);
            } else {
                // Edits the backing list directly, so only one move notification is sent instead
                // of a removal plus an insertion.
                this.items.remove(location);
                this.items.add(i, item);
                notifyItemMoved(location, i);
            }
        }

        // Leftover duplicates stay past the target size. For current [a,a] and target [a], one
        // tail element is removed at position 1.
        int extra = this.items.size() - items.size();
        if (extra > 0) {
            this.items.subList(items.size(), this.items.size()).clear();
            notifyItemRangeRemoved(items.size(), extra);
        }
    }

}

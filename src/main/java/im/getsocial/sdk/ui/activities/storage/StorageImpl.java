/*
 * Keeps items in an ordered list and identifies them by the id a subclass returns from getId.
 * Every change to the list notifies each registered list listener with a fresh copy of the
 * contents. replace and remove also notify the single listener registered under the affected
 * item's id. Mutators and getAll are synchronized, while lookups by id and listener registration
 * are not.
 */
package im.getsocial.sdk.ui.activities.storage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

public abstract class StorageImpl<ID, T> implements Storage<ID, T> {
    /**
     * As a LinkedHashSet, it calls listeners in registration order, and adding the same listener
     * twice has no effect.
     */
    private final Set<OnDataUpdateListener<T>> _onDataUpdateListeners;
    /**
     * Holds one listener per id: setting another for the same id replaces it, and setting null
     * makes notification skip that id.
     */
    private final Map<ID, OnSingleDataUpdateListener<T>> _onSingleDataUpdateListenerMap;
    private final List<T> _objs;

    public StorageImpl() {
        _onDataUpdateListeners = new LinkedHashSet<>();
        _onSingleDataUpdateListenerMap = new HashMap<>();
        _objs = new ArrayList<>();
    }

    @Override
    public synchronized List<T> getAll() {
        return new ArrayList<>(_objs);
    }

    @Override
    public synchronized void replace(T item) {
        ID currentId = getId(item);
        int size = _objs.size();
        for (int i = 0; i < size; i++) {
            T current = _objs.get(i);
            // Only the first item with a matching id is replaced. If none matches, nothing changes
            // and no listener is called.
            if (getId(current).equals(currentId)) {
                _objs.set(i, item);
                notifyListener(current, item);
                notifyListeners();
                break;
            }
        }
    }

    @Override
    public synchronized void addToEnd(List<T> list) {
        _objs.addAll(list);
        notifyListeners();
    }

    @Override
    public synchronized void addToStart(List<T> list) {
        _objs.addAll(0, list);
        notifyListeners();
    }

    @Override
    public synchronized void remove(T item) {
        // Removal matches by the item's equals, not by id. Listeners are notified even if nothing
        // was removed, and the item's own listener gets null as the new item.
        _objs.remove(item);
        notifyListeners();
        notifyListener(item, null);
    }

    @Override
    public T getById(ID id) {
        int size = _objs.size();
        for (int i = 0; i < size; i++) {
            T current = _objs.get(i);
            if (getId(current).equals(id)) {
                return current;
            }
        }
        return null;
    }

    @Override
    public void setSingleDataUpdateListener(T item, @Nullable OnSingleDataUpdateListener<T> listener) {
        _onSingleDataUpdateListenerMap.put(getId(item), listener);
    }

    @Override
    public void addOnDataUpdateListener(OnDataUpdateListener<T> listener) {
        _onDataUpdateListeners.add(listener);
    }

    @Override
    public void removeOnDataUpdateListener(OnDataUpdateListener<T> listener) {
        _onDataUpdateListeners.remove(listener);
    }

    protected abstract ID getId(T item);

    private void notifyListener(T oldItem, T newItem) {
        ID id = getId(oldItem);
        OnSingleDataUpdateListener<T> listener = _onSingleDataUpdateListenerMap.get(id);
        if (listener != null) {
            listener.onSingleDataUpdate(oldItem, newItem);
        }
    }

    private void notifyListeners() {
        for (OnDataUpdateListener<T> listener : _onDataUpdateListeners) {
            // getAll is called once per listener, so each listener receives its own copy of the
            // list.
            listener.onDataUpdate(getAll());
        }
    }
}

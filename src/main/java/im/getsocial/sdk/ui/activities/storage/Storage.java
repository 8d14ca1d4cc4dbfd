/*
 * Describes an ordered collection of items looked up by id, with two kinds of observers: listeners
 * told of changes to the whole list, and a listener set for a single item.
 */
package im.getsocial.sdk.ui.activities.storage;

import java.util.List;

public interface Storage<ID, T> {

    List<T> getAll();

    void replace(T item);

    void addToEnd(List<T> itemList);

    void addToStart(List<T> itemList);

    void remove(T item);

    T getById(ID id);

    void setSingleDataUpdateListener(T item, OnSingleDataUpdateListener<T> listener);

    void addOnDataUpdateListener(OnDataUpdateListener<T> listener);
    void removeOnDataUpdateListener(OnDataUpdateListener<T> listener);

    interface OnSingleDataUpdateListener<T> {
        void onSingleDataUpdate(T oldItem, T newItem);
    }

    interface OnDataUpdateListener<T> {
        void onDataUpdate(List<T> itemList);
    }
}

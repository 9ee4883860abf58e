/*
 * Holds a list of AdapterItem objects and has each item inflate and bind its own view. Every item
 * class must first be passed to registerItemType; its index in that registration list becomes the
 * item's view type, and the number of registered classes is the view type count. getView inflates
 * through the item only when the list offers no recycled view, and binds in both cases.
 */
package com.elsavo.androidNew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

public class ItemAdapter extends ArrayAdapter {

    private final LayoutInflater inflater;
    private ArrayList<Class> itemTypes;

    @Override
    public void add(Object object) {
        addItem((AdapterItem) object);
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public void insert(Object object, int index) {
        insertItem((AdapterItem) object, index);
    }

    public ItemAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        itemTypes = new ArrayList<Class>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        if (view == null) {
            // ListView only passes a recycled view of the same view type, so the view built by
            // this item's class can be reused by another item of that class.
            view = getItemAt(position).createView(inflater, parent);
        }

        getItemAt(position).bindView(view);

        return view;
    }

    @Override
    public int getViewTypeCount() {
        return itemTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getItemAt(position).getViewType();
    }

    public void addItem(AdapterItem item) {
        // The position is taken from the count before adding, so the first item gets 0, the second
        // 1, and so on.
        item.position = super.getCount();
        super.add(item);
        assignViewType(item);
    }

    public void insertItem(AdapterItem item, int position) {
        super.insert(item, position);
        assignViewType(item);
        // Only the inserted item gets its position set; the items after it keep the positions they
        // already had.
        item.position = position;
    }

    private void assignViewType(AdapterItem item){
        // The lookup matches the exact runtime class, so a subclass of a registered class is
        // rejected.
        if(itemTypes.indexOf(item.getClass()) == -1){
            throw new IllegalArgumentException("Add object to adapter: " + item.getClass());
        }

        item.setViewType(itemTypes.indexOf(item.getClass()));
    }

    @Override
    public void notifyDataSetInvalidated() {
        super.notifyDataSetInvalidated();
    }

    public AdapterItem getItemAt(int position){
        // Returns null for any position outside 0 to count minus one.
        return (position > -1 && position < getCount()) ? (AdapterItem) super.getItem(position) : null;
    }

    public void registerItemType(Class itemClass) {
        itemTypes.add(itemClass);
    }
}

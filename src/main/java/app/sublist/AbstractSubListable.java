package app.sublist;

import app.listing.ListBacking;
import app.listing.SubListImpl;

public abstract class AbstractSubListable<T> {

    public abstract int size();

    public SubListView<T> subList(int index) {
        // Throws ClassCastException unless the runtime object is a ListBacking.
        ListBacking subListImpl = (ListBacking) this;
        // index is relative to the backing offset and must not pass its end
        if (index + subListImpl.offset >= subListImpl.offset && index + subListImpl.offset <= subListImpl.end) {
            // For example, with offset 2 and end 10, any index from 0 to 8 is accepted.
            return (SubListView) new SubListImpl(this.items, index, index + subListImpl.offset);
        } else {
            throw new IndexOutOfBoundsException("size " + this.size() + ", index " + index);
        }
    }

    public PickerView<T> items;
}

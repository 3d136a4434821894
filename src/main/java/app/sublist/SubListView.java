/*
 * Abstract holder for a sub-list's start offset plus float scale and edge fields; the constructor
 * sets only offset.
 */
package app.sublist;

public abstract class SubListView<T> {

    public int offset;
    public float scaleX;
    public float scaleY;
    public float topEdge;
    public float bottomEdge;
    public float leftEdge;
    public float rightEdge;

    public SubListView(PickerView<T> pickerView, int offset) {
        this.offset = offset;
    }

}

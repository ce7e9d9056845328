package app.common;

// a pair of objects of one kind: kind 29 holds the views of item_brand (root, image)
public class TypedPair {

    public final int kind;
    public final Object first;
    public final Object second;
    public final boolean flag;

    public TypedPair(int kind, Object first, Object second, boolean flag) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.flag = flag;
    }
}

package core;

/** The base of app.wrapper's IntWrapperA and IntWrapperB: holds the int each is made with. */
public abstract class IntWrapperBase {
    public final int value;

    protected IntWrapperBase(int value) {
        this.value = value;
    }
}

/*
 * Like IntWrapperA, hands its int unchanged to IntWrapperBase's constructor.
 */
package app.wrapper;

import core.IntWrapperBase;

public final class IntWrapperB extends IntWrapperBase {

    public IntWrapperB(int value) {
        super(value);
    }
}

/*
 * Wraps a single int by passing it unchanged to IntWrapperBase.
 */
package app.wrapper;

import core.IntWrapperBase;

public final class IntWrapperA extends IntWrapperBase {

    public IntWrapperA(int value) {
        super(value);
    }
}

/*
 * Iterates in one of two modes chosen by the constructor: a depth-first, pre-order walk of views
 * fed by a child iterator, or a mapping that applies a sequence's transform to each item of its
 * source. The walk keeps a stack of parent iterators so it can descend into a view group before
 * that group's later siblings.
 */
package R;

import collections.CollectionJoiner;
import collections.SetUtils;
import markers.ReadOnlyMarker;
import sequences.ItemSequence;
import sequences.MappedSequence;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

public final class ViewTreeIterator implements Iterator, ReadOnlyMarker {
    public final int kind;
    public final Object source;

    /**
     * Iterator the next element comes from; in walk mode it is replaced as the walk descends and
     * climbs.
     */
    public Iterator current;

    public ViewTreeIterator(ChildViewIterator children) {
        this.kind = 0;
        // Stack of suspended parent iterators, innermost last.
        this.source = new ArrayList();
        this.current = children;
    }

    public ViewTreeIterator(MappedSequence sequence) {
        this.kind = 1;
        this.source = sequence;
        this.current = ((ItemSequence) sequence.source).iterator();
    }

    @Override
    public final boolean hasNext() {
        switch (this.kind) {
            case 0:
                return this.current.hasNext();
            default:
                return this.current.hasNext();
        }
    }

    @Override
    public final Object next() {
        int mode = this.kind;
        Object obj = this.source;
        switch (mode) {
            case 0:
                View view = (View) this.current.next();
                Iterator it = view instanceof ViewGroup ? new ChildViewIterator(0, (ViewGroup) view) : null;
                // Only a group with a child is entered, pushing the current iterator so its
                // siblings resume later; a group with children A and B yields itself, then A, then
                // B.
                if (it != null && it.hasNext()) {
                    ((ArrayList) obj).add(this.current);
                    this.current = it;
                } else {
                    // Climb back up to the nearest parent that still has children left
                    while (!this.current.hasNext() && !((ArrayList) obj).isEmpty()) {
                        this.current = (Iterator) CollectionJoiner.last((ArrayList) obj);
                        SetUtils.removeLast((ArrayList) obj);
                    }
                }
                return view;
            default:
                // Mapping mode transforms lazily, one item per call.
                return ((MappedSequence) obj).transform.invoke(this.current.next());
        }
    }

    @Override
    public final void remove() {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}

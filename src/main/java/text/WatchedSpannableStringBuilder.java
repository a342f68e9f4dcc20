/*
 * A SpannableStringBuilder that never stores spans of its configured class directly: setSpan wraps
 * each one in a Watcher, records it in the watchers list and stores the Watcher instead. The
 * lookup and removal overrides map between the original object and its Watcher, so callers get
 * back the objects they set. Each Watcher forwards text and span callbacks to its wrapped object,
 * except that while its suspend counter is above zero it drops span callbacks about ImageSpans.
 * Both replace overloads suspend all watchers around the edit, and suspend with resumeAndNotify
 * lets a caller do the same around a larger edit.
 */
package text;

import android.text.Editable;
import android.text.SpanWatcher;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * SpannableStringBuilder that wraps spans of a given watcher class, so that their
 * ImageSpan callbacks can be suspended while text is replaced.
 */
@Deprecated
public class WatchedSpannableStringBuilder extends SpannableStringBuilder {

    /**
     * Matched by identity, so only spans whose runtime class is exactly this one get wrapped, and
     * instances of subclasses are stored as they are.
     */
    public final Class<?> spanClass;

    /**
     * Gets one entry per setSpan call with a matching span and loses it in removeSpan; findWatcher
     * scans it linearly.
     */
    public final List<Watcher> watchers = new ArrayList<>();

    public WatchedSpannableStringBuilder(@NonNull Class<?> spanClass) {
        this.spanClass = spanClass;
    }

    public WatchedSpannableStringBuilder(@NonNull Class<?> spanClass, @NonNull CharSequence text) {
        super(text);
        this.spanClass = spanClass;
    }

    public WatchedSpannableStringBuilder(@NonNull Class<?> spanClass, @NonNull CharSequence text, int start, int end) {
        super(text, start, end);
        this.spanClass = spanClass;
    }

    /**
     * Counters are per Watcher and stack, so each suspend needs its own matching resume.
     */
    public void suspend() {
        suspendWatchers();
    }

    /**
     * Resumes first and then sends a whole-text change report to every delegate.
     */
    public void resumeAndNotify() {
        resumeWatchers();
        notifyTextChanged();
    }

    public final void suspendWatchers() {
        for (int i = 0; i < watchers.size(); i++) {
            watchers.get(i).suspend();
        }
    }

    public final void resumeWatchers() {
        for (int i = 0; i < watchers.size(); i++) {
            watchers.get(i).resume();
        }
    }

    /**
     * Calls each Watcher directly rather than through the span system, with start 0 and both
     * before and count set to length(); for a 12-character text that is (this, 0, 12, 12).
     * onTextChanged is never gated by suspension.
     */
    public final void notifyTextChanged() {
        for (int i = 0; i < watchers.size(); i++) {
            watchers.get(i).onTextChanged(this, 0, length(), length());
        }
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        // Returns the same wrapper type with the same spanClass, so the slice keeps wrapping
        // matching spans.
        return new WatchedSpannableStringBuilder(this.spanClass, this, start, end);
    }

    @Override
    public int getSpanEnd(Object tag) {
        // The stored span is the Watcher, so a registered tag of the wrapped class is swapped for
        // it; any other tag goes to the superclass unchanged and is treated like any span it does
        // not hold.
        if (isSpanOfClass(tag)) {
            Watcher watcher = findWatcher(tag);
            if (watcher != null) {
                tag = watcher;
            }
        }
        return super.getSpanEnd(tag);
    }

    @Override
    public int getSpanFlags(Object tag) {
        // Same tag-to-Watcher swap as getSpanEnd.
        if (isSpanOfClass(tag)) {
            Watcher watcher = findWatcher(tag);
            if (watcher != null) {
                tag = watcher;
            }
        }
        return super.getSpanFlags(tag);
    }

    @Override
    public int getSpanStart(Object tag) {
        // Same tag-to-Watcher swap as getSpanEnd.
        if (isSpanOfClass(tag)) {
            Watcher watcher = findWatcher(tag);
            if (watcher != null) {
                tag = watcher;
            }
        }
        return super.getSpanStart(tag);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T[] getSpans(int start, int end, Class<T> type) {
        // A request for exactly the wrapped class fetches the stored Watchers and unwraps each
        // delegate into an array of the requested type; any other type, including Object.class,
        // goes straight to the superclass and so yields Watcher objects rather than originals.
        if (isSpanClass(type)) {
            Watcher[] spans = super.getSpans(start, end, Watcher.class);
            T[] result = (T[]) Array.newInstance(type, spans.length);
            for (int i = 0; i < spans.length; i++) {
                result[i] = (T) Watcher.getDelegate(spans[i]);
            }
            return result;
        } else {
            return super.getSpans(start, end, type);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public int nextSpanTransition(int start, int limit, Class type) {
        // Transitions of the wrapped class are searched among Watchers, since that is the type
        // actually stored.
        return super.nextSpanTransition(start, limit, isSpanClass(type) ? Watcher.class : type);
    }

    @Override
    public void removeSpan(Object what) {
        // Declared outside the if so that, after the span is removed, the same Watcher can also be
        // dropped from the list; a tag with no Watcher just goes to the superclass.
        Watcher watcher = null;
        if (isSpanOfClass(what)) {
            watcher = findWatcher(what);
            if (watcher != null) {
                what = watcher;
            }
        }
        super.removeSpan(what);
        if (watcher != null) {
            watchers.remove(watcher);
        }
    }

    @Override
    public void setSpan(Object what, int start, int end, int flags) {
        // Each call makes a new Watcher, even for an object set before, and findWatcher then
        // returns the earliest one still listed.
        if (isSpanOfClass(what)) {
            Watcher watcher = new Watcher(what);
            watchers.add(watcher);
            what = watcher;
        }
        super.setSpan(what, start, end, flags);
    }

    @Override
    public SpannableStringBuilder delete(int start, int end) {
        // Calls the superclass and returns this builder for chaining, as do the insert and append
        // overrides below.
        super.delete(start, end);
        return this;
    }

    @Override
    public SpannableStringBuilder insert(int dstOff, CharSequence src) {
        super.insert(dstOff, src);
        return this;
    }

    @Override
    public SpannableStringBuilder insert(int dstOff, CharSequence src, int srcStart, int srcEnd) {
        super.insert(dstOff, src, srcStart, srcEnd);
        return this;
    }

    @Override
    public SpannableStringBuilder replace(int st, int en, CharSequence tb) {
        // Brackets the edit so that ImageSpan add, change and remove callbacks fired during it do
        // not reach delegates; an unsuspended watcher's counter goes 0, then 1, then back to 0.
        suspendWatchers();
        super.replace(st, en, tb);
        resumeWatchers();
        return this;
    }

    @Override
    public SpannableStringBuilder replace(int st, int en, CharSequence tb, int start, int end) {
        // Same suspend and resume bracket as the three-argument replace.
        suspendWatchers();
        super.replace(st, en, tb, start, end);
        resumeWatchers();
        return this;
    }

    @Override
    public SpannableStringBuilder append(CharSequence text) {
        super.append(text);
        return this;
    }

    @Override
    public SpannableStringBuilder append(char text) {
        super.append(text);
        return this;
    }

    @Override
    public SpannableStringBuilder append(CharSequence text, int start, int end) {
        super.append(text, start, end);
        return this;
    }

    @Override
    public SpannableStringBuilder append(CharSequence text, Object what, int flags) {
        super.append(text, what, flags);
        return this;
    }

    /**
     * Used by CompatEditableFactory.newEditable with the class it loaded.
     */
    public static WatchedSpannableStringBuilder create(
            @NonNull Class<?> spanClass, @NonNull CharSequence text) {
        return new WatchedSpannableStringBuilder(spanClass, text);
    }

    /**
     * Compares each Watcher's delegate with the given object by reference; returns the first
     * match, or null if the object was never set or has been removed.
     */
    public final Watcher findWatcher(Object watcherObj) {
        for (int i = 0; i < watchers.size(); i++) {
            Watcher watcher = watchers.get(i);
            if (Watcher.getDelegate(watcher) == watcherObj) {
                return watcher;
            }
        }
        return null;
    }

    /**
     * Exact class identity, so a subclass of spanClass does not match.
     */
    public final boolean isSpanClass(@NonNull Class<?> type) {
        return spanClass == type;
    }

    /**
     * A null tag never matches, so it goes to the superclass unchanged.
     */
    public final boolean isSpanOfClass(@Nullable Object tag) {
        return tag != null && isSpanClass(tag.getClass());
    }

    /**
     * Each callback casts the delegate to TextWatcher or SpanWatcher, so a delegate lacking the
     * needed interface fails with ClassCastException at its first such callback.
     */
    public static class Watcher implements TextWatcher, SpanWatcher {
        public final Object delegate;
        /**
         * A counter rather than a flag, so nested suspends need as many resumes, and atomic
         * updates keep concurrent suspend and resume calls from losing a step.
         */
        public final AtomicInteger suspendCount = new AtomicInteger(0);

        public Watcher(Object delegate) {
            this.delegate = delegate;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            ((TextWatcher) delegate).beforeTextChanged(s, start, count, after);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            ((TextWatcher) delegate).onTextChanged(s, start, before, count);
        }

        @Override
        public void afterTextChanged(Editable s) {
            ((TextWatcher) delegate).afterTextChanged(s);
        }

        @Override
        public void onSpanAdded(Spannable text, Object what, int start, int end) {
            // Only ImageSpan callbacks are dropped while suspended, and dropped calls are not
            // replayed on resume; other spans always reach the delegate.
            if (suspendCount.get() > 0 && isImageSpan(what)) {
                return;
            }
            ((SpanWatcher) delegate).onSpanAdded(text, what, start, end);
        }

        @Override
        public void onSpanChanged(Spannable text, Object what, int ostart, int oend, int nstart, int nend) {
            // Same ImageSpan filter as onSpanAdded.
            if (suspendCount.get() > 0 && isImageSpan(what)) {
                return;
            }
            ((SpanWatcher) delegate).onSpanChanged(text, what, ostart, oend, nstart, nend);
        }

        @Override
        public void onSpanRemoved(Spannable text, Object what, int start, int end) {
            // Same ImageSpan filter as onSpanAdded.
            if (suspendCount.get() > 0 && isImageSpan(what)) {
                return;
            }
            ((SpanWatcher) delegate).onSpanRemoved(text, what, start, end);
        }

        public final void suspend() {
            suspendCount.incrementAndGet();
        }

        public final void resume() {
            suspendCount.decrementAndGet();
        }

        /**
         * Used by getSpans and findWatcher to get back the object a caller originally set.
         */
        public static Object getDelegate(Watcher watcher) {
            return watcher.delegate;
        }

        public final boolean isImageSpan(Object what) {
            return what instanceof ImageSpan;
        }
    }
}
